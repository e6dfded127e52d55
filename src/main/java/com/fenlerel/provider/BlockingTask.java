package com.fenlerel.provider;

import java.util.concurrent.Callable;

/* Runs a task on a new thread and blocks the calling thread until the task
   completes.  If the task throws an exception, it is rethrown in the calling thread.
   
   Example:

     Bitmap b = BlockingTask.runBlocking(new Callable<Bitmap>() {
          Bitmap call() { ... }
     });
 */
public final class BlockingTask<Result> implements Runnable {
    private Callable<Result> task;
    
    /* Synchronization note: only access these from the synchronized run() and awaitResult() */
    private Result result;
    private Throwable error;
    private boolean done;

    /* Starts the worker thread immediately. */
    private BlockingTask(Callable<Result> task) {
        this.task = task;
        new Thread(this).start();
    }
    
    @Override
    public final synchronized void run() {
        try {
            result = task.call();
        } catch (Throwable t) {
            error = t;
        }
        done = true;
        notifyAll();
    }

    private synchronized Result awaitResult() throws Throwable {
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                /* Stop waiting and pass the interruption to the caller */
                throw e;
            }
        }
        if (error != null) {
            throw error;
        } else {
            return result;
        }
    }
    
    public static <Result> Result runBlocking(Callable<Result> task) throws Throwable {
        return new BlockingTask<Result>(task).awaitResult();
    }
}
