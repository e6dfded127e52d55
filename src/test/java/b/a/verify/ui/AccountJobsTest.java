package b.a.verify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.connect.login.ConnectLoginImpl;
import app.ui.AppContext;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.RemoteConfig;
import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.login.ILogin;
import com.fenlerel.filemao.R;
import fi.iki.elonen.NanoHTTPD;
import server.account.AccountServer;

/**
 * The account jobs through the sign-in screens, against the stand-in account server on this machine
 * (the connect-address setting points the app at it): create an account, sign in, rename, sign out,
 * reset a password, add an email or a phone, the profile photo, outside providers, token refresh,
 * the account's features and the device's account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    AccountServer server;
    ConnectLogin login;
    /** The sign-in screen that openSignIn brought up. */
    AccountAuthenticatorActivity screen;

    @Before
    public void startServer() throws Exception {
        server = serverOnThisMachine();
        login = ((ConnectLoginImpl) AppContext.getLogin()).connectManager;
    }

    /** Starts the stand-in account server on this machine, and points the app's connect-address setting at it. */
    public static AccountServer serverOnThisMachine() throws java.io.IOException {
        AccountServer server = new AccountServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Properties settings = new Properties();
        settings.setProperty("connect-address", server.getAddress());
        RemoteConfig.properties = settings;
        return server;
    }

    @After
    public void stopServer() throws Exception {
        finishAccountManagerWork();
        server.stop();
        RemoteConfig.properties = null;
        com.fenlerel.connect.client.auth.AuthenticatorUtilsKtKt.accountManagerFailed = false; // a failure of this process's account manager
    }

    /**
     * Lets the device-account work that a sign-in or sign-out queued finish within the test: its thread is the
     * process's, and work left on it would change the next test's device account. (What it then posts to the main
     * thread goes with the test's main looper.)
     */
    public static void finishAccountManagerWork() throws Exception {
        kotlinx.coroutines.ExecutorCoroutineDispatcher thread = (kotlinx.coroutines.ExecutorCoroutineDispatcher)
                com.fenlerel.connect.client.auth.AuthenticatorUtilsKtKt.getAccountManagerCoroutineContext().get(kotlin.coroutines.ContinuationInterceptor.Key);
        ((java.util.concurrent.ExecutorService) thread.getExecutor()).submit(() -> { }).get(15, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The system's add-account screen brings up the sign-in hub. */
    private SignInDialog openSignIn() {
        screen = Robolectric.buildActivity(AccountAuthenticatorActivity.class).setup().get();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        return (SignInDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until done holds (at most 15 s): the account server answers on its own threads. */
    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private void signUp(String email, String name, String password) {
        openSignIn().findViewById(R.id.sign_up).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignUpWithEmailDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, email);
        type(form, R.id.full_name, name);
        type(form, R.id.password, password);
        form.findViewById(R.id.next_registration_step).performClick();
        settle(() -> login.hasUser());
    }

    @Test
    public void createAccount() {
        signUp("ana@example.com", "Ana Lee", "s3cret-pass");
        assertTrue(server.accounts.containsKey("ana@example.com"));
        assertTrue(AppContext.getLogin().isSignedIn());
        assertEquals("Ana Lee", login.getCurrentUser().getProfile().getName());
        assertEquals(server.accounts.get("ana@example.com").accountId, login.getAccountId2());
        // the sign-in screen closes with its sign-in
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signIn() {
        server.register("bo@example.com", "pass-word-1", "Bo");
        SignInDialog hub = openSignIn();
        hub.findViewById(R.id.signin_email_phone).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, "bo@example.com");
        type(form, R.id.password, "pass-word-1");
        form.findViewById(R.id.sign_in).performClick();
        settle(() -> login.hasUser());
        assertTrue(AppContext.getLogin().isSignedIn());
        assertEquals("Bo", login.getCurrentUser().getProfile().getName());
    }

    /** Signed in, the account screen opens in place of the sign-in hub, in the sign-in screen (the last one closed). */
    private SettingsDialog openAccountScreen() {
        signUp("cy@example.com", "Cy", "first-pass");
        return accountScreen();
    }

    /** Signed in, the account screen as the drawer's header opens it. */
    private SettingsDialog accountScreen() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the sign-in opened
        }
        assertNull(AppContext.getLogin().showLogin(false, false, null, 0, false));
        screen = Robolectric.buildActivity(AccountAuthenticatorActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SettingsDialog);
        return (SettingsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void renameInAccountScreen() {
        SettingsDialog settings = openAccountScreen();
        assertEquals("Cy", settings.fullNameField.getText().toString());
        SettingsDialog.saveFullName(settings, "Cy Young");
        settle(() -> "Cy Young".equals(login.getCurrentUser().getProfile().getName()));
        assertEquals("Cy Young", server.accounts.get("cy@example.com").profile.name);
        assertEquals("Cy Young", login.getCurrentUser().getProfile().getName());
        assertEquals("Cy Young", settings.savedName);
    }

    @Test
    public void signOutFromAccountScreen() {
        SettingsDialog settings = openAccountScreen();
        assertEquals(1, server.tokens.size());
        settings.toolbar.getMenu().performIdentifierAction(R.id.signout_button, 0);
        settle(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> server.tokens.isEmpty());
        assertTrue(server.tokens.isEmpty());
        assertFalse(AppContext.getLogin().isSignedIn());
        assertNull(AppContext.get().getAccountName());
        assertFalse(settings.isShowing());
    }

    /** Wrong password: the form says so and no one is signed in; an unknown name is offered sign-up. */
    @Test
    public void signInRefusals() {
        server.register("dee@example.com", "right-one", "Dee");
        int tokens = server.tokens.size();
        SignInDialog hub = openSignIn();
        hub.findViewById(R.id.signin_email_phone).performClick();
        // the form's views are there once its window is made
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.username) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, "dee@example.com");
        type(form, R.id.password, "wrong-one");
        form.findViewById(R.id.sign_in).performClick();
        String mismatch = form.getContext().getString(R.string.error_password_mismatch);
        settle(() -> shown(mismatch));
        assertTrue(shown(mismatch));
        assertFalse(login.hasUser());
        assertEquals(tokens, server.tokens.size());

        type(form, R.id.username, "nobody@example.com");
        form.findViewById(R.id.sign_in).performClick();
        String noAccount = form.getContext().getString(R.string.error_account_not_exist);
        settle(() -> shown(noAccount));
        assertTrue(shown(noAccount));
        assertFalse(login.hasUser());
    }

    /** A name that is taken is refused, with password reset offered; the first owner keeps the account. */
    @Test
    public void signUpWithTakenName() {
        ApiToken first = server.register("eve@example.com", "eve-pass", "Eve");
        signUp("eve@example.com", "Other Eve", "other-pass");
        String taken = AppContext.get().getString(R.string.error_account_already_exists);
        settle(() -> shown(taken));
        assertTrue(shown(taken));
        assertFalse(login.hasUser());
        assertEquals(first.accountId, server.accounts.get("eve@example.com").accountId);
        assertEquals("eve-pass", server.accounts.get("eve@example.com").password);
    }

    /** The positive button of the message dialog on top. */
    private static void confirm() {
        settle(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Forgot password with a phone number: the SMS code and a new password sign the user in with it. */
    @Test
    public void passwordResetBySms() {
        server.register("+15550100", "old-pass", "Di");
        openSignIn().findViewById(R.id.signin_email_phone).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, "+15550100");
        form.findViewById(R.id.forgot_password).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof ForgotPasswordDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        confirm();
        settle(() -> ShadowDialog.getLatestDialog() instanceof ForgotPasswordSmsDialog);
        Dialog sms = ShadowDialog.getLatestDialog();
        type(sms, R.id.code_field, "000000".equals(server.codes.get("+15550100")) ? "000001" : "000000");
        type(sms, R.id.password, "new-pass");
        sms.findViewById(R.id.submit).performClick();
        String wrongCode = sms.getContext().getString(R.string.invalid_password_reset_code);
        settle(() -> shown(wrongCode));
        assertTrue(shown(wrongCode));
        type(sms, R.id.code_field, server.codes.get("+15550100"));
        sms.findViewById(R.id.submit).performClick();
        settle(() -> login.hasUser());
        assertEquals("new-pass", server.accounts.get("+15550100").password);
        assertEquals("Di", login.getCurrentUser().getProfile().getName());
    }

    /** My account: an added email joins the account's aliases, unverified, and its validation can be sent again. */
    @Test
    public void addEmailAndResendValidation() {
        SettingsDialog settings = openAccountScreen();
        settings.findViewById(R.id.add_email).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AddEmailDialog);
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.email, "cy@example.com");
        add.findViewById(R.id.continue_btn).performClick();
        String used = add.getContext().getString(R.string.email_already_used_message);
        settle(() -> shown(used));
        assertTrue(shown(used));
        type(add, R.id.email, "cy.work@example.com");
        add.findViewById(R.id.continue_btn).performClick();
        settle(() -> login.getCurrentUser().getProfile().getAliases().size() == 2);
        assertEquals(server.accounts.get("cy@example.com"), server.accounts.get("cy.work@example.com"));
        assertEquals(2, login.getCurrentUser().getProfile().getAliases().size());
        String firstCode = server.codes.get("cy.work@example.com");

        settings.sendVerificationEmail("cy.work@example.com");
        settle(() -> !firstCode.equals(server.codes.get("cy.work@example.com")));
        assertTrue(server.codes.containsKey("cy.work@example.com"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.validation_resend_success_2), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** My account, phone numbers on (a remote setting): a number joins the account once the SMS code sent to it is entered. */
    @Test
    public void addPhoneWithSmsCode() {
        RemoteConfig.properties.setProperty("phonenumbersignupenable", "true");
        SettingsDialog settings = openAccountScreen();
        settings.findViewById(R.id.add_number).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AddPhoneDialog);
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.phoneNumber, "5550111");
        add.findViewById(R.id.next_registration_step).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof PhoneVerificationDialog);
        String phone = enterSmsCode();
        settle(() -> server.accounts.containsKey(phone));
        settle(() -> login.getCurrentUser().getProfile().getAliases().size() == 2);
        assertEquals(server.accounts.get("cy@example.com"), server.accounts.get(phone));
        assertEquals(phone, login.getCurrentUser().getProfile().getAliases().get(1).getAlias());
    }

    /**
     * A phone sign-up (phone numbers on) signs in once the SMS code is entered; My account then opens for the user, who
     * has no email, and the device's settings, adding an account, get the single-account notice.
     */
    @Test
    public void phoneSignUpOpensAccountScreen() {
        RemoteConfig.properties.setProperty("phonenumbersignupenable", "true");
        openSignIn().findViewById(R.id.sign_up).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignUpWithEmailDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.show_sign_up_with_phone).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignUpWithPhoneDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, "5550123");
        type(form, R.id.full_name, "Pat");
        type(form, R.id.password, "pat-pass");
        form.findViewById(R.id.next_registration_step).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignUpVerificationSmsDialog);
        String phone = enterSmsCode();
        settle(() -> login.hasUser());
        assertEquals(phone, login.getCurrentUser().getProfile().getPhoneNumber());
        assertNull(AppContext.get().getAccountName());
        assertTrue(accountScreen().isShowing());

        Intent fromSettings = new Intent(RuntimeEnvironment.getApplication(), AccountAuthenticatorActivity.class).putExtra(android.accounts.AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE,
                new android.accounts.AccountAuthenticatorResponse(new android.accounts.IAccountAuthenticatorResponse.Default()));
        Robolectric.buildActivity(AccountAuthenticatorActivity.class, fromSettings).setup();
        String notice = RuntimeEnvironment.getApplication().getString(R.string.fenlerel_account_singleton);
        settle(() -> shown(notice));
        assertTrue(shown(notice));
    }

    /** Types the SMS code that the server sent to the phone waiting for it into the dialog on top and submits it; gives the phone. */
    private String enterSmsCode() {
        String phone = server.pendingPhones.keySet().iterator().next();
        Dialog sms = ShadowDialog.getLatestDialog();
        type(sms, R.id.code_field, server.codes.get(phone));
        sms.findViewById(R.id.submit).performClick();
        return phone;
    }

    /** Outside providers that fail (Facebook's sign-in, Huawei's without a code) say the sign-in failed. */
    @Test
    public void providerSignInFailuresSaySo() {
        SignInDialog hub = openSignIn();
        String failed = RuntimeEnvironment.getApplication().getString(R.string.login_failed);
        hub.findViewById(R.id.signin_fb).performClick();
        settle(() -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(failed, String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(hub.findViewById(R.id.signin_fb).isEnabled());

        ShadowToast.reset();
        hub.findViewById(R.id.signin_huawei).performClick();
        settle(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult flow = shadowOf(screen).getNextStartedActivityForResult();
        android.app.Activity huawei = Robolectric.buildActivity(com.fenlerel.connect.client.login.HuaweiLogin.class, flow.intent).setup().get();
        shadowOf(screen).receiveResult(flow.intent, shadowOf(huawei).getResultCode(), shadowOf(huawei).getResultIntent());
        settle(() -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(failed, String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.hasUser());
    }

    /** With a network, the token is refreshed before it expires: the server hands a new one for the old. */
    @Test
    public void tokenRefreshOnNetwork() {
        com.fenlerel.files.Launch.wifi();
        signUp("fay@example.com", "Fay", "fay-pass");
        String before = login.getCurrentUser().tokenAndExpiration.getApiToken().getToken();
        login.refreshApiAccess2();
        settle(() -> !before.equals(login.getCurrentUser().tokenAndExpiration.getApiToken().getToken()));
        String after = login.getCurrentUser().tokenAndExpiration.getApiToken().getToken();
        assertFalse(server.tokens.containsKey(before));
        assertEquals(server.accounts.get("fay@example.com"), server.tokens.get(after));
    }

    /** The account's features, asked for an account and its store items, are none: nothing is owned. */
    @Test
    public void nothingOwned() {
        signUp("gil@example.com", "Gil", "gil-pass");
        java.util.concurrent.atomic.AtomicReference<Payments.BulkFeatureResult> features = new java.util.concurrent.atomic.AtomicReference<>();
        login.queryBulkFeatures("FILECOMMANDER_NOW", java.util.Collections.singletonList("premium.yearly"), new ILogin.Callbacks.BulkFeatureCallback() {
            @Override
            public long getBulkFeatureValue(Payments.BulkFeatureResult result) {
                features.set(result);
                return -1;
            }

            @Override
            public void onFailure(com.fenlerel.connect.common.io.ApiException e) {
                throw new AssertionError(e);
            }
        }, false);
        assertEquals(Payments.FeaturesResult.Status.no, features.get().getUser().getStatus());
        assertEquals(Payments.FeaturesResult.Status.no, features.get().getInapps().get("premium.yearly").getStatus());
        assertTrue(features.get().getUser().features.isEmpty());
    }

    /** My account: a chosen picture, cropped, becomes the profile photo the server serves; removing it clears it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // pictures are decoded and drawn
    public void profilePhoto() throws Exception {
        com.fenlerel.files.Launch.wifi();
        SettingsDialog settings = openAccountScreen();
        settings.userPhoto.performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_select).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        android.app.Activity cropper = Robolectric.buildActivity(com.fenlerel.libfilemng.imagecropper.CropImageActivity.class, crop.intent).setup().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        settle(() -> login.getCurrentUser().getProfile().getProfilePic() != null);
        String url = login.getCurrentUser().getProfile().getProfilePic();
        assertTrue(url, url.startsWith(server.getAddress() + "/picture/"));
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        assertEquals(200, android.graphics.BitmapFactory.decodeStream(get.getInputStream()).getHeight());

        settings.userPhoto.performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_remove).performClick();
        settle(() -> login.getCurrentUser().getProfile().getProfilePic() == null);
        assertNull(server.accounts.get("cy@example.com").profile.profilePic);
        assertTrue(server.pictures.isEmpty());
    }

    /**
     * The device's account settings: adding the app's account opens the sign-in screen and signing in
     * there adds it; a password changed in another app signs this one out; so does removing the account.
     */
    @Test
    public void deviceAccount() throws Exception {
        server.register("hal@example.com", "hal-pass", "Hal");
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(app);
        String type = app.getString(R.string.authenticator_account_type);
        android.os.IBinder binder = Robolectric.buildService(com.fenlerel.connect.client.auth.AccountAuthenticatorService.class).create().get()
                .onBind(new Intent(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT));
        java.util.List<android.os.Bundle> answers = new java.util.ArrayList<>();
        android.accounts.IAccountAuthenticatorResponse settings = new android.accounts.IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(android.os.Bundle result) {
                answers.add(result);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
                answers.add(null);
            }
        };
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER"); // the caller, Android's account service, holds it
        android.accounts.IAccountAuthenticator.Stub.asInterface(binder).addAccount(settings, type, null, null, new android.os.Bundle());
        Intent signIn = answers.get(0).getParcelable(android.accounts.AccountManager.KEY_INTENT);
        screen = Robolectric.buildActivity(AccountAuthenticatorActivity.class, signIn).setup().get();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.signin_email_phone).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, "hal@example.com");
        type(form, R.id.password, "hal-pass");
        form.findViewById(R.id.sign_in).performClick();
        settle(() -> accounts.getAccountsByType(type).length == 1);
        assertTrue(screen.isFinishing());
        assertEquals("hal@example.com", answers.get(1).getString(android.accounts.AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("hal@example.com", accounts.getAccountsByType(type)[0].name);

        // the password changed in another app of the device: its token keys are not this app's
        Intent changed = new Intent("com.fenlerel.connect.client.auth.FENLEREL_PASSWORD_CHANGED").putExtra("com.fenlerel.connect.client.auth.TOKEN_KEYS", "other");
        com.fenlerel.connect.client.auth.PasswordChangeReceiver.INSTANCE.onReceive(app, new Intent(changed).putExtra(
                "com.fenlerel.connect.client.auth.TOKEN_KEYS", com.fenlerel.connect.client.auth.DeviceAccountsKt.currentTokenKeys()));
        assertTrue(login.hasUser());
        com.fenlerel.connect.client.auth.PasswordChangeReceiver.INSTANCE.onReceive(app, changed);
        settle(() -> !login.hasUser());
        assertFalse(login.hasUser());

        // signed in again, then the account is removed in the device's settings
        signUp("ivy@example.com", "Ivy", "ivy-pass");
        settle(() -> accounts.getAccountsByType(type).length == 1 && "ivy@example.com".equals(accounts.getAccountsByType(type)[0].name));
        accounts.removeAccountExplicitly(accounts.getAccountsByType(type)[0]);
        app.sendBroadcast(new Intent(android.accounts.AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
        settle(() -> !login.hasUser());
        assertFalse(login.hasUser());
    }

    /** Whether a message with this text is up in any dialog or toast. */
    private static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && contains(d.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean contains(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
