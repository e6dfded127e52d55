/*
 * Restores the system UI flags when the payment chooser dialog closes, as long as its activity is
 * still running.
 */
package app.premium;

import android.content.DialogInterface;

public class PaymentDialogDismissListener implements DialogInterface.OnDismissListener {
    public final PaymentChooser owner;

    public PaymentDialogDismissListener(PaymentChooser chooser) {
        this.owner = chooser;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The activity may have been cleared or be finishing by the time the dialog goes away.
        PremiumUtils activity = owner.activity;
        // Show/hide system bar properly
        if (activity != null && !activity.isFinishing())
            owner.activity.updateSystemUiFlags();
    }
}
