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
import java.util.Properties;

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
import fi.iki.elonen.NanoHTTPD;
import server.account.AccountServer;

/**
 * The drawer's "Sign in" on the main screen (no login host) opens the sign-in screen, and signing in
 * there, against the stand-in account server (the connect-address setting), signs the app in.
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
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.ui.BaseApplication.instance = null;
        app.browser.AppComponent.initialized = false; // the accepted EULA made the settings ready for this process only
        app.ui.AppContext.initialized = false;
    }

    @Test
    public void drawerSignInOpensSignInScreen() throws Exception {
        server = new AccountServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Properties settings = new Properties();
        settings.setProperty("connect-address", server.getAddress());
        RemoteConfig.properties = settings;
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

        // a tap on the drawer's sign-in row (EntryViewHolder: onEntryMenuClick)
        main.drawerFragment.onEntryMenuClick(new ConnectLoginNavEntry("", 0), main.getWindow().getDecorView());
        Intent signInScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountAuthenticatorActivity.class.getName(), signInScreen.getComponent().getClassName());

        Robolectric.buildActivity(AccountAuthenticatorActivity.class, signInScreen).setup();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.signin_email_phone).performClick();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.username)).setText("bo@example.com");
        ((TextView) form.findViewById(R.id.password)).setText("pass-word-1");
        form.findViewById(R.id.sign_in).performClick();
        AccountJobsTest.settle(() -> AppContext.getLogin().isSignedIn());
        assertTrue(AppContext.getLogin().isSignedIn());
    }
}
