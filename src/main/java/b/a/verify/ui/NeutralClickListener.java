/*
 * Adapts a Runnable to an alert's neutral button; a click runs it whatever dialog or button index
 * arrives.
 */
package b.a.verify.ui;

import android.content.DialogInterface;

public final class NeutralClickListener implements DialogInterface.OnClickListener {

    public final Runnable action;
    public NeutralClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
