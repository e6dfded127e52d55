/*
 * Signs in through LoginServiceLocator's service on a LoginUtilsActivity, against an account
 * server started on this machine. Before each test, AppConfigAccess.instance is wrapped in a
 * dynamic proxy that answers loginRequested with true. After the test the server stops,
 * RemoteConfig.properties is cleared and the saved configuration goes back. AccountJobsTest.settle
 * waits at each step until its condition holds.
 */
package com.fenlerel.login;

import b.a.verify.ui.AccountJobsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.SignInCustomDialog;
import b.a.verify.ui.SignInDialog;
import com.fenlerel.LoginUtilsActivity;
import com.fenlerel.config.api.AppConfig;
import com.fenlerel.config.api.AppConfigAccess;
import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.filemao.R;
import server.account.AccountServer;

/**
 * The main screens' login service (loaded by name by LoginServiceLocator) over the app's login, against
 * the stand-in account server on this machine (the connect-address setting points the app at it).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    AccountServer server;
    AppConfig config;

    @Before
    public void startServer() throws Exception {
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        // a configuration that asks for a login
        config = AppConfigAccess.instance;
        // Every other method is invoked on the saved configuration, so the proxy changes nothing
        // but loginRequested.
        AppConfigAccess.instance = (AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(), new Class<?>[]{AppConfig.class},
                (proxy, method, args) -> "loginRequested".equals(method.getName()) ? Boolean.TRUE : method.invoke(config, args));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        RemoteConfig.properties = null;
        AppConfigAccess.instance = config;
    }

    /** A screen's login request opens the sign-in screen once; signed in there, the user shows through the service. */
    @Test
    public void loginRequestSignsInThroughTheService() {
        // Registers the account that the sign-in form will use.
        server.register("bo@example.com", "pass-word-1", "Bo");
        ActivityController<LoginUtilsActivity> controller = Robolectric.buildActivity(LoginUtilsActivity.class).setup();
        LoginUtilsActivity screen = controller.get();
        LoginService service = LoginServiceLocator.getLoginService(screen);
        assertFalse(service.isLoggedIn());
        assertEquals("", service.getUserName());
        // Setting up the activity is enough to start the sign-in screen; its intent is kept to
        // build that screen below.
        Intent signInScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountAuthenticatorActivity.class.getName(), signInScreen.getComponent().getClassName());
        // A pause and resume must not start the sign-in screen a second time.
        controller.pause().resume();
        assertNull(shadowOf(screen).getNextStartedActivity());

        Robolectric.buildActivity(AccountAuthenticatorActivity.class, signInScreen).setup();
        // The sign-in dialog comes first, and its email option opens the custom form with the
        // username and password fields.
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.signin_email_phone).performClick();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.username)).setText("bo@example.com");
        ((TextView) form.findViewById(R.id.password)).setText("pass-word-1");
        form.findViewById(R.id.sign_in).performClick();
        // Name and token are read only once the service reports the user logged in.
        AccountJobsTest.settle(service::isLoggedIn);

        assertEquals("bo@example.com", service.getUserName());
        assertNotNull(service.getUserToken());
        // On the server, the service's token maps to the very account that was registered.
        assertEquals(server.accounts.get("bo@example.com"), server.tokens.get(service.getUserToken()));
    }
}
