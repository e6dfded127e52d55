/*
 * Completion callback for a chat action on one group. Both outcomes hide the fragment's progress
 * view first. On success, the chat for groupId is removed from local data; on an API error, the
 * error and the fragment go to ChatUtils.handleApiError.
 */
package app.chats.loader;

import app.chat.util.ChatUtils;
import app.login.LoginCallback2;
import app.ui.common.ViewUtils;

import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;

public class ChatActionCallback implements LoginCallback2<Void> {

    public final ChatsFragment fragment;
    public final long groupId;

    public ChatActionCallback(ChatsFragment fragment, long groupId) {
        this.fragment = fragment;
        this.groupId = groupId;
    }

    @Override
    public void onSuccess(Void result) {
        ViewUtils.hide(fragment.progressView);
        ChatUtils.removeChatLocally(groupId);
    }

    @Override
    public void onError(ApiException e) {
        ViewUtils.hide(fragment.progressView);
        ChatUtils.handleApiError(fragment, e);
    }

}
