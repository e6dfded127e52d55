package app.chat.util;

import app.login.LoginCallback2;

import com.fenlerel.connect.common.io.ApiException;

import static app.ui.common.ViewUtils.hide2;

/**
 * Result of deleting a personal chat.
 */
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
        hide2(dialog.progressLayout);
        ChatUtils.showDialogError(dialog, e);
    }

    @Override
    public void onSuccess(Void success)
    {
        // The activity closes and the local copy of the chat is dropped only after the server
        // confirms the delete.
        dialog.activity.finish();
        ChatUtils.removeChatLocally(groupId);
        hide2(dialog.progressLayout);
    }
}
