package com.fenlerel.gdrive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.fenlerel.filemao.R;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount2;
import com.google.api.services.drive.model.File;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * Cloud G: a Drive file of an account without a token. Reading it fails and starts the sign-in
 * (AccountAuthActivity, the OAuth dialog of DriveTokenProvider on Google's page for the drive
 * scope); Google refusing it leaves the account without tokens and unsaved, and the sign-in
 * screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveAccountJobTest {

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
    public void readingWithoutTokenStartsSignInAndRefusalClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GoogleAccount2 account = new GoogleAccount2("ann@example.com");
        File file = new File().setId("f1").setName("a.txt").setMimeType("text/plain").setSize(5L);
        GDriveAccountEntry entry = new GDriveAccountEntry(account, file, account.toUri());
        assertEquals(Uri.withAppendedPath(account.toUri(), "a.txt*f1"), entry.getUri());

        try {
            entry.getContentStream();
            fail("read without a token");
        } catch (IOException expected) {
        }
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountAuthActivity.class.getName(), signIn.getComponent().getClassName());

        // The sign-in screen opens Google's OAuth page in its dialog, for this account and Drive
        ActivityController<AccountAuthActivity> auth = Robolectric.buildActivity(AccountAuthActivity.class, signIn).create();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        WebView web = dialog.findViewById(R.id.web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://accounts.google.com/o/oauth2/auth"));
        Uri pageUri = Uri.parse(page);
        assertEquals("ann@example.com", pageUri.getQueryParameter("login_hint"));
        assertTrue(pageUri.getQueryParameter("scope").contains("https://www.googleapis.com/auth/drive"));

        // Google refuses: its approval redirect carries no code
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://accounts.google.com/o/oauth2/approval?error=access_denied"));
        for (int i = 0; i < 100 && !auth.get().isFinishing(); i++) {
            Thread.sleep(20); // the code exchange reports from a background thread
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("the sign-in screen closes", auth.get().isFinishing());
        assertFalse(dialog.isShowing());
        assertNull(account.getProperty(GoogleAccount2.ACCESS_TOKEN));
        assertTrue("a refused sign-in saves no account", AccountMethods.get().getAccounts().isEmpty());
    }
}
