/*
 * Closes a screen after an error in a fixed order. It turns off task removal on finish for a
 * SelfRemovingActivity, then notifies an ErrorListener, then finishes the activity. A non-null
 * context must be an Activity, or the final cast fails.
 */
package app.crash;

import android.app.Activity;
import android.content.Context;

import app.ui.SelfRemovingActivity;

public final class FinishActivityRunnable implements Runnable {
    public final Context context;

    public FinishActivityRunnable(Context context) {
        this.context = context;
    }

    public void run() {
        if (context instanceof SelfRemovingActivity)
            ((SelfRemovingActivity) context).setRemoveTaskOnFinish(false);

        if (context instanceof ErrorListener)
            ((ErrorListener) context).onError();

        if (context != null)
            ((Activity) context).finish();
    }
}
