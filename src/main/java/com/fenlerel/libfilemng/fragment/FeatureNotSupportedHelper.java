package com.fenlerel.libfilemng.fragment;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

import app.premium.PremiumUtils;
import app.ui.common.ConfirmDialogListener;
import app.util.DialogUtils;

/**
 * Tells the user that a feature needs premium and offers the upgrade. The dialog's texts come
 * from the feature unless the caller gives its own; the answer goes to the {@link FeatureCallback}.
 */
public class FeatureNotSupportedHelper implements ConfirmDialogListener {

    /** Answers of the dialog. Each caller overrides only the answers it acts on. */
    public interface FeatureCallback {
        /** The positive button of a dialog with the caller's own texts. */
        default void onPositive() {
            onUpgrade();
        }

        default void onNegative() {
            onCancel();
        }

        /** The user chose to upgrade; the premium screen has been started. */
        default void onUpgrade() {
        }

        default void onCancel() {
        }
    }

    public final Activity activity;
    public final FeaturesCheck feature;
    public final FeatureCallback callback;
    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    /** True when the caller gave its own texts, so positive is the caller's action, not upgrade. */
    private final boolean customTexts;

    public FeatureNotSupportedHelper(Activity activity, FeaturesCheck feature, String title, String message,
                                     String positiveText, String negativeText, FeatureCallback callback) {
        this.activity = activity;
        this.feature = feature;
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.customTexts = true;
    }

    public FeatureNotSupportedHelper(Activity activity, FeaturesCheck feature, FeatureCallback callback) {
        this.activity = activity;
        this.feature = feature;
        this.callback = callback;
        this.title = feature._dialogTitle != null ? feature._dialogTitle : activity.getString(R.string.feature_not_supported_title);
        this.message = feature._dialogMessage != null ? feature._dialogMessage : activity.getString(R.string.feature_not_supported_message_2);
        this.positiveText = activity.getString(R.string.gopropremium);
        this.negativeText = activity.getString(R.string.close);
        this.customTexts = false;
    }

    /** Offers the upgrade with no further answer to anyone. */
    public FeatureNotSupportedHelper(Activity activity, FeaturesCheck feature) {
        this(activity, feature, new FeatureCallback() {
        });
    }

    /** For an activity that takes the answers itself, offering the premium features in general. */
    public <A extends Activity & FeatureCallback> FeatureNotSupportedHelper(A activity) {
        this(activity, FeaturesCheck.DEFAULT, activity);
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        if (customTexts) {
            callback.onPositive();
        } else {
            PremiumUtils.startGoPremiumFCActivity(activity, feature.getName());
            callback.onUpgrade();
        }
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
        callback.onNegative();
    }

    @Override
    public void onNeutral(DialogInterface dialog, int which) {
        callback.onNegative();
    }

    public void showDialog() {
        DialogInterface.OnClickListener buttons = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onPositive(dialog, which);
            } else {
                onNegative(dialog, which);
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, buttons)
                .setNegativeButton(negativeText, buttons)
                .setOnCancelListener(d -> callback.onCancel())
                .create();
        DialogUtils.showDialog(dialog);
    }
}
