/*
 * Forwards a click to the dialog's confirmPending; the settings dialog uses it as the toolbar's
 * done button while a name edit is pending.
 */
package b.a.verify.ui;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final ResponsiveDialog dialog;

    public ConfirmClickListener(ResponsiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmPending();
    }
}
