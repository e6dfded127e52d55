/*
 * Handles the reply to a block or unblock request started by ChatPropertiesDialog.setBlocked, and
 * hides the dialog's progress overlay whether the request succeeds or fails.
 */
package app.chat.util;

import app.ui.common.ViewUtils;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginCallback2;

import com.fenlerel.connect.common.io.ApiException;


public class ChatPropertiesCallback implements LoginCallback2<Void>
{
    public final ChatPropertiesDialog dialog;
    public final String name;
    public final String userId;

    public ChatPropertiesCallback(ChatPropertiesDialog dialog, String name, String userId)
    {
        this.dialog = dialog;
        this.name = name;
        this.userId = userId;
    }

    @Override
    public void onError(ApiException e)
    {
        ViewUtils.hide(dialog.progressLayout);
        ChatUtils.showDialogError(dialog, e);
    }

    /**
     * On success the members list is redrawn and setupBlockButton rebuilds the label and the click
     * handler, because the old handler captured the previous blocked state. Any exception in that
     * step is only logged, so the overlay is still hidden.
     */
    @Override
    public void onSuccess(Void success)
    {
        try {
            RecyclerView.Adapter adapter = dialog.membersList.getAdapter();
            adapter.notifyDataSetChanged();
            dialog.setupBlockButton(name, userId);
        } catch (Exception e) {
            Log.e("ChatPropertiesDlg", "Error in updating adapter");
        }
        ViewUtils.hide(dialog.progressLayout);
    }
}
