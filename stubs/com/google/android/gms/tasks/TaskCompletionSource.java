// Stand-in for the Google Play services Tasks API: makes a task and completes it once.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final SourceTask<TResult> task = new SourceTask<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    /**
     * A null exception is accepted here and completes the task as successful with a null result,
     * unlike the SDK, which rejects a null exception.
     */
    public void setException(Exception e) {
        task.complete(null, e);
    }

    static final class SourceTask<TResult> extends Task<TResult> {
        private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        synchronized void complete(TResult result, Exception exception) {
            if (complete)
                throw new IllegalStateException("Task is already complete");
            this.result = result;
            this.exception = exception;
            complete = true;
            notifyAll();
            for (OnCompleteListener<TResult> listener : listeners)
                post(listener);
            listeners.clear();
        }

        private void post(final OnCompleteListener<TResult> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(SourceTask.this);
                }
            });
        }

        synchronized boolean await(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (!complete) {
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    return false;
                wait(left);
            }
            return true;
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            // This stub has no cancellation, so any complete task without an exception counts as
            // successful; the SDK also leaves canceled tasks out.
            return complete && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            if (!complete)
                throw new IllegalStateException("Task is not yet complete");
            if (exception != null)
                throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override
        public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(exception))
                throw exceptionType.cast(exception);
            return getResult();
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            if (complete)
                post(listener);
            else
                listeners.add(listener);
            return this;
        }
    }
}
