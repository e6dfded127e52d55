/*
 * Shows a yes/no dialog with a don't-show-again checkbox and keeps that choice in its own shared
 * prefs. A yes runs onDone. Once the flag is stored, show() skips the dialog and runs onDone
 * straight away. A dismissed dialog, a failed show and a skipped dialog all end in dismiss(),
 * which notifies the listener once and then clears it.
 */
package app.resources2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.ui.dialog2.CheckBoxDialog;
import com.fenlerel.office.OfficeDefaultPrefs;
import app.syncprefs.PrefsHelper;

public class BridgePagePopup implements Popup, DialogInterface.OnDismissListener {
    public final SharedPreferences prefs;
    public final Runnable onDone;

    public BridgePagePopup(Runnable onDone) {
        this.onDone = onDone;
        prefs = PrefsHelper.getPrefs("KDDI_BRIDGE_POPUP");
    }

    public CheckBoxDialog dialog;

    @Override
    public void show(Activity activity) {
        // Either button stores the flag when the box is checked, so even after a checked no, later
        // calls run onDone without asking.
        boolean dontShowAgain = prefs.getBoolean("KDDI_BRIDGE_POPUP_DONT_SHOW_AGAIN", false);

        if (dontShowAgain) {
            onDone.run();
            dismiss();
        } else {
            dialog = new CheckBoxDialog(activity,
                    0,
                    StringResources.kddi_bridge_page_message,
                    StringResources.yes, StringResources.no, StringResources.dont_show_again) {
                @Override
                public void onNegativeClick() {
                    // A checked no also calls OfficeDefaultPrefs.setUseOffice(false); onDone is
                    // not run on this path.
                    if (getCheckBox().isChecked()) {
                        PrefsHelper.putBoolean(prefs, "KDDI_BRIDGE_POPUP_DONT_SHOW_AGAIN", true);
                        OfficeDefaultPrefs.setUseOffice(false);
                    }
                }

                @Override
                public void onPositiveClick() {
                    if (getCheckBox().isChecked()) {
                        PrefsHelper.putBoolean(prefs, "KDDI_BRIDGE_POPUP_DONT_SHOW_AGAIN", true);
                    }
                    onDone.run();
                }
            };
            // Routes the dialog's dismissal into dismiss() so the listener hears about it.
            dialog.setOnDismissListener(this);

            try {
                dialog.show();
            } catch (Throwable e) {
                dismiss();
            }
        }
    }

    public PopupListener listener;

    @Override
    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Clearing the listener makes repeat calls, such as a second dismissal callback, no-ops.
        if (listener != null) {
            listener.onPopupDismissed(this, false);
            listener = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismiss();
    }
}
