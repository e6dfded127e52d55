/*
 * Opens the sign-in hub, builds a forgot-password dialog for a phone number, and gives it a
 * pendingVerification error, which brings up the SMS code dialog. The test then sends two
 * SMS_RETRIEVED_ACTION broadcasts through the application and idles the main looper, so that
 * SmsReceiver handles each one before the code field is read. The first broadcast carries no
 * message and must leave the field empty. The second carries a message, and its six-digit code
 * must end up in the field.
 */
package b.a.verify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.connect.login.ConnectLoginImpl;
import app.ui.AppContext;
import app.ui.SmsReceiver;
import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.filemao.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Sign-in by phone: once the server has sent the reset code, the code dialog waits for the SMS that
 * the SMS retriever hands on, and the receiver fills the code in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {

    /**
     * Sending through the application reaches every registered receiver; idling the main looper
     * delivers the broadcast before the caller asserts.
     */
    void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void retrievedSmsFillsTheWaitingCodeDialog() {
        Robolectric.buildActivity(AccountAuthenticatorActivity.class).setup();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        SignInDialog hub = (SignInDialog) ShadowDialog.getLatestDialog();
        // Built directly with the login's connect manager and the hub, with the country code and
        // the number passed separately.
        ForgotPasswordDialog forgot = new ForgotPasswordDialog(((ConnectLoginImpl) AppContext.getLogin()).connectManager, hub, "+1", "5550100");
        // Handling a pendingVerification error for this number leads to the code dialog, as the
        // following settle waits for.
        forgot.handleResetError("5550100", new ApiException(ApiErrorCode.pendingVerification), false);
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof ForgotPasswordSmsDialog);
        ForgotPasswordSmsDialog codeDialog = (ForgotPasswordSmsDialog) ShadowDialog.getLatestDialog();
        TextView code = codeDialog.findViewById(R.id.code_field);

        broadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)); // the retriever timed out: no message
        assertEquals("", code.getText().toString());

        // The receiver must pick out the six digits, 482913, and keep the whole text as the last
        // received message.
        String sms = "<#> 482913 is your verification code. FA+9qCX9VSu";
        broadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));
        assertEquals("482913", code.getText().toString());
        assertEquals(sms, SmsReceiver.getLastReceivedSmsKey());
        // Filling the code moves focus on to the password field.
        assertTrue(codeDialog.findViewById(R.id.password).isFocused()); // the new password is still to be typed
    }
}
