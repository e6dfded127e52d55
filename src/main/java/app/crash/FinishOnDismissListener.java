/*
 * Finishes the given activity whenever the dialog it listens to is dismissed. The dialog argument
 * is ignored, so callers may pass null.
 */
package app.crash;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public Activity activity;

    public FinishOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
