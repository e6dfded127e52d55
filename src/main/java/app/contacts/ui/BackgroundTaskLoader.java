/*
 * Runs a subclass's computeResult on the loader's background thread and lets cancellation
 * interrupt it. The running thread is kept in a volatile field so cancelLoadInBackground, called
 * from another thread, can interrupt it, and an InterruptedException comes back out as
 * OperationCanceledException, which AsyncTaskLoader treats as a cancelled load.
 */
package app.contacts.ui;

import android.content.Context;
import android.os.OperationCanceledException;

import androidx.loader.content.AsyncTaskLoader;

public abstract class BackgroundTaskLoader<D> extends AsyncTaskLoader<D> {

   public volatile Thread loadingThread;

   public BackgroundTaskLoader(Context context) {
      super(context);
   }

   public abstract D computeResult() throws InterruptedException;

   @Override
   public final D loadInBackground() {
      try {
         loadingThread = Thread.currentThread();
         return computeResult();
      } catch (InterruptedException e) {
         OperationCanceledException operationCanceledException =
                 new OperationCanceledException(e.toString());
         operationCanceledException.initCause(e);
         throw operationCanceledException;
      } finally {
         loadingThread = null;
         // Clears any interrupt still pending, so the worker thread is not left interrupted when
         // it runs its next task.
         Thread.interrupted();
      }
   }

   @Override
   public void cancelLoadInBackground() {
      Thread t = loadingThread;
      if (t != null) {
         t.interrupt();
      }
   }
}
