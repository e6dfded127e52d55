package com.fenlerel.files;

import b.a.verify.ui.AccountJobsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.ui.AppContext;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.SignInCustomDialog;
import b.a.verify.ui.SignInDialog;
import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.filemao.R;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.fenlerel.libfilemng.entry.ConnectLoginNavEntry;
import server.account.AccountServer;

/**
 * The drawer's "Sign in" on the main screen (no login host) opens the sign-in screen, and signing in
 * there, against the stand-in account server (the connect-address setting), signs the app in; the
 * screen closes, and the drawer then shows the account and opens the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerSignInTest {
    AccountServer server;

    @Before
    public void setUpApplication() {
        // The application's once-a-process setup (its tracking of the screen in front among it) is
        // marked in a static flag: a test before this one that left it set took it from this application.
        Application application = RuntimeEnvironment.getApplication();
        if (!((List<?>) ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks")).contains(application)) {
            app.ui.AppContext.initialized = false;
            ((app.ui.AppContext) application).initOnce();
        }
    }

    @After
    public void releaseApplication() throws Exception {
        server.stop();
        RemoteConfig.properties = null;
    }

    @Test
    public void drawerSignInOpensSignInScreen() throws Exception {
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        server.register("bo@example.com", "pass-word-1", "Bo");

        Launch.mount(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard"));
        ActivityController<FcFileBrowserWithDrawer> controller = Robolectric.buildActivity(FcFileBrowserWithDrawer.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), FcFileBrowserWithDrawer.class)).setup();
        FcFileBrowserWithDrawer main = controller.get();
        Launch.settle();
        // a new user first accepts the EULA
        Intent onboarding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<OnBoardingActivity> eulaScreen = Robolectric.buildActivity(OnBoardingActivity.class, onboarding).setup();
        Activity eula = eulaScreen.get();
        Launch.settle();
        eula.findViewById(R.id.button_start).performClick();
        Launch.settle();
        shadowOf(main).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        // the EULA screen closes and the main screen is in front again
        eulaScreen.pause().stop().destroy();
        controller.pause().resume();
        Launch.settle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before the tap
        }

        // the drawer opens on its sign-in header, and a tap on its "Sign in" opens the sign-in screen
        main.onMenuItemSelected(0, new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        Launch.frames(main);
        ConnectLoginNavEntry header = main.drawerFragment.loginEntry;
        assertEquals(main.getString(R.string.signin_title), ((TextView) header.signIn).getText().toString());
        header.signIn.performClick();
        Intent signInScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountAuthenticatorActivity.class.getName(), signInScreen.getComponent().getClassName());

        AccountAuthenticatorActivity screen = Robolectric.buildActivity(AccountAuthenticatorActivity.class, signInScreen).setup().get();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.signin_email_phone).performClick();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.username)).setText("bo@example.com");
        ((TextView) form.findViewById(R.id.password)).setText("pass-word-1");
        form.findViewById(R.id.sign_in).performClick();
        AccountJobsTest.settle(() -> AppContext.getLogin().isSignedIn());
        assertTrue(AppContext.getLogin().isSignedIn());
        // the sign-in screen closes; back on the main screen, the drawer's header (its settings loaded) shows the account
        assertTrue(screen.isFinishing());
        assertTrue(app.tagmanager.RemoteConfig.isLoaded());
        controller.pause().stop().start().resume();
        Launch.settle();
        Launch.frames(main);
        android.view.View headerView = header(main.getWindow().getDecorView());
        TextView name = headerView.findViewById(R.id.drawer_header_text);
        assertEquals("Bo", name.getText().toString());
        assertEquals(android.view.View.GONE, headerView.findViewById(R.id.drawer_header_sign_in).getVisibility());
        // and a tap on it opens the account screen
        name.performClick();
        Robolectric.buildActivity(AccountAuthenticatorActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof b.a.verify.ui.SettingsDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof b.a.verify.ui.SettingsDialog);
    }

    @Test
    public void signedInDrawerBeforeTheRemoteValuesLoad() throws Exception {
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        server.register("bo@example.com", "pass-word-1", "Bo");
        Launch.wifi();
        ((app.connect.login.ConnectLoginImpl) AppContext.getLogin()).connectManager.signIn2("bo@example.com", "pass-word-1", (error, needsAuth) -> { }, null);
        AccountJobsTest.settle(() -> AppContext.getLogin().isSignedIn());
        assertTrue(AppContext.getLogin().isSignedIn());
        // shortly after a start the remote values are not loaded yet: the drawer's drive row then goes without its space
        app.config.TriggerRegistry loaded = app.config.TagContainerManager.container;
        app.config.TagContainerManager.container = new app.config.TriggerRegistry();
        try {
            org.junit.Assert.assertNull(app.filebrowser.navdrawer.DriveSpaceStats.loadSpaceInfo("navdr-refresh"));
        } finally {
            app.config.TagContainerManager.container = loaded;
        }
    }

    /** The drawer's account header. */
    static android.view.View header(android.view.View view) {
        if (view instanceof com.fenlerel.connect.client.common.ConnectDrawerTopHeaderView) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = header(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
