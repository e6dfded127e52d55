package app.chat.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.connect.login.ConnectLoginImpl;
import app.ui.AppContext;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.RemoteConfig;
import server.account.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * A sign-in through the app's login reaches the chat's local store, which syncs the signed-in
 * account's chats and contacts from the stand-in account server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSyncSignInTest {
    AccountServer server;

    @Before // as in a new process: a store an earlier test of the JVM made listens to that test's login
    @After
    public void release() throws Exception {
        if (server != null)
            server.stop();
        RemoteConfig.properties = null;
        ChatCache.instance = null;
        UpdateTracker.instance = null;
        OrderedRegistry.instance = null;
    }

    @Test
    public void signInStartsTheStoresSyncForTheAccount() throws Exception {
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        String accountId = server.register("bo@example.com", "pass-word-1", "Bo").accountId;
        String cy = server.register("cy@example.com", "pass-word-2", "Cy").accountId;
        server.chats.create(cy, new java.util.HashSet<>(java.util.Arrays.asList(cy, accountId)), true, null);
        java.util.Date changed = server.chats.groups.values().iterator().next().updated;

        Thread worker = new Thread(ChatCache::getInstance); // Room refuses the main thread
        worker.start();
        worker.join();
        ConnectLogin login = ((ConnectLoginImpl) AppContext.getLogin()).connectManager;
        login.signIn2("bo@example.com", "pass-word-1", (error, needsAuth) -> { }, null);

        long end = System.currentTimeMillis() + 15000;
        while (!changed.equals(ChatCache.getInstance().getChatsUpdateDate()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(accountId, UpdateTracker.getInstance().requestKey);
        assertEquals(changed, ChatCache.getInstance().getChatsUpdateDate());
        // Cy became a contact with the chat they share
        java.util.concurrent.FutureTask<String> contact = new java.util.concurrent.FutureTask<>(() ->
                ChatCache.getInstance().database.getCachedMessages(java.util.Collections.singletonList(cy)).get(0).name);
        new Thread(contact).start();
        assertEquals("Cy", contact.get());
    }
}
