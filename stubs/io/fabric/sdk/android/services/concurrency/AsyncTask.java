// Stand-in for Fabric's task helper: O1 is its shared background thread pool (Android's own).
package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.Executor;

public abstract class AsyncTask {
    public static final Executor O1 = android.os.AsyncTask.THREAD_POOL_EXECUTOR;
}
