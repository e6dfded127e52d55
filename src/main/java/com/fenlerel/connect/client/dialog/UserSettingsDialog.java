/*
 * Shows the signed-in user's account screen: photo, cover, email and editable full name, plus
 * sign-out, manage account and change password actions. The constructor wires the views, calls
 * refreshProfile to fill them and registers the dialog for connect events. Each profileChanged
 * event refills the views, and onDismiss unregisters the dialog. Name edits go out through
 * NameChangeCallback and NameUpdateListener, which updates savedName on success. Whether the name,
 * photo and password can be changed follows the profile's isCustomProfile flag, checked on each
 * refresh.
 */
package com.fenlerel.connect.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.connect.client.connect.ConnectEvent;
import com.fenlerel.connect.client.connect.ConnectManager;
import com.fenlerel.connect.client.connect.ProfileImage;
import com.fenlerel.connect.client.connect.ProfileImage.CameraClickListener;
import com.fenlerel.connect.client.connect.ProfileImage.GalleryClickListener;
import com.fenlerel.connect.client.connect.ProfileImage.RemoveImageClickListener;
import com.fenlerel.connect.client.utils.ConnectLog;
import com.fenlerel.connect.client.utils.EditTextField;
import com.fenlerel.connect.client.utils.MatrixUtils;
import com.fenlerel.connect.client.utils.NetworkUtils;
import com.fenlerel.connect.client.utils.ThemeUtils;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.login.LoginServiceLocator;
import app.inapp.googleplay.LicenseManager;

public final class UserSettingsDialog extends FitSystemDialog implements ConnectManager.ConnectEventListener {
    /**
     * Last name known to be saved. An edit is sent only when the field text differs from it, and
     * discarding an edit restores it.
     */
    String savedName = "";
    /**
     * Circular background shown while the photo is not focused; focusedBackground is created
     * lazily on the first focus change.
     */
    private Drawable headerBackground;
    private Drawable focusedBackground;
    /**
     * Child dialog opened to change the password; it is closed together with this dialog.
     */
    private Dialog photoDialog;
    private long createdTime = System.currentTimeMillis();
    private ImageView userPhoto;
    private ImageView userPhotoCover;
    /**
     * Package-visible so ManageAccountCallback can re-enable it.
     */
    View manageAccountView;
    private View changePasswordView;
    private TextView emailView;
    /**
     * Package-visible so NameUpdateListener can put the saved name into it.
     */
    EditTextField fullNameField;
    private TextView fullNameLabel;

    public UserSettingsDialog(ConnectManager connectClient) {
        super(connectClient, "DialogUserSettings", ResourceIds.StringIds.my_account);
        // The content layout is inflated into the container supplied by the parent dialog.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.connect_dialog_settings, container);

        setMenu(ResourceIds.MenuIds.user_settings_signout, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the sign-out item is handled; any other item falls through with false.
                if (item.getItemId() == ResourceIds.Id.signount_button) {
                    showLogout();
                    return true;
                }

                return false;
            }
        });

        manageAccountView = findViewById(ResourceIds.Id.manage_account);
        manageAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the login service handles the request; ManageAccountCallback
                // turns it back on.
                manageAccountView.setEnabled(false);
                LoginServiceLocator.getLoginService(TrackingApplication.get()).manageAccount(TrackingApplication.get().requireCurrentActivity(), new ManageAccountCallback(UserSettingsDialog.this));
            }
        });

        changePasswordView = findViewById(ResourceIds.Id.change_password);
        emailView = (TextView) findViewById(ResourceIds.Id.email);
        emailView.clearFocus();
        fullNameField = (EditTextField) findViewById(ResourceIds.Id.full_name);
        fullNameLabel = (TextView) findViewById(ResourceIds.Id.full_name_label);
        // Tapping the label makes the field focusable and focuses it, which starts an edit.
        fullNameLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullNameField.setFocusable(true);
                fullNameField.requestFocus();
            }
        });
        // Returns false so the field still handles the touch itself; the focus request is posted
        // so it runs after the current touch event.
        fullNameField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                fullNameField.setFocusable(true);
                fullNameField.setFocusableInTouchMode(true);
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
                // Gaining focus registers a pending action. The first runnable sends a changed
                // name and leaves the field; the second restores savedName.
                if (hasFocus) {
                    setPendingAction(ResourceIds.StringIds.excel_edit_name, ResourceIds.StringIds.changes_will_be_discarded, ResourceIds.StringIds.save_dialog_discard_button, new Runnable() {
                        @Override
                        public void run() {
                            String name = fullNameField.getText().toString();
                            if (!savedName.equals(name))
                                NetworkUtils.runIfNetworkAvailable(getContext(), new NameChangeCallback(UserSettingsDialog.this, name));
                            fullNameField.clearFocus();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            fullNameField.setText(savedName);
                            fullNameField.clearFocus();
                        }
                    });
                } else {
                    // Losing focus makes the field unfocusable again until the next tap, and
                    // settles any pending action.
                    fullNameField.setFocusable(false);
                    handlePendingAction();
                }
            }
        });
        // Submit sends the name if it changed and hides the keyboard. The pending action is
        // cleared before focus is dropped, because dropping focus calls handlePendingAction.
        fullNameField.setListener(new EditTextField.TextSubmitListener() {
            @Override
            public void onSubmit(String name) {
                if (!savedName.equals(name))
                    NetworkUtils.runIfNetworkAvailable(getContext(), new NameChangeCallback(UserSettingsDialog.this, name));
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fullNameField.getWindowToken(), 0);
                clearPendingAction();
                fullNameField.clearFocus();
            }
        });
        userPhoto = (ImageView) findViewById(ResourceIds.Id.user_photo);
        userPhoto.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        userPhotoCover = (ImageView) findViewById(ResourceIds.Id.user_photo_cover);

        refreshProfile();
        connectClient.addEventListener(this);
    }

    /**
     * Builds a sign-out prompt and stores it on the manager, with a DismissRunnable that closes
     * this dialog after sign-out. It then shows a confirm dialog whose OK goes to the prompt's
     * ConfirmClickListener. Premium licences get a different message.
     */
    private void showLogout() {
        ConnectManager manager = connectClient;
        DismissRunnable onSignOut = new DismissRunnable(this);
        ConnectLog.log("showLogout");
        manager.signOutPrompt = new SignOutPrompt(manager, onSignOut);
        SignOutPrompt prompt = manager.signOutPrompt;
        String description = prompt.connectManager.getActivity().getString(ResourceIds.StringIds.sign_out_description);
        // premium users get a different explanation of what signing out means
        String message = LicenseManager.getInstance().isPremium() ? prompt.connectManager.getActivity().getString(ResourceIds.StringIds.sign_out_description_ms_connect_premium) : description;
        prompt.dialog = ConfirmDialogs.show(prompt.connectManager.getActivity(), ResourceIds.StringIds.signout_button, message, ResourceIds.StringIds.ok, new SignOutPrompt.ConfirmClickListener(prompt), ResourceIds.StringIds.cancel);
    }

    /**
     * Offers gallery, camera and remove options for the profile photo; each listener receives the
     * dialog so it can close it.
     */
    private void showChangePhotoDialog() {
        ProfileImage profileImage = connectClient.profileImage;
        AlertDialog.Builder builder = new AlertDialog.Builder(profileImage.connectManager.getActivity());
        View view = LayoutInflater.from(profileImage.connectManager.getActivity()).inflate(ResourceIds.LayoutIds.connect_dialog_change_photo, null);
        // no camera, no option to take a photo
        if (!profileImage.connectManager.getActivity().getPackageManager().hasSystemFeature("android.hardware.camera")) {
            view.findViewById(ResourceIds.Id.photo_take).setVisibility(View.GONE);
        }
        builder.setView(view);
        AlertDialog dialog = builder.create();
        view.findViewById(ResourceIds.Id.photo_select).setOnClickListener(new GalleryClickListener(profileImage, dialog));
        view.findViewById(ResourceIds.Id.photo_take).setOnClickListener(new CameraClickListener(profileImage, dialog));
        view.findViewById(ResourceIds.Id.photo_remove).setOnClickListener(new RemoveImageClickListener(profileImage, dialog));
        dialog.show();
    }

    /**
     * Closes an open password dialog and stops listening for events, so no refresh reaches a
     * dismissed dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
            photoDialog = null;
        }

        connectClient.eventListeners.remove(this);
    }

    /**
     * Fills the views from the current profile; the constructor calls it once, and it runs again
     * on each profileChanged event.
     */
    private void refreshProfile() {
        UserProfile profile = connectClient.getCurrentUser().getProfile2();

        savedName = profile.getName();
        fullNameField.setText(savedName);
        emailView.setText(profile.getEmail());

        userPhoto.setImageDrawable(connectClient.profileImage.getProfileDrawable(ResourceIds.Attr.mscDefaultUserPicSettings));
        // If the photo has focus, its background is the focused circle, so the stored header
        // background is reused rather than replaced by that circle.
        Drawable background = userPhoto.getBackground();
        if (focusedBackground != null && background == focusedBackground)
            background = headerBackground;
        // A plain color background is turned into a circle of the same color; any other drawable
        // is kept as it is.
        if (background instanceof ColorDrawable) {
            headerBackground = new CircleDrawable(((ColorDrawable)background).getColor());
            userPhoto.setBackgroundDrawable(headerBackground);
        } else {
            headerBackground = background;
        }
        userPhotoCover.setImageDrawable(connectClient.profileImage.getCoverDrawable(true));

        // Profiles that are not custom get a read-only screen: no password entry, no name editing
        // and no photo change, and the name takes the email's text colors.
        if (!connectClient.getCurrentUser().getProfile2().isCustomProfile()) {
            changePasswordView.setVisibility(View.GONE);
            findViewById(ResourceIds.Id.change_password_separator).setVisibility(View.GONE);
            changePasswordView.setEnabled(false);
            fullNameField.setEnabled(false);
            fullNameLabel.setEnabled(false);
            fullNameLabel.setFocusable(false);
            fullNameField.setTextColor(emailView.getTextColors());
            userPhoto.setOnClickListener(null);
            userPhoto.setFocusable(false);
        } else {
            changePasswordView.setEnabled(true);
            fullNameField.setEnabled(true);
            fullNameLabel.setEnabled(true);
            fullNameLabel.setFocusable(true);
            userPhoto.setFocusable(true);
            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChangePhotoDialog();
                }
            });

            changePasswordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kept in photoDialog so that onDismiss can close it.
                    photoDialog = new ChangePasswordDialog(connectClient);
                    photoDialog.show();
                }
            });

            userPhoto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The focused color is read from the theme on the first focus change and
                    // reused afterwards.
                    if (focusedBackground == null) {
                        int color = ThemeUtils.resolveAttribute2(getContext(), ResourceIds.Attr.mscPhotoBackgroundFocused);
                        focusedBackground = new CircleDrawable(color);
                    }

                    if (hasFocus)
                        userPhoto.setBackgroundDrawable(focusedBackground);
                    else
                        userPhoto.setBackgroundDrawable(headerBackground);
                }
            });
        }
    }

    @Override
    public void onEvent(ConnectEvent event) {
        // Other event types are ignored.
        if (event.type == ConnectEvent.Type.profileChanged) {
            refreshProfile();
        }
    }

    /**
     * Fills its bounds with an anti-aliased oval of one color; it is used behind the profile
     * photo.
     */
    private final class CircleDrawable extends Drawable {
        private int color;

        public CircleDrawable(int color) {
            this.color = color;
        }

        /**
         * Reports 2 dp of padding on every side and returns true, so views that honor background
         * padding keep a 2 dp margin inside the circle.
         */
        @Override
        public boolean getPadding(Rect padding) {
            int p = MatrixUtils.dpToPx(2.0f);
            if (padding != null)
                padding.set(p, p, p, p);
            return true;
        }

        @Override
        public void draw(Canvas canvas) {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            canvas.drawOval(new RectF(getBounds()), paint);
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
    }
}
