/*
 * Callback for a group request answered with a GroupProfile, which it does not read. Both outcomes
 * hide the fragment's progress view. On success, the chat for groupId is removed from local data;
 * on an error, the error and the fragment go to ChatUtils.handleApiError.
 */
package app.chats.loader;

import app.chat.util.ChatUtils;
import app.login.LoginCallback2;
import app.ui.common.ViewUtils;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;

public class GroupCreateCallback implements LoginCallback2<GroupProfile> {

    public final ChatsFragment fragment;
    public final long groupId;

    public GroupCreateCallback(ChatsFragment fragment, long groupId) {
        this.fragment = fragment;
        this.groupId = groupId;
    }

    @Override
    public void onSuccess(final GroupProfile result) {
        ViewUtils.hide(fragment.progressView);
        ChatUtils.removeChatLocally(groupId);
    }

    @Override
    public void onError(ApiException e) {
        ViewUtils.hide(fragment.progressView);
        ChatUtils.handleApiError(fragment, e);
    }

}
