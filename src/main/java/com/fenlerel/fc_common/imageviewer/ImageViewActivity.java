/*
 * Shows images full screen in a ViewPager, one page per image, and lets the user share, inspect,
 * delete, move or set an image as wallpaper. onCreate takes the start image from the saved state
 * or the intent and derives a parent folder where it can. Once storage access allows,
 * loadFolderImages either shows that image alone or starts a FolderLoader, whose result arrives in
 * onFolderLoaded. That method builds the page list, maps each page Uri to its entry, finds the
 * start page and may splice "ad"-scheme pages in before handing the list to ImagePagerAdapter.
 * Delete and move go through the PrivoViaManager, with nextUri choosing the page to land on after
 * the reload.
 */
package com.fenlerel.fc_common.imageviewer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import c8.ActionRunner;
import c8.StoragePermissionCallback;

import com.fenlerel.office.ActivityHooks;
import c9.WallpaperUtils;

import com.PinkiePie;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdManager;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.android.ui.Debug;
import app.ui.common.DeviceUtils;
import com.fenlerel.android.ui.ToolbarUtils;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.ActionHandler;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.LibUtils;
import com.fenlerel.libfilemng.PremiumAction;
import com.fenlerel.libfilemng.TrialFragment;
import com.fenlerel.libfilemng.copypaste.PrivoViaListener;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.entry.ContentEntry;
import com.fenlerel.libfilemng.fragment.LocalSearchEditText;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BaseFolderLoader;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.fragment.ListState;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.monetization.MonetizationUtils;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.rate_dialog.CountedAction;
import com.fenlerel.provider.EntryUriProvider;

import com.fenlerel.android.ads.AdCallback;
import da.InterstitialHost;

import app.core.filemng.features.Features;

import i8.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ob.Prefs;

import p9.AccessRecorder;

import app.features.FeatureFlags;
import qa.FileActions;

import config.ConfigValues;

import ra.PremiumLauncher;

import s8.ActionHandlerImpl;
import app.ui.BaseActivity;
import s8.ImmersiveUtils;

import app.ui.AppContext;

import u6.UpNavigationListener;

import vc.FileAccess;
import com.fenlerel.util.UriUtils;

import xf.ZoomableImageView;

public class ImageViewActivity extends BaseActivity implements
        BaseFolderLoader.Callbacks,
        ActivityHooks, PrivoViaListener,
        ViewPager.OnPageChangeListener,
        Toolbar.OnMenuItemClickListener,
        InterstitialHost.Listener,
        AdLogic.Listener, WallpaperUtils.Callback,
        ActionHandler.Callbacks,
        DirectoryChooserFragment.Callbacks {

    private static final String TAG = "ImageViewActivity";

    /**
     * Static and shared by every instance of the activity; nothing in this class reads or writes
     * it.
     */
    public static ViewerCallbacks sCallbacks;
    /**
     * Uri of the image the viewer was opened on. onCreate may swap a content Uri for the file Uri
     * behind it, and onPause moves it to whichever non-ad page is showing.
     */
    public Uri imageUri;
    /**
     * Folder the image came from. It is null when unknown or for chat images, and a null value
     * keeps the viewer to a single page and leaves out the delete menu.
     */
    public Uri parentUri;
    /**
     * Page to select after the next folder reload. Delete and move set it through
     * selectNextNonAdUri, and onFolderLoaded clears it after one use.
     */
    public Uri nextUri;
    public boolean libraryShown = false;
    public ViewPagerFix viewPager;
    public boolean systemUiHidden;
    /**
     * Page list backing the pager, which may include "ad"-scheme placeholders. Each
     * ImagePagerAdapter constructor replaces this reference with the list it is given.
     */
    public List<Uri> imageUris;
    public PrivoViaManager taskManager;
    public ProgressBar progressBar;
    public Toolbar upToolbar;
    public Toolbar downToolbar;
    public FolderLoader folderLoader;
    public View decorView;
    /**
     * Index of the current page in imageUris. It stays -1 while the start image has not been found
     * in a folder listing, and onPause only tracks the pager while it is 0 or more.
     */
    public int imagePosition = -1;
    /**
     * Maps each page Uri, content-form where the entry needs it, to its FileEntry. getCurrentEntry
     * reads it and onFolderLoaded rebuilds it.
     */
    public Map<Uri, FileEntry> entryMap = new HashMap<Uri, FileEntry>();
    /**
     * Time of the last accepted share tap, used to ignore taps less than 2000 ms later.
     */
    public long lastShareTime = 0;

    /**
     * True if the activity was opened from within the app, false otherwise.
     */
    public boolean openedFromFc = false;
    private static final String OPENED_FROM_FC = "openedFromFC";

    public final FileBrowserActivity.InterstitialListener adListener = new FileBrowserActivity.InterstitialListener(this);
    public AdLogic adLogic = AdManager.createAdLogic(AdvertisingApi.AdType.INTERSTITIAL);
    /**
     * Whether an interstitial may be requested. It is read from config keys that depend on how the
     * viewer was opened, and finish clears it.
     */
    public boolean showInterstitial;
    /**
     * Time of the last showInterstitialAd call while showInterstitial was set, whether or not an
     * ad was scheduled.
     */
    public long lastAdTime = 0;
    /**
     * When set, the lower action toolbar stays hidden and gets no menu; it survives recreation
     * through the saved state.
     */
    public boolean hideActionsToolbar = false;
    public TrialFragment trialFragment = null;
    public ActionHandler actionHandler = new ActionHandlerImpl(this, new ActionRunner(this));
    /**
     * Set while a delayed interstitial request is pending, so repeated calls don't queue a second
     * one.
     */
    public boolean adScheduled = false;

    /**
     * This and most of the ActivityHooks methods below only forward to c9.ActivityDelegate,
     * j9.ActivityDelegate2 or c9.FragmentDelegate, passing this activity.
     */
    @Override
    public boolean isPickerMode() {
        return c9.ActivityDelegate.isPickerMode(this);
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return c9.ActivityDelegate.getAppBarLayout(this);
    }

    @Override
    public View getHeaderView() {
        return c9.ActivityDelegate.getHeaderView(this);
    }

    @Override
    public TextView getTitleView() {
        return c9.ActivityDelegate.getTitleView(this);
    }

    @Override
    public LocalSearchEditText getSearchEditText() {
        return c9.ActivityDelegate.getSearchEditText(this);
    }

    @Override
    public LongPressMode getDefaultLongPressMode() {
        return c9.ActivityDelegate.getDefaultLongPressMode(this);
    }

    @Override
    public boolean isChooserMode() {
        return c9.ActivityDelegate.isChooserMode(this);
    }

    @Override
    public void setSearchable(boolean searchable) {
        c9.ActivityDelegate.setSearchable(this, searchable);
    }

    @Override
    public void setBottomPanelVisible(boolean b) {
        c9.ActivityDelegate.setBottomPanelVisible(this, b);
    }

    @Override
    public void forwardArgs(Bundle forward) {
        c9.ActivityDelegate.forwardArgs(this, forward);
    }

    @Override
    public boolean isRootLevel() {
        return c9.ActivityDelegate.isRootLevel(this);
    }

    @Override
    public void setToolbarTitle(CharSequence title) {
        c9.ActivityDelegate.setToolbarTitle(this, title);
    }

    @Override
    public boolean isLongPressEnabled() {
        return c9.ActivityDelegate.isLongPressEnabled(this);
    }

    @Override
    public boolean isToolbarCollapsible() {
        return c9.ActivityDelegate.isToolbarCollapsible(this);
    }

    @Override
    public boolean isSearchVisible() {
        return c9.ActivityDelegate.isSearchVisible(this);
    }

    @Override
    public void setDrawerEnabled(boolean b) {
        j9.ActivityDelegate2.setDrawerEnabled(this, b);
    }

    @Override
    public View getBottomPanel() {
        return c9.ActivityDelegate.getBottomPanel(this);
    }

    /**
     * The viewer never opens media through this hook; a call is reported through Debug.wtf and
     * answered with false.
     */
    @Override
    public boolean openMedia(Uri srcUri, Uri dstUri, @Nullable FileEntry dstEntry, String mimeType, String name, String isTopLevelArchive) {
        Debug.wtf();
        return false;
    }

    /**
     * Called by the FolderLoader started in loadFolderImages. A null result is ignored, and an
     * error is reported to Debug and leaves the current pages untouched.
     */
    @Override
    public void onFolderLoaded(@Nullable ListResult result) {

        if (result == null)
            return;
        Throwable error = result.error;
        if (Debug.report(error)) {
            return;
        }

        // Replaced rather than cleared, so entries from an earlier listing don't survive a reload.
        entryMap = new HashMap<Uri, FileEntry>();
        List<Uri> imageUris = new ArrayList<Uri>();

        // Special handling for Uris with a content scheme. We shall search for uris with a file
        // scheme too if we're dealing with this kind of Uri. The displayed folder contains file
        // uris and working only with content uris will fail to show the images.
        Uri imageUriFile = null;
        if ("content".equals(imageUri.getScheme())) {
            imageUriFile = LibUtils.toFileUri(imageUri, false);
        }

        List<FileEntry> entries = result.entries;
        // With a pending nextUri, position 0 is the fallback if that Uri is gone. Without one, the
        // old position is kept unless the start image is found, so on the first load it stays -1.
        int newPosition = 0;
        if (nextUri == null)
            newPosition = imagePosition;
        if (entries != null) {
            for (FileEntry entry : entries) {
                Uri entryUri = entry.getUri();
                // The page list holds the content Uri for such entries, so entryMap and the match
                // checks below use that same form.
                if (entry.needsContentUri())
                    entryUri = EntryUriProvider.getContentUri(entry.getUri());
                imageUris.add(entryUri);
                entryMap.put(entryUri, entry);

                // The last matching entry wins. Matching against imageUriFile as well lets a
                // content start Uri find its file-scheme entry.
                if (nextUri != null){
                    if (UriUtils.areEqual(entryUri, nextUri)) {
                        newPosition = imageUris.size() - 1;
                    }
                } else if (UriUtils.areEqual(entryUri, imageUri) ||
                           UriUtils.areEqual(entryUri, imageUriFile)) {
                    newPosition = imageUris.size() - 1;
                }
            }
        }
        imagePosition = newPosition;	// Only now is safe to change
        nextUri = null;

        // Start image not in the listing: the pager falls back to that one image alone, and
        // imagePosition stays -1.
        if (imagePosition == -1) {
            imageUris.clear();
            imageUris.add(imageUri);
        }

        String facebookGalleryPlacementId = null;
        if (AdManager.areAdsEnabled()) {
            facebookGalleryPlacementId = ConfigValues.getString("facebook_image_viewer_ad_placement_id", null);
        }
        // Ad pages are added only when ads are enabled, a placement id is configured and
        // createAdFragment can build an ad fragment.
        if (!TextUtils.isEmpty(facebookGalleryPlacementId)) {
            Fragment adImageFragment = createAdFragment();
            if (adImageFragment != null) {

                Uri adUri = new Uri.Builder().scheme("ad").build();

                // insert ad pages before the current image
                if (imagePosition >= 0) {
                    // Walks left from the current image, counting pages away from it. For example,
                    // with imagePosition 5 and count 2 an ad position, the ad is inserted at index
                    // 4 and the current image moves to 6. Later inserts land further left, so the
                    // indexes still to be visited don't shift.
                    int count = 1;

                    for (int i = imagePosition; i > 0; i--, count++) {
                        if (FileBrowserActivity.isAdPosition(count)) {
                            imageUris.add(i, adUri);
                            imagePosition++;
                        }
                    }
                }

                // insert ad pages after the current image
                if (imagePosition < imageUris.size()) {
                    // Walks right from the current image. On an ad position i is bumped first, so
                    // the ad goes just after the page being counted, and the loop's own i++ then
                    // steps past the ad.
                    int count = 1;
                    for (int i = imagePosition; i < imageUris.size(); i++, count++) {
                        if (FileBrowserActivity.isAdPosition(count)) {
                            i++;
                            imageUris.add(i, adUri);
                        }
                    }
                }
            }
        }

        // The adapter constructor also makes this local list the activity's imageUris, which
        // getCurrentEntry and the page listeners then read.
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageUris));
        viewPager.setCurrentItem(imagePosition);

        updateDownToolbar();
    }

    @Override
    public void onEntriesUpdated(List<FileEntry> entries, ListState listState) {
    }

    @Override
    public void setBottomLayout(int layoutRes) {
        c9.ActivityDelegate.setBottomLayout(this, layoutRes);
    }

    @Override
    public void navigateTo(Uri uri, Uri parentUri, Bundle extras) {
        c9.FragmentDelegate.navigateTo(this, uri, parentUri, extras);
    }

    @Override
    public void openFolder(Uri newDir, Uri firstVisibleUri, Bundle args) {
        c9.FragmentDelegate.openFolder(this, newDir, firstVisibleUri, args);
    }

    @Override
    public void showError(Throwable error) {
        c9.ActivityDelegate.showError(this, error);
    }

    @Override
    public void pushFragment(Fragment fragment) {
        c9.FragmentDelegate.pushFragment(this, fragment);
    }

    @Override
    public Button getPositiveButton() {
        return c9.ActivityDelegate.getPositiveButton(this);
    }

    @Override
    public Button getNegativeButton() {
        return c9.ActivityDelegate.getNegativeButton(this);
    }

    @Override
    public void closeSearch() {
        c9.ActivityDelegate.closeSearch(this);
    }

    @Override
    public void refreshToolbar() {
        c9.ActivityDelegate.refreshToolbar(this);
    }

    @Override
    public void openEntry(Uri uri, FileEntry entry, String source, Bundle args) {
        c9.ActivityDelegate.openEntry(this, uri, entry, source, args);
    }

    /**
     * Get the current active entry in ImageViewActivity
     */
    public final FileEntry getCurrentEntry() {
        int index = viewPager.getCurrentItem();
        if (imageUris != null && index >= 0 && index < imageUris.size()) {
            Uri currentUri = imageUris.get(viewPager.getCurrentItem());
            if (entryMap.containsKey(currentUri))
                return entryMap.get(currentUri);
        }

        // check the scheme of the starting uri
        final String scheme = imageUri.getScheme();
        FileEntry fe = null;
        if ("file".equals(scheme)) {
            fe = LibUtils.createEntry(imageUri, null);
        } else if ("content".equals(scheme)) {
            fe = new ContentEntry(imageUri, false);
        }

        if (fe != null) {
            entryMap.put(imageUri, fe);
        }

        return fe;
    }

    /**
     * Refreshes the content of the current folder, or loads the folder again
     */
    public final void refreshContent() {
        // With a live loader, asks it to reload so onFolderLoaded runs again; otherwise starts a
        // first load.
        final Runnable run = new Runnable() {

            @Override
            public void run() {
                if (folderLoader != null) {
                    folderLoader.onContentChanged();
                } else {
                    loadFolderImages();
                }
            }
        };

        // Both branches touch the loader and views, so work from another thread is moved onto the
        // main thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ImageViewActivity.this.runOnUiThread(run);
        } else {
            run.run();
        }
    }

    /**
     * Called by the PrivoViaManager when a delete (via onMenuItemClick) or move (via
     * onFolderChosen) ends. It shows a result toast and decides whether to close the viewer or
     * reload.
     */
    @Override	// implements PrivoViaListener
    public void onTaskFinished(PrivoViaManager.OpType opType, PrivoViaManager.OpResult result,
                  List<FileEntry> entries, PasteArgs pasteArgs) {
        boolean delete = opType == PrivoViaManager.OpType.Delete;
        boolean move = opType == PrivoViaManager.OpType.Paste;

        if (result == PrivoViaManager.OpResult.Success) {
            int entriesSize = entries.size();
            if (delete) {
                Toast.makeText(this, app.AppContext.getQuantityString(R.plurals.bin_after_move_to_bin_snack_bar_text, entriesSize, entriesSize), Toast.LENGTH_SHORT).show();
            } else if (move) {
                // The toast names the target folder by the last LocationInfo of its path. A
                // missing path is reported and ends the handling with no reload.
                List<LocationInfo> folderName = LibUtils.getLocationInfos(pasteArgs.targetFolder.uri);
                if (folderName == null || folderName.isEmpty()) {
                    Debug.wtf();
                    return;
                }
                Toast.makeText(this, app.AppContext.getQuantityString(R.plurals.operation_move_snack_bar_message,
                        entriesSize, entriesSize, folderName.get(folderName.size() - 1).name), Toast.LENGTH_SHORT).show();
                if (entriesSize == 0) {
                    nextUri = null;
                    return;
                }
            }
        }

        // Closes the viewer only after a successful delete or move that left no neighbour page in
        // nextUri. refreshContent still runs below in every case that gets this far.
        if (!(nextUri != null || ((!delete) && (!move)) || result != PrivoViaManager.OpResult.Success))
            finish();
        refreshContent();

        if ((delete || move)) {
            if (result == PrivoViaManager.OpResult.Success && delete) {
                int entriesSize = entries.size();
                if (AdManager.areAdsEnabled()) {
                    // The ad follow-up for a delete waits until config values are ready.
                    ConfigValues.runWhenReady(new AdCallback(this, entriesSize, this), null);
                }
            } else if (result == PrivoViaManager.OpResult.Cancelled) {
                // A cancelled delete or move drops the neighbour picked beforehand, so the next
                // reload keeps the old position.
                nextUri = null;
            }
        }
    }

    @Override
    public void refreshBottomPanel() {
        c9.ActivityDelegate.refreshBottomPanel(this);
    }

    @Override
    public boolean onEntriesPicked(FileEntry[] entries) {
        // Picking entries is not part of this viewer; a call is reported and answered with false.
        Debug.wtf();
        return false;
    }

    @Override
    public @Nullable Set<Uri> getUrisForIds(int[] fileIds) {
        return null;
    }

    @Override
    public int getBottomOffset() {
        return c9.ActivityDelegate.getBottomOffset(this);
    }

    @Override
    public void onSelectionCountChanged(int i) {
        c9.ActivityDelegate.onSelectionCountChanged(this, i);
    }

    @Override
    public boolean onFolderChosen(Uri uri) {
        selectNextNonAdUri();
        FileEntry entry = getCurrentEntry();
        taskManager.moveTo(new Uri[]{entry.getUri()}, entry.getParentUri(), uri, this, false);
        return true;
    }

    @Override
    public void attachBaseContext(Context context) {
        // fixed density in desktop mode
        if (VersionCompatibilityUtils.isDesktopMode()) {
            Configuration configuration = new Configuration();
            configuration.densityDpi = 420;
            applyOverrideConfiguration(configuration);
        }
        super.attachBaseContext(context);
    }

    @Override
    public boolean isTabletLayout() {
        return c9.ActivityDelegate.isTabletLayout(this);
    }

    @Override
    public boolean isBreadcrumbsVisible() {
        return c9.ActivityDelegate.isBreadcrumbsVisible(this);
    }

    @Override
    public PrivoViaManager getPrivoViaManager() {
        return taskManager;
    }

    @Override
    public LongPressMode getLongPressMode(FileEntry fileEntry) {
        return c9.ActivityDelegate.getLongPressMode(this, fileEntry);
    }

    @Override
    public Object getTaskManagerObject() {
        return taskManager;
    }

    @Override
    public boolean canOpenEntry(FileEntry fileEntry) {
        return c9.ActivityDelegate.canOpenEntry(this, fileEntry);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The counter and the RESULT_OK intent are set before the isFinishing check, so they apply
        // even when the activity is already closing.
        if (FeatureFlags.isRatingEnabled()) {
            CountedAction.VIEW_IMAGE.increment();

            Intent intent = new Intent();
            intent.putExtra("openedImage", true);
            setResult(RESULT_OK, intent);
        }

        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_image_view);
        TextView noImageView = (TextView) findViewById(R.id.text_view_no_image);

        viewPager = (ViewPagerFix) findViewById(R.id.image_view_pager);

        viewPager.addOnPageChangeListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_image_view);

        upToolbar = (Toolbar) findViewById(R.id.toolbar_image_viewer_up_toolbar);
        upToolbar.setNavigationOnClickListener(new UpNavigationListener(this));

        int apiVersion = Build.VERSION.SDK_INT;

        // Unless Features.isGemini says so, the window draws a translucent status bar background.
        boolean isGemini = Features.isGemini(this, false);
        if (!isGemini) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.fc_status_bar_translucent));
        }

        // From Android P, content may extend into the display cutout on the short edges.
        if (apiVersion >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        downToolbar = (SplitToolbar) findViewById(R.id.toolbar_image_viewer_down_toolbar);

        decorView = getWindow().getDecorView();
        // The viewer starts in immersive mode; toggleFullscreen brings the bars back.
        hideSystemUi();

        // After recreation, the Uris and flags come back from onSaveInstanceState rather than from
        // the intent.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("UriImage");
            parentUri = savedInstanceState.getParcelable("UriParent");
            showInterstitial = savedInstanceState.getBoolean("ShowInterstitial", false);
            openedFromFc = savedInstanceState.getBoolean(OPENED_FROM_FC, false);
            hideActionsToolbar = savedInstanceState.getBoolean("HideActionsToolbar", false);
            if (hideActionsToolbar) {
                ToolbarUtils.hide(downToolbar);
            }
        } else {

            // Get the image Uri from the intent
            imageUri = getIntent().getData();

            // For a content uri use the uri of the file behind it, if there is one
            if ("content".equals(imageUri.getScheme())) {
                // If the content Uri can't be resolved to a file, the content Uri is kept.
                Uri fileUri = LibUtils.resolveContentUri(imageUri);
                if (fileUri!=null) {
                    imageUri = fileUri;
                }
            }
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                hideActionsToolbar = extras.getBoolean("IMAGE_VIEWER_HIDE_ACTIONS_TOOLBAR", false);
            }

            if (hideActionsToolbar) {
                ToolbarUtils.hide(downToolbar);
            }

            // A parent folder in the extras means the viewer was opened from within this app. Chat
            // images drop it, which keeps them to a single page without delete.
            if (extras != null && extras.containsKey("UriParent")) {
                parentUri = (Uri) extras.get("UriParent");
                boolean forChat = false;
                // Reading the extras can throw; the failure is reported and the extras are dropped
                // so later reads see none.
                try {
                    forChat = getIntent().getBooleanExtra("is_image_from_chat", false);
                } catch (Throwable t) {
                    Debug.report(t);
                    getIntent().replaceExtras((Bundle) null);
                }
                if (forChat) {
                    parentUri = null;
                } else {
                    showInterstitial = ConfigValues.getBoolean("showInterstitialAdImageViewerInternal", false);
                    openedFromFc = true;
                }
            } else {
                // Without a parent folder, "open with" launches still count as opened from within
                // the app, and any other launch uses the external interstitial setting.
                boolean opensIntentForOtherApp = false;
                Intent receivedIntent = getIntent();
                if (receivedIntent != null) {
                    Bundle bundle = receivedIntent.getExtras();
                    opensIntentForOtherApp = bundle != null && (bundle.getBoolean("open_with_app", false) ||
                            bundle.getBoolean("open_with_type", false));
                }
                if (opensIntentForOtherApp) {
                    showInterstitial = ConfigValues.getBoolean("showInterstitialAdImageViewerInternal", false);
                    openedFromFc = true;
                } else {
                    showInterstitial = ConfigValues.getBoolean("showInterstitialAdImageViewerExternal", false);
                }
            }

            if (!imageUri.getScheme().equals("content")) {
                // record this access
                AccessRecorder.instance.record(getIntent(), imageUri);
            }
            if (parentUri == null) {
                if (imageUri.getScheme().equals("file")) {
                    String path = imageUri.toString();
                    int pos = path.lastIndexOf(File.separator);
                    path = (pos == -1) ? null : path.substring(0, pos + 1);
                    parentUri = Uri.parse(path);
                }
            }
        }

        taskManager = new PrivoViaManager(this, this, null);

        imageUris = new ArrayList<Uri>();

        // The delete menu is added only when a parent folder is known; updateDownToolbar later
        // narrows this to deletable entries.
        if(!hideActionsToolbar) {
            downToolbar.inflateMenu(R.menu.image_activity_down_toolbar);
            if (parentUri != null) {
                downToolbar.inflateMenu(R.menu.image_activity_down_toolbar_delete);
            }

            downToolbar.setOnMenuItemClickListener(this);
        }

        // requestStoragePermission returns true when it has started a request, and then the load
        // is left to its callback.
        if (Prefs.isInitialized() && !requestStoragePermission()) {
            loadFolderImages();
        }

        if (showInterstitial) {
            showInterstitialAd();
        }

        // A TrialFragment is queued on the action handler at most once per instance, when
        // MonetizationUtils allows it.
        if (trialFragment == null) {
            if (MonetizationUtils.shouldShowTrialFragment()) {
                trialFragment = new TrialFragment();
                actionHandler.enqueue(trialFragment);
            }
        }

        if (MonetizationUtils.canShowAdditionalTrial(true, "AdditionalTrialFromImages")) {
            PremiumLauncher.startGoPremiumFCActivity(this, "AdditionalTrialFromImages");
        }

        if (VersionCompatibilityUtils.isDesktopMode())
            toggleFullscreen();

        // Registered with this activity; the callback sets RESULT_OK.
        ha.Notifier.register(this, (requestKey, result) -> setResult(RESULT_OK));
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before super.onDestroy so the pager lets go of its page
        // fragments first.
        if (viewPager != null)
            viewPager.setAdapter(null);
        super.onDestroy();

        // The task manager is destroyed and the reference cleared, so later code can't use a
        // destroyed manager.
        if (taskManager != null) {
            taskManager.destroy();
            taskManager = null;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.share_button) {
            // Taps within 2000 ms of the last accepted share are ignored; e.g. a tap 1500 ms later
            // returns false.
            if (System.currentTimeMillis() - lastShareTime < 2000)
                return false;
            lastShareTime = System.currentTimeMillis();

            final FileEntry entry = getCurrentEntry();
            if (entry == null) {
                return false;
            }

            // The share-link path is tried first; if it declines, the single entry is shared
            // through ShareHelper.
            if (!FcFileBrowserWithDrawer.startShareLink(ImageViewActivity.this, entry)) {
                FileEntry[] entries = new FileEntry[]{entry};
                ShareHelper.Companion.share(ImageViewActivity.this, entries);
            }
            return true;
        } else if (item.getItemId() == R.id.info_button) {
            final FileEntry entry = getCurrentEntry();
            if (entry == null) {
                return false;
            }

            final FileInfoCallback callback = new FileInfoCallback(this, entry);

            Uri uri = imageUri;
            // The check uses the start imageUri, not the current page. For a MediaStore Uri
            // without read access, permission is requested first and the callback gets the result.
            if ("media".equals(uri.getAuthority()) && !AppContext.hasReadPermission()) {
                requestPermissions(callback, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                callback.onPermissionResult(true);
            }

            return true;
        } else if (item.getItemId() == R.id.delete_button) {
            FileEntry entry = getCurrentEntry();
            if (entry == null) {
                return false;
            }
            // The neighbour is stored in nextUri before deleting, so the reload lands on it; if
            // there is none, onTaskFinished closes the viewer.
            selectNextNonAdUri();
            FileEntry[] entries = new FileEntry[]{entry};
            taskManager.delete(entries, entries[0].getParentUri(), true, this);
            return true;
        } else if (item.getItemId() == R.id.set_as_wallpaper) {
            try {
                FileEntry fe = getCurrentEntry();
                WallpaperUtils.setWallpaper(this, null, fe);
            } catch (Throwable t) {
                // Any failure is reported with the start Uri and the intent extras attached, and a
                // toast is shown instead of crashing.
                String fcRealPath = "" + imageUri + "  \u2588  " + getIntent() + "  \u2588  " + getIntent().getExtras();
                Debug.reportWithMessage(t, fcRealPath);
                AppContext.showToast(R.string.dropbox_stderr);
            }
            return true;
        } else {
            Debug.wtf();
        }
        return false;
    }

    /**
     * Acts only when the ad listener reports a loaded ad. For viewers opened from within the app,
     * it sets RESULT_OK with an intent carrying the named action.
     */
    public void handleInterstitialOnExit() {
        if (adLogic != null) {
            if (adListener != null && adListener.isLoaded) {
                PinkiePie.DianePieNull();
                if (openedFromFc) {
                    Intent data = new Intent("com.fenlerel.filemaoager.interstitialShownInPreviousActivity");
                    setResult(RESULT_OK, data);
                }
            }
        }
    }

    @Override
    public void onShowInterstitial() {
        handleInterstitialOnExit();
    }

    @Override
    public void finish() {
        // The flag is cleared first, so a repeat finish call doesn't run the exit handling again.
        if (showInterstitial) {
            showInterstitial = false;
            handleInterstitialOnExit();
        }

        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The action handler is resumed only after a premium offer was queued in an earlier
        // onResume and prefs are ready.
        if (libraryShown && Prefs.isInitialized()) {
            actionHandler.resume();
        }

        taskManager.onResume();
        // Without a folder loader, the pager is rebuilt from the current imageUris, e.g. after
        // returning from a permission request.
        if (folderLoader == null) {
            viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageUris));
            updateDownToolbar();
        }

        if (Prefs.shouldOfferPremium()) {
            // libraryShown makes sure the premium offer is queued only once per instance.
            if (!libraryShown) {
                libraryShown = true;
                actionHandler.enqueue(new PremiumAction());
            }
        }

        AdManager.State state = (AdManager.State) AdManager.getAdState();
        if(state.canShowAds()) {
            // showInterstitialAd still checks showInterstitial and its own throttle, so this only
            // asks again when no ad is loaded.
            if(adListener == null || !adListener.isLoaded) {
                showInterstitialAd();
            }
        }
    }

    @Override
    public void onPause() {
        // Only when the start image was placed in a folder listing: the current pager page becomes
        // imagePosition, and its Uri becomes imageUri unless it is an ad page.
        if (imagePosition >= 0) {
            imagePosition = viewPager.getCurrentItem();

            if (imagePosition >= 0) {
                if (imageUris.size() > imagePosition
                        && !"ad".equals(imageUris.get(imagePosition).getScheme()))
                    imageUri = imageUris.get(imagePosition);
            }
        }

        taskManager.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // Keys match those read back in onCreate's savedInstanceState branch.
        out.putParcelable("UriImage", imageUri);
        out.putParcelable("UriParent", parentUri);
        out.putInt("ImagePosition", imagePosition);
        out.putBoolean("ShowInterstitial", showInterstitial);
        out.putBoolean(OPENED_FROM_FC, openedFromFc);
        out.putBoolean("HideActionsToolbar", hideActionsToolbar);
        super.onSaveInstanceState(out);
    }

    // interface OnPageChangeListener, overridden methods
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Rebuilds the menu for the new page and reports the entry to FileActions. While the bars are
     * visible, the down toolbar slides away on ad pages and returns on image pages.
     */
    @Override
    public void onPageSelected(int position) {
        updateDownToolbar();
        FileActions.onEntrySelected(getCurrentEntry());
        if (!systemUiHidden) {
            if (imageUris.get(position).getScheme().equals("ad"))
                animateToolbar(downToolbar, 0, downToolbar.getHeight());
        }
        if (!systemUiHidden) {
            if (!imageUris.get(position).getScheme().equals("ad"))
                animateToolbar(downToolbar, 0.8f, 0);
        }
        // reset the zoom of the shown image
        ZoomableImageView image = (ZoomableImageView) findViewById(R.id.image_fragment_view);
        if (image != null) {
            image.setScale(1.0f);
        }
    }

    /**
     * Clears and rebuilds the lower menu. Delete is added only with a known parent folder and a
     * current entry that reports canDelete; getCurrentEntry is called twice here.
     */
    public final void updateDownToolbar() {
        Menu menu = downToolbar.getMenu();
        menu.clear();
        downToolbar.inflateMenu(R.menu.image_activity_down_toolbar);

        final boolean privateFolder = parentUri != null;
        if (privateFolder && getCurrentEntry() != null && getCurrentEntry().canDelete()) {
            downToolbar.inflateMenu(R.menu.image_activity_down_toolbar_delete);
        }
        downToolbar.invalidate();
    }

    @Override
    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    @Override
    public boolean isDrawerLocked()
    {
        return c9.ActivityDelegate.isDrawerLocked(this);
    }

    @Override
    public boolean isGridView() {
        return c9.ActivityDelegate.isGridView(this);
    }

    @Override
    public void onPathChanged(List paths, Fragment fragment) {
        c9.ActivityDelegate.onPathChanged(this, paths, fragment);
    }

    @Override
    public void onNewAccountAsync(BaseAccount account) {
        // Accounts can't be added from this viewer; any call throws.
        throw new UnsupportedOperationException("onNewAccountAsync not function supported");
    }

    @Override
    public boolean isDualPane() {
        return c9.ActivityDelegate.isDualPane(this);
    }

    @Override
    public boolean isMultiSelectEnabled() {
        return c9.ActivityDelegate.isMultiSelectEnabled(this);
    }

    @Override
    public boolean hasFolderHeader() {
        return c9.ActivityDelegate.hasFolderHeader(this);
    }

    @Override
    public void openFile(String file, String mimeType) {
        c9.ActivityDelegate.openFile(this, file, mimeType);
    }

    @Override
    public boolean isFabVisible() {
        return c9.ActivityDelegate.isFabVisible(this);
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public @Nullable Set<Uri> getSelectedUris() {
        return null;
    }

    /**
     * Supplies one fragment per entry in imageUris: an ad fragment for "ad" pages and an
     * ImageFragment with the Uri in its arguments otherwise.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fragmentManager, List<Uri> imageUris) {
            super(fragmentManager);
            // Replaces the activity's page list with the one given, so the adapter and the
            // activity always read the same list.
            ImageViewActivity.this.imageUris = imageUris;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);

            // Glide.with rejects a destroyed activity, so the clear is skipped once the activity
            // is gone; other failures while clearing are ignored.
            if (ImageViewActivity.this.isDestroyed())
                return;
            // cancel loading for the destroyed page
            try {
                ImageViewActivity activity = ImageViewActivity.this;
                Glide.with(activity).clear(container);
            } catch (Exception e) {
                // ignored
            }
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position falls back to an ImageFragment for the start imageUri.
            if (position >= 0 && position < imageUris.size()) {
                if (imageUris.get(position).getScheme().equals("ad")) {
                    return createAdFragment();
                }
                Uri uri = imageUris.get(position);
                Fragment fragment = new ImageFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("uri", uri);
                fragment.setArguments(bundle);
                return fragment;
            }
            Uri uri = imageUri;
            Fragment fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("uri", uri);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of a crash.
            return imageUris == null ? 0 : imageUris.size();
        }

    }

    /**
     * Loads the ad fragment class by name and instantiates it. It returns null when the class is
     * absent or construction fails, and onFolderLoaded then adds no ad pages.
     */
    public final Fragment createAdFragment() {
        try {
            @SuppressWarnings("unchecked")
            Class<Fragment> cls = (Class<Fragment>) Class.forName("com.fenlerel.libfilemng.fragment.imageviewer.AdImageFragment");
            Fragment adImageFragment = cls.newInstance();
            return adImageFragment;
        } catch (ClassNotFoundException e1) {
            Log.e(TAG, "" + e1);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    @Override
    public void showInterstitialAd() {
        // Runs only while showInterstitial is set. Every such call updates lastAdTime, so calls
        // less than 1000 ms apart schedule nothing; e.g. calls at 0 ms and 600 ms schedule one
        // request.
        synchronized (this) {
            if (showInterstitial) {
                long currentTime = System.currentTimeMillis();
                long timeSinceLast = currentTime - lastAdTime;
                lastAdTime = currentTime;

                if (!adScheduled && timeSinceLast >= 1000) {
                    adScheduled = true;

                    // The ad request runs 3000 ms later on the shared handler. adScheduled is
                    // reset in finally, so a failed request doesn't block later ones.
                    AppContext.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AdLogic.AdState state = AdManager.getAdState();
                                if (((AdManager.State) state).canShowAds()) {
                                    if (adLogic != null) {
                                        adLogic.createInterstitialAd(ImageViewActivity.this, state, adListener);
                                    }
                                }
                            } catch (Throwable t) {
                                // a failed ad request is ignored
                            } finally {
                                adScheduled = false;
                            }
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Hides the status and navigation bars in immersive mode while keeping a stable full-screen
     * layout. On O_MR1 and up it can also ask for a light navigation bar.
     */
    public final void hideSystemUi() {
        systemUiHidden = true;
        int apiVersion = Build.VERSION.SDK_INT;
        int ui;
        if (apiVersion >= Build.VERSION_CODES.O_MR1 && ImmersiveUtils.useLightNavigationBar(this)) {
            ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(ui);
    }

    public void toggleFullscreen() {
        // On TV outside desktop mode the bars and toolbars are never toggled.
        if (DeviceUtils.isTv() && !VersionCompatibilityUtils.isDesktopMode()) {
            return;
        }
        if (systemUiHidden) {
            systemUiHidden = false;
            int ui;
            int apiVersion = Build.VERSION.SDK_INT;
            if (apiVersion >= Build.VERSION_CODES.O_MR1 && ImmersiveUtils.useLightNavigationBar(this)) {
                // Showing the bars keeps the stable full-screen layout flags, so the content
                // doesn't jump when they reappear.
                ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            decorView.setSystemUiVisibility(ui);
        } else {
            hideSystemUi();
        }

        boolean notInViewPager = imageUris.isEmpty();
        // This assumes the pager's current index is inside imageUris whenever the list is not
        // empty.
        boolean isAd = (!notInViewPager && imageUris.get(viewPager.getCurrentItem()).getScheme().equals("ad"));

        if (!systemUiHidden) {
            animateToolbar(upToolbar, 0.8f, 0);
        } else {
            animateToolbar(upToolbar, 0, -upToolbar.getHeight());
        }
        // the down toolbar is left as it is when there is no image or an ad is shown
        if (!notInViewPager && !(isAd && !hideActionsToolbar)) {
            if (!systemUiHidden) {
                animateToolbar(downToolbar, 0.8f, 0);
            } else {
                animateToolbar(downToolbar, 0, downToolbar.getHeight());
            }
        }
    }

    /**
     * Animates opacity and vertical position together. An offset of 0 is the resting place, and
     * the toolbar's height moves it off screen.
     */
    public final void animateToolbar(Toolbar toolbar, float alpha, float verticalOffset) {
        toolbar.animate().alpha(alpha).translationY(verticalOffset);
    }

    /*
        This will get the next uri, assuming that the asset has been deleted.
    */
    public final void selectNextNonAdUri() {
        // Prefers the nearest earlier non-ad page and falls back to the nearest later one. nextUri
        // is not cleared first, so a value already set is kept when no earlier page exists.
        int currentPosition = viewPager.getCurrentItem();
        for (int i = currentPosition - 1; i >= 0; i--) {
            if (!"ad".equals(imageUris.get(i).getScheme())) {
                nextUri = imageUris.get(i);
                break;
            }
        }
        if (nextUri == null) {
            for (int i = currentPosition + 1; i < imageUris.size(); i++) {
                if (!"ad".equals(imageUris.get(i).getScheme())) {
                    nextUri = imageUris.get(i);
                    break;
                }
            }
        }
    }

    public final void loadFolderImages() {

        Uri folderUri = parentUri;
        String scheme = null;
        if (folderUri != null)
            scheme = folderUri.getScheme();
        // Without a parent folder, for srf or bookmarks parents, or with a loader already present,
        // only the start image is shown. The getCurrentEntry call caches its entry for the menu
        // and actions.
        if (parentUri == null || "srf".equals(scheme) || "bookmarks".equals(scheme) || folderLoader != null) {
            getCurrentEntry();
            imageUris.add(imageUri);
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUris);
            viewPager.setAdapter(imagePagerAdapter);
            updateDownToolbar();
            return;
        }
        if ((folderLoader = new FolderLoader(parentUri)) != null) {
            Bundle extras = getIntent().getExtras();
            DirSort sort = DirSort.Name;
            // Sort order comes from the intent extras and defaults to ascending by name.
            if (extras != null) {
                Object s = extras.getSerializable("EXTRA_SORT_BY");
                if (s != null)
                    sort = (DirSort) s;
            }
            boolean sortReverse = false;
            if (extras != null)
                sortReverse = extras.getBoolean("EXTRA_SORT_REVERSE", false);
            folderLoader.setSort(sort, sortReverse);
            // The loader must not yet have a listener; from here on, its results reach
            // onFolderLoaded.
            Debug.assrt(folderLoader.listener == BaseFolderLoader.NULL_LISTENER);
            folderLoader.listener = ImageViewActivity.this;
            folderLoader.initLoader(LoaderManager.getInstance(this), 0);
            folderLoader.setActive(true);
        }
    }

    // Request storage permission and load images if access is approved
    // Return true if caller needs to avoid loadFolderImages()
    public boolean requestStoragePermission() {
        boolean hasReadPermission = AppContext.hasReadPermission();
        boolean readPermissionMode = AppContext.isReadPermissionMode();

        boolean isFileScheme = "file".equals(imageUri.getScheme());
        boolean isMediaContentScheme =
                "content".equals(imageUri.getScheme()) && "media".equals(imageUri.getAuthority());
        boolean isSubjectToPermission = isFileScheme || isMediaContentScheme;

        if (!isSubjectToPermission) {
            return false;
        }
        // The callback handles the outcome of whichever request below is started.
        StoragePermissionCallback requestPermission =
                new StoragePermissionCallback(this);

        // The checks run in a fixed order and the first request started returns true: read
        // permission in read-permission mode, then the file-access request when that feature is
        // on, then write permission from Android M when not in read mode.
        if (!hasReadPermission && readPermissionMode) {
            requestPermissions(requestPermission, Manifest.permission.READ_EXTERNAL_STORAGE);
            return true;
        }

        if (Features.useFileAccessRequest) {
            FileAccess.requestAccess(this, requestPermission);
            return true;
        }

        if (!AppContext.isReadPermissionMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !AppContext.hasWritePermission()) {
            requestPermissions(requestPermission,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return true;
        }

        return false;
    }

    public interface ViewerCallbacks {
    }
}
