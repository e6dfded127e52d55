/*
 * Supplies the profile picture and cover drawables for the signed-in user, and drives changing or
 * removing a profile or group photo. Each drawable request returns a locally resolved placeholder
 * at once. When the session has a picture URL, that placeholder is wrapped in a DelegatingDrawable
 * whose content BitmapCache later swaps for the downloaded bitmap. showChangePhotoDialog records
 * changeImageType and groupId on the instance; the remove handler and uploadPicture read groupId.
 * uploadPicture sends a chosen bitmap as Base64 JPEG and deletes tempFile on success.
 */
package com.fenlerel.connect.client.connect;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.res.AttrIds;
import com.fenlerel.filemao.R;
import app.resources2.DrawableIds;
import app.res.StringRes;
import app.resources2.ViewIds;
import b.a.d0.a.account.ConnectAccount;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.GroupPhotoRemoveCallback;
import b.a.d0.a.account.PhotoCaptureAction;
import b.a.d0.a.account.UserPhotoUpdateCallback;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import app.image.display.BitmapCache;
import app.image.display.BitmapCache.BitmapCallback;
import app.image.display.CircleBitmapDrawable;
import app.image.display.DelegatingDrawable;
import app.image.display.FitBitmapDrawable;
import app.connect.login.ApiResultTask;
import app.login.LoginActivity;
import app.login.LoginCallback2;
import app.login.LoginTag;
import app.util.DialogUtils;
import app.inapp.googleplay.IntentUtils;
import app.base.ui.ThemeAttrs;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import archive.ArchiveUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.office.chat.MessagesListFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ConnectUserPhotos {
    public Uri photoUri;

    public enum ChangeImageType {
        GROUP_IMAGE,
        PROFILE_IMAGE
    }

    static {
        new Point(400, 400);
    }

    /**
     * Temporary image file deleted after a successful upload; it must be set before
     * uploadPicture's success callbacks run.
     */
    public File tempFile;
    public ChangeImageType changeImageType;
    /**
     * 0 means the user's own profile and a positive id targets that group; showChangePhotoDialog
     * writes it.
     */
    public long groupId;
    /**
     * Placeholder drawables keyed by the resource id after ArchiveUtils.toResId conversion. A
     * lookup that throws NotFoundException caches nothing, so the next call retries.
     */
    public Map<Integer, Drawable> drawableCache = new HashMap<>();
    public Uri pendingUri;
    public final ConnectLogin login;

    public ConnectUserPhotos(ConnectLogin loginClient) {
        this.login = loginClient;
    }

    /** The dialog host; without one (the main screen's drawer header) the app, whose theme the pictures resolve in. */
    public Context getContext() {
        Context host = login.getLoginDialogHost();
        return host != null ? host : AppContext.get();
    }

    public Drawable getCoverDrawable(boolean closedDrawer) {
        Drawable drawable;
        // A closed drawer uses the theme's fb_drawerHeader drawable and an open drawer a fixed
        // background; both resolve against getContext().
        if (closedDrawer) {
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(ThemeAttrs.fb_drawerHeader, outValue, true);
            drawable = DialogUtils.getDrawable(getContext(), outValue.resourceId);
        } else {
            drawable = DialogUtils.getDrawable(getContext(), DrawableIds.connect_drawer_top_header_bg);
        }
        // When signed out or when there is no cover URL, the placeholder is returned as is, with
        // no download.
        if (getSession() == null) {
            return drawable;
        }
        String url = getSession().getProfile().getProfileCoverPic();
        if (url == null || url.isEmpty()) {
            return drawable;
        }
        // The wrapper is returned before the download completes. A successful load replaces its
        // content with the bitmap wrapped in FitBitmapDrawable, while an error keeps the
        // placeholder.
        DelegatingDrawable d = new DelegatingDrawable(drawable);
        final DelegatingDrawable finalD = d;
        BitmapCache.loadBitmap(url, new BitmapCallback() {
            @Override
            public void onLoaded(Bitmap b) {
                finalD.setDrawable(new FitBitmapDrawable(b));
            }

            @Override
            public void onError(Exception e) {
            }
        });
        return d;
    }

    public Drawable getPictureDrawable(int id) {
        try {
            // The incoming id goes through ArchiveUtils.toResId first, and the result serves as
            // both the cache key and the resource loaded.
            id = ArchiveUtils.toResId(getContext(), id);
            Drawable d = drawableCache.get(id);
            if (d == null) {
                try {
                    d = DialogUtils.getDrawable(id);
                    drawableCache.put(id, d);
                } catch (Resources.NotFoundException e) {
                    if (DebugFlags.CONNECT_UI_LOGS.on) {
                        e.printStackTrace();
                    }
                }
            }
            // d may still be null here if the resource was missing, and it is returned as is when
            // there is no session or picture URL.
            if (getSession() == null) {
                return d;
            }
            String url = getSession().getProfile().getProfilePic();
            if (url == null || url.isEmpty()) {
                return d;
            }
            // Uses the same deferred swap as the cover, but the downloaded bitmap becomes a
            // CircleBitmapDrawable that also receives the placeholder.
            DelegatingDrawable dr = new DelegatingDrawable(d);
            final Drawable fallback = d;
            final DelegatingDrawable finalDr = dr;
            BitmapCache.loadBitmap(url, new BitmapCallback() {
                @Override
                public void onLoaded(Bitmap b) {
                    if (!Debug.checkFalse(false)) {
                        finalDr.setDrawable(new CircleBitmapDrawable(b, fallback));
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
            return dr;
        } catch (Throwable e) {
            if (DebugFlags.CONNECT_UI_LOGS.on) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public ConnectAccount getSession() {
        return login.getCurrentUser();
    }

    public void showChangePhotoDialog(com.fenlerel.connect.client.connect.ConnectUserPhotos.ChangeImageType action,
                                      final long groupId, boolean isInviteNewMember) {
        this.changeImageType = action;
        this.groupId = groupId;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.connect_dialog_change_photo, null);
        // Devices without a camera get no take-photo option.
        if (!getContext().getPackageManager().hasSystemFeature("android.hardware.camera")) {
            v.findViewById(ViewIds.photo_take).setVisibility(View.GONE);
        }
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        // The title appears, in bold, only for a group photo, that is, a positive groupId.
        if (groupId > 0) {
            TextView changePhotoTitle = (TextView) v.findViewById(ViewIds.title);
            changePhotoTitle.setText(StringRes.change_photo_title);
            changePhotoTitle.setTypeface(null, Typeface.BOLD);
        } else {
            ViewUtils.hide(v.findViewById(ViewIds.title));
        }
        // One TypedValue is reused for the three icons. Each resolveAttribute overwrites it, so
        // every icon must be read right after its own resolve.
        TypedValue attribute = new TypedValue();
        TextView photoSelect = (TextView) v.findViewById(ViewIds.photo_select);
        photoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                // Opens the system document picker for openable images; the result returns to the
                // dialog host's onActivityResult under request code 5433.
                i = new Intent("android.intent.action.OPEN_DOCUMENT");
                i.setType("image/*");
                i.addCategory("android.intent.category.OPENABLE");
                login.getLoginDialogHost().startActivityForResult(i, 5433);
                dialog.dismiss();
            }
        });
        getContext().getTheme().resolveAttribute(AttrIds.mscIcGallery, attribute, true);
        photoSelect.setCompoundDrawablesWithIntrinsicBounds(DialogUtils.getDrawable(getContext(),
                attribute.resourceId), null, null, null);
        TextView photoTake = (TextView) v.findViewById(ViewIds.photo_take);
        photoTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoCaptureAction nextAction = new PhotoCaptureAction(ConnectUserPhotos.this);
                LoginActivity activity = login.getLoginDialogHost();

                // Capture waits on a storage permission request, with PhotoCaptureAction, which
                // holds this instance, passed as the action to continue with.
                IntentUtils.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0, nextAction);

                dialog.dismiss();
            }
        });
        getContext().getTheme().resolveAttribute(AttrIds.mscIcCamera, attribute, true);
        photoTake.setCompoundDrawablesWithIntrinsicBounds(DialogUtils.getDrawable(getContext(),
                attribute.resourceId), null, null, null);

        TextView photoRemove = (TextView) v.findViewById(ViewIds.photo_remove);
        photoRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than the parameter, so it sees whatever the latest
                // showChangePhotoDialog call stored.
                if (ConnectUserPhotos.this.groupId == 0) {
                    // The current picture URL is captured before removal and handed to
                    // UserPhotoUpdateCallback along with this instance.
                    String previousSavedPicture = getSession().getProfile().getProfilePic();
                    ConnectAccount account = login.getCurrentUser();
                    account.wrapUser(account.api().removeProfilePicture()).enqueue(new UserPhotoUpdateCallback(ConnectUserPhotos.this, previousSavedPicture));
                } else {
                    // Group removal first disables the group photo control, then fetches the group
                    // profile and lets GroupPhotoRemoveCallback continue from the result.
                    MessagesListFragment.setGroupPhotoEnabled(false);
                    ApiResultTask task = (ApiResultTask) AppContext.getLogin().getSignedInProfileHandle().fetchGroupProfile(ConnectUserPhotos.this.groupId);
                    task.addCallback(new GroupPhotoRemoveCallback(ConnectUserPhotos.this));
                }
                dialog.dismiss();
            }
        });
        getContext().getTheme().resolveAttribute(AttrIds.mscIcRemove, attribute, true);
        photoRemove.setCompoundDrawablesWithIntrinsicBounds(DialogUtils.getDrawable(getContext(),
                attribute.resourceId), null, null, null);

        // Remove is hidden when inviting a new member, or for the user's own profile when it has
        // no picture yet.
        if (isInviteNewMember || (TextUtils.isEmpty(getSession().getProfile().getProfilePic()) && groupId == 0)) {
            ViewUtils.hide(photoRemove);
        }
        DialogUtils.showDialog(dialog);
    }

    public final void uploadPicture(final Bitmap bm, ChangeImageType action) throws Throwable {
        // When offline, only a no-network toast is shown, and a null bitmap does nothing at all.
        if (AppHooks.isAnyNetworkConnected()) {
            if (bm != null) {
                // The old URL is kept so that its cached bitmap can be evicted after a successful
                // save.
                final String oldProfilePic = getSession().getProfile().getProfilePic();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The bitmap is compressed at JPEG quality 100 and Base64-encoded with flags 0
                // (Base64.DEFAULT, which inserts line breaks), then sent with the image/jpeg type.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                String bmBase64 = Base64.encodeToString(baos.toByteArray(), 0);
                if (action == ChangeImageType.PROFILE_IMAGE) {
                    ConnectAccount account = login.getCurrentUser();
                    account.wrapUser(account.api().saveProfilePicture(bmBase64, "image/jpeg")).enqueue(new ApiCallback<UserProfile>() {
                        @Override
                        public void onResult(ApiResponse<UserProfile> response) {
                            if (response.error == null) {
                                if (oldProfilePic != null) {
                                    BitmapCache.evict(oldProfilePic);
                                }
                                // The profile returned by the server replaces the login's copy,
                                // and then the temporary file is deleted.
                                login.onProfileRefreshed(response.value);
                                tempFile.delete();
                                return;
                            }
                            // Any error response leaves the temp file in place and only shows a
                            // toast.
                            Toast.makeText(getContext(), getContext().getString(StringRes.could_not_update_photo), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public boolean isActive() {
                            return false;
                        }
                    });
                } else if (action == ChangeImageType.GROUP_IMAGE) {
                    // The group photo control is disabled while saving, and only the error
                    // callback below re-enables it here.
                    MessagesListFragment.setGroupPhotoEnabled(false);
                    LoginTag<GroupProfile> tag = AppContext.getLogin().getSignedInProfileHandle().saveGroupPicture(groupId, bmBase64, "image/jpeg");
                    LoginCallback2 callback = new LoginCallback2() {
                        @Override
                        public void onSuccess(Object result) {
                            GroupProfile profile = (GroupProfile) result;
                            // Success passes the group's new photo URL to MessagesListFragment,
                            // confirms with a toast and deletes the temp file.
                            MessagesListFragment.onGroupPhotoChanged(profile.getPhotoUrl());
                            Toast.makeText(getContext(), StringRes.toast_message_after_group_photo_change, Toast.LENGTH_SHORT).show();
                            tempFile.delete();
                        }

                        @Override
                        public void onError(ApiException e) {
                            Toast.makeText(getContext(), StringRes.error_no_network, Toast.LENGTH_SHORT).show();
                            MessagesListFragment.setGroupPhotoEnabled(true);

                        }
                    };
                    // The tag from saveGroupPicture is cast to ApiResultTask so the callback can
                    // be attached.
                    ApiResultTask task = (ApiResultTask) tag;
                    task.addCallback(callback);

                }
            }
        } else {
            Toast.makeText(getContext(), StringRes.error_no_network, Toast.LENGTH_SHORT).show();
        }
    }
}
