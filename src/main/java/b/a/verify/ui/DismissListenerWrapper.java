/*
 * Dismiss listener that first lets the sign-in dialog run its own onDismiss and then passes the
 * event to an optional outer listener.
 */
package b.a.verify.ui;

import android.content.DialogInterface;

public class DismissListenerWrapper implements DialogInterface.OnDismissListener
{
    public final DialogInterface.OnDismissListener listener;
    public final SignInDialog dialog;

    public DismissListenerWrapper(SignInDialog dialog, DialogInterface.OnDismissListener listener)
    {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dialog.onDismiss (d);
        // The outer listener may be null.
        if (listener != null)
            listener.onDismiss(d);
    }
}
