package com.fenlerel.worker;

import android.os.Looper;

/**
 * Utilities related to {@link Thread}s and the such.
 */
public final class ThreadUtils {

    /**
     * Determine if the calling thread is the main / UI thread.
     *
     * @return true if the calling thread is the main thread
     */
    public static boolean isMainThread() {
        // Compares thread identity, so any thread can call this, with or without its own looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
