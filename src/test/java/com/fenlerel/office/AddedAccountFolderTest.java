/*
 * Runs a local NanoHTTPD server that answers Box's folder-items call, and points the app at it
 * through the box-api-address system property. It then stores a token for a new Box account and
 * opens that account's root. The server answers only /2.0/folders/0/items with the bearer token,
 * and gives 401 or 404 otherwise, so a listing of two entries shows the app sent the stored token
 * to the root folder's items path. Each request is recorded in asked, so a failure prints what was
 * sent.
 */
package com.fenlerel.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.accounts.AccountFilesFragment;
import app.fileitems.FileEntry;
import app.box.auth.BoxAuthStorage;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;
import b.a.verify.ui.AccountJobsTest;
import fi.iki.elonen.NanoHTTPD;

/**
 * The folder of an account the user added (here a Box account with its token, as its sign-in would leave it) opens
 * with what Box's REST calls answer: a small local replacement at box-api-address.
 */
@RunWith(RobolectricTestRunner.class)
public class AddedAccountFolderTest {
    NanoHTTPD box;
    /**
     * Synchronized because serve runs on the server's request threads while the test thread reads
     * the list.
     */
    final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    @After
    public void release() throws Exception {
        // Stops the server and drops the property so neither carries over into later tests, then
        // releases the main screen.
        box.stop();
        System.clearProperty("box-api-address");
        MainScreen.release();
    }

    @Test
    public void boxFolderListsFromItsServer() throws Exception {
        box = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                asked.add(session.getUri() + " " + session.getHeaders().get("authorization"));
                // The header must be exactly "Bearer box-token". Any other value, or none, gets
                // 401 before the path is even looked at.
                if (!"Bearer box-token".equals(session.getHeaders().get("authorization")))
                    return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "application/json", "{}");
                if (!"/2.0/folders/0/items".equals(session.getUri()))
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", "{}");
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"total_count\":2,\"entries\":["
                        + "{\"type\":\"folder\",\"id\":\"5\",\"name\":\"Plans\"},"
                        + "{\"type\":\"file\",\"id\":\"7\",\"name\":\"budget.xlsx\",\"size\":120}]}");
            }
        };
        // Port 0 lets the system pick a free port, read back through getListeningPort. The second
        // argument runs the server threads as daemons.
        box.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        System.setProperty("box-api-address", "http://127.0.0.1:" + box.getListeningPort());
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));

        BoxAccount account = new BoxAccount("ana@example.com");
        BoxAuthStorage auth = new BoxAuthStorage(account);
        // The token is stored under user id u1, and u1 is marked as the last authenticated user.
        // handleAddAcount then adds the account so its uri can be opened.
        auth.storeAuthInfoMap(Collections.singletonMap("u1", new BoxAuthentication.BoxAuthenticationInfo("u1", "box-token")), null);
        auth.storeLastAuthenticatedUserId("u1", null);
        AccountMethods.get().handleAddAcount(account);

        screen.activity.openUri(account.toUri(), null, false, null, null, null);
        MainScreen.settle();
        assertTrue(String.valueOf(screen.fragment()), screen.fragment() instanceof AccountFilesFragment);
        // The condition passed is the two entries the server returns: one folder and one file.
        AccountJobsTest.settle(() -> screen.fragment().adapter.entries.size() == 2);
        FileEntry plans = screen.entry("Plans");
        assertTrue(plans.isDirectory());
        // An entry uri is the account uri plus name*id, so folder Plans with id 5 becomes the
        // account uri followed by Plans*5.
        assertEquals(Uri.withAppendedPath(account.toUri(), "Plans*5"), plans.getUri());
        assertEquals(120, screen.entry("budget.xlsx").getFileSize());
        assertTrue(asked.toString(), asked.contains("/2.0/folders/0/items Bearer box-token"));
    }
}
