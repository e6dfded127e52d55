/*
 * Account settings screen: the constructor builds the views and listeners once, and populateFields
 * then fills them from the current user's profile. populateFields reruns on readiness, on
 * profile-change events, after a profile reload and after a successful contact deletion. Focusing
 * the name field installs a pending confirm/discard action whose done button runs confirmPending,
 * and a name is saved only when it differs from savedName. Adding, verifying and removing emails
 * and phone numbers open child dialogs or confirmation messages. The child most recently opened is
 * kept in currentDialog so that onDismiss can close it, and the dialog stays in the host's
 * listener list from construction until dismissal.
 */
package b.a.verify.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import com.fenlerel.filemao.R;
import app.net.rpc.ConnectApiClient;
import b.a.d0.a.account.ConnectAccount;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.image.display.ConnectLogger;
import app.image.display.ThrowingTask;
import app.login.AppConnectHooks;
import app.login.LoginActivity;
import app.syncprefs.PrefsHelper;
import app.core.premium.PremiumFeatures;
import app.util.DialogUtils;

import com.fenlerel.connect.client.connect.ConnectEvent;
import com.fenlerel.connect.client.connect.ConnectUserPhotos;
import com.fenlerel.connect.client.utils.EditTextField;
import com.fenlerel.connect.common.beans.Alias;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;

import archive.ArchiveUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsDialog extends SimpleAccountDialog implements ConnectLogin.ConnectEventListener {

    /**
     * Source tag passed to the add-email and add-phone dialogs and to the callback of the delete
     * call.
     */
    public String sourceId;

    public volatile boolean ready = true;
    /**
     * Set after the host activity's first resume while this dialog is open.
     */
    public boolean resumedBefore;

    public ImageView userPhoto;
    public ImageView userPhotoCover;
    public EditTextField fullNameField;
    public TextView fullNameLabel;
    public View changePasswordButton;
    public View manageAccountButton;

    /**
     * Child dialog opened most recently from this screen. Only one is tracked, so opening another
     * child overwrites the reference, and onDismiss closes only this one.
     */
    public Dialog currentDialog;

    /**
     * Background shown behind the unfocused photo. populateFields rebuilds it from the photo's
     * current background on every run.
     */
    public Drawable defaultBackground;
    /**
     * Circle background for the focused photo, created on the photo's first focus change and
     * reused afterwards.
     */
    public Drawable focusedBackground;

    /**
     * Name last loaded from the profile. The discard action restores the field to it, and
     * saveFullName skips the update when the typed text equals it.
     */
    public String savedName = "";

    public SettingsDialog(ConnectLogin host,
            String source,
            String email,
            String ref,
            ILogin.LoginStateListener listener) {

        super(host, "DialogUserSettings", R.string.my_account, false, null);

        long t0 = System.currentTimeMillis();

        sourceId = source;

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The settings layout must be inflated into the base dialog's container before the
        // findViewById calls below, or they would find none of its views.
        inflater.inflate(R.layout.connect_dialog_settings, container);
        toolbar.inflateMenu(R.menu.user_settings_signout);

        Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                final int itemId = menuItem.getItemId();
                // The sign-out item is consumed even when no login dialog host exists; in that
                // case no confirmation is shown.
                if (itemId == R.id.signout_button) {
                    SettingsDialog dialog = SettingsDialog.this;
                    ConnectLogin login = dialog.host;
                    DismissRunnable onSignedOut = new DismissRunnable(dialog);
                    LoginActivity dialogHost = login.getLoginDialogHost();
                    if (dialogHost != null) {
                        ConnectLogger.log("showLogout");
                        SignOutHandler logOutDialog = new SignOutHandler(login, onSignedOut);
                        int ok = R.string.ok;
                        SignOutRunnable confirmListener = new SignOutRunnable(logOutDialog);
                        String description = logOutDialog.getContext().getString(R.string.sign_out_description);
                        // Premium users get a different sign-out description from everyone else.
                        String message = PremiumFeatures.get().isPremium()
                                ? logOutDialog.getContext().getString(R.string.sign_out_description_ms_connect_premium)
                                : description;
                        // The confirm dialog is stored on the handler, and the handler is handed
                        // to the login activity through setLogOutDialog.
                        logOutDialog.dialog = ResponsiveDialog.showMessageDialog(logOutDialog.getContext(),
                                R.string.signout_button, message, ok, confirmListener, R.string.cancel);
                        dialogHost.setLogOutDialog(logOutDialog);
                    }
                    return true;
                }
                return false;
            }
        };
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        final MenuItem signOutItem = toolbar.getMenu().findItem(R.id.signout_button);
        if (signOutItem != null) {
            // mutate() gives this icon its own state, so the white tint does not spread to other
            // drawables sharing the same resource.
            final Drawable drawable = signOutItem.getIcon().mutate();
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        manageAccountButton = findViewById(R.id.manage_account);
        manageAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArchiveUtils.runSafely(getActivity(), new ThrowingTask() {
                    @Override
                    public void execute() throws Throwable {
                        // The button stays disabled until ManageAccountCallback.onDone re-enables
                        // it, so repeated taps cannot start a second redirect.
                        manageAccountButton.setEnabled(false);
                        AppContext.getLogin().startRedirect(
                                AppContext.get().getCurrentActivity(),
                                ILogin.LoginRedirectType.MYACCOUNT,
                                new ManageAccountCallback(SettingsDialog.this));

                    }
                });
            }
        });

        changePasswordButton = findViewById(R.id.change_password);
        fullNameField = findViewById(R.id.full_name);
        fullNameLabel = findViewById(R.id.full_name_label);

        fullNameLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made unfocusable whenever it loses focus, so the label tap must
                // make it focusable again before requesting focus.
                fullNameField.setFocusable(true);
                fullNameField.requestFocus();
            }
        });

        fullNameField.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fullNameField.setFocusable(true);
                fullNameField.setFocusableInTouchMode(true);
                // Focus is requested in a posted runnable, after this touch has been handled.
                // Returning false lets the field process the touch normally.
                fullNameField.post(new Runnable() {

                    @Override
                    public void run() {
                        fullNameField.requestFocus();
                    }
                });

                return false;
            }
        });

        fullNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ResponsiveDialog dialog = SettingsDialog.this;
                    // Gaining focus installs the edit action. Its confirm runnable saves non-empty
                    // text and leaves the field, and its discard runnable puts savedName back.
                    dialog.pendingAction = dialog.new PendingDialogAction(R.string.excel_edit_name, new Runnable() {
                        @Override
                        public void run() {
                            String newName = fullNameField.getText().toString();
                            if (!TextUtils.isEmpty(newName)) {
                                saveFullName(SettingsDialog.this, newName);
                                fullNameField.clearFocus();
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            fullNameField.setText(savedName);
                            fullNameField.clearFocus();
                        }
                    }, R.string.changes_will_be_discarded, R.string.save_dialog_discard_button);
                    // While the edit is pending, the toolbar navigation becomes a done button that
                    // routes to confirmPending.
                    dialog.toolbar.setNavigationOnClickListener(new ConfirmClickListener(dialog));
                    dialog.toolbar.setNavigationIcon(R.drawable.ic_done_white_24dp);
                    dialog.toolbar.setTitle(dialog.pendingAction.title);

                } else {
                    // Losing focus locks the field again and drops the pending action.
                    fullNameField.setFocusable(false);
                    cancelPendingAction();
                }
            }
        });

        fullNameField.setListener(new InputSubmitListener());

        fullNameField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name shows the invalid-name error; any text clears it by setting the
                // error to null.
                if (TextUtils.isEmpty(s)) {
                    fullNameField.setError(getContext().getString(R.string.excel_invalid_name));
                } else {
                    fullNameField.setError(null);
                }
            }
        });

        userPhoto = findViewById(R.id.user_photo);
        userPhoto.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        userPhotoCover = findViewById(R.id.user_photo_cover);

        populateFields();
        // This registration is what delivers onConnectEvent; onDismiss removes it.
        host.listeners.add(this);

        // A verification code that is no longer valid has its stored entries cleared, so
        // onAttachedToWindow will not try to resume it.
        if (!AccountUtils.isCodeStillValid()) {
            AccountUtils.clearEnteredData();
        }

        // The add icon is resolved from the theme attribute to a resource id, so it follows the
        // current theme.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.mscIcAdd, typedValue, true);
        final int resource = typedValue.resourceId;
        final Drawable addDrawable = DialogUtils.getDrawable(getContext(), resource);

        // the add icon goes on the left in left-to-right layouts and on the right otherwise
        TextView addNumber = findViewById(R.id.add_number);
        final boolean ltr = addNumber.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
        addNumber.setCompoundDrawablesWithIntrinsicBounds(ltr ? addDrawable : null, null, ltr ? null : addDrawable, null);

        TextView addEmail = findViewById(R.id.add_email);
        // The email row reuses the direction measured on the number row instead of measuring its
        // own.
        addEmail.setCompoundDrawablesWithIntrinsicBounds(ltr ? addDrawable : null, null, ltr ? null : addDrawable, null);

        prepareLogin(email, ref, listener);
    }

    /**
     * Saves the name typed in the name field when the keyboard's Done is pressed.
     */
    public class InputSubmitListener implements EditTextField.SubmitListener {
        public final SettingsDialog dialog = SettingsDialog.this;
    }

    /**
     * Starts UpdateNameTask under runSafely only when the name changed. For example, confirming
     * "Ann" when savedName is "Ann" does nothing.
     */
    public static void saveFullName(SettingsDialog settingsDialog, String newName) {
        if (!settingsDialog.savedName.equals(newName)) {
            ArchiveUtils.runSafely(settingsDialog.getActivity(), new UpdateNameTask(settingsDialog, newName));
        }
    }


    @Override
    public void onReady() {
        populateFields();
    }

    /**
     * Clears stored entries before opening the add-phone dialog. In contrast, onAttachedToWindow
     * calls startVerification directly to keep them and resume.
     */
    public final void restartVerification() {
        AccountUtils.clearEnteredData();
        startVerification();
    }

    @Override
    public void confirmPending() {
        // With an empty name nothing happens and the edit stays pending. The confirm runnable is
        // read before resetPendingAction runs, then executed after it.
        if (!TextUtils.isEmpty(fullNameField.getText().toString())) {
            final Runnable action = pendingAction.onConfirm;
            resetPendingAction();
            action.run();
        }
    }

    /**
     * Fills its bounds with an anti-aliased oval in a single color. It ignores alpha and color
     * filters and reports 2dp of padding on every side.
     */
    public class CircleDrawable extends Drawable {

        public int color;

        public CircleDrawable(int color) {
            this.color = color;
        }

        @Override
        public void draw(Canvas canvas) {

            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);

            RectF oval = new RectF(getBounds());

            canvas.drawOval(oval, paint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        @Override
        public boolean getPadding(Rect padding) {
            int inset = AppHooks.dpToPx(2.0F);
            if (padding != null) {
                padding.set(inset, inset, inset, inset);
            }
            // Returning true tells callers that padding is set, even when no rect was passed.
            return true;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.connect_dialog_wrapper_fit_system_not_scrollable;
    }

    /**
     * Builds a deleteEmail or deletePhoneNumber call wrapped for the current user and ties it to
     * the login host activity. The result goes to onUpdateError, which repopulates the screen on
     * success.
     */
    public final void deleteContact(boolean isEmail, String alias) {

        ApiResultHandler handler = this::onUpdateError;

        ConnectAccount account = host.getCurrentUser();
        ApiCall call = isEmail
                ? account.wrapUser(account.api().deleteEmail(alias))
                : account.wrapUser(account.api().deletePhoneNumber(alias));

        ArchiveUtils.attach(host.getLoginDialogHost(), call)
                .enqueue(host.new ConnectCallback("sign up", handler, sourceId));

    }

    public final void addDeleteButton(boolean isEmail, View view, final String alias) {
        // Shows the row's delete icon, resolved from the theme; a tap asks for confirmation
        // through confirmRemove before anything is deleted.
        ImageView clearBackground = view.findViewById(R.id.delete);

        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.mscIcClose, typedValue, true);
        final int resource = typedValue.resourceId;
        final Drawable contactDrawable = DialogUtils.getDrawable(getContext(), resource);

        clearBackground.setImageDrawable(contactDrawable);

        clearBackground.setOnClickListener(v -> confirmRemove(isEmail, alias));
        ViewUtils.show(clearBackground);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A still-valid code saved with verificationType 3 reopens the add-phone dialog and goes
        // straight to its verification step; a missing type reads as 0. Failing that, a pending
        // friend invite resumes the phone flow if a phone was entered, and otherwise opens the
        // add-email dialog.
        if (AccountUtils.isCodeStillValid()
                && PrefsHelper.getPrefs("lastEnteredData").getInt("verificationType", 0) == 3) {
            AddPhoneDialog addPhoneDialog = startVerification();
            ArchiveUtils.runSafely(addPhoneDialog.getActivity(), addPhoneDialog::openVerificationDialog);
        } else if (!TextUtils.isEmpty(AccountUtils.getFriendInviteId())) {
            if (!TextUtils.isEmpty(AccountUtils.getEnteredPhone())) {
                startVerification();
            } else {
                AddEmailDialog addEmailDialog = new AddEmailDialog(host, this, sourceId);
                currentDialog = addEmailDialog;
                DialogUtils.showDialog(addEmailDialog);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Only a child that is still showing is dismissed and cleared; a hidden child's reference
        // is kept.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        // Unregisters from the host so that no further profile events reach this dialog.
        host.listeners.remove(this);
    }

    /**
     * A null error code means the resend succeeded and shows a toast. An already-validated
     * identity gets its own message, and any other error is shown only when on is false.
     */
    public void onResendResult(ApiException error, boolean on) {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(error);
        if (errorCode == null) {
            Toast.makeText(getContext(), R.string.validation_resend_success_2, Toast.LENGTH_LONG).show();
        } else if (errorCode == ApiErrorCode.identityAlreadyValidated) {
            showErrorMessage(R.string.verification_already_passed);
        } else if (!on) {
            showError(errorCode);
        }
    }

    /**
     * Callback for the delete call: success repopulates the lists, and an error is shown only when
     * on is false.
     */
    public final void onUpdateError(ApiException error, boolean on) {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(error);
        if (errorCode == null) {
            populateFields();
        } else if (!on) {
            showError(errorCode);
        }
    }

    public final void startPhoneVerification() {
        // Despite the method's name, this opens the add-email dialog and tracks it as the current
        // child.
        AddEmailDialog addEmailDialog = new AddEmailDialog(host, this, sourceId);
        currentDialog = addEmailDialog;
        DialogUtils.showDialog(addEmailDialog);
    }

    /**
     * Returns the dialog so that onAttachedToWindow can open its verification step straight away.
     */
    public final AddPhoneDialog startVerification() {
        final AddPhoneDialog addPhoneDialog = new AddPhoneDialog(host, this, sourceId);
        currentDialog = addPhoneDialog;
        DialogUtils.showDialog(addPhoneDialog);
        return addPhoneDialog;
    }

    public final void confirmRemove(boolean isEmail, final String alias) {
        String message = getContext().getString(R.string.message_remove_alias, alias);

        final Runnable action = () -> {
            deleteContact(isEmail, alias);
        };

        // The alias is named in the message, and deletion happens only after the user answers yes.
        ResponsiveDialog.showMessageDialog(getContext(), 0, message, R.string.yes, action, R.string.cancel);
    }

    @Override
    public void onConnectEvent(ConnectEvent event) {
        if (event.type == ConnectEvent.Type.profileChanged) {
            // The update is posted so that populateFields, which changes views, runs through the
            // main handler.
            AppContext.mainHandler.post(() -> populateFields());
        }
    }

    public final void loadProfile() {

        ApiCallback<UserProfile> callback = new ApiCallback<UserProfile>() {

            @Override
            public boolean isActive() {
                return false;
            }

            @Override
            public void onResult(ApiResponse<UserProfile> response) {
                // Only a successful load refreshes the host's profile and the screen; errors are
                // ignored.
                if (response.error == null) {
                    host.onProfileRefreshed(response.value);
                    populateFields();
                }
            }
        };

        ConnectAccount account = host.getCurrentUser();
        ApiCall call = account.wrapUser(account.api().loadUserProfile());
        ArchiveUtils.attach(host.getLoginDialogHost(), call).enqueue(callback);
    }

    public void populateFields() {
        ArrayList<Alias> emails = new ArrayList<>();
        ArrayList<Alias> phones = new ArrayList<>();
        UserProfile userProfile = host.getCurrentUser().getProfile();

        String name = userProfile.getName();
        // Kept so that discard and saveFullName compare against the loaded name.
        savedName = name;
        fullNameField.setText(name);

        List<Alias> aliases = userProfile.getAliases();

        // The first pass picks out email aliases and a later pass picks out phone aliases; aliases
        // of any other type are not shown.
        for (Alias alias : aliases) {
            if (alias.getType().equals("email")) {
                emails.add(alias);
            }
        }

        LinearLayout emailsLayout = findViewById(R.id.emailsLayout);
        // Old rows are removed first, so repeated populateFields calls do not duplicate entries.
        emailsLayout.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();

        for (Alias alias : emails) {

            View view = inflater.inflate(R.layout.connect_dialog_settings_email_item, null);
            EditTextField editText = view.findViewById(R.id.email);
            emailsLayout.addView(view);
            final String aliasStr = alias.getAlias();
            editText.setText(aliasStr);

            Alias.Verified status = alias.getStatus();
            // An unverified email gets a verify button that resends the validation email. The
            // noButCanLogin status gets a different warning text from other unverified states.
            if (status != Alias.Verified.yes) {
                View verifyButton = view.findViewById(R.id.verify);
                verifyButton.setOnClickListener(v -> sendVerificationEmail(aliasStr));

                TextView unverifiedEmailText = view.findViewById(R.id.unverified_email_text);
                unverifiedEmailText.setText(status == Alias.Verified.noButCanLogin ? R.string.cant_sign_in_from_other_device_text : R.string.cant_sign_in_text);

                ViewUtils.show(verifyButton);
                ViewUtils.show(view.findViewById(R.id.unverified_label));
                ViewUtils.show(unverifiedEmailText);
            }

            // The size check counts aliases of both types. A sole alias, or one marked not
            // removable, is shown in plain text color without a delete button; with one email and
            // one phone, both can be deleted if removable.
            if (aliases.size() == 1 || !alias.isRemovable()) {
                editText.setTextColor(ArchiveUtils.resolveTextColor(getContext(), R.attr.msConnectDialogTextColor));
            } else {
                addDeleteButton(true, view, aliasStr);
            }

            editText.clearFocus();
        }

        View addEmail = findViewById(R.id.add_email);
        // The add-email row shows while fewer than 3 emails exist; at 3 it is hidden.
        if (emails.size() < 3) {
            ViewUtils.show(addEmail);
            addEmail.setOnClickListener(v -> startPhoneVerification());

        } else {
            ViewUtils.hide(addEmail);
        }

        for (Alias alias : aliases) {
            if (alias.getType().equals("phone")) {
                phones.add(alias);
            }
        }

        LinearLayout numbersLayout = findViewById(R.id.numbersLayout);
        numbersLayout.removeAllViews();

        for (Alias alias : phones) {

            View view = inflater.inflate(R.layout.connect_dialog_settings_phone_item, null);
            EditTextField editText = view.findViewById(R.id.phone);
            numbersLayout.addView(view);
            // left-to-right mark keeps the number readable in right-to-left layouts
            final String aliasStr = '\u200E' + alias.getAlias();
            editText.setText(aliasStr);
            if (aliases.size() == 1 || !alias.isRemovable()) {
                editText.setTextColor(ArchiveUtils.resolveTextColor(getContext(), R.attr.msConnectDialogTextColor));
            } else {
                // The delete call receives the raw alias, without the direction mark added for
                // display.
                addDeleteButton(false, view, alias.getAlias());
            }
            editText.clearFocus();
        }

        View addNumber = findViewById(R.id.add_number);
        // Add number shows only when fewer than 2 phones exist and phone sign-up is enabled.
        // Otherwise it is hidden, and with no phones the label and list are hidden too; with 2
        // phones the list stays visible.
        if (!(phones.size() < 2 && ((AppConnectHooks) host.featureFlags).isPhoneSignUpEnabled())) {
            ViewUtils.hide(addNumber);

            if (phones.isEmpty()) {
                ViewUtils.hide(findViewById(R.id.label_number));
                ViewUtils.hide(numbersLayout);
            }
        } else {
            ViewUtils.show(addNumber);
            addNumber.setOnClickListener(v -> restartVerification());
        }

        userPhoto.setImageDrawable(host.userPhotos.getPictureDrawable(R.attr.mscDefaultUserPicSettings));

        // If the focused circle is currently showing, the default background is used instead, so
        // the focus color is never captured as the default.
        Drawable photoBg = userPhoto.getBackground();
        if (focusedBackground != null && photoBg == focusedBackground)
            photoBg = defaultBackground;

        // A plain color background is replaced by a circle of the same color; any other drawable
        // is kept as the default unchanged.
        if (photoBg instanceof ColorDrawable) {

            int color = ((ColorDrawable) photoBg).getColor();
            defaultBackground = new CircleDrawable(color);
            userPhoto.setBackgroundDrawable(defaultBackground);
        } else {
            defaultBackground = photoBg;
        }
        userPhotoCover.setImageDrawable(host.userPhotos.getCoverDrawable(true));

        // Profiles that are not custom cannot change the password, name or photo, so those
        // controls are disabled and their listeners or focus removed.
        if (!host.getCurrentUser().getProfile().isCustomProfile()) {
            changePasswordButton.setVisibility(View.GONE);
            changePasswordButton.setEnabled(false);
            fullNameField.setEnabled(false);
            fullNameLabel.setEnabled(false);
            fullNameLabel.setFocusable(false);
            userPhoto.setOnClickListener(null);
            userPhoto.setFocusable(false);

        } else {

            changePasswordButton.setEnabled(true);
            fullNameField.setEnabled(true);
            fullNameLabel.setEnabled(true);
            fullNameLabel.setFocusable(true);
            userPhoto.setFocusable(true);
            userPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    host.userPhotos.showChangePhotoDialog(ConnectUserPhotos.ChangeImageType.PROFILE_IMAGE, 0L, false);
                }
            });

            changePasswordButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChangePasswordDialog dialog = new ChangePasswordDialog(host);
                    currentDialog = dialog;
                    DialogUtils.showDialog(dialog);
                }
            });

            userPhoto.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (focusedBackground == null) {
                        int color = ArchiveUtils.resolveColor(getContext(), R.attr.mscPhotoBackgroundFocused);

                        focusedBackground = new CircleDrawable(color);
                    }

                    if (hasFocus) {
                        userPhoto.setBackgroundDrawable(focusedBackground);
                    } else {
                        userPhoto.setBackgroundDrawable(defaultBackground);
                    }
                }
            });
        }
    }

    public final void sendVerificationEmail(String email) {
        // The outcome goes to onResendResult.
        host.resendValidation(email,
                this::onResendResult, 3);
    }
}
