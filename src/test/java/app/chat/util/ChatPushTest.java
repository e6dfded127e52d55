/*
 * Checks two push paths against the chat's local store and group settings. The first test saves a
 * contact in the store, then hands UploadCallback a pushed profile with a different name on a
 * worker thread. It expects the notification to carry the stored name and the handler to report
 * the push as not consumed. It also expects the notification's delete broadcast, replayed into
 * NetworkState, to clear it. The second test registers a GroupPushHandler, dispatches built
 * "groupmeta" pushes through PushHandler and reads the results back from GroupsConfigManager.
 */
package app.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.chat.cache.ChatCache;
import app.chat.cache.OrderedRegistry;
import app.chat.cache.UpdateTracker;
import app.chat.cache2.GroupsConfigManager;
import app.push.dispatch.DispatchResult;
import app.push.dispatch.PushHandler;
import app.push.dispatch.PushMessage;
import app.ui.AppContext;
import chat.cache.AccountEntity;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Collections;

/**
 * Chat pushes: a "contact joined" push shows a notification named as the local store knows the
 * contact, and dismissing it goes through NetworkState.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {
    /**
     * Clearing these singletons makes the next test build a fresh store and group settings rather
     * than reuse this test's data.
     */
    @After
    public void release() throws Exception {
        ChatCache.instance = null;
        GroupsConfigManager.instance = null;
        UpdateTracker.instance = null;
        OrderedRegistry.instance = null;
    }

    /**
     * Runs body on a new thread and waits for it, so the store's database work happens off the
     * main thread and its results are visible to the asserting thread once join returns.
     */
    static void onWorker(Runnable body) throws InterruptedException {
        Thread t = new Thread(body);
        t.start();
        t.join();
    }

    @Test
    public void contactJoinedIsNotifiedUnderTheStoredNameAndDismissedThroughTheReceiver() throws Exception {
        Context context = AppContext.get();
        AccountEntity stored = new AccountEntity();
        stored.serverId = "b2";
        stored.email = "bob@example.com";
        stored.name = "Bob from the address book";
        AccountProfile pushed = new AccountProfile("b2");
        pushed.setEmail("bob@example.com");
        pushed.setName("bob");
        // A one-element array lets the lambda on the worker thread hand its boolean result back to
        // the test.
        boolean[] consumed = new boolean[1];
        onWorker(() -> {
            ChatCache.getInstance().database.saveMessages(Collections.singletonList(stored));
            consumed[0] = new UploadCallback().handle(context, "contact", pushed, new DispatchResult());
        });

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under the hash of the contact's server id, so it is looked
        // up with "b2".hashCode().
        Notification shown = shadowOf(nm).getNotification("b2".hashCode());
        assertEquals("Bob from the address book", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        // handle is expected to return false for this push even though it showed a notification.
        assertTrue(!consumed[0]);

        // The delete intent is what fires when the notification is dismissed; the test sends its
        // saved broadcast intent straight to the receiver and expects no notification to remain.
        ShadowPendingIntent delete = shadowOf(shown.deleteIntent);
        assertTrue(delete.isBroadcastIntent());
        new NetworkState().onReceive(context, delete.getSavedIntent());
        assertEquals(0, shadowOf(nm).size());
    }

    /**
     * Builds a push as one arrives: a RemoteMessage whose data bundle carries the push type and
     * its JSON payload under "type" and "payload".
     */
    static PushMessage push(String type, String payload) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("payload", payload);
        return new PushMessage(new RemoteMessage(data));
    }

    @Test
    public void groupMetaPushesMuteAChatAndBlockAnAccount() {
        // The finally block unregisters the handler so it cannot receive pushes dispatched by
        // later tests.
        GroupPushHandler handler = new GroupPushHandler();
        PushHandler.register(handler);
        try {
            Context context = AppContext.get();
            PushHandler.dispatch(context, push("groupmeta", "{\"subtype\":\"muted\",\"group\":\"7\",\"muted\":\"1700000000000\"}"));
            assertTrue(GroupsConfigManager.getInstance().isMuted(7));
            // A muted push for group 7 that carries no "muted" value is expected to unmute the
            // group.
            PushHandler.dispatch(context, push("groupmeta", "{\"subtype\":\"muted\",\"group\":\"7\"}"));
            assertTrue(!GroupsConfigManager.getInstance().isMuted(7));
            PushHandler.dispatch(context, push("groupmeta", "{\"subtype\":\"blocked\",\"blocked-account\":\"b2\",\"is-blocked\":\"true\"}"));
            assertTrue(GroupsConfigManager.getInstance().isBlocked("b2"));
        } finally {
            PushHandler.unregister(handler);
        }
    }
}
