/*
 * Checks the Dropbox sign-in and account persistence under Robolectric. Before each test the
 * Dropbox redirect scheme is registered on MsDropboxAuthActivity in the package manager, and
 * BaseApplication is pointed at the test application. restart then clears AccountMethods' static
 * instance so the saved accounts are read again. One test reads a Dropbox file without a token and
 * follows the sign-in screen to the browser and back. The other gives a Dropbox and a Google
 * account their tokens, restarts, and checks the listed roots, icons, kept tokens and clients.
 */
package com.fenlerel.office.jalbeVex.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.dropbox.core.v2.files.FileMetadata;
import com.fenlerel.filemao.R;
import com.fenlerel.dropbox.DropboxListEntry;
import com.fenlerel.dropbox.MsDropboxAuthActivity;
import com.fenlerel.office.AccountListUtils;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.libfilemng.entry.SpecialEntry;

import app.about.AccountManager;
import app.fileitems.CloudAccountEntry;
import app.gdrive.GDriveService;
import app.ui.AppContext;
import app.ui.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Rules the Cloud D and Cloud G accounts rest on: the Dropbox sign-in, and signed-in accounts
 * kept and listed across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountRulesTest {
    Application app;

    @Before
    public void registerSignInRedirect() {
        app = RuntimeEnvironment.getApplication();
        ComponentName authComponent = new ComponentName(app, MsDropboxAuthActivity.class);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(authComponent);
        IntentFilter redirect = new IntentFilter(Intent.ACTION_VIEW);
        // The scheme is db- followed by the trimmed Dropbox app key. Without this filter the
        // package manager has no activity for that redirect.
        redirect.addDataScheme("db-" + app.getString(R.string.dropbox_app_key).trim());
        pm.addIntentFilterForActivity(authComponent, redirect);
    }

    /** AppContext.get() gives this test's application, and the saved accounts are read from it. */
    @Before
    public void useThisApplication() throws Exception {
        // BaseApplication's statics are set by hand so AppContext and the account reads both use
        // this test's application.
        BaseApplication.instance = (AppContext) RuntimeEnvironment.getApplication();
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        restart();
    }

    @After
    public void resetApplication() throws Exception {
        // appContext is cleared after each test, and the next test's setup sets it again.
        BaseApplication.appContext = null;
    }

    /** Coming back from the sign-in page without signing in lets a later read start it again. */
    @Test
    public void signInLeftWithoutTokenCanStartAgain() {
        DropBoxAcc2 account = new DropBoxAcc2("Ann");
        DropboxListEntry entry = new DropboxListEntry(FileMetadata.newBuilder("a.txt", "id:a1", new Date(0), new Date(1000),
                "0123456789a", 5).withPathDisplay("/a.txt").build(), account);
        // With no token the read returns null. The sign-in intent only shows up after the main
        // looper is idled.
        assertNull(entry.openInputStream());
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertNotNull(signIn);

        // The sign-in screen opens Dropbox's page in the browser
        ActivityController<MsDropboxAuthActivity> auth = Robolectric.buildActivity(MsDropboxAuthActivity.class, signIn)
                .create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The auth screen's first started activity must be a VIEW of a dropbox.com page.
        Intent browser = shadowOf(auth.get()).getNextStartedActivity();
        assertNotNull("the sign-in page opened", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("www.dropbox.com", browser.getData().getHost());

        // The user comes back without signing in
        auth.pause().resume();
        // Pausing and resuming without a token is the return from the browser, and it must finish
        // the screen.
        assertTrue(auth.get().isFinishing());

        // A second read, still without a token, returns null again and must start the sign-in once
        // more.
        assertNull(entry.openInputStream());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the next read starts the sign-in again", shadowOf(app).getNextStartedActivity());
    }

    /** A token delivered for an account saves it; after a restart the account roots list it with its tokens. */
    @Test
    public void signedInAccountsAreListedAfterRestart() throws Exception {
        restart();
        DropBoxAcc2 dropbox = new DropBoxAcc2("Ann");
        // There is no explicit save call here: receiving the token is what must keep the account.
        dropbox.setAccessToken("dropbox-token");
        GoogleAccount2 drive = new GoogleAccount2(null);
        // Google's answer to the code exchange names the account
        drive.getAuthHelper().onTokenResult("ann@example.com", "drive-access", "drive-refresh", null);
        shadowOf(Looper.getMainLooper()).idle();

        // A second restart, so the listing below comes from what was saved and not from objects
        // still in memory.
        restart();
        Map<Uri, IAccountEntry> roots = new HashMap<>();
        for (IAccountEntry root : AccountListUtils.listAccounts())
            roots.put(root.getUri(), root);
        assertEquals(2, roots.size());

        IAccountEntry dropboxRoot = roots.get(Uri.parse("account://dropbox/Ann"));
        assertEquals("Ann", ((SpecialEntry) dropboxRoot).getFileName());
        assertEquals(AccountManager.iconDropbox, ((SpecialEntry) dropboxRoot).getIcon());
        DropBoxAcc2 keptDropbox = (DropBoxAcc2) ((CloudAccountEntry) dropboxRoot).getAccount();
        // runWithClient must give a non-null client built from the token read back.
        assertNotNull("the client is made again from the kept token", keptDropbox.runWithClient(false, client -> client));

        IAccountEntry driveRoot = roots.get(new GoogleAccount2("ann@example.com").toUri());
        assertEquals(AccountManager.iconDrive, ((SpecialEntry) driveRoot).getIcon());
        GoogleAccount2 keptDrive = (GoogleAccount2) ((CloudAccountEntry) driveRoot).getAccount();
        assertEquals("drive-access", keptDrive.getProperty(GoogleAccount2.ACCESS_TOKEN));
        assertEquals("drive-refresh", keptDrive.getProperty(GoogleAccount2.REFRESH_TOKEN));
        assertNotNull("actions get a Drive service made from the kept token",
                keptDrive.executeAction(false, service -> ((GDriveService) service).driveService));
        // A file uri under the Drive root, in name*id form, resolves through AccountManager to
        // this same kept instance.
        assertSame(keptDrive, AccountManager.findAccount(Uri.withAppendedPath(driveRoot.getUri(), "a.txt*f1")));
    }

    /** The saved accounts are read again, as in a new process. */
    static void restart() throws Exception {
        // Sets the static field instance to null, so AccountMethods is built again the next time
        // it is used.
        java.lang.reflect.Field instance = AccountMethods.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
