/*
 * Shows a full-screen warning that the user must confirm with a checkbox before the vault is
 * either deleted or reset after re-authentication. The constructor picks the mode from which of
 * its two callbacks is given, wires the buttons and tints the status bar. dismiss puts the saved
 * status bar color back, and onStop releases the orientation lock. In reset mode the continue
 * button goes through device credentials or a biometric prompt. It calls resetVault on the login
 * dialog only after that succeeds, or at once when the device has no lock to confirm.
 */
package app.vault;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.resources2.AttrResources;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.ViewIds;
import app.dorbenix.FullscreenDialog;
import app.ui.AppContext;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.VaultLoginFullScreenDialog;

public class VaultAlertDialog extends FullscreenDialog {

    /**
     * Host activity, used after construction to restore the status bar and orientation and to host
     * the biometric prompt.
     */
    public Activity activity;
    /**
     * Status bar color saved before tinting. It stays 0 when nothing is saved, and
     * applyStatusBarColor skips those same cases (below Lollipop or on a large screen), so
     * restoring it never writes that 0.
     */
    public int originalStatusBarColor;

    /**
     * Exactly one of dialog and deleteVaultCb must be non-null. deleteVaultCb selects delete mode
     * and swaps the title, message and button text. dialog selects reset mode and receives
     * resetVault or the credential screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    public VaultAlertDialog(@NonNull final Activity activity,
                            final VaultLoginFullScreenDialog dialog, Runnable deleteVaultCb) {
        super(activity, 0, LayoutRes.vault_alert_fullscreen_dialog_layout, false);
        this.activity = activity;
        Debug.check(dialog != null ^ deleteVaultCb != null);
        View view = getLayoutInflater().inflate(LayoutRes.vault_alert_fullscreen_dialog_layout, null);
        super.setContentView(view);
        contentContainer = view.findViewById(ViewIds.container);

        @ColorInt int color = Color.WHITE;
        // The original color is saved under the same conditions in which applyStatusBarColor
        // changes it, so dismiss restores exactly what was replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !DialogUtils.isLargeScreen(activity, false)) {
            originalStatusBarColor = activity.getWindow().getStatusBarColor();
        }
        applyStatusBarColor(activity, color);

        ImageView warnImg = view.findViewById(ViewIds.vault_alert_dialog_image);
        warnImg.setImageDrawable(DialogUtils.getDrawable(ThemeUtils.isLightTheme(activity) ?
                DrawableIds.ic_warning_triangle : DrawableIds.ic_warning_triangle_dark));
        final CheckBox checkBox = view.findViewById(ViewIds.fc_vault_alert_checkbox);
        final TextView checkboxText = view.findViewById(ViewIds.fc_vault_alert_checkbox_text);
        View checkboxLayout = view.findViewById(ViewIds.fc_vault_alert_checkbox_layout);
        // Tapping anywhere on the row toggles the checkbox, so the label and the box act as one
        // target.
        checkboxLayout.setOnClickListener(v -> checkBox.performClick());
        TypedValue typedValue = new TypedValue();
        // The label starts in the theme's checkbox alert color and turns red if continue is
        // pressed while unchecked.
        activity.getTheme().resolveAttribute(AttrResources.vault_checkbox_alert, typedValue, true);
        checkboxText.setTextColor(typedValue.data);
        Button continueButton = view.findViewById(ViewIds.vault_dialog_continue);

        if (deleteVaultCb != null) {
            TextView titleText = view.findViewById(ViewIds.vault_alert_title);
            titleText.setText(StringResources.fc_vault_delete_dialog_title);
            TextView msg = view.findViewById(ViewIds.vault_alert_msg);
            msg.setText(StringResources.fc_vault_delete_dialog_message);
            continueButton.setText(StringResources.delete_vault);
        }
        continueButton.setOnClickListener(v -> {
            // Until the box is checked, continue only reddens the label and the dialog stays open.
            if (!checkBox.isChecked()) {
                checkboxText.setTextColor(ContextCompat.getColor(activity, ColorResources.fb_red));
            } else {
                // Delete mode runs the callback and closes without any authentication.
                if (deleteVaultCb != null) {
                    deleteVaultCb.run();
                    dismiss();
                    return;
                }
                final KeyguardManager km = (KeyguardManager)
                        AppContext.get().getSystemService(Activity.KEYGUARD_SERVICE);
                // Without a KeyguardManager, or below Lollipop, credentials cannot be confirmed
                // here, so the else branch resets the vault straight away.
                if (km != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // From Lollipop up to just below M, the system confirm-credential screen
                        // is used. Its result goes to the login dialog under request code 1, and
                        // this dialog is dismissed right after starting it.
                        final Intent intent1 = km.createConfirmDeviceCredentialIntent(
                                AppContext.get().getResources().getString(StringResources.fc_vault_reset_authentication_title),
                                AppContext.get().getResources().getString(StringResources.fc_vault_reset_authentication_description));
                        if (intent1 == null) { // user doesn't have password/pattern
                            dialog.resetVault();
                        } else {
                            dialog.startActivityForResult(intent1, 1);
                        }
                    } else if (BiometricManager.from(AppContext.get()).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS && !km.isKeyguardSecure()) {
                        // On M and later, when biometrics are not usable and no secure lock screen
                        // is set, there is nothing to verify, so the reset happens at once.
                        dismiss();
                        dialog.resetVault();
                        return;
                    } else {
                        // Returns without dismissing. The dialog stays under the prompt and is
                        // closed only when authentication succeeds.
                        authenticateWithBiometrics(dialog);
                        return;
                    }
                } else {
                    dialog.resetVault();
                }
                // Reached by the pre-M path and the no-KeyguardManager path; both biometric paths
                // return earlier.
                dismiss();
            }
        });
        view.findViewById(ViewIds.vault_dialog_cancel).setOnClickListener(v -> dismiss());

        // On small screens the orientation is set while the dialog shows and released in onStop.
        // On large screens a touch outside cancels the dialog instead.
        if (!DialogUtils.isLargeScreen(AppContext.get(), false)) {
            AppUtils.setOrientation(activity, 1);
        } else {
            setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Does nothing once the activity is destroyed, so neither the window's status bar nor the
     * dialog is touched on a dead activity.
     */
    @Override
    public void dismiss() {
        if (activity.isDestroyed()) {
            return;
        }
        applyStatusBarColor(activity, originalStatusBarColor);
        super.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!DialogUtils.isLargeScreen(AppContext.get(), false)) {
            AppUtils.setOrientation(activity, -1);
        }
    }

    /**
     * Does nothing below Lollipop or on large screens. Otherwise it sets the window's status bar
     * color, first resolving the theme attribute when the marker value is passed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void applyStatusBarColor(Activity activity, @ColorInt int color) {
        boolean shouldApplyColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                !DialogUtils.isLargeScreen(activity, false);
        if (!shouldApplyColor) return;

        // -1 means: take the color from the theme
        if (color == -1) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(AttrResources.premium_dialog_status_bar_color, typedValue, true);
            color = ContextCompat.getColor(activity, typedValue.resourceId);
        }
        activity.getWindow().setStatusBarColor(color);
    }


    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    public final void authenticateWithBiometrics(final VaultLoginFullScreenDialog dialog) {
        // Device credentials are allowed as a fallback, so a PIN, pattern or password also
        // satisfies the prompt.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(AppContext.get().getResources().getString(StringResources.fc_vault_reset_authentication_title))
                .setSubtitle(AppContext.get().getResources().getString(StringResources.fc_vault_reset_authentication_description))
                .setDeviceCredentialAllowed(true)
                .build();

        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // Only error code 7 is reported, as a toast with the system's message. Every other
                // error, such as the user cancelling, is ignored and leaves the dialog open.
                switch (errorCode) {
                    case 7: {
                        AppContext.mainHandler.post(() ->
                                Toast.makeText(activity, errString, Toast.LENGTH_SHORT).show());
                        break;
                    }
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // Callbacks arrive on DialogUtils.executor, so closing and resetting are posted to
                // the main thread. dismiss runs first so the status bar is restored before the
                // reset.
                AppContext.mainHandler.post(() -> {
                    dismiss();
                    dialog.resetVault();
                });
            }

            // Left empty: a rejected attempt keeps the prompt open for another try.
            @Override
            public void onAuthenticationFailed() {
            }
        };

        // The host activity must be a FragmentActivity, or this cast throws.
        BiometricPrompt biometricPrompt = new BiometricPrompt((FragmentActivity) activity, DialogUtils.executor, authenticationCallback);
        biometricPrompt.authenticate(promptInfo);
    }
}
