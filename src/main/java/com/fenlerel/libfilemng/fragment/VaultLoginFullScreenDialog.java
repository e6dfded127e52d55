/*
 * A full-screen dialog that creates a vault with a PIN or password, unlocks an existing one, or
 * changes its password, and can then move selected entries into it. Input comes either from the
 * built-in digit keypad (PIN mode) or from the system keyboard (password mode). The text watcher
 * and the continue button pass the text to verifyPassword. Its background task picks one of three
 * branches from isChangePassword and vaultExists and returns the vault data Uri or null. The
 * main-thread result step then opens that Uri or cuts and pastes entriesToMove into it. For an
 * existing vault with a saved fingerprint alias, onCreateView also starts a BiometricPrompt that
 * hands off to DecryptKeyTask. onCreateDialog runs before onCreateView and sets vaultExists,
 * isChangePassword and entriesToMove, which the view setup reads.
 */
package com.fenlerel.libfilemng.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.config2.AdSettings2;
import b.a.d0.a.account.RemoteConfig;
import app.ui.AppContext;
import app.ui.BaseActivity;
import com.fenlerel.filemao.R;
import app.resources2.ThemeUtils;
import app.navigation.PlayerHost;
import com.fenlerel.util.FileUtils;
import app.vault.VaultAlertDialog;
import app.vault.PendingKeyHolder;
import app.vault.SecureVault;
import app.vault.VaultCrypto;
import app.vault.VaultStore;
import app.storage.saf.SafHelper;
import app.vault.VaultManager;
import app.promo.HelpLauncher;
import app.analytics.AnalyticsFactory;
import app.dorbenix.FullscreenDialog;
import app.fileitems.FileEntry;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.async.AsyncTaskBase;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.BaseDialogFragment;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.ui.PasswordEditText;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

public class VaultLoginFullScreenDialog extends BaseDialogFragment {

    /**
     * Holds the first entry of the enter-then-confirm pair used for creation and password change.
     * An empty or null value means the next continue press is the first entry. The keyboard menu
     * toggle resets it to empty, so a new pair starts.
     */
    public String firstEntry;
    /**
     * Read from the dialog arguments. When it is non-null, a successful unlock or creation cuts
     * and pastes these entries into the vault instead of opening it, and createVault receives
     * false as its second argument.
     */
    public Uri[] entriesToMove;
    public View rootView;
    public Button continueButton;
    public PasswordEditText passwordField;
    public ImageView deleteKeyButton;
    public TextView wrongHintView;
    public TextView forgotPasswordView;
    public TextView hintView;
    public AppCompatCheckBox fingerprintCheckbox;
    public AppCompatCheckBox sdCardCheckbox;
    /**
     * True while the built-in keypad is the input and the system keyboard is held off. Only
     * onCreateDialog and setKeyboardMode assign it.
     */
    public boolean isPinMode;
    /**
     * Mirrors the fingerprint checkbox through its change listener. The confirmation press goes on
     * to verifyPassword only while this is true.
     */
    public boolean isCheckboxChecked;
    public String analyticsSource;
    /**
     * Taken from Vault.isUnlocked in onCreateDialog and again after a reset. It selects the unlock
     * branch of verifyPassword and the unlock UI.
     */
    public boolean vaultExists;
    /**
     * True only when the arguments ask for a password change and vaultExists was already true.
     */
    public boolean isChangePassword;

    /**
     * Holds "vault_password_consists_of_digits", which chooses the keypad on the next unlock, and
     * "fpKey-suffix-" plus the vault path, which holds the fingerprint key alias.
     */
    public static final SharedPreferences passwordMethodPrefs = AppContext.get().getSharedPreferences("vault_password_method_pref", Context.MODE_PRIVATE);

    /**
     * Returned by the password field's touch listener. True consumes the touch on pre-Lollipop
     * devices, where setShowSoftInputOnFocus is not used.
     */
    public static final boolean isPreLollipop = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP);

    /**
     * Loads the creation animation once into a throwaway view with composition caching on, so the
     * view shown by showCreationAnimation can use the cached composition. onCreateDialog posts
     * this call.
     */
    public static void preloadAnimation() {
        LottieAnimationView dummy = new LottieAnimationView(AppContext.get());
        dummy.setCacheComposition(true);
        dummy.setAnimation(R.raw.vault_creation);
    }

    /**
     * Gives a checkbox the same colour when checked and when unchecked, so only the active flag
     * changes its tint: the accent colour when the input is valid, an inactive theme colour when
     * it is not. A null context leaves the checkbox as it is.
     */
    public static void tintCheckBox(boolean active, Context context, AppCompatCheckBox checkBox) {

        TypedValue typedValue = new TypedValue();

        if (context == null) {
            return;
        }

        if (active) {
            context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                // 21 && 22
                context.getTheme().resolveAttribute(R.attr.color_212121_ffffff, typedValue, true);
            } else {
                context.getTheme().resolveAttribute(R.attr.fc_vault_checkbox_inactive, typedValue, true);
            }
        }

        int color = typedValue.data;
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                color,
                color
        };

        ColorStateList tintList = new ColorStateList(states, colors);
        checkBox.setSupportButtonTintList(tintList);
    }

    /**
     * Shows or hides the fingerprint and SD-card rows together. forceShake true turns the checkbox
     * label red; false restores the keypad-button theme colour.
     */
    public final void updateCheckboxLayout(boolean visible, boolean forceShake) {

        TextView checkboxText;
        View checkboxLayout = rootView.findViewById(R.id.fc_vault_checkbox_layout);
        checkboxText = (TextView) rootView.findViewById(R.id.fc_vault_checkbox_text);
        View sdCardLayout = rootView.findViewById(R.id.vaultsd_layout);

        if (visible) {
            checkboxLayout.setVisibility(View.VISIBLE);
            sdCardLayout.setVisibility(View.VISIBLE);
        } else {
            // Hiding also unchecks the box. Once the change listener is attached, this also clears
            // isCheckboxChecked, so a hidden box cannot let the confirmation through.
            fingerprintCheckbox.setChecked(false);
            checkboxLayout.setVisibility(View.GONE);
            sdCardLayout.setVisibility(View.GONE);

        }

        if (forceShake) {
            checkboxText.setTextColor(ContextCompat.getColor(getActivity(), R.color.fb_red));
        } else {
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.vault_login_keyboard_buttons_color, typedValue, true);
            checkboxText.setTextColor(typedValue.data);
        }

    }

    /**
     * Deletes the active vault after the forgot-password flow returns RESULT_OK. It then either
     * leaves for the root location or resets this dialog to the vault-creation state.
     */
    public void resetVault() {

        // An active vault means the dialog was opened over it; the reset then leaves for the home screen.
        boolean wasLocked = Vault.isUnlocked();

        AppContext.showToast(R.string.fc_vault_reset_toast);

        // The path is read before deletion so that the fingerprint alias key removed below belongs
        // to the vault being deleted.
        String id = Vault.getVaultPath();
        VaultManager.deleteActiveVault(true);

        // Removing both keys means no fingerprint prompt is offered for this path, and the digits
        // flag falls back to its default of true, which selects PIN mode.
        passwordMethodPrefs
                .edit()
                .remove("fpKey-suffix-" + id)
                .remove("vault_password_consists_of_digits")
                .apply();

        if (wasLocked) {
            PlayerHost playerHost = (PlayerHost) getActivity();
            playerHost.openLocation(FileEntry.rootUri, null, null);
        } else {
            // The dialog stays open: the field is cleared, and the hints and title switch to the
            // first-time PIN texts, because setKeyboardMode(false) selects keypad mode.
            passwordField.getText().clear();
            forgotPasswordView.setVisibility(View.GONE);

            setErrorState(false);
            setKeyboardMode(false);

            if (isPinMode) {
                wrongHintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_hint_length));
                hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_hint_first_time));
                getDialog().setTitle(AppContext.get().getResources().getString(R.string.fc_vault_creation_dialog_title_pin));
            } else {
                wrongHintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_password_hint_length));
                hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_password_hint_first_time));
                getDialog().setTitle(AppContext.get().getResources().getString(R.string.fc_vault_creation_dialog_title_password));
            }

            wrongHintView.setVisibility(View.VISIBLE);
            wrongHintView.setTextColor(ContextCompat.getColor(getActivity(), R.color.native_ad_dialog_type_rating_text_color));

            // Read again so that the next continue press follows the creation path if the vault is
            // no longer reported as unlocked.
            vaultExists = Vault.isUnlocked();
        }
    }

    /**
     * A password needs at least 4 characters: "123" is rejected and "1234" is accepted. Null and
     * empty strings are rejected before length is read.
     */
    public final boolean isLengthValid(String passwd) {
        return !TextUtils.isEmpty(passwd) && passwd.length() >= 4;
    }

    /**
     * Inserts the pressed key's text at the cursor and moves the cursor one place right. For "124"
     * with the cursor at 2 and key "3", the result is "1234" with the cursor at 3.
     */
    public void appendKeyDigit(EditText text, TextView keyView, View v) {
        if (deleteKeyButton.getVisibility() != View.VISIBLE)
            deleteKeyButton.setVisibility(View.VISIBLE);

        int cursorPosition = text.getSelectionEnd();

        String currentText = text.getText().toString();
        String resultText = "";

        // With the cursor at 0, the digit is appended to the end instead of inserted at the front.
        if (cursorPosition == 0)
            resultText = currentText + keyView.getText();
        else
            resultText = currentText.substring(0, cursorPosition) +
                    keyView.getText() + currentText.substring(cursorPosition);

        text.setText(resultText);
        text.setSelection(++cursorPosition);
    }

    /**
     * Does nothing once the dialog is gone. FLAG_ALT_FOCUSABLE_IM keeps the IME from coming back
     * for this window. The menu icon switches to the keyboard icon, which offers a switch to
     * password mode.
     */
    public void hideKeyboard(InputMethodManager imm) {
        if(getDialog() == null) {
            return;
        }

        imm.hideSoftInputFromWindow(getDialog().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        FullscreenDialog dlg = (FullscreenDialog) getDialog();
        dlg.toolbar.getMenu().findItem(R.id.menu_keyboard_pin).setIcon(R.drawable.ic_keyboard);
        passwordField.requestFocus();
    }

    /**
     * Shows the IME for the password field, and sets the menu icon to the dialpad, which offers a
     * switch back to PIN mode.
     */
    public void showKeyboard(InputMethodManager imm) {
        imm.showSoftInput(passwordField, 0);
        FullscreenDialog dlg = (FullscreenDialog) getDialog();
        dlg.toolbar.getMenu().findItem(R.id.menu_keyboard_pin).setIcon(R.drawable.ic_dialpad);
        passwordField.requestFocus();
    }

    /**
     * Runs a background check of the password and then acts on its result on the main thread. The
     * task has three branches: change password, unlock an existing vault, or create a new vault.
     * Each branch yields the vault data Uri, or null on failure. show_errors decides whether a
     * null result puts the UI into the error state.
     */
    public final void verifyPassword(final String password, final boolean show_errors) {
        final AsyncTaskBase task = new AsyncTaskBase() {
            @Override
            public Object compute() {

                // Computed before any branch so that each successful branch can save it. It
                // decides between keypad and keyboard the next time the dialog opens.
                boolean allDigits = isAllDigits(password);

                Uri result = null;
                if (VaultLoginFullScreenDialog.this.isChangePassword) {
                    final String newPasswd = password;
                    SecureVault state = VaultManager.getActiveVault();
                    if (state != null) {
                        boolean passwordChanged = false;
                        boolean cached = false;
                        PendingKeyHolder cache = state.keyHolder;
                        if (cache != null) {
                            // While the key pair is still pending, only the password it will be
                            // wrapped with is replaced and no files are rewritten.
                            synchronized (cache) {
                                if (cache.state != null) {
                                    cache.state.alias = newPasswd;
                                    cached = true;
                                }
                            }
                        }
                        if (cached) {
                            passwordChanged = true;
                        } else {
                            // With no pending key, the vault's private key is wrapped again with
                            // the new password, using the existing salt. The new key and the new
                            // hash are first written to side files and then renamed over the real
                            // ones.
                            PrivateKey key = state.getPrivateKey();
                            if (!Debug.checkFalse(key == null)) {
                                VaultStore files = state.files;
                                try {
                                    byte[] salt = VaultStore.readBase64File(files.pwSaltFile);
                                    VaultCrypto.PasswordKey passwordKey = new VaultCrypto.PasswordKey(newPasswd, salt);
                                    VaultStore.writeBase64File(files.newPrivateFile, passwordKey.wrapPrivateKey(key));
                                    VaultStore.writeBase64File(files.newPwHashFile, passwordKey.digestKey());
                                    // move the new key first, then the new password hash
                                    if (files.newPwHashFile.exists()
                                            && (!files.newPrivateFile.exists()
                                            || Debug.check(SafHelper.renameFileSaf(files.newPrivateFile, files.privateKeyFile.getName())))) {
                                        // passwordChanged becomes true only when the hash rename
                                        // succeeds. If there is no new key file, its rename is
                                        // skipped. If the key rename fails, the hash is not
                                        // renamed.
                                        passwordChanged = Debug.check(SafHelper.renameFileSaf(files.newPwHashFile, files.pwHashFile.getName()));
                                    }
                                } catch (IOException e) {
                                    Debug.checkThrowable(e);
                                }
                            }
                        }
                        if (passwordChanged) {
                            result = state.files.dataUri;
                        }
                    }
                    if (result != null) {
                        passwordMethodPrefs.edit().putBoolean("vault_password_consists_of_digits", allDigits).commit();
                    }

                    // This event is logged whether or not the change succeeded.
                    AnalyticsFactory.logEventWithParam("vault_change_password", "lock_type",
                            allDigits ? "pin" : "password");
                }
                else if (vaultExists) {
                    final String passwd = password;
                    final SecureVault state = VaultManager.getActiveVault();
                    if (!Debug.checkFalse(state == null)) {
                        boolean unlocked = true;
                        // Format 5 is left as is. Any other format shows the incompatible-format
                        // notice on the main thread and counts as a failed unlock for now.
                        if (!state.ready) {
                            if (state.format != 5) {
                                AppContext.HANDLER.post(SecureVault::showIncompatibleFormat);
                            }
                            unlocked = false;
                        } else if (!Debug.checkFalse(state.sessionKey != null || state.fallbackKey != null)) {
                            // Three states: null means there is no pending secret and the stored
                            // files decide; TRUE or FALSE is the decision already made from the
                            // pending secret.
                            Boolean cachedMatch = null;
                            PendingKeyHolder cache = state.keyHolder;
                            if (cache != null) {
                                synchronized (cache) {
                                    if (cache.state != null && cache.state.alias != null) {
                                        // A pending secret decides the outcome without touching the
                                        // files. A match also marks the pending key as recovered.
                                        if (!cache.state.alias.equals(passwd)) {
                                            cachedMatch = Boolean.FALSE;
                                        } else {
                                            cache.recovered = true;
                                            cachedMatch = Boolean.TRUE;
                                        }
                                    }
                                }
                            }
                            if (cachedMatch != null) {
                                unlocked = cachedMatch;
                            } else {
                                try {
                                    byte[] salt = VaultStore.readBase64File(state.files.pwSaltFile);
                                    VaultCrypto.PasswordKey passwordKey = new VaultCrypto.PasswordKey(passwd, salt);
                                    byte[] hash = passwordKey.digestKey();
                                    // The salted digest is compared with the stored hash before
                                    // any decryption, so a wrong password never reaches the
                                    // private key file.
                                    if (Arrays.equals(VaultStore.readBase64File(state.files.pwHashFile), hash)) {
                                        byte[] keyEnc = VaultStore.readBase64File(state.files.privateKeyFile);
                                        PrivateKey key;
                                        try {
                                            byte[] keyDec = VaultCrypto.aesCtrCipher(passwordKey.derivedKey, false).doFinal(keyEnc);
                                            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyDec);
                                            key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
                                        } catch (NoSuchAlgorithmException | InvalidKeySpecException
                                                | BadPaddingException | IllegalBlockSizeException e) {
                                            // The wrapped exception is caught by the outer
                                            // Throwable handler, which turns any read, digest or
                                            // decode failure into a failed unlock.
                                            throw Debug.wrapThrowable(e);
                                        }
                                        state.sessionKey = key;
                                    } else {
                                        unlocked = false;
                                    }
                                } catch (Throwable e) {
                                    unlocked = false;
                                }
                            }
                        } else {
                            unlocked = false;
                        }
                        if (unlocked) {
                            result = state.files.dataUri;
                        }
                    }
                    if (result != null) {
                        passwordMethodPrefs.edit().putBoolean("vault_password_consists_of_digits", allDigits).commit();
                    }
                }
                else {
                    // Key generation is started before the UI is switched and before createVault
                    // runs.
                    VAsyncKeygen.generate(true);
                    // compute runs off the main thread, so hiding the IME, playing the animation
                    // and disabling the info and keyboard menu items are posted to the main
                    // handler.
                    AppContext.HANDLER.post(() -> {
                        if (getDialog() != null) {
                            InputMethodManager imm = (InputMethodManager) AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getDialog().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        showCreationAnimation(VaultLoginFullScreenDialog.this);
                        Menu dialogMenu = ((FullscreenDialog) getDialog()).getMenu();
                        BasicDirFragment.setMenuItemState(dialogMenu, R.id.menu_info, false);
                        BasicDirFragment.setMenuItemState(dialogMenu, R.id.menu_keyboard_pin, false);
                    });

                    long t0 = System.currentTimeMillis();
                    // The second argument is true only when no entries are waiting to be moved.
                    result = VaultManager.createVault(password, entriesToMove == null);
                    long t1 = System.currentTimeMillis();

                    if (result != null) {
                        passwordMethodPrefs.edit().putBoolean("vault_password_consists_of_digits", allDigits).commit();
                        AnalyticsFactory.logEventWith2Params("vault_creation", "storage", Vault.getStorageName(false),
                                "lock_type",
                                allDigits ? "pin" : "password");

                        final long delay = 2000;
                        // A successful creation takes at least 2000 ms in total. If createVault
                        // took 700 ms, the thread sleeps another 1300 ms; at 2500 ms it does not
                        // sleep. An interrupt ends the sleep early.
                        long millisLeft = delay - (t1 - t0);
                        if (millisLeft > 0) {
                            try {
                                Thread.sleep(millisLeft);
                            } catch (InterruptedException e) {
                                // ignore
                            }
                        }
                    }
                }
                return result;
            }

            @Override
            public void onPostExecute(Object o) {
                Uri res = (Uri) o;
                // The result is used only if the field still holds the password that was checked.
                // For example, a check started at "1234" is dropped after the user has typed
                // "12345", and the cache is cleared.
                if (password.equals(passwordField.getText().toString()) && getActivity() != null) {
                    if (getActivity().getSupportFragmentManager().isStateSaved()) {
                        Vault.clearCache();
                        dismissAllowingStateLoss();
                    } else {
                        if (res == null) {
                            if (show_errors) {
                                setErrorState(true);
                            }
                            // A failed creation or password change closes the dialog with an error
                            // toast. A wrong unlock password keeps the dialog open for another
                            // attempt.
                            if (!vaultExists || isChangePassword) {
                                dismissAllowingStateLoss();
                                Toast.makeText(getContext(), AppContext.get().getResources().getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
                                Debug.softAssertFailed();
                            }
                        } else {
                            if (show_errors) {
                                setErrorState(false);
                            }
                            // A password change always opens the vault, even when entriesToMove is
                            // set.
                            if (entriesToMove == null || isChangePassword) {
                                // normal unlock
                                Vault.restoreKey();
                                Bundle args = new Bundle();
                                args.putBoolean("xargs-shortcut", true);
                                args.putBoolean("xargs-dialogs-dismissmed-later", true);
                                ((PlayerHost) getActivity()).openLocation(res, null, args);

                                if (isChangePassword){
                                    //inform user
                                    boolean hasFingerprint = passwordMethodPrefs.getString("fpKey-suffix-" + Vault.getVaultPath(), null) != null;

                                    String message = hasFingerprint ? AppContext.get().getResources().getString(R.string.fc_vault_password_change_fingerprint_persist) : (AppContext.get().getResources().getString(R.string.fc_vault_password_change_successful));
                                    Toast.makeText(getContext(), message,  Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // unlock done, now move entries
                                Fragment curFragment = ((PlayerHost) getActivity()).getCurrentDirFragment();
                                // As in DecryptKeyTask, entries are cut from the current folder
                                // and pasted into the vault Uri. If the current fragment is not a
                                // DirFragment, nothing happens and the dialog stays open.
                                if (curFragment instanceof DirFragment) {
                                    PrivoViaManager manager = ((PlayerHost) getActivity()).getPrivoViaManager();
                                    manager.cut(entriesToMove, ((DirFragment) curFragment).getCurrentUri(), ((DirFragment) curFragment).targetIsDirectory);
                                    final PasteArgs pa = new PasteArgs();
                                    pa.targetFolder.uri = res;
                                    pa.vaultAddAnalyticsSource = analyticsSource;
                                    ((PlayerHost) getActivity()).getPrivoViaManager().paste(pa, (DirFragment) curFragment);
                                    dismissAllowingStateLoss();
                                }
                            }
                        }
                    }
                } else {
                    Vault.clearCache();
                }
            }
        };

        // Creation first saves the SD-card preference and then waits for continueWithVault to
        // report the grant. When the grant is refused, the task never launches. Unlock and change
        // launch the task at once.
        if (!isChangePassword && !vaultExists) {
            VaultManager.setPreferSdCard(sdCardCheckbox.isChecked());
            Vault.continueWithVault(getActivity(), granted -> {
                if (!granted) {
                    return;
                }
                task.launch();
            });
            return;
        }
        task.launch();
    }

    /**
     * Replaces the input UI with the creation animation and its text, and sets the creation title.
     * verifyPassword posts this call to the main thread.
     */
    public static void showCreationAnimation(VaultLoginFullScreenDialog vaultFragment) {

        LottieAnimationView creationAnimation = (LottieAnimationView) vaultFragment.getDialog().findViewById(R.id.fc_vault_creation_animation);

        View keyboard = vaultFragment.getDialog().findViewById(R.id.vault_keyboard_layout);
        keyboard.setVisibility(View.GONE);

        View passwordLayout = vaultFragment.getDialog().findViewById(R.id.vault_password_layout);
        // INVISIBLE keeps the password row's space in the layout, while the keypad and button rows
        // use GONE and collapse.
        passwordLayout.setVisibility(View.INVISIBLE);

        View buttonLayout = vaultFragment.getDialog().findViewById(R.id.vault_continue_button_layout);
        buttonLayout.setVisibility(View.GONE);

        View firstTimeText = vaultFragment.getDialog().findViewById(R.id.vault_creation_animation_text);
        firstTimeText.setVisibility(View.VISIBLE);

        creationAnimation.setVisibility(View.VISIBLE);
        creationAnimation.playAnimation();

        vaultFragment.getDialog().setTitle(AppContext.get().getResources().getString(R.string.vault_creation_dialog_title));
    }

    /**
     * True selects system-keyboard password mode and sets isPinMode to false; false selects the
     * built-in keypad. The menu toggle passes the current isPinMode, which flips the mode each
     * time.
     */
    public final void setKeyboardMode(boolean digits) {

        if (digits) {

            final View layout = rootView.findViewById(R.id.vault_keyboard_layout);
            final InputMethodManager imm = (InputMethodManager) AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);

            isPinMode = false;
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the IME show again after hideKeyboard set the
            // flag.
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            layout.setVisibility(View.GONE);

            if (vaultExists) {
                if (isChangePassword) {
                    hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_password_change_hint));
                    getDialog().setTitle(AppContext.get().getResources().getString(R.string.fc_vault_password_change_dialog_title));
                } else {
                    hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_password_hint));
                }
            } else {
                getDialog().setTitle(AppContext.get().getResources().getString(R.string.fc_vault_creation_dialog_title_password));
                hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_password_hint_first_time));
            }

            // With an empty field there is nothing to submit or delete, so the continue button is
            // disabled and the delete key is hidden.
            if (TextUtils.isEmpty(passwordField.getText().toString()) == true) {
                continueButton.setEnabled(false);
                deleteKeyButton.setVisibility(View.GONE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                passwordField.setShowSoftInputOnFocus(true);
            }

            wrongHintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_password_hint_length));

            // showKeyboard is delayed by 100 ms and runs on the main handler.
            AppContext.HANDLER.postDelayed(() -> showKeyboard(imm), 100);

        } else {
            final View layout = rootView.findViewById(R.id.vault_keyboard_layout);
            final InputMethodManager imm = (InputMethodManager) AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);

            isPinMode = true;

            layout.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // In keypad mode, focusing the field no longer brings up the IME on API 21 and
                // later. The delayed hideKeyboard below also sets FLAG_ALT_FOCUSABLE_IM.
                passwordField.setShowSoftInputOnFocus(false);
            }

            if (vaultExists) {
                if (isChangePassword) {
                    hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_change_hint));
                    getDialog().setTitle(AppContext.get().getResources().getString(R.string.fc_vault_pin_change_dialog_title));
                } else {
                    hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_hint));
                }
            } else {
                hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_hint_first_time));
                getDialog().setTitle(AppContext.get().getResources().getString(R.string.fc_vault_creation_dialog_title_pin));
            }

            if (TextUtils.isEmpty(passwordField.getText().toString()) == true) {
                continueButton.setEnabled(false);
                deleteKeyButton.setVisibility(View.GONE);
            }

            wrongHintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_hint_length));
            AppContext.HANDLER.postDelayed(() -> {
                hideKeyboard(imm);
            }, 100);

        }

    }

    /**
     * Colours the text cursor red for invalid input, or with the theme's keypad-button colour
     * otherwise. Below API 29 it does nothing, because the cursor drawable accessors are not
     * available there.
     */
    public final void tintCursor(boolean invalidInput) {

        if (Build.VERSION.SDK_INT < 29) { // getTextCursorDrawable() requires API 29
            return;
        }


        Drawable cursor = passwordField.getTextCursorDrawable();

        if (invalidInput) {
            cursor.setColorFilter(ContextCompat.getColor(getActivity(), R.color.fb_red), PorterDuff.Mode.SRC_IN);
        } else {
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.vault_login_keyboard_buttons_color, typedValue, true);
            cursor.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
        }

        passwordField.setTextCursorDrawable(cursor);

    }


    /**
     * true shows the wrong PIN or password text, turns the hints, underline and cursor red, and
     * empties the field. false only restores the colours; it does not hide wrongHintView or change
     * its text.
     */
    public final void setErrorState(boolean error) {

        if (error) {
            if (isPinMode) {
                wrongHintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_wrong_pin));
            } else {
                wrongHintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_wrong_password));
            }

            wrongHintView.setVisibility(View.VISIBLE);

            int red = ContextCompat.getColor(AppContext.get(), R.color.fb_red);
            hintView.setTextColor(red);
            wrongHintView.setTextColor(red);

            // Clearing the field fires the text watcher with empty text, which also tints the
            // checkboxes as inactive.
            passwordField.getText().clear();
            passwordField.setSelection(0);
            continueButton.setEnabled(false);

            passwordField.getBackground().setColorFilter(red, PorterDuff.Mode.SRC_IN);
            tintCursor(true);

            deleteKeyButton.setVisibility(View.GONE);

        } else {
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.vault_login_password_edittext_color, typedValue, true);
            hintView.setTextColor(typedValue.data);

            passwordField.getBackground().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
            typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.vault_login_keyboard_buttons_color, typedValue, true);
            wrongHintView.setTextColor(typedValue.data);
            tintCursor(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Request code 1 with RESULT_OK is the only result that resets the vault; every other
        // result goes to the superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            resetVault();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returning true consumes the long click, so a long press on delete empties the field without
     * a plain click being handled as well.
     */
    public static boolean clearEditText(@NonNull final EditText et, View v) {
        et.getText().clear();
        return true;
    }

    public static boolean isInputValid(VaultLoginFullScreenDialog fragment, final String password) {
        return fragment.isLengthValid(password);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The animation preload is posted through the activity only when it is a BaseActivity;
        // otherwise the animation is not preloaded.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).postFragmentSafe(VaultLoginFullScreenDialog::preloadAnimation);

        FullscreenDialog dlg = new FullscreenDialog(getActivity());

        dlg.toolbar.setTitleTextAppearance(getActivity(), R.style.FMToolbarTitleTextAppearance);

        Bundle args = getArguments();

        vaultExists = Vault.isUnlocked();

        if (args != null) {
            entriesToMove = (Uri[]) args.getParcelableArray("vault_entries_to_be_moved");
            analyticsSource = args.getString("vault_move_analytics_src");
            // A password change is honoured only when vaultExists is true. Otherwise the dialog
            // behaves as creation even if the argument asks for a change.
            isChangePassword = args.getBoolean("vault_change_password") && vaultExists;
        }

        String title = (vaultExists) ? (AppContext.get().getResources().getString(R.string.fc_vault_title)) : (AppContext.get().getResources().getString(R.string.fc_vault_creation_dialog_title_pin));
        // Without a vault, or when changing the password, the title starts in its PIN form,
        // because the dialog starts in PIN mode. setKeyboardMode may change the title later.
        dlg.setTitle(isChangePassword ? AppContext.get().getResources().getString(R.string.fc_vault_pin_change_dialog_title) : title);

        setHasOptionsMenu(true);
        isPinMode = true;

        final int vaultLoginMenu = R.menu.vault_login_menu;
        Toolbar.OnMenuItemClickListener menuListener;
        menuListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Switching input mode restarts the entry: errors are cleared, firstEntry is
                // emptied, the checkbox rows are hidden, and the mode flips.
                if (item.getItemId() == R.id.menu_keyboard_pin) {
                    setErrorState(false);
                    firstEntry = "";
                    updateCheckboxLayout(false, false);
                    setKeyboardMode(isPinMode);
                    return true;
                }
                if (item.getItemId() == R.id.menu_info) {
                    String page = "Vault.html";
                    HelpLauncher.openHelpPage(getActivity(), page);
                    return true;
                }

                return false;
            }
        };

        dlg.toolbar.inflateMenu(vaultLoginMenu);
        dlg.toolbar.setOnMenuItemClickListener(menuListener);
        Menu menu = dlg.getMenu();
        BasicDirFragment.setMenuItemState(menu, R.id.menu_info, true);
        return dlg;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.vault_login_dialog_layout, container, false);

        // expand to whole screen
        View containerView = getDialog().findViewById(R.id.container);
        if (containerView != null) {
            containerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        forgotPasswordView = rootView.findViewById(R.id.vault_forgotten_password);
        wrongHintView = rootView.findViewById(R.id.vault_wrong_password_hint);
        fingerprintCheckbox = rootView.findViewById(R.id.fc_vault_checkbox);
        sdCardCheckbox = rootView.findViewById(R.id.vaultsd_checkbox);

        SpannableString content = new SpannableString(forgotPasswordView.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgotPasswordView.setText(content);
        // The forgot-password dialog receives this fragment. A RESULT_OK with request code 1 later
        // reaches onActivityResult and resets the vault.
        forgotPasswordView.setOnClickListener((v) -> {
            new VaultAlertDialog(getActivity(), this, null).show();
        });

        // The forgot-password link is shown only for a plain unlock. Creation and change show the
        // length hint instead.
        if (vaultExists && !isChangePassword) {
            forgotPasswordView.setVisibility(View.VISIBLE);
        } else {
            wrongHintView.setVisibility(View.VISIBLE);
        }

        passwordField = (PasswordEditText) rootView.findViewById(R.id.vault_password_field);

        passwordField.requestFocus();
        passwordField.setFocusableInTouchMode(true);

        passwordField.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In PIN mode a touch never brings up the IME. In password mode the flag is
                // cleared and the IME is shown 100 ms later. Both paths return isPreLollipop.
                if (isPinMode) {
                    return isPreLollipop;
                }

                final InputMethodManager imm = (InputMethodManager) AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);

                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                AppContext.HANDLER.postDelayed(() -> {
                    imm.showSoftInput(passwordField, 0);
                    passwordField.requestFocus();
                }, 100);

                return isPreLollipop;
            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved so that onTextChanged can skip calls where the text did not actually
                // change.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text equal to the text before the change means nothing was inserted or removed,
                // so no check runs.
                if (s.toString().equals(previousText)) {
                    return;
                } else if (!isInputValid(VaultLoginFullScreenDialog.this, s.toString())) {
                    continueButton.setEnabled(false);
                    tintCheckBox(false, getActivity(), sdCardCheckbox);
                    tintCheckBox(false, getActivity(), fingerprintCheckbox);
                } else {
                    tintCheckBox(true, getActivity(), sdCardCheckbox);
                    tintCheckBox(true, getActivity(), fingerprintCheckbox);
                    continueButton.setEnabled(true);
                    // For a plain unlock, every valid text is checked at once, without showing
                    // errors. Typing "12345" therefore checks "1234" and then "12345", and the
                    // stale-input test in onPostExecute drops any result for text that has since
                    // changed.
                    if (vaultExists && !isChangePassword) {
                        verifyPassword(s.toString(), false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.vault_login_icon_hide_password, typedValue, true);
        passwordField.getIconHidden().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
        passwordField.getIconVisible().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);

        typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.vault_login_password_edittext_color, typedValue, true);
        passwordField.getBackground().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
        tintCursor(false);

        continueButton = (Button) rootView.findViewById(R.id.vault_continue_button);
        continueButton.setEnabled(false);

        hintView = (TextView) rootView.findViewById(R.id.vault_pin_password_hint);

        if (vaultExists) {
            if (isChangePassword) {
                hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_change_hint));
            } else {
                hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_hint));
            }
        } else {
            hintView.setText(AppContext.get().getResources().getString(R.string.fc_vault_pin_hint_first_time));
        }

        // Portrait is locked only when DialogUtils reports that the activity cannot rotate;
        // onDestroy undoes this.
        if (!DialogUtils.canRotate(getActivity(), false)) {
            AppUtils.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The window starts with the IME blocked, to match the initial PIN mode.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText editText = passwordField;
        View v = rootView;
        if (v != null) {
            ArrayList<TextView> keyViewList = new ArrayList<TextView>();

            keyViewList.add((TextView) v.findViewById(R.id.vault_key1));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key2));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key3));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key4));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key5));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key6));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key7));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key8));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key9));
            keyViewList.add((TextView) v.findViewById(R.id.vault_key0));

            // Each of the ten digit keys inserts its own text at the cursor through
            // appendKeyDigit.
            for (TextView tv : keyViewList) {
                tv.setOnClickListener((View view) -> {
                    appendKeyDigit(editText, tv, view);
                });
            }

            deleteKeyButton = (ImageView) v.findViewById(R.id.vault_key_delete);

            if (ThemeUtils.isDarkTheme(getActivity()))
                deleteKeyButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.fb_background), PorterDuff.Mode.SRC_IN);
            else
                deleteKeyButton.setColorFilter(Color.WHITE);

            deleteKeyButton.setOnClickListener((vv) -> {

                String currentText = editText.getText().toString();
                int cursorPosition = editText.getSelectionEnd();

                // Deletes the character before the cursor. For "1234" with the cursor at 4, the
                // result is "123" with the cursor at 3. With an empty field or the cursor at 0,
                // nothing happens.
                if (TextUtils.isEmpty(currentText) || cursorPosition == 0)
                    return;
                else
                    editText.setText(editText.getText().delete(cursorPosition - 1, cursorPosition));

                editText.setSelection(cursorPosition - 1);

                if (TextUtils.isEmpty(editText.getText().toString()) == true) {
                    continueButton.setEnabled(false);
                    deleteKeyButton.setVisibility(View.GONE);
                }
            });

            deleteKeyButton.setOnLongClickListener(vv -> clearEditText(editText, vv));

            continueButton.setOnClickListener((view) -> {
                String password = editText.getText().toString();
                // The button is disabled right away, so repeated taps cannot start more than one
                // check. The text watcher or the flow below enables it again.
                continueButton.setEnabled(false);
                if (vaultExists == false || isChangePassword) {
                    View sdCardLayout = rootView.findViewById(R.id.vaultsd_layout);
                    if (TextUtils.isEmpty(firstEntry)) {

                        // A first entry shorter than 4 characters is dropped, and the button stays
                        // disabled until the text changes.
                        if (password.length() < 4) {
                            return;
                        }

                        wrongHintView.setVisibility(View.INVISIBLE);

                        // The first entry is stored and the field is cleared for the confirmation.
                        // The checkbox rows appear, and their click and check listeners are
                        // attached at this point.
                        firstEntry = password;

                        String hint = AppContext.get().getResources().getString((isPinMode) ? (R.string.fc_vault_pin_confirm_hint) : (R.string.fc_vault_password_confirm_hint));
                        if (isChangePassword) {
                            hint = AppContext.get().getResources().getString((isPinMode) ? (R.string.fc_vault_pin_change_hint_confirmation) : (R.string.fc_vault_password_change_hint_confirmation));
                        }

                        hintView.setText(hint);

                        editText.getText().clear();

                        updateCheckboxLayout(true, false);

                        // The SD-card row stays hidden for a password change, or when
                        // Vault.hasVaultUri returns false.
                        if (!Vault.hasVaultUri() || isChangePassword)
                            sdCardLayout.setVisibility(View.GONE);

                        sdCardLayout.setOnClickListener((v1) -> {
                            sdCardCheckbox.performClick();
                        });

                        View checkboxLayout = rootView.findViewById(R.id.fc_vault_checkbox_layout);
                        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_animation);

                        // Tapping the row is handled like tapping the checkbox, unless the
                        // confirmation text is under 4 characters. In that case the hint bounces
                        // instead.
                        checkboxLayout.setOnClickListener((vv) -> {
                            if (!isLengthValid(editText.getText().toString())) {
                                hintView.startAnimation(animation);
                            } else {
                                fingerprintCheckbox.performClick();
                            }
                        });

                        // A tap on the box with a confirmation under 4 characters bounces the hint
                        // and undoes the check.
                        fingerprintCheckbox.setOnClickListener((vv) -> {
                            if (!isLengthValid(editText.getText().toString())) {
                                hintView.startAnimation(animation);
                                fingerprintCheckbox.setChecked(false);
                            }
                        });

                        // Checking the box with a valid confirmation enables continue even if the
                        // text watcher disabled it earlier.
                        fingerprintCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            isCheckboxChecked = isChecked;
                            if (isChecked && isLengthValid(editText.getText().toString())) {
                                continueButton.setEnabled(true);
                            }
                        });

                    } else {
                        // A matching confirmation goes to verifyPassword only while the checkbox
                        // is checked. Otherwise the checkbox label turns red and the dialog waits.
                        if (!TextUtils.isEmpty(password) && password.equals(firstEntry)) {
                            if (isCheckboxChecked) {
                                wrongHintView.setVisibility(View.INVISIBLE);
                                setErrorState(false);
                                // Errors are shown for creation but not for a password change,
                                // whose failure closes the dialog anyway.
                                verifyPassword(password, !isChangePassword);
                            } else {
                                wrongHintView.setVisibility(View.INVISIBLE);
                                setErrorState(false);
                                updateCheckboxLayout(true, true);

                                if (!Vault.hasVaultUri() || isChangePassword)
                                    sdCardLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // setErrorState runs first because it sets the generic wrong-entry
                            // text, and the confirmation-mismatch hint then replaces it.
                            // firstEntry is kept, so the next entry is compared with it again.
                            String hint = AppContext.get().getResources().getString((isPinMode) ? (R.string.fc_vault_wrong_pin_confirm_hint) : (R.string.fc_vault_wrong_password_confirm_hint));
                            setErrorState(true);
                            wrongHintView.setText(hint);
                        }
                    }
                } else {
                    // A plain unlock pressed by hand shows errors, unlike the automatic checks
                    // started while typing.
                    verifyPassword(password, true);
                }
            });
        }

        final boolean consistsOfDigits = passwordMethodPrefs.getBoolean("vault_password_consists_of_digits", /* default= */ true);

        // Creation and password change always start in PIN mode. An unlock starts in password mode
        // only when the saved flag is false. The flag defaults to true, so keypad mode is used
        // when nothing is stored.
        if (!Vault.isUnlocked() || consistsOfDigits || isChangePassword) {
            // PIN-based vault
            setKeyboardMode(false);
        } else {
            // password-based vault
            setKeyboardMode(true);
        }

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps list.
        if (!RemoteConfig.screenshotsAllowed) {
            // hide screenshot+recents options
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Creation and password change never offer fingerprint unlock.
        if (!vaultExists || isChangePassword)
            return rootView;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int canAuthenticate = BiometricManager.from(getActivity()).canAuthenticate();

            String id = Vault.getVaultPath();

            SharedPreferences unlockOptions = passwordMethodPrefs;
            String persistFP = unlockOptions.getString("fpKey-suffix-" + id, null);

            // A prompt is offered only when BiometricManager reports 0, which is
            // BIOMETRIC_SUCCESS, and this vault path has a saved alias suffix.
            if (canAuthenticate == 0 && persistFP != null) {
                BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(AppContext.get().getResources().getString(R.string.vault_unlock_with_fingerprint))
                        .setNegativeButtonText(AppContext.get().getResources().getString(R.string.cancel));

                BiometricPrompt.PromptInfo promptInfo = builder.build();

                KeyStore keyStore = null;
                SecretKey secret = null;

                try {
                    keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    // The keystore entry is named "fpKey-" plus the saved suffix. If the entry is
                    // missing, secret is null and no prompt is shown.
                    secret = (SecretKey) keyStore.getKey("fpKey-" + persistFP, null);
                } catch (Exception e) {
                    Debug.logThrowable(e);
                    // Any keystore failure returns the view without a prompt, and the password can
                    // still be used.
                    return rootView;
                }

                Cipher cipher = null;
                try {
                    cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7
                    );
                } catch (Exception e) {
                    Debug.checkThrowable(e);
                }

                if (cipher != null && secret != null) {
                    try {
                        // The cipher is initialised for encryption only to create the CryptoObject
                        // that the prompt authorises. DecryptKeyTask initialises it again for
                        // decryption with the stored IV.
                        cipher.init(Cipher.ENCRYPT_MODE, secret);
                    } catch (InvalidKeyException e) {
                        Debug.logThrowable(e);
                        return rootView;
                    }

                    BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);

                    // The prompt reports on DialogUtils.executor. BiometricAuthCallback carries
                    // the key and the alias that DecryptKeyTask needs to read the wrapped key
                    // file.
                    new BiometricPrompt(this, DialogUtils.executor, new BiometricAuthCallback(this, secret, persistFP)).authenticate(promptInfo, cryptoObject);
                }
            }
        }

        return rootView;
    }

    /**
     * Returns false at the first non-digit, so "12a4" is false. An empty string has nothing to
     * check and gives true.
     */
    public static boolean isAllDigits(final String passwd) {
        boolean result = true;
        for (int i = 0; i < passwd.length(); ++i) {
            if (!Character.isDigit(passwd.charAt(i))) {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the portrait lock that onCreateView set under the same canRotate condition.
        if (!DialogUtils.canRotate(getActivity(), false)) {
            AppUtils.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before onCreateView has run, passwordField is null and there is nothing to focus.
        if (passwordField == null) {
            return;
        }

        passwordField.requestFocus();
    }
}
