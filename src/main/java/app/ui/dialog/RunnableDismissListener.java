/*
 * Adapts a Runnable to a dialog dismiss listener: each dismissal runs the action, and a null
 * action makes dismissal do nothing.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class RunnableDismissListener implements DialogInterface.OnDismissListener {

    public final Runnable action;

    public RunnableDismissListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (action != null) {
            action.run();
        }
    }
}
