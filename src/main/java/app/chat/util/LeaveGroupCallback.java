package app.chat.util;

import app.login.LoginCallback2;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;

import static app.ui.common.ViewUtils.hide2;

/**
 * Result of leaving a group chat.
 */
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
        hide2(dialog.progressLayout);
        ChatUtils.showDialogError(dialog, e);
    }

    @Override
    public void onSuccess(GroupProfile success)
    {
        // The activity is finished first. The local copy of the chat is removed only after the
        // server confirms.
        dialog.activity.finish();
        ChatUtils.removeChatLocally(groupId);
        hide2(dialog.progressLayout);
    }
}
