/*
 * Runs "Share link" end to end against a local AccountServer. The test writes a small text file
 * into a folder, starts the server, points RemoteConfig's connect address at it, registers a user
 * and signs in through the login's connect manager. It then opens the MainScreen, clears the
 * activities the start launched, picks the share action on the file and drives the started
 * ShareLinkActivity to send to a chosen component. The link carried as text in the resulting
 * intent is opened as a URL, and the bytes it returns must equal the file's content. Teardown
 * stops the server and resets the static config and screen.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import app.connect.login.ConnectLoginImpl;
import app.ui.AppContext;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import fi.iki.elonen.NanoHTTPD;
import server.account.AccountServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Share link" on a local file, signed in: the file goes up to the user's drive and its link goes
 * out as text to the app picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkActivityTest {
    /**
     * Set inside the test and stopped in release, so teardown expects the test to have reached its
     * assignment.
     */
    AccountServer server;

    @After
    public void release() throws Exception {
        server.stop();
        // Clears the static override so later tests do not reach this test's stopped server.
        RemoteConfig.properties = null;
        MainScreen.release();
    }

    @Test
    public void localFileIsUploadedAndItsLinkShared() throws Exception {
        File folder = MainScreen.folder("Demo");
        // Closing the stream before the screen opens leaves all five bytes on disk for the upload.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
            out.write("hello".getBytes("UTF-8"));
        }
        server = new AccountServer();
        // NanoHTTPD's second argument starts its thread as a daemon, so it cannot keep the test
        // process alive.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Properties settings = new Properties();
        settings.setProperty("connect-address", server.getAddress());
        RemoteConfig.properties = settings;
        server.register("bo@example.com", "pass-word-1", "Bo");
        MainScreen screen = new MainScreen(folder);
        com.fenlerel.files.Launch.wifi();
        ((ConnectLoginImpl) AppContext.getLogin()).connectManager.signIn2("bo@example.com", "pass-word-1", (error, needsAuth) -> { }, null);
        // Sign-in completes asynchronously; settle waits until the login reports it.
        AccountJobsTest.settle(() -> AppContext.getLogin().isSignedIn());
        // the device's storage has room for the copy the upload is made from
        org.robolectric.shadows.ShadowStatFs.registerStats(app.offline.KeyBuilder.buildFilesPath(AppContext.getLogin().getUserId(), "offline_docs_"), 1000, 500, 500);
        // Drains every activity the start opened, so the next one read is the one the share action
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened
        }

        screen.context("notes.txt", R.id.general_share);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareLinkActivity.class.getName(), started.getComponent().getClassName());
        // setup drives the activity through create, start and resume before it is used.
        ShareLinkActivity share = Robolectric.buildActivity(ShareLinkActivity.class, started).setup().get();
        share.shareWith(new ComponentName("com.example.mail", "com.example.mail.Send"));
        Intent[] sent = new Intent[1];
        // A one-slot array carries the intent out of the lambda; the share activity starts it only
        // after the upload, so the test polls.
        AccountJobsTest.settle(() -> (sent[0] = shadowOf(share).peekNextStartedActivity()) != null);
        assertNotNull(sent[0]);
        assertEquals("com.example.mail", sent[0].getComponent().getPackageName());
        // the link goes out as text, and it downloads the file
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        // The shared text is the link itself; opening it fetches the uploaded file from the local
        // server.
        try (java.io.InputStream in = new java.net.URL(sent[0].getStringExtra(Intent.EXTRA_TEXT)).openStream()) {
            app.io.IoUtils.copy(in, content);
        }
        assertEquals("hello", content.toString("UTF-8"));
    }
}
