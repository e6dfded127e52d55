/*
 * Wraps another group-creation callback, which may be null. On success it marks a shared file,
 * sends an invite message, and logs analytics for the new chat and for the sent file or folder. It
 * then passes the group to the wrapped callback. Errors go straight to the wrapped callback.
 */
package app.chat.util;

import android.net.Uri;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.inapp.googleplay.IntentUtils;
import app.login.LoginCallback2;
import app.resources2.UriOps;

import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;

public final class GroupCreatedCallback implements LoginCallback2<GroupProfile> {

    public final Uri fileUri;
    public final String inviteTarget;
    public final int peopleCount;
    public final boolean sendFolder;
    public final String source;
    public final boolean useStorage;

    public final LoginCallback2<GroupProfile> callback;

    public GroupCreatedCallback(Uri fileUri,
                                String inviteTarget,
                                int peopleCount,
                                boolean sendFolder,
                                String source,
                                boolean useStorage,
                                LoginCallback2<GroupProfile> callback) {

        this.fileUri = fileUri;
        this.inviteTarget = inviteTarget;
        this.peopleCount = peopleCount;
        this.sendFolder = sendFolder;
        this.source = source;
        this.useStorage = useStorage;
        this.callback = callback;
    }

    @Override
    public void onError(ApiException exception) {
        if (callback != null) {
            callback.onError(exception);
        }
    }

    @Override
    public void onSuccess(GroupProfile profile) {
        // The URI is marked shared only when the group's last event added files and a file URI was
        // given.
        if (profile.getLastEvent().getType() == GroupEventType.filesAdded && fileUri != null) {
            ChatUtils.updateSharedState(fileUri.toString(), true);
        }
        if (inviteTarget != null) {
            ChatUtils.sendMessageEvent(profile.getId(), inviteTarget, null);
        }
        // A create_chat event is logged only for a positive people count.
        if (peopleCount > 0) {
            AnalyticsEvent event = AnalyticsFactory.newEvent("create_chat");
            event.putParam("people_in_group", String.valueOf(peopleCount));
            event.logAsEvent();
        }
        // A folder send logs its own event and skips send_file, even when a file URI and a source
        // are set.
        if (sendFolder) {
            AnalyticsFactory.newEvent("send_folder").logAsEvent();
        } else if (fileUri != null && source != null) {
            Uri uri = fileUri;
            // A content URI is resolved first, so storage and extension come from the resolved
            // URI; if that yields null, no send_file event is logged.
            if ("content".equals(uri.getScheme())) {
                uri = UriOps.resolveContentUri(uri, true);
            }
            if (uri != null) {
                AnalyticsEvent event = AnalyticsFactory.newEvent("send_file");
                event.putParam("source", source);
                event.putParam("storage", IntentUtils.getStorageLocationName(uri, useStorage));
                event.putParam("file_type", UriOps.getFileExtension(uri));
                event.logAsEvent();
            }
        }
        // The wrapped callback runs last, after all the side effects above.
        if (callback != null) {
            callback.onSuccess(profile);
        }
    }
}
