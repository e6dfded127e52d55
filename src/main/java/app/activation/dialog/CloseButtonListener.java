/*
 * Click handler for the premium dialog's close button: it accepts the EULA through UsageStats if
 * it is not yet accepted, then dismisses the dialog.
 */
package app.activation.dialog;

import android.view.View;

import app.eula.UsageStats;

public class CloseButtonListener implements View.OnClickListener {

    public final GoPremiumDialog dialog;

    public CloseButtonListener(GoPremiumDialog goPremiumDialog) {
        dialog = goPremiumDialog;
    }

    @Override
    public void onClick(View v) {
        if (!UsageStats.isAccepted()) {
            UsageStats.acceptEula();
        }
        dialog.dismiss();
    }
}
