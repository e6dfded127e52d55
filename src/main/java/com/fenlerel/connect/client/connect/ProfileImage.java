/*
 * Holds the profile-picture state shared by the picker listeners and PhotoUriProcessor: the
 * request codes, the target size, the pending camera Uri and the local file for a custom picture.
 * It builds the avatar and cover drawables, starting from a theme default. When the user has a
 * remote picture, it returns a DrawableWrapper whose content is swapped once WebImageUtil delivers
 * the bitmap. A custom profile uses the local file instead of a remote address. All activity
 * access goes through the ConnectManager, so the drawable and startActivity methods need an
 * attached activity.
 */
package com.fenlerel.connect.client.connect;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.connect.client.utils.CenteredBitmapDrawable;
import app.image.display.CircleBitmapDrawable;
import com.fenlerel.connect.client.utils.DrawableWrapper;
import com.fenlerel.connect.client.utils.WebImageUtil;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.debug.DebugFlags;
import app.resources2.ThemeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ProfileImage {
    public final static boolean debugLogs = DebugFlags.CONNECT_UI_LOGS.isEnabled();

    /**
     * These two request codes let the activity's result handling tell a gallery pick from a camera
     * capture.
     */
    final static int OPEN_PICTURE_REQUEST = 5433;
    final static int CAPTURE_PICTURE_REQUEST = 5432;
    /**
     * Target size in pixels for the thumbnails and scaled bitmaps made by PhotoUriProcessor.
     */
    final static Point imageSize = new Point(400, 400);
    /**
     * Keyed by resolved drawable resource id. Entries are never removed, so each drawable is
     * loaded once per instance.
     */
    private Map<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();

    public final ConnectManager user;
    public Uri captureUri;
    /**
     * Fixed at profile.jpg in the app files directory. PhotoUriProcessor writes it and
     * RemoveImageClickListener deletes it.
     */
    File profileImageFile;

    public ProfileImage(ConnectManager connectManager) {
        this.user = connectManager;

        profileImageFile = new File(ConnectManager.getAppContext().getFilesDir(), "profile.jpg");
    }

    public final Drawable getCoverDrawable(boolean ignoreProfileCoverPic) {

        Drawable bg = null;
        
        // Without an activity there is no theme to resolve, so no cover is built.
        if (user.getActivity() == null)
        {
            return null;
        }
        
        int[] bgResIds = new int[] { ResourceIds.AttrIds.fb_drawerHeader };
        
        // The drawer-header attribute of the theme gives the default cover. The typed array is
        // recycled right after reading.
        TypedArray bgAttr = user.getActivity().obtainStyledAttributes(bgResIds);
        bg = bgAttr.getDrawable(0);
        bgAttr.recycle();

        if (ignoreProfileCoverPic) {
            // Theme preference 0 picks the dark cover and any other value picks the light one,
            // replacing the themed default.
            if (ThemeUtils.getThemePreference() == 0) {
                bg = user.getActivity().getResources().getDrawable(ResourceIds.Drawable2.user_settings_cover_dark_theme);
            }
            else {
                bg = user.getActivity().getResources().getDrawable(ResourceIds.Drawable2.user_settings_cover_light_theme);
            }
        }
        
        
        if (user.getCurrentUser() != null) {
            String coverPicUrl = user.getCurrentUser().getProfile2().getProfileCoverPic();

            // The wrapper is returned at once, showing the default. The downloaded image replaces
            // it later, and on error the default stays.
            if (coverPicUrl != null && !coverPicUrl.isEmpty()) {
                final Drawable defaultDrawable = bg;
                final DrawableWrapper drawable = new DrawableWrapper(defaultDrawable);

                // loads the image asynchronously
                WebImageUtil.loadImage(coverPicUrl, new WebImageUtil.ImageCallback() {

                    @Override
                    public void onLoaded(Bitmap image) {
                        drawable.setWrappedDrawable(new CenteredBitmapDrawable(image));
                    }

                    @Override
                    public void onError() {}
                });

                bg = drawable;
            }
        }

        return bg;
    }

    public final Drawable getProfileDrawable(int resId) {
        Drawable defaultDrawable = null;
        
        try {
            // resId is a theme attribute. It is resolved against the activity to a drawable id
            // before the cache lookup.
            defaultDrawable = loadDrawable(com.fenlerel.connect.client.utils.ThemeUtils.resolveAttributeId(user.getActivity(), resId));

            if (user.getCurrentUser() != null) {
                UserProfile profile = user.getCurrentUser().getProfile2();
                if (profile.isCustomProfile()) {
                    // A decodable profile.jpg is needed here. Without one the theme default is
                    // kept.
                    if (loadProfileBitmap() != null) {
                        defaultDrawable = new CircleBitmapDrawable(loadProfileBitmap(), defaultDrawable);
                    }
                }
                else {
                    String profilePic = profile.getProfilePic();
                    if (profilePic != null && !profilePic.isEmpty()) {
                        final Drawable defaultProfileDrawable = defaultDrawable;
                        final DrawableWrapper drawable = new DrawableWrapper(defaultDrawable);

                        // loads the image asynchronously
                        WebImageUtil.loadImage(profilePic, new WebImageUtil.ImageCallback() {

                            @Override
                            public void onLoaded(Bitmap image) {
                                // The default is handed to the circle drawable together with the
                                // downloaded image.
                                drawable.setWrappedDrawable(new CircleBitmapDrawable(image, defaultProfileDrawable));
                            }

                            @Override
                            public void onError() {}
                        });

                        defaultDrawable = drawable;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, for example no attached activity, returns null instead of throwing.
            if (debugLogs) {
                e.printStackTrace();
            }
            defaultDrawable = null;
        }

        return defaultDrawable;
    }

    private Drawable loadDrawable(int drawableId) {
        Drawable drawable = drawableCache.get(drawableId);
        if (drawable == null) {
            try {
                drawable = user.getActivity().getResources().getDrawable(drawableId);
                drawableCache.put(drawableId, drawable);
            } catch (Resources.NotFoundException e) {
                if (debugLogs) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    private Bitmap loadProfileBitmap() {
        if (!profileImageFile.exists())
            return null;

        // Null when the file cannot be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(profileImageFile.getAbsolutePath());

        return bitmap;
    }

    // android api level 19 -> kitkat
    static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }

    final void startActivity(Intent intent, int requestCode) {
        // The result comes back to the activity's onActivityResult with the given request code.
        user.getActivity().startActivityForResult(intent, requestCode);
    }
}
