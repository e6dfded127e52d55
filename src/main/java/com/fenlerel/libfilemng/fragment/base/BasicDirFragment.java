/*
 * Base class for a fragment that shows one folder location inside a PlayerHost container. onAttach
 * finds that container by walking up the parent fragments, or else takes the activity, and onStart
 * hands it the breadcrumb locations. So container must be set before isSelectionMode,
 * navigateToStartPage or onStart run. The folder uri is read on first use from the arguments or
 * from the subclass's getLocations, then cached in folderUri. Launcher shortcuts go from
 * createShortcut through an async thumbnail load or createShortcutSync, then createShortcutBitmap,
 * and end in pinShortcut. Subclasses supply getLocations, refreshData and reloadOnResume, and
 * override the boolean defaults.
 */
package com.fenlerel.libfilemng.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.web.BackPressListener;
import app.resources2.DrawableIds;
import app.browser.grid.TitleProvider;
import app.navigation.PlayerHost;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.fileitems.FileEntry;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.chat.util.FilePropertiesDialog;
import app.async.AsyncTaskBase;
import app.serial.util.StringUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.FileShortcutLauncherActvitiy;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.musicplayer.Song;
import com.fenlerel.login.ILogin;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicDirFragment
        extends BasicFragment
        implements BackPressListener, TitleProvider {
    /**
     * Shortcut icon edge in pixels, which is 48dp scaled by the display density. At density 2.0
     * this gives 96, so halfIconSize is 48 and iconInset is 96 / 24 = 4.
     */
    public static final int iconSize =
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, AppContext.get().getResources().getDisplayMetrics());
    public static final int halfIconSize = iconSize / 2;
    public static final int iconInset = iconSize / 24;

    static {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, AppContext.get().getResources().getDisplayMetrics());
    }

    /**
     * Holds the properties dialog opened by showEntryDialog, which dismissDialog closes and then
     * drops.
     */
    @Nullable
    public Dialog dialog;
    /**
     * Filled by getCurrentUri on first use; once it is non-null, it is returned as is.
     */
    @Nullable
    public Uri folderUri;
    /**
     * Current container
     */
    public PlayerHost container;
    /**
     * Set once onResume has posted the deferred dialog dismissal. It is saved in the instance
     * state so that a recreated fragment does not post it again.
     */
    public boolean dismissDialogsLater;
    /**
     * Calls refreshData only while the fragment is visible, so a run that arrives after it was
     * hidden does nothing.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isVisible())
                return;
            refreshData();
        }
    };
    /**
     * Calls reloadOnResume only while the fragment is resumed; a run that arrives after onPause is
     * dropped.
     */
    public final Runnable resumedRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isResumed())
                return;
            reloadOnResume();
        }
    };

    /**
     * Shows or hides a menu item and starts or stops its animated icon; an id not in the menu is
     * ignored.
     */
    public static void setMenuItemState(final Menu menu, final int menuItemId, final boolean visible) {
        MenuItem mi = menu.findItem(menuItemId);
        if (mi == null) {
            return;
        }
        // Returns early only when both the visible and the enabled flags already equal the
        // request; when hiding, the enabled flag is left as it is.
        if (mi.isVisible() == visible && mi.isEnabled() == visible) // same state?
            return; // no need to change state
        mi.setVisible(visible);
        if (visible)
            mi.setEnabled(visible);
        Drawable icon = mi.getIcon();
        if ((icon instanceof AnimationDrawable)) {
            final AnimationDrawable ad = (AnimationDrawable) icon;
            // the animation is started through the main handler
            if (visible) {
                // The animation start is posted to the main handler, while stop runs at once.
                AppContext.mainHandler.post(() -> ad.start());
            } else {
                ad.stop();
            }
        }
    }

    /**
     * Changes the check state only for an existing, checkable item, and skips the call when the
     * state already matches.
     */
    public static void setMenuItemChecked(final Menu menu, final int menuItemId, final boolean checked) {
        MenuItem mi = menu.findItem(menuItemId);
        if (mi != null && mi.isCheckable()) {
            if (mi.isChecked() == checked)
                return;
            mi.setChecked(checked);
        }
    }

    public boolean isSelectionMode() {
        return container.isInActionMode();
    }

    public boolean hasExtraLocation() {
        return false;
    }

    public boolean ignoresLocationPrefix() {
        // Read from the arguments; when true, a fragment that calls inheritLocationPrefix with
        // this one copies no prefix from it.
        return getArgs().getBoolean("ignore_location_prefix", false);
    }

    public boolean isMoveMode() {
        return false;
    }

    public boolean isDrawerAvailable() {
        return false;
    }

    /** Whether the location shows the breadcrumbs bar above the list. */
    public boolean isBreadcrumbsVisible() {
        return true;
    }

    /** A fragment that wants no banner ad under it. */
    public boolean isAdFree() {
        return false;
    }

    public boolean isSelectionEnabled() {
        return false;
    }

    /**
     * Displays back arrow instead of the menu icon
     */
    public boolean showsBackArrow() {
        return false;
    }

    @Override
    public String localizeName(String name) {
        return "Source Unknown";
    }

    public boolean isSearchAllowed() {
        return true;
    }

    /** Where a move from here starts by default; null for no preset folder. */
    public Uri getDefaultMoveUri() {
        return null;
    }

    public boolean isSpecialLocation() {
        return false;
    }

    public boolean isTaskRunning() {
        return false;
    }

    public boolean isRootLevel() {
        return true;
    }

    /** Plain (non-vault) locations answer true, as in the local folders. */
    public boolean needsUnlock() {
        return true;
    }

    public static void shortcutFallback(BasicDirFragment fragment, FileEntry fileEntry) {
        fragment.createShortcutSync(fileEntry);
    }

    /**
     * Builds the launch intent for an entry and asks the launcher to pin it. The entry uri string
     * is the shortcut id, so pinning the same entry again reuses that id.
     */
    public static void pinShortcut(final FileEntry fileEntry, final Uri uri, final @Nullable Bitmap bitmapIcon) {
        final Intent intent;
        Uri entryUri = UriOps.resolveEntryUri(null, fileEntry);

        // Selectable entries and playable songs reopen inside the file browser with a flag that
        // tells the kind: folder, song, or else archive. Any other entry opens through
        // FileShortcutLauncherActvitiy as a view intent that carries its mime type, hash, parent
        // uri and own uri.
        if (BaseEntry.isSelectable(fileEntry, null) || Song.isPlayable(fileEntry)) {
            intent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE", entryUri);
            intent.setComponent(AppUtils.getFileBrowserComponent());
            if (fileEntry.isDirectory()) {
                intent.putExtra("is-dir-shortcut", true);
            } else if (Song.isPlayable(fileEntry)) {
                intent.putExtra("is-music-shortcut", true);
            } else {
                // assumes packed.
                intent.putExtra("is-archive-shortcut", true);
            }
        } else {
            intent = new Intent(AppContext.get(), FileShortcutLauncherActvitiy.class);
            intent.setDataAndType(entryUri, fileEntry.getMimeType());
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("ext", fileEntry.getHash());
            intent.putExtra("parent-str-uri", uri.toString());
            intent.putExtra("entry-string-uri", fileEntry.getUri().toString());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("is-shortcut", true);

        // check that every extra has a simple type
        boolean data_fine = true;
        // getExtras is not null here because is-shortcut was just added. The loop checks that each
        // non-null extra is a String or a boxed primitive, and it reports a mismatch through
        // Debug.check without stopping.
        for (final String key : intent.getExtras().keySet()) {
            Object extra = intent.getExtras().get(key);
            if (extra != null) {
                final Class<?> klass = extra.getClass();

                if (!(klass == String.class || klass == Boolean.class || klass == Byte.class
                        || klass == Character.class || klass == Double.class || klass == Float.class
                        || klass == Integer.class || klass == Long.class || klass == Short.class)
                ) {
                    data_fine = false;
                    break;
                }
            }
        }
        Debug.check(data_fine);

        final ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(AppContext.get(), entryUri.toString());

        //set the shortcut bitmap
        if (Debug.check(null != bitmapIcon)) {
            builder.setIcon(IconCompat.createWithBitmap(bitmapIcon));
        }
        //set the shortcut label
        builder.setLongLabel(fileEntry.getName());
        builder.setShortLabel(fileEntry.getName());

        //set the launching intent
        builder.setIntent(intent);

        // A false result from requestPinShortcut shows the failure toast. A success shows the
        // confirmation toast only below Android O.
        if (!ShortcutManagerCompat.requestPinShortcut(AppContext.get(), builder.build(), null)) {
            Toast.makeText(AppContext.get(), StringResources.create_shortcut_failed_message, Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Toast.makeText(AppContext.get(), StringResources.create_shortcut_message, Toast.LENGTH_LONG).show();
        }
    }

    public boolean navigateToStartPage() {
        // With either storage permission the method returns false and does nothing. With neither,
        // the container opens the root entry and the call counts as handled.
        if (AppContext.hasReadStoragePermission() || AppContext.hasMediaStoragePermission())
            return false;
        // no storage permission -> open the root entry
        this.container.openLocation(FileEntry.rootUri, null, null);
        return true;
    }

    /**
     * Handles the Home Up navigation
     *
     * @return true if event was handled
     */
    public boolean handleHomeUp(final MenuItem item) {
        // Handles only the home button, and only while the back arrow is shown; otherwise false
        // leaves the event to the caller.
        if (item.getItemId() == android.R.id.home) {
            if (showsBackArrow()) {
                getAppActivity().onBackPressed();
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the home indicator to a back arrow or the menu icon, as showsBackArrow says. It does
     * nothing while the fragment is detached or the activity has no action bar, and onResume calls
     * it on every resume.
     */
    public void updateNavigationIcon() {
        final AppCompatActivity fileBrowser = getAppActivity();
        if (fileBrowser == null)
            return;
        // make sure we have an action bar yet
        final ActionBar actionBar = fileBrowser.getSupportActionBar();
        if (actionBar == null)
            return;

        int iconId;
        boolean backButton = showsBackArrow();
        if (backButton) {
            iconId = DrawableIds.ic_arrow_back;
        } else {
            iconId = DrawableIds.ic_menu;
        }
        actionBar.setHomeAsUpIndicator(iconId);
        if (fileBrowser instanceof FileBrowserActivity) {
            ((FileBrowserActivity) fileBrowser).setBackArrowVisible(backButton);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            Fragment parent = this;
            // Climbs the parent fragment chain to the nearest ancestor that implements PlayerHost.
            // If there is none, the activity must be one; that cast is the only one that can fail,
            // and its failure becomes an IllegalStateException.
            do {
                parent = parent.getParentFragment();
                if (parent == null) {
                    container = (PlayerHost) getActivity();
                    return;
                }
            } while (!(parent instanceof PlayerHost));
            container = (PlayerHost) parent;
        } catch (ClassCastException e) {
            throw new IllegalStateException("FileMngContainer instance required", e);
        }
    }

    public void onActiveChanged(boolean inResumedState) {
    }

    public abstract List<LocationInfo> getLocations();

    public String getExtraTitle() {
        return "";
    }

    @Nullable
    public String getCustomTitle() {
        return null;
    }

    /**
     * Without a stored prefix, returns getLocations, reused as is when it is already an ArrayList,
     * or an empty list when it is null. With a prefix stored by inheritLocationPrefix, the result
     * is that prefix plus one of this fragment's own locations. For example, prefix [A, B] gives
     * [A, B] followed by the element that StringUtils.getElementAtOffset picks from getLocations
     * at offset -1.
     */
    public final ArrayList<LocationInfo> getLocationInfos() {
        List<LocationInfo> locations = getArgs().getParcelableArrayList("location-prefix");
        if (locations == null) {
            locations = getLocations();
            if (locations instanceof ArrayList) {
                return (ArrayList<LocationInfo>) locations;
            } else {
                return locations != null ? new ArrayList<>(locations) : new ArrayList<LocationInfo>();
            }
        }
        // The capacity is the prefix size plus the one own location appended below.
        final ArrayList<LocationInfo> paths = new ArrayList<>(locations.size() + 1);
        paths.addAll(locations);
        final List<LocationInfo> list = getLocations();
        final LocationInfo fileExtPath = (LocationInfo) StringUtils.getElementAtOffset(list, -1);
        paths.add(fileExtPath);
        return paths;
    }

    /**
     * Takes the locations of the given parent fragment as the location prefix of this fragment
     */
    public void inheritLocationPrefix(Fragment fragment) {
        // Only another BasicDirFragment that does not ignore prefixes contributes. Its whole
        // location list, minus the last element when this fragment hasExtraLocation, is stored in
        // this fragment's arguments under location-prefix, where getLocationInfos reads it.
        if (!(fragment instanceof BasicDirFragment))
            return;
        final BasicDirFragment dirFragment = (BasicDirFragment) fragment;
        if (dirFragment.ignoresLocationPrefix())
            return;
        final ArrayList<LocationInfo> paths = dirFragment.getLocationInfos();
        if (hasExtraLocation()) {
            paths.remove(paths.size() - 1);
        }
        getArgs().putParcelableArrayList("location-prefix", paths);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment does not push its breadcrumbs, so only a shown fragment sets the
        // container's locations.
        if (!isHidden()) {
            container.setLocations(getLocationInfos(), this);
        }
    }

    public boolean handleKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    public boolean isAnalyzerEnabled() {
        return getArgs().getBoolean("analyzer2");
    }

    public void applyHorizontalPadding(final View recyclerView) {
        // Acts only in selection mode. Tablets get equal left and right padding taken from the
        // screen width, phones get 0, and the top and bottom padding are kept. For example,
        // screenWidthDp 800 gives 800 / 2 * 0.33 = 132.
        if (isSelectionMode() && recyclerView != null) {
            int padding = 0;

            if (AppUtils.isTabletLayout(getAppActivity())) {
                int screenWidthDp = recyclerView.getContext().getResources().getConfiguration().screenWidthDp;
                final float mult = 0.33f; //33%
                padding = (int) (screenWidthDp / 2 * mult);
            }
            recyclerView.setPadding(
                    padding,
                    recyclerView.getPaddingTop(),
                    padding,
                    recyclerView.getPaddingBottom()
            );
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Posts a refresh of the visible data
     */
    public final void cancelRefresh() {
        AppHooks.runOnUiThread(refreshRunnable);
    }


    /**
     * Refreshes the currently visible data.
     */
    public abstract void refreshData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation dismissDialogsLater stays false; a restored fragment takes the saved
        // flag.
        if (savedInstanceState == null)
            return;
        dismissDialogsLater = savedInstanceState.getBoolean("xargs-dialogs-dismissmed-later");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNavigationIcon();
        // Acts only when the arguments carry the key and nothing has been posted yet. On a later
        // main-loop pass it dismisses all login dialogs, then tells a FileBrowserActivity host;
        // other hosts get no callback.
        if (this.getArgs().containsKey("xargs-dialogs-dismissmed-later") &&
                !dismissDialogsLater) {
            dismissDialogsLater = true;

            AppContext.mainHandler.post(() -> {
                AppContext.getLogin().dismissDialogs(ILogin.DismissDialogs.ALL);
                FragmentActivity activity = getActivity();
                if (!(activity instanceof FileBrowserActivity))
                    return;

                ((FileBrowserActivity) activity).onDialogsDismissed();
            });

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("xargs-dialogs-dismissmed-later", dismissDialogsLater);
    }

    public abstract void reloadOnResume();

    /**
     * On the first call the order is: the onBeforeResolveUri hook, then the folder_uri argument,
     * then the location that StringUtils.getElementFromEnd returns for offset 1 of getLocations.
     * The result is cached, so later changes to the arguments are not seen.
     */
    @NonNull
    public final Uri getCurrentUri() {
        if (folderUri != null)
            return folderUri;
        onBeforeResolveUri();
        folderUri = getArgs().getParcelable("folder_uri");
        if (folderUri == null) {
            folderUri = ((LocationInfo) StringUtils.getElementFromEnd(getLocations(), 1)).uri;
        }
        Debug.check(folderUri != null);
        return folderUri;
    }

    public void onBeforeResolveUri() {
    }

    public Uri getDisplayUri() {
        return getCurrentUri();
    }

    /**
     * For an entry with a thumbnail, the thumbnail is loaded on the thread pool. onPostExecute
     * runs on the main thread: a null thumbnail falls back to createShortcutSync through
     * shortcutFallback, and any other is inset, composed and pinned. An entry without a thumbnail
     * goes straight to createShortcutSync.
     */
    public void createShortcut(final FileEntry fileEntry) {
        if (fileEntry.hasThumbnail()) {
            AsyncTask<Void, Void, Bitmap> getIconTask = new AsyncTaskBase<Bitmap>() {

                @Override
                public Bitmap compute() {
                    return fileEntry.getThumbnail(iconSize, iconSize);
                }

                @Override
                public void onPostExecute(Bitmap bitmapIcon) {
                    if (bitmapIcon == null) {
                        shortcutFallback(BasicDirFragment.this, fileEntry);
                        return;
                    }
                    //set bitmap to match expected size
                    bitmapIcon = AppUtils.scaleBitmapWithInset(bitmapIcon, iconInset);

                    //add the entry icon to base icon with correct insets
                    bitmapIcon = createShortcutBitmap(bitmapIcon);

                    pinShortcut(fileEntry, getCurrentUri(), bitmapIcon);
                }
            };
            getIconTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            createShortcutSync(fileEntry);
        }

    }

    /**
     * Draws the entry's icon resource at full iconSize on Android O and later, where the bitmap is
     * used as is. Below O it is drawn at half size, and createShortcutBitmap centers it on a
     * full-size base icon.
     */
    public final void createShortcutSync(final FileEntry fileEntry) {
        final int size = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? iconSize : halfIconSize;
        final Bitmap entryIcon = AppUtils.createBitmapFromResource(fileEntry.getIconResId(), size, size);

        //add the entry icon to base icon with correct insets
        final Bitmap bitmapIcon = createShortcutBitmap(entryIcon);

        pinShortcut(fileEntry, getCurrentUri(), bitmapIcon);
    }

    /**
     * From Android O on, the entry bitmap is returned unchanged. Below O, it is drawn centered on
     * a mutable ARGB_8888 copy of the shortcut base icon; for example, a 96 px base and a 48 px
     * entry give offsets of (96 - 48) / 2 = 24 on both axes.
     */
    public final Bitmap createShortcutBitmap(final Bitmap entryBitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return entryBitmap;
        }

        final int baseIcon = DrawableIds.ic_shortcut;
        final Bitmap baseBitmap = AppUtils.createBitmapFromResource(baseIcon, iconSize, iconSize)
                .copy(Bitmap.Config.ARGB_8888, true);

        final Canvas canvas = new Canvas(baseBitmap);

        final int xIncrement = (baseBitmap.getWidth() - entryBitmap.getWidth()) / 2;
        final int yIncrement = (baseBitmap.getHeight() - entryBitmap.getHeight()) / 2;

        final Paint paint = new Paint();
        canvas.drawBitmap(entryBitmap, xIncrement, yIncrement, paint);
        return baseBitmap;
    }

    /**
     * Opens the properties dialog only for an entry that has a FileId and keeps it in dialog;
     * false tells the caller that nothing was shown.
     */
    public boolean showEntryDialog(final FileEntry entry) {
        FileId fileId = null;
        if ((fileId = entry.getFileId()) != null) {
            dialog = new FilePropertiesDialog(getActivity(), entry, fileId);
            DialogUtils.show(dialog);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The reference is cleared only when the dialog was showing; a dialog that is already closed
     * stays stored.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isDragEnabled() {
        return false;
    }

    /**
     * Calling getCurrentUri here can resolve and cache the uri as a side effect.
     */
    @Override
    public String toString() {
        return StringUtils.newBuilderFrom("")
                .append(getCurrentUri())
                .append(" ")
                .append(super.toString())
                .toString();
    }

}
