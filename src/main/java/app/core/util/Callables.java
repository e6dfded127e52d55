package app.core.util;

import java.util.concurrent.Callable;

/** Runs a Callable in place: its result is returned, and what it throws goes on to the caller. */
public final class Callables {
    public static <T> T call(Callable<T> callable) throws Exception {
        return callable.call();
    }
}
