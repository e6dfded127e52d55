/*
 * Handles the reply to a mute or unmute request, which is sent when the dialog's switch finishes
 * toggling; checked holds the requested state.
 */
package app.chat.util;

import app.ui.common.ViewUtils;
import app.login.LoginCallback2;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;


public class MuteChatCallback implements LoginCallback2<GroupProfile>
{
    public final ChatPropertiesDialog dialog;
    public final boolean checked;

    public MuteChatCallback(ChatPropertiesDialog dialog, boolean checked)
    {
        this.dialog = dialog;
        this.checked = checked;
    }

    /**
     * On failure the switch is set back to the opposite of the requested state, the overlay is
     * hidden and the error is shown. On success only the overlay is hidden.
     */
    @Override
    public void onError(ApiException e)
    {
        dialog.muteSwitch.setChecked(!checked);
        ViewUtils.hide(dialog.progressLayout);
        ChatUtils.showDialogError(dialog, e);
    }

    @Override
    public void onSuccess(GroupProfile groupProfile)
    {
        ViewUtils.hide(dialog.progressLayout);
    }
}
