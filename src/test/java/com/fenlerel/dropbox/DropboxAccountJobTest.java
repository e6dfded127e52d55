package com.fenlerel.dropbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.dropbox.core.android.Auth;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.v2.files.FileMetadata;
import com.fenlerel.filemao.R;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.accounts.DropBoxAcc2;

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

/**
 * Cloud D: a Dropbox file of an account without a valid token. Reading it starts the Dropbox
 * sign-in (MsDropboxAuthActivity through the SDK's Auth), and Dropbox refusing the sign-in leaves
 * the account signed out, unsaved, and ready to start the sign-in again.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxAccountJobTest {
    Application app;
    ComponentName authComponent;

    @Before
    public void registerSignInRedirect() {
        app = RuntimeEnvironment.getApplication();
        // The sign-in activity receives the "db-<app key>" redirect, as the SDK checks before it starts.
        authComponent = new ComponentName(app, MsDropboxAuthActivity.class);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(authComponent);
        IntentFilter redirect = new IntentFilter(Intent.ACTION_VIEW);
        redirect.addDataScheme("db-" + app.getString(R.string.dropbox_app_key).trim());
        pm.addIntentFilterForActivity(authComponent, redirect);
    }

    /** AppContext.get() gives this test's application, and the saved accounts are read from it. */
    @Before
    public void useThisApplication() throws Exception {
        BaseApplication.instance = (AppContext) RuntimeEnvironment.getApplication();
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field accounts = AccountMethods.class.getDeclaredField("instance");
        accounts.setAccessible(true);
        accounts.set(null, null);
    }

    @After
    public void resetApplication() throws Exception {
        BaseApplication.appContext = null;
    }

    @Test
    public void readingWithoutTokenStartsSignInAndRefusalLeavesAccountSignedOut() {
        DropBoxAcc2 account = new DropBoxAcc2("Ann");
        FileMetadata md = FileMetadata.newBuilder("a.txt", "id:a1", new Date(0), new Date(1000), "0123456789a", 5)
                .withPathDisplay("/Docs/a.txt").build();
        DropboxListEntry entry = new DropboxListEntry(md, account);
        assertEquals(Uri.parse("account://dropbox/Ann/Docs/a.txt"), entry.getUri());

        // No token: nothing to read, and the sign-in starts on the main thread
        assertNull(entry.openInputStream());
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertNotNull("the Dropbox sign-in started", signIn);
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(authComponent));
        // While it runs, another read starts no second sign-in
        assertNull(entry.openInputStream());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Dropbox refuses: the redirect comes back without a token
        ActivityController<MsDropboxAuthActivity> auth = Robolectric.buildActivity(MsDropboxAuthActivity.class, signIn).create();
        auth.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("db-" + app.getString(R.string.dropbox_app_key).trim() + "://1/connect?error=access_denied")));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(Auth.getOAuth2Token());
        assertNull(account.client);
        assertTrue(auth.get().isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(authComponent));
        assertTrue("a refused sign-in saves no account", AccountMethods.get().getAccounts().isEmpty());

        // The next read may start the sign-in again
        assertNull(entry.openInputStream());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
