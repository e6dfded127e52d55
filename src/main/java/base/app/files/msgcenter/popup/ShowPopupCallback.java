package base.app.files.msgcenter.popup;

import android.app.Activity;

import base.app.resources.DialogHost;

/**
 * Shows the message popup once the activity's other dialogs are gone.
 */
public class ShowPopupCallback implements DialogHost.Request {
    public final MessagePopupDialog dialog;

    public ShowPopupCallback(MessagePopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void show(Activity activity) {
        activity.getFragmentManager().beginTransaction().add(dialog, "dialogMessagePopup").commitAllowingStateLoss();
    }
}
