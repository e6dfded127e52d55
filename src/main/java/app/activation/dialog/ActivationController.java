/*
 * Runs the activation flow. It shows the key dialog and validates input. On submit it either saves
 * an offline confirmation, asks for phone-state permission to repair the device id, or starts a
 * LicenseCheckThread under a cancelable progress dialog. The thread reports through
 * ActivationCallback, which hands each result to the main handler; ResponseRunnable and its helper
 * runnables then handle it and end in dismissAndNotify. progressDialog and activationTask are
 * shared state that cancel and dismiss clear together, while the confirmed flag and key persist in
 * shared preferences.
 */
package app.activation.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ProgressBar;

import app.core.PermissionAwareListener;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseCheckListener;
import app.inapp.googleplay.LicenseCheckThread;
import app.inapp.googleplay.LicenseManager;
import app.promo.HelpLauncher;
import app.resources.strings2.StringResourceIds;
import app.dorbenix.TextInputDialog;
import app.ui.AppContext;
import app.ui.dialog2.MaterialProgressDialog;
import app.util.DialogUtils;

public class ActivationController implements DialogInterface.OnCancelListener {

    /**
     * Request code passed along with the phone-state permission request.
     */
    public static final Integer phonePermissionRequest = 1695769266;

    public ActivationListener listener;
    public Activity activity;
    public MaterialProgressDialog progressDialog;
    public String licenseKey;
    public boolean confirmed;
    /**
     * Read by ResponseRunnable: when false, code 7 responses are rejected.
     */
    public boolean offlineAllowed = true;
    public int inputAction;

    /**
     * Set while a check runs; cleared by onCancel or dismissAndNotify.
     */
    public LicenseCheckThread activationTask;

    public ActivationController(Activity activity, ActivationListener listener, int inputAction) {
        this.listener = listener;
        this.activity = activity;
        this.inputAction = inputAction;
        // The saved key is loaded only when the confirmed flag is set, so licenseKey otherwise
        // stays null.
        SharedPreferences pref = activity.getSharedPreferences("com.fenlerel.regdlg", 0);
        confirmed = pref.getBoolean("cl", false);
        if (confirmed)
            licenseKey = pref.getString("lc", null);
    }

    public void submitKey(String fullKey)
    {
        // Stored before any branch, so the offline confirmation and startActivation both use this
        // key.
        licenseKey = fullKey;
        if (!DialogUtils.isOnline())
        {
            // Offline: a help dialog is shown, and one second later the key is saved as confirmed.
            // No license check runs.
            AppContext.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveConfirmation(true);
                }
            }, 1000);
            HelpLauncher.showDialogOnUiThread(activity, null);
            return;
        }
        // With a valid device id the check starts at once. Otherwise permission is requested; on
        // grant the id is regenerated, and the check starts only if the id is now valid. A denial
        // ends here and the listener gets no result.
        if (!LicenseManager.peekInstance().isInvalidDeviceId())
        {
            startActivation();
        }
        else
            IntentUtils.requestPermission(activity, Manifest.permission.READ_PHONE_STATE, phonePermissionRequest,
                    new PermissionAwareListener()
                    {
                        @Override
                        public void applyPermission(boolean granted)
                        {
                            if (granted)
                            {
                                LicenseManager.peekInstance().regenerateDeviceId();
                                if (!LicenseManager.peekInstance().isInvalidDeviceId())
                                    startActivation();
                            }
                        }
                    }
            );

    }

    public final void startActivation()
    {
        LicenseManager manager = LicenseManager.peekInstance();
        // The thread gets both the regenerated and the stored device id, plus inputAction.
        activationTask = new LicenseCheckThread(new ActivationCallback(),
                licenseKey,
                manager.getRegenDeviceId(),
                manager.getDeviceId(),
                false,
                inputAction);
        final String regCodeTitle = activity.getString(StringResourceIds.activation_title);
        final String regCodeText = activity.getString(StringResourceIds.activation_check_message);

        MaterialProgressDialog dialog = new MaterialProgressDialog(activity);
        dialog.setTitle(regCodeTitle);
        dialog.setMessage(regCodeText);
        ProgressBar bar = dialog.progressBar;
        if (bar != null)
            bar.setIndeterminate(true);
        else
            dialog.pendingIndeterminate = true;
        // Cancelling this dialog reaches onCancel below, which flags the thread as canceled.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(this);
        dialog.style = 1;
        DialogUtils.showDialog(dialog);
        // Kept so onCancel and dismissAndNotify can recognise and close it. It is assigned before
        // the thread starts, so a result posted by the thread finds it.
        progressDialog = dialog;
        activationTask.start();
    }

    public class KeyInputListener implements TextInputDialog.TextInputResultListener
    {

        @Override
        public void onPositive(int id, String text) {
            submitKey(text);
        }

        /**
         * Cancelling the key dialog does nothing, so the listener gets no result.
         */
        @Override
        public void onNegative(int id) {

        }

        @Override
        public void onNeutral(int id) {

        }

    }

    /**
     * Writes the flag, and the key only when confirming, so passing false leaves any stored key in
     * place. apply writes asynchronously.
     */
    public final void saveConfirmation(boolean confirm)
    {
        confirmed = confirm;
        SharedPreferences pref = activity.getSharedPreferences("com.fenlerel.regdlg", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("cl", confirm);
        if (confirm)
            editor.putString("lc", licenseKey);
        editor.apply();
    }

    public void showKeyDialog(int imeOptions)
    {
        DialogUtils.showDialog(new ActivationCodeDialog(activity, 0, new KeyInputListener(), new KeyValidator(), imeOptions));
    }

    public class KeyValidator implements TextInputDialog.TextInputValidator
    {
        @Override
        public boolean validate(int id, String text) {
            // getText2 below supplies the not-valid message for text this check rejects.
            return LicenseManager.isThirteenDigitCode(text);
        }

        @Override
        public String getText2() {
            return activity.getString(StringResourceIds.reg_code_not_valid);
        }
    }

    public static interface ActivationListener
    {
        public void onDialogResult(boolean success);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the current progress dialog with a running task is handled. The thread is flagged
        // canceled and both references are dropped, so a later dismissAndNotify finds nothing to
        // dismiss.
        if (dialog == progressDialog && activationTask != null)
        {
            activationTask.canceled = true;
            activationTask = null;
            progressDialog = null;
        }
    }

    public class ActivationCallback implements LicenseCheckListener {

        /**
         * Shared exit for every outcome: it closes the progress dialog if one is still set, clears
         * the task and then informs the listener. If a result arrives after a cancel, the listener
         * is still called.
         */
        public void dismissAndNotify(boolean success)
        {
            Dialog d = progressDialog;
            if( d != null )
                d.dismiss();
            progressDialog = null;
            activationTask = null;
            if (listener != null)
                listener.onDialogResult(success);
        }

        @Override
        public void onLicense(final int response, final int responseData) {
            // Called from the check thread. The response is moved to the main handler because
            // handling it touches dialogs and views.
            AppContext.mainHandler.post(new ResponseRunnable(this, response, responseData));
        }

        @Override
        public void onError(final Throwable error) {
            // An error ends the flow as a failure, then shows an error dialog if an activity is
            // still set.
            AppContext.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissAndNotify(false);
                    if (activity != null) {
                        HelpLauncher.showErrorDialog(activity, error, null);
                    }
                }
            });
        }

        @Override
        public void onCancel2() {
            AppContext.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissAndNotify(false);
                }
            });
        }

        /**
         * Gives the top-level runnables access to the outer controller's key, activity and flags.
         */
        ActivationController controller() {
            return ActivationController.this;
        }
    }
}
