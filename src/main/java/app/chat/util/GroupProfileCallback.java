/*
 * Handles the result of a group profile request for a chat properties dialog. Either way it first
 * hides the dialog's progress layout, then on success turns the mute switch on, and on failure
 * shows the error through ChatUtils.
 */
package app.chat.util;

import app.login.LoginCallback2;
import app.ui.common.ViewUtils;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;

public class GroupProfileCallback implements LoginCallback2<GroupProfile> {
    public final ChatPropertiesDialog dialog;

    public GroupProfileCallback(ChatPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(GroupProfile groupProfile) {
        ViewUtils.hide(dialog.progressLayout);
        dialog.muteSwitch.setChecked(true);
    }

    @Override
    public void onError(ApiException chatException) {
        ViewUtils.hide(dialog.progressLayout);
        ChatUtils.showDialogError(dialog, chatException);
    }
}
