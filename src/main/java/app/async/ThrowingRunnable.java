package app.async;

public interface ThrowingRunnable {
    /**
     * Like Runnable, except that run may throw any Throwable, including checked ones.
     */
    void run() throws Throwable;
}
