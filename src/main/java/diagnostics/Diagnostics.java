package diagnostics;

import android.os.Build;

/** A short account of the process's state, for error reports. */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static String snapshot() {
        Runtime runtime = Runtime.getRuntime();
        return "sdk " + Build.VERSION.SDK_INT + ", thread " + Thread.currentThread().getName()
                + ", memory " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " of " + runtime.maxMemory() / 1024 + " KiB";
    }
}
