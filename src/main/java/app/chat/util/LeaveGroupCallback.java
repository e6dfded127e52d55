/*
 * Handles the reply to leaving a group chat from ChatPropertiesDialog. Success finishes the
 * activity and removes the chat with groupId locally; failure hides the progress overlay and shows
 * the API error on the dialog.
 */
package app.chat.util;

import app.ui.common.ViewUtils;
import app.login.LoginCallback2;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;


public class LeaveGroupCallback implements LoginCallback2<GroupProfile>
{
    public final ChatPropertiesDialog dialog;
    public final long groupId;

    public LeaveGroupCallback(ChatPropertiesDialog dialog, long groupId)
    {
        this.dialog = dialog;
        this.groupId = groupId;
    }

    @Override
    public void onError(ApiException e)
    {
        ViewUtils.hide(dialog.progressLayout);
        ChatUtils.showDialogError(dialog, e);
    }

    @Override
    public void onSuccess(GroupProfile success)
    {
        dialog.activity.finish();
        ChatUtils.removeChatLocally(groupId);
        ViewUtils.hide(dialog.progressLayout);
    }
}
