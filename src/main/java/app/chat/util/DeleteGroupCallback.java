/*
 * Handles the reply to deleting a personal chat from ChatPropertiesDialog.
 */
package app.chat.util;

import app.ui.common.ViewUtils;
import app.login.LoginCallback2;

import com.fenlerel.connect.common.io.ApiException;


public class DeleteGroupCallback implements LoginCallback2<Void>
{
    public final ChatPropertiesDialog dialog;
    public final long groupId;

    public DeleteGroupCallback(ChatPropertiesDialog dialog, long groupId)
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

    /**
     * On success the hosting activity is finished and the chat with groupId is removed locally. On
     * error the overlay is hidden and the API error is shown on the dialog.
     */
    @Override
    public void onSuccess(Void success)
    {
        dialog.activity.finish();
        ChatUtils.removeChatLocally(groupId);
        ViewUtils.hide(dialog.progressLayout);
    }
}
