package app.converter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.filemao.R;

/**
 * Controller for starting converter
 */
public final class ConvertStarter implements Runnable {
    // the entry to start conversion for
    public final FileEntry entry;
    // activity to perform start from
    public final AppCompatActivity activity;
    // determines if activity is finished when the user cancels
    public boolean finishOnCancel;
    // operation to execute when converter can be started
    public final Runnable startConvert;
    // dialogs object
    public static final ConvertDialogs Companion = new ConvertDialogs();

    public ConvertStarter(Runnable startConvert, FileEntry entry, AppCompatActivity act, boolean finishOnCancel) {
        this.startConvert = startConvert;
        this.entry = entry;
        this.activity = act;
        this.finishOnCancel = finishOnCancel;
    }

    /**
     * Without a network, a retry dialog is shown. Retry calls ConverterActivity.startConversion
     * directly and does not repeat this check or run startConvert. Cancel or back finishes the
     * activity only when finishOnCancel is set.
     */
    @Override
    public void run() {
        if (!DialogUtils.isNetworkAvailable()) {
            Companion.createRetryDialog(activity, new ConvertAction(0, this), new ConvertAction(1, this));
        } else {
            // When conversion is limited to Wi-Fi, the user must confirm first. Update opens the
            // network dialog and passes this starter to it. Cancel finishes only if finishOnCancel
            // is set.
            if (ConvertNetworkSettings.isConvertOnWifiOnly()) {
                Companion.createUpdateDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ConvertNetworkSettings.showNetworkDialog(activity, ConvertStarter.this);
                        } else if (finishOnCancel) {
                            // Any exception from finish is swallowed so it cannot escape the
                            // dialog click handler.
                            try {
                                activity.finish();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
            } else {
                // startConvert runs only when a network is available and the Wi-Fi-only limit is
                // off.
                startConvert.run();
            }
        }
    }

    /**
     * Class used for running different actions in single class
     */
    public static final class ConvertAction implements Runnable {
        /**
         * Index selects the branch: 0 starts conversion and 1 finishes the activity when
         * finishOnCancel is set. Owner must be a ConvertStarter, otherwise the cast throws
         * ClassCastException.
         */
        public final int index;
        public final Object owner;

        public ConvertAction(int index, Object owner) {
            this.index = index;
            this.owner = owner;
        }

        @Override
        public final void run() {
            switch (index) {
                case 0:
                    ConvertStarter convertStarter = (ConvertStarter) owner;
                    ConverterActivity.startConversion(convertStarter.entry, convertStarter.activity, convertStarter.finishOnCancel);
                    break;
                case 1:
                    convertStarter = (ConvertStarter) owner;
                    if (convertStarter.finishOnCancel) {
                        try {
                            convertStarter.activity.finish();
                        } catch (Exception ex) {
                        }
                    }
                    break;
                default:
                    // Any other index throws NullPointerException.
                    throw null;
            }

        }
    }

    /**
     * Provider for dialogs needed in convert operation
     */
    public static final class ConvertDialogs {

        /**
         * Shows a non-cancelable network warning before converting files
         *
         * @param context          the context to attach the dialog to
         * @param onUpdateListener listener for both the update and the cancel button
         */
        public final AlertDialog createUpdateDialog(Context context, DialogInterface.OnClickListener onUpdateListener) {
            // One listener serves both buttons and tells them apart by which. The dialog is not
            // cancelable, so back cannot dismiss it without running the listener.
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setPositiveButton(R.string.button_update, onUpdateListener)
                    .setNegativeButton(R.string.cancel, onUpdateListener)
                    .setMessage(R.string.fc_network_warning_convert_files).setCancelable(false).show();

            return alertDialog;
        }

        /**
         * Shows a dialog telling the user that connectivity is required and offering to retry
         *
         * @param activity  the activity to show dialog on
         * @param onRetry   the runnable to perform on retry
         * @param onDiscard the runnable to perform on cancel
         */
        public final void createRetryDialog(Activity activity, Runnable onRetry, Runnable onDiscard) {
            // Both branches of RetryClickListener just run their runnable, so the index does not
            // change behaviour here.
            DialogInterface.OnClickListener retryListener = new RetryClickListener(0, onRetry);
            DialogInterface.OnClickListener discardListener = new RetryClickListener(1, onDiscard);

            // The dialog is cancelable, and cancelling runs onDiscard through CancelListener, the
            // same as pressing Cancel.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setPositiveButton(R.string.retry, retryListener)
                    .setNegativeButton(R.string.cancel, discardListener)
                    .setMessage(R.string.fc_convert_files_error_connectivity_required)
                    .setCancelable(true)
                    .setOnCancelListener(new CancelListener(onDiscard))
                    .create();

            DialogUtils.showDialog(dialog);
        }

        /**
         * Runs onReady once converting may start: a retry dialog without network, the Wi-Fi
         * warning when converting is set to Wi-Fi only; onCancel runs when the user declines.
         */
        public final void start(Activity activity, Runnable onReady, Runnable onCancel) {
            if (!DialogUtils.isNetworkAvailable()) {
                createRetryDialog(activity, () -> start(activity, onReady, onCancel), onCancel);
            } else if (ConvertNetworkSettings.isConvertOnWifiOnly()) {
                createUpdateDialog(activity, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE)
                        ConvertNetworkSettings.showNetworkDialog(activity, onReady);
                    else
                        onCancel.run();
                });
            } else {
                onReady.run();
            }
        }

        /**
         * Runs afterLogin when signed in; otherwise shows the sign-in dialog and, once it closes,
         * runs afterLogin if the user signed in, or onCancel (when given) if not.
         */
        public final void requireLoginThen(Activity activity, Runnable afterLogin, Runnable onCancel) {
            if (DialogUtils.isLoggedIn()) {
                afterLogin.run();
                return;
            }
            Dialog dialog = AppContext.getILogin().showLogin(false, true, null, 0, false);
            if (dialog == null) {
                new CancelListener(onCancel).onCancel(null);
                return;
            }
            dialog.setOnDismissListener(d -> {
                if (DialogUtils.isLoggedIn())
                    afterLogin.run();
                else
                    new CancelListener(onCancel).onCancel(d);
            });
            if (!dialog.isShowing())
                dialog.show();
        }

        /**
         * Holds cancel listener for dialogs, implementation invokes [runnable] on cancel
         */
        public static final class CancelListener implements DialogInterface.OnCancelListener {
            public final Runnable runnable;

            public CancelListener(Runnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public final void onCancel(DialogInterface dialog) {
                Runnable runnable = this.runnable;
                // A null runnable makes cancel a no-op.
                if (runnable != null) {
                    runnable.run();
                }

            }
        }

        /**
         * Click listener that runs the given runnable; the index selects the branch
         */
        public static final class RetryClickListener implements DialogInterface.OnClickListener {
            /**
             * Target must be a Runnable or null, and a null target is skipped. The which argument
             * is ignored, and an index other than 0 or 1 throws NullPointerException.
             */
            public final int index;
            public final Object target;

            public RetryClickListener(int index, Object runnable) {
                this.index = index;
                this.target = runnable;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                switch (index) {
                    case 0:
                        Runnable runnable = (Runnable) target;
                        if (runnable != null) {
                            runnable.run();
                        }
                        return;
                    case 1:
                        runnable = (Runnable) target;
                        if (runnable != null) {
                            runnable.run();
                        }
                        return;
                    default:
                        throw null;
                }
            }
        }
    }
}
