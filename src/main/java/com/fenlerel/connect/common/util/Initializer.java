/*
 * Runs named setup steps, timing each one and printing the outcome to standard output. init calls
 * the callback and returns its value on success. On any Throwable it logs the failure with its
 * stack trace and returns the given default, or null. So a failed step never throws to its caller.
 * Callers must check for the default instead.
 */
package com.fenlerel.connect.common.util;

public class Initializer {

    public static interface Callback<T> {
        T call() throws Throwable;
    }

    /**
     * Extends the raw Callback type and narrows call to return Void. The void overload of init
     * runs call(), not vcall().
     */
    public static interface VoidCallback extends Callback {
        @Override
        Void call() throws Throwable;

        void vcall() throws Throwable;
    }

    public static <T> T init(String name, Callback<T> callback) {
        return init(name, callback, null);
    }

    public static <T> T init(String name, Callback<T> callback, T def) {
        long start = System.currentTimeMillis();
        try {
            T result = callback.call();
            log(name + " initialization successfull", System.currentTimeMillis() - start);

            return result;

        } catch (Throwable t) {
            log(name + " initialization failure",
                    System.currentTimeMillis() - start, t);
            return def;
        }
    }

    /**
     * Delegates with a null default and discards the Void result. Failures are logged only.
     */
    public static void init(String name, VoidCallback callback) {
        init(name, callback, null);
    }

    /**
     * Joins each argument's toString with tabs and trims the ends. Any Throwable among the
     * arguments also has its stack trace printed after the line.
     */
    public static void log(Object... objects) {

        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            builder.append(object.toString()).append("\t");
        }
        System.out.println(builder.toString().trim());

        for (Object object : objects) {
            if (object instanceof Throwable) {
                ((Throwable) object).printStackTrace();
            }

        }
    }
}
