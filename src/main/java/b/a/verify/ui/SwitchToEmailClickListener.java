/*
 * Switches from the phone sign-up form to the email form. It saves the phone form's input, opens
 * SignUpWithEmailDialog under the same root with the same sourceTag and singleInstance false, then
 * sends the switch analytics event.
 */
package b.a.verify.ui;

import android.view.View;

import app.analytics.AnalyticsFactory;

public class SwitchToEmailClickListener implements View.OnClickListener {
    public final SignUpWithPhoneDialog dialog;

    public SwitchToEmailClickListener(SignUpWithPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.saveEnteredData();
        SignUpWithEmailDialog withEmailDialog = new SignUpWithEmailDialog(dialog.host, dialog.getRootDialog(), dialog.sourceTag, false);
        dialog.showDialogDelayed(withEmailDialog);
        AnalyticsFactory.createEvent("sign_up_with_phone_switch_to_email").send();
    }
}
