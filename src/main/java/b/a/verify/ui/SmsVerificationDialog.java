/*
 * Abstract dialog where the user enters a code sent by SMS, with a countdown that keeps the resend
 * button disabled after a send. The constructor inflates the layout and fills the code from the
 * last received SMS or registers weakly with SmsReceiver. It then starts the countdown from the
 * send time stored in prefs. A resend goes through ResendSmsTask to the host's resendValidation
 * and returns in handleSendError, which restarts the countdown. Subclasses supply the edit-phone,
 * auto-fill, verification-type and verified hooks, and onDetachedFromWindow drops the SMS
 * registration and the timer.
 */
package b.a.verify.ui;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.base.ui.ThemeAttrs;
import app.resources2.ViewIds;
import app.res.StringRes;
import app.net.rpc.ApiResponse;
import b.a.d0.a.account.ConnectLogin;
import app.syncprefs.PrefsHelper;
import app.ui.SmsReceiver;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.util.SmsContentUtil;

import archive.ArchiveUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SmsVerificationDialog extends CredentialHintDialog {
    public TextView timerView;
    public String countryCode;
    public String phoneNumber;
    /**
     * Timer of the latest countdown only: startCountdown cancels the previous one before replacing
     * it, and detaching cancels it.
     */
    private Timer countdownTimer;

    public SmsVerificationDialog(ConnectLogin connectLogin, String title, int info, AccountUtils signInActivity, String countryCode, String phoneNumber, int layout) {
        super(connectLogin, signInActivity, title, info, false);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        // Inflation must come before every findViewById below, since the submit button, code field
        // and timer view all live in this layout.
        LayoutInflater.from(getContext()).inflate(layout, container);


        findViewById(ViewIds.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArchiveUtils.executeTask(getActivity(), new RunTaskAdapter(SmsVerificationDialog.this));
            }
        });

        // If no SMS text is there yet, register weakly so the receiver can fill the code later
        // without keeping this dialog alive.
        String smsContent = SmsReceiver.getLastReceivedSmsKey();
        if (TextUtils.isEmpty(smsContent)) {
            SmsReceiver.listeners.add(new WeakReference(this));
        } else {
            fillCode(smsContent);
        }

        setupButtons();

        timerView = (TextView) findViewById(ViewIds.timer);
        // seconds to wait after an SMS was sent before another one may be requested
        final int sendSMSTimeSec = 241;
        // timerView is assigned just above because updateTimerText posts to it; the text shows
        // 00:00 until the first tick.
        updateTimerText(0);
        SharedPreferences lastEnteredPrefs = PrefsHelper.getPrefs("lastEnteredData");
        long sendSMSTimeMillis = lastEnteredPrefs.getLong("sendSMSTimeId", 0);
        int secondsFromLastTime = (int) ((System.currentTimeMillis() - sendSMSTimeMillis) / 1000);
        // The remaining wait is 241 minus the seconds since the stored send time; a send 60 s ago
        // gives 181, shown as 03:00 after the first tick. A send more than 241 s ago, or no stored
        // time (0), gives a negative start, which enables the resend button at once.
        startCountdown(sendSMSTimeSec - secondsFromLastTime);
    }

    /**
     * Auto-fills only into an empty field so a code the user already typed is not overwritten.
     */
    public void fillCode(String smsContent) {
        if (TextUtils.isEmpty(getEnteredCode())) {
            EditText codeField = (EditText) findViewById(ViewIds.code_field);
            // Only the secret extracted from the SMS text goes into the field, and the subclass
            // hook runs after the text is set.
            codeField.setText(SmsContentUtil.extractSecretFromContent(smsContent));
            onCodeAutoFilled();
        }
    }

    public abstract void onEditPhone();

    public abstract void onCodeAutoFilled();

    /**
     * Passed to the host with each resend and to saveCodeExpiration once a send succeeds.
     */
    public abstract int getVerificationType();

    public abstract void onVerified();

    public String getEnteredCode() {
        EditText et = (EditText) findViewById(ViewIds.code_field);
        return et.getText().toString();
    }

    public void setupButtons() {
        findViewById(ViewIds.send_sms_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArchiveUtils.executeTask(getActivity(), new ResendSmsTask(SmsVerificationDialog.this));
            }
        });
        findViewById(ViewIds.edit_phone_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditPhone();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // stop listening for sms since the dialog is no longer shown
        for (int i = 0; i < SmsReceiver.listeners.size(); i++) {
            WeakReference<?> r = SmsReceiver.listeners.get(i);
            if (r.get() == this) {
                SmsReceiver.listeners.remove(i);
            }
        }
        if (countdownTimer != null) {
            // Stops the TimerTask so it no longer posts text and button changes to a dialog that
            // is gone.
            countdownTimer.cancel();
        }
    }

    public void handleVerificationError(ApiErrorCode ac, boolean doNotShowError) {
        // Cleared before any branch, so ResendSmsTask stops skipping resends once a verification
        // error arrives.
        sending = false;
        if (ac == ApiErrorCode.invalidAccountSecret) {
            showErrorMessage(StringRes.invalid_verification_code);
        } else if (ac == ApiErrorCode.expiredAccountSecret) {
            showMessageWithAction(StringRes.expired_verification_code, StringRes.resend_sms, new Runnable() {
                @Override
                public void run() {
                    resendSms();
                }
            });
        } else if (ac == ApiErrorCode.resetPasswordTokenExpired) {
            showMessageWithAction(StringRes.reset_code_expired, StringRes.resend_sms, new Runnable() {
                @Override
                public void run() {
                    resendSms();
                }
            });
        } else if (ac == ApiErrorCode.invalidResetPasswordToken) {
            showErrorMessage(StringRes.invalid_password_reset_code);
        } else {
            if (!doNotShowError) {
                showError(ac);
            }
        }
    }

    /**
     * Unlike the resend button, this path ignores the countdown; ResendSmsTask checks only
     * sending.
     */
    public final void resendSms() {
        ArchiveUtils.executeTask(getActivity(), new ResendSmsTask(SmsVerificationDialog.this));
    }

    /**
     * Read by ResendSmsTask and cleared by handleVerificationError; volatile makes a write from
     * one thread visible to others.
     */
    public volatile boolean sending;

    /**
     * Static callback target for ResendSmsTask that takes the dialog explicitly; the code read
     * from the exception picks the branch.
     */
    public static void handleSendError(final SmsVerificationDialog b, ApiException errorOccurred, boolean doNotShowError) {
        ApiErrorCode ac = ApiResponse.errorCodeOf(errorOccurred);
        // pendingVerification means the server sent an SMS, so it is treated as success: the 241 s
        // wait restarts and the previous received SMS is dropped.
        if (ac == ApiErrorCode.pendingVerification) {
            final int sendSMSTimeSec = 241;
            b.startCountdown(sendSMSTimeSec);
            AccountUtils.saveSendSmsTime();
            SmsReceiver.restartSmsRetriever();
            AccountUtils.saveCodeExpiration(errorOccurred, b.getVerificationType());
            Toast.makeText(b.getContext(), StringRes.sms_sent, Toast.LENGTH_LONG).show();
        } else if (ac != null &&
                ac.in(ApiErrorCode.tooManyResendValidationRequests,
                        ApiErrorCode.tooManyResetPasswordRequests,
                        ApiErrorCode.tooManyResetPasswordAttempts)) {
            // ac is tested for null first because in() is called on it; the three too-many codes
            // share one message.
            b.showErrorMessage(StringRes.too_many_validation_request);
        } else if (ac == ApiErrorCode.phoneWrongCountryCode ||
                ac == ApiErrorCode.phoneMissingCodeOrWrongFormat) {
            b.showErrorMessage(StringRes.invalid_country_code_msg);
        } else {
            // identityAlreadyValidated is never shown here, even when doNotShowError is false,
            // while a null code reaches showError unless suppressed.
            if (!doNotShowError && ac != ApiErrorCode.identityAlreadyValidated) {
                b.showError(ac);
            }
        }
    }

    public final void updateTimerText(final int remain) {
        // hours holds remain modulo 3600, so whole hours are dropped: 181 gives 181/60 = 3 and
        // 181%60 = 1, shown as 03:01, and 3700 shows 01:40.
        final int hours = remain % 3600;
        final int minutes = hours / 60;
        final int seconds = remain % 60;
        final String time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        timerView.post(new Runnable() {
            @Override
            public void run() {
                timerView.setText(time);
            }
        });
    }

    public final void startCountdown(final int sendSMSTimeSec) {
        final TextView resendButton = (TextView) findViewById(ViewIds.send_sms_again);
        // The button starts enabled only for a negative start; a start of 0 begins disabled and is
        // enabled by the first tick, when remain drops to -1.
        resendButton.setEnabled(sendSMSTimeSec < 0);
        resendButton.setTypeface(null, sendSMSTimeSec < 0 ? Typeface.BOLD : Typeface.NORMAL);
        final int activeColor = ArchiveUtils.getThemeColor(getContext(), ThemeAttrs.mscDialogTextBtnColor);
        final int disableColor = ArchiveUtils.getThemeColor(getContext(), ThemeAttrs.msConnectDialogDisableBtnColor);
        resendButton.setTextColor(sendSMSTimeSec < 0 ? activeColor : disableColor);
        // Each call starts its own Timer. An earlier one is cancelled first so only one updates
        // the views.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        final Timer timer = new Timer();
        countdownTimer = timer;
        TimerTask timerTask = new TimerTask() {
            public int remain = sendSMSTimeSec;

            @Override
            public void run() {
                // The first tick runs at once, so a start of 241 shows 04:00 immediately and
                // reaches 0 and re-enables the button 240 s later.
                remain--;
                updateTimerText(remain);
                if (remain <= 0) {
                    updateTimerText(0);
                    // Cancels the captured timer, not the field, which may already point to a
                    // newer countdown.
                    timer.cancel();
                    // Posted because run executes on the Timer's thread; updateTimerText posts its
                    // text for the same reason.
                    resendButton.post(new Runnable() {
                        @Override
                        public void run() {
                            resendButton.setTextColor(activeColor);
                            resendButton.setTypeface(null, Typeface.BOLD);
                            resendButton.setEnabled(true);
                        }
                    });
                }
            }
        };
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }
}
