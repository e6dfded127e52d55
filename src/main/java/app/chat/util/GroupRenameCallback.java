/*
 * Handles the reply to a group rename. It reports the outcome with a toast and updates the
 * properties dialog's name, title and rename handlers. When a messages fragment is given, it also
 * pushes the new profile into that fragment's conversation and saves it.
 */
package app.chat.util;

import app.ui.common.ViewUtils;
import android.widget.Toast;

import app.chat.conversation.ChatMessageHelper;
import app.login.LoginCallback2;
import app.resources2.StringResources;
import app.ui.AppHooks;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.chat.Conversation;
import com.fenlerel.office.chat.MessageItem;
import com.fenlerel.office.chat.MessagesListFragment;

import java.util.ArrayList;
import java.util.List;


public class GroupRenameCallback implements LoginCallback2<GroupProfile>
{
    public final ChatPropertiesDialog dialog;
    public final MessagesListFragment fragment;

    public GroupRenameCallback(ChatPropertiesDialog dialog, MessagesListFragment fragment)
    {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    /**
     * The failure message depends on connectivity when the reply arrives: a no-network text when
     * offline, otherwise a generic rename failure.
     */
    @Override
    public void onError(ApiException e)
    {
        ViewUtils.hide(dialog.progressLayout);

        int textId;
        if (AppHooks.isAnyNetworkConnected()) {
            textId = StringResources.change_group_name_failed_message;
        } else {
            textId = StringResources.error_no_network;
        }
        Toast.makeText(dialog.activity, textId, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(GroupProfile groupProfile)
    {
        ViewUtils.hide(dialog.progressLayout);

        Toast.makeText(dialog.activity, StringResources.chat_group_name_change_successful, Toast.LENGTH_SHORT).show();
        dialog.groupNameText.setText(groupProfile.getName());
        dialog.setTitle(groupProfile.getName());
        // The rename handlers are rebuilt with a non-empty-name flag, so the next rename dialog
        // starts from the new name.
        dialog.groupNameText.setOnClickListener(v -> dialog.onRenameClick(false, groupProfile, v));
        dialog.userNameText.setOnClickListener(v -> dialog.onRenameClick(false, groupProfile, v));

        // With a null fragment, only the dialog is updated.
        if (fragment != null) {
            fragment.reload(true, true);
            Conversation conversation = fragment.conversation;
            conversation.groupProfile = groupProfile;
            final List<MessageItem> allItems = conversation.getMessages();

            List<MessageItem> newList;
            // Pending messages are dropped, the remaining ones become the conversation's first
            // page, and the conversation is then saved. The list is rebuilt under
            // fragment.itemsLock and firstPage is assigned under the conversation's own monitor;
            // other code that takes both locks should take them in this order.
            synchronized (fragment.itemsLock) {
                newList = new ArrayList<>();

                for (MessageItem messageItem : allItems) {
                    if (!messageItem.isPending)
                        newList.add(messageItem);
                }
                Conversation current = fragment.conversation;
                synchronized (current) {
                    current.firstPage = new ArrayList<>(newList);
                }

                ChatMessageHelper.saveConversation(fragment.conversation);
            }

            fragment.updateTitle(groupProfile.getName());
        }
    }
}
