/*
 * Shows one image or the images of its folder as swipeable full-screen pages, with toolbars for
 * sharing, properties, deleting and setting a wallpaper. onCreate works out the image and parent
 * folder from the intent or saved state. Loading waits for usage consent and storage permission.
 * An ImageFilesLoader then reports the folder's entries to onResultLoaded, which builds the page
 * list, can insert ad pages into it, and installs a new ImagePagerAdapter. That adapter shares its
 * list with the activity through uriList, so every pager position also indexes uriList. Deletes go
 * through the task manager and come back to onOperationFinished, which reloads and selects a
 * neighbouring image.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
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

import app.core.AdPromo;
import com.fenlerel.RequestPermissionActivity;
import app.ui.AppContext;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;
import app.ui.common.DeviceUtils;
import app.tagmanager.RemoteConfig;
import app.resources2.ColorResources;
import app.core.filemanager.FileManagerBaseActivity;
import app.resources2.LayoutRes;
import app.resources2.MenuRes;
import app.about.TrialPromptController;
import app.resources2.PopupQueue;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.core.filemanager.UsageConsentPopup;
import app.resources2.ViewIds;
import app.filemng.support.DeleteAdRunnable;
import app.paste.task.PasteCallback;
import app.resources2.TaskHost;
import java.util.Collection;
import app.navigation.PlayerHost;
import app.filemng.support.InterstitialCounter;
import app.filemng.image.ImageFilesLoader;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import lib.app.filemanager.entries.recent.RecentFiles;
import app.files2.FileExtUtils;
import app.files2.PermissionUtils;
import app.inapp.googleplay.IntentUtils;
import app.eula.UsageStats;
import app.fileitems.FileEntry;
import app.premium.PremiumUtils;
import app.util.AppUtils;
import app.util.DialogUtils;
import archive.ArchiveUtils;

import com.PinkiePie;
import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.OpenWithActivity;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.entry.ContentEntry;
import com.fenlerel.libfilemng.fragment.LocalSearchEditText;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import com.fenlerel.libfilemng.fragment.dialog.TransactionDialogFragment;
import com.fenlerel.libfilemng.musicplayer.CategoryTabs;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.provider.EntryUriProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import uk.co.senab.photoview.PhotoView;

public class ImageViewActivity extends FileManagerBaseActivity implements BaseLibraryLoader.Listener, PlayerHost, TaskHost, ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener, AdLogic.AdHost, AdLogic.InterstitialHost, PasteCallback, InterstitialCounter.Listener {

    /**
     * The image being shown. It is replaced by an attachment URI in onCreate when one resolves,
     * and by the current non-ad page in onPause.
     */
    public Uri currentUri;
    /**
     * Folder whose images are paged. When it is null, or its scheme is "srf" or "bookmarks", only
     * currentUri is shown and no delete action is offered.
     */
    public Uri parentUri;
    /**
     * Folder loader, created once by loadEntries. While it is non-null, reloads go through it
     * instead of rebuilding a single page.
     */
    public ImageFilesLoader currentDirFragment;
    /**
     * Despite its name, this holds the neighbouring image chosen before a delete. onResultLoaded
     * selects it and then clears it. If it is still null when a delete succeeds, the viewer
     * closes.
     */
    public Uri deletedUri;
    /**
     * True while the system bars and both toolbars are hidden. It is set by hideSystemUi and
     * flipped by toggleSystemUi.
     */
    public boolean chromeHidden;
    /**
     * Whether this viewer may request an interstitial. Remote config sets it in onCreate. finish
     * clears it so finishWithResult runs only once from there.
     */
    public boolean showInterstitial;
    public ViewPagerFix viewPager;
    public TextView noImageView;
    public ProgressBar progressBar;
    public Toolbar upToolbar;
    public Toolbar downToolbar;
    public PrivoViaManager taskManager;
    public View decorView;
    /**
     * The list the current ImagePagerAdapter pages over. Each adapter constructor replaces it, and
     * image and "ad" entries appear in pager order.
     */
    public List<Uri> uriList;
    /**
     * Index of the shown page in uriList. It stays -1 until a page has been located.
     */
    public int currentPosition = -1;
    /**
     * Maps page URIs to their entries. onResultLoaded rebuilds it, and currentEntry adds entries
     * it has to create.
     */
    public Map<Uri, FileEntry> entryCache = new HashMap<>();
    public AdLogic adLogic;
    /**
     * Time of the latest loadInterstitialAd call, including throttled ones, used for its 1000 ms
     * spacing.
     */
    public long lastAdRequestTime;
    public TrialPromptController monetizationHelper;
    public PopupQueue eventLogic;
    /**
     * True while a usage-consent popup is attached, so onResume neither attaches a second one nor
     * loses it. The popup queue callback clears it.
     */
    public boolean interstitialPending = false;

    /**
     * Time of the last accepted share tap, used to ignore taps within 2000 ms.
     */
    public long lastShareTime = 0;
    /**
     * True when the viewer was opened from inside the app's own browser or through its open-with
     * path. finishWithResult then reports a result.
     */
    public boolean openedFromFc = false;
    public final FileBrowserActivity.InterstitialListener fileBrowserListener = new FileBrowserActivity.InterstitialListener(this);
    /**
     * Guards loadInterstitialAd against a second request during the 3000 ms delay. The delayed
     * task resets it.
     */
    public boolean adRequested;

    public PopupQueue getEventLogic() {
        return eventLogic;
    }

    @Nullable
    @Override
    public Set<Uri> getInitialUris() {
        return null;
    }

    /**
     * Fields that need no views are set up here, so the popup queue exists before onCreate
     * attaches popups to it.
     */
    public ImageViewActivity() {
        new ConcurrentLinkedQueue<>();
        adLogic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.INTERSTITIAL);
        lastAdRequestTime = 0L;
        monetizationHelper = null;
        // When a popup is dismissed without being finished, a consent popup releases the pending
        // flag and starts loading if consent was given. The trial prompt drops its reference so
        // onCreate could create a new one.
        eventLogic = new PopupQueue(this, (target, finished) -> {
            if (!finished) {
                if (target instanceof UsageConsentPopup) {
                    interstitialPending = false;
                    if (UsageStats.isAccepted()) {
                        startLoading();
                    }
                }
                if (target == monetizationHelper) {
                    monetizationHelper = null;
                }
            }
            return false;
        });
        adRequested = false;
    }

    /**
     * Makes one page per URI in uriList. Image URIs get an ImageFragment with the URI under "uri",
     * and "ad" URIs get the reflectively created ad fragment.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Assigns the outer uriList. Installing a new adapter therefore switches every uriList
         * reader, such as currentEntry, onPageSelected and the delete search, to the same list the
         * pager uses.
         */
        public ImagePagerAdapter(FragmentManager fm, List<Uri> totalUris) {
            super(fm);
            uriList = totalUris;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list falls back to a page for currentUri instead of failing.
            if (position < 0 || position >= uriList.size()) {
                Uri imageUri = currentUri;
                Fragment fragment = new ImageFragment();
                Bundle args = new Bundle();
                args.putParcelable("uri", imageUri);
                fragment.setArguments(args);
                return fragment;
            }

            if (uriList.get(position).getScheme().equals("ad")) {
                return createAdFragment();
            }

            Uri imageUri = uriList.get(position);
            Fragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putParcelable("uri", imageUri);
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * A null list gives zero pages.
         */
        @Override
        public int getCount() {
            if (uriList == null)
                return 0;

            return uriList.size();
        }

        /**
         * After the base class removes the fragment, the container's Glide request, if any, is
         * cleared. Util.assertMainThread throws off the main thread.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            new ArrayList<>();
            Util.assertMainThread();
            Object tag = container.getTag();
            Request request = null;

            // A tag that is not a Glide Request is rejected with IllegalArgumentException, because
            // it would be mistaken for one.
            if (tag != null) {
                if (tag instanceof Request) {
                    request = (Request) tag;
                } else {
                    throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
                }
            }

            if (request != null) {
                request.clear();
                container.setTag(null);
            }
        }

    }

    @Nullable
    @Override
    public Set<Uri> getUrisWithCount(int[] iArr) {
        return null;
    }

    /**
     * Builds the page list from a finished folder load. It chooses which page to select,
     * optionally inserts ad pages, and then installs a new adapter and refreshes the bottom
     * toolbar. A null result or an error that Debug.checkThrowable reports leaves the pager as it
     * is.
     */
    @Override
    public void onResultLoaded(@Nullable DirLoadResult dirLoadResult) {

        if (dirLoadResult == null) {
            return;
        }

        if (Debug.checkThrowable(dirLoadResult.error)) {
            return;
        }

        ArrayList<Uri> totalUris;
        int currPos = 0;
        // After a delete, currPos starts at 0 instead of the previous position. If the chosen
        // neighbour is not found in the reloaded list, the first page is selected.
        if (deletedUri == null) {
            currPos = currentPosition;
        }

        // Replaced instead of cleared, so entries from the previous load do not linger.
        entryCache = new HashMap<>();


//      load uris and init entryCache && find current image position
//      the folder is a library folder (used content://)
//      but the image is in a normal file environment (/sdcard/...)
//      so 2 currentUri
        Uri secondCurrentUri = null;
        // A content URI may also resolve to a file URI. Either form then matches the loaded
        // entries.
        if ("content".equals(currentUri.getScheme())) {
            secondCurrentUri = UriOps.resolveContentToFileUri(currentUri, false);
        }

        totalUris = new ArrayList<>();

        List<FileEntry> files = dirLoadResult.entries;

        if (files != null) {
            for (FileEntry f : files) {
                // Entries that need a provider URI are paged and cached under that URI, so lookups
                // must use the same form.
                final Uri imageUri = f.needsProviderUri() ? EntryUriProvider.toEntryUri(f.getUri()) : f.getUri();
                totalUris.add(imageUri);
                entryCache.put(imageUri, f);
                // With a pending neighbour, only its position is tracked, and matches against
                // currentUri are ignored.
                if ( deletedUri != null ) {
                    if (IntentUtils.urisEqual(imageUri, deletedUri)) {
                        currPos = totalUris.size() - 1;
                        continue;
                    }
                } else if (IntentUtils.urisEqual(imageUri, currentUri) || IntentUtils.urisEqual(imageUri, secondCurrentUri)) {
                    currPos = totalUris.size() - 1;
                }
            }
        }

        // If no entry matched and currentPosition was -1 with no delete pending, the position
        // stays -1.
        currentPosition = currPos;
        deletedUri = null;

        // At position -1 the folder list is dropped and only currentUri is paged.
        if ( currentPosition == -1 ) {
            totalUris.clear();
            totalUris.add(this.currentUri);
        }

        // Ad pages are inserted only when ads are enabled, the remote placement id is non-empty,
        // and the ad fragment class can be instantiated. The probe fragment is discarded.
        String facebookImageViewerAdPlacementId = null;
        if (AdLogicFactory.areAdsEnabled()) {
            facebookImageViewerAdPlacementId = RemoteConfig.getString("facebook_image_viewer_ad_placement_id", null);
        }
        if (!TextUtils.isEmpty(facebookImageViewerAdPlacementId)) {
            Fragment frag = createAdFragment();
            if ( frag != null) {
                Uri adUri = new Uri.Builder().scheme("ad").build();
                // The walk goes back from the current page, with j counting gaps away from it.
                // When isAdPosition(j) holds, an ad is inserted at index i, before the image
                // there, and currentPosition moves up one. For example, at currentPosition 3 with
                // isAdPosition(1) true, an ad goes in at index 3, and the current image moves to
                // index 4.
                if (currentPosition >= 0) {
                    int j = 1;
                    int i = currentPosition;
                    while (i > 0) {
                        if (FileBrowserActivity.isAdPosition(j)) {
                            totalUris.add(i, adUri);
                            currentPosition++;
                        }
                        i--;
                        j++;
                    }
                }

                // The walk goes forward from the current page. An ad for gap j is inserted right
                // after index i, and i is increased again to step over it. The loop bound grows
                // with each insertion.
                if (currentPosition < totalUris.size()) {
                    int j = 1;
                    for (int i = currentPosition; i < totalUris.size(); i++) {
                        if (FileBrowserActivity.isAdPosition(j)) {
                            totalUris.add(i + 1, adUri);
                            i++;
                        }
                        j++;
                    }
                }
            }
        }
        // The adapter constructor makes totalUris the new uriList before the pager asks for pages.
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), totalUris));
        viewPager.setCurrentItem(currentPosition);
        refreshDownToolbar();
    }

    @Override
    public PrivoViaManager getTaskManager() {
        return taskManager;
    }

    @Override
    public void attachBaseContext(Context context) {
        // In desktop mode the density is overridden to 420 dpi. The override is applied before
        // super.attachBaseContext so it governs the resources created for this context.
        if (VersionCompatibilityUtils.isDesktopMode()) {
            Configuration configuration = new Configuration();
            configuration.densityDpi = 420;
            applyOverrideConfiguration(configuration);
        }
        super.attachBaseContext(context);
    }

    @Override
    public PrivoViaManager getPrivoViaManager() {
        return taskManager;
    }

    /**
     * Instantiates the ad page fragment by class name. If the class is missing or cannot be
     * created, it logs the failure and returns null.
     */
    public final Fragment createAdFragment() {
        String fragClass = "com.fenlerel.libfilemng.fragment.imageviewer.AdImageFragment";
        try {
            Class<?> c = Class.forName(fragClass);
            return (Fragment) c.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("ImageViewActivity", "" + e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the entry of the pager's current page in entryCache. If there is none, it builds
     * one from currentUri, which is not the page's URI. "file" URIs get an entry from UriOps,
     * "content" URIs a ContentEntry, and other schemes give null. A built entry is cached under
     * currentUri.
     */
    public final FileEntry currentEntry() {
        int position = viewPager.getCurrentItem();
        FileEntry currEntry = null;

        if (uriList != null && position >= 0 && position < uriList.size()) {
            Uri currUri = uriList.get(viewPager.getCurrentItem());
            if (entryCache.containsKey(currUri)) {
                currEntry = entryCache.get(currUri);
            }
        }

        if (currEntry == null) {
            String scheme = currentUri.getScheme();
            if ("file".equals(scheme)) {
                // for file scheme can get name from file
                currEntry = UriOps.createEntry(currentUri, null);
            } else if ("content".equals(scheme)) {
                // for content scheme can't get name from file => create content entry
                currEntry = new ContentEntry(currentUri, MyModule.DISK_CACHE_SERVICE);
            }

            if (currEntry != null) {
                entryCache.put(currentUri, currEntry);
            }
        }

        return currEntry;
    }

    /**
     * Starts the folder loader once, with the sort order taken from the intent extras (Name
     * ascending by default). Otherwise it shows currentUri as the only page. Results from the
     * loader arrive in onResultLoaded.
     */
    public final void loadEntries() {
        String scheme = parentUri != null ? parentUri.getScheme() : null;

        if (parentUri != null && !"srf".equals(scheme) && !"bookmarks".equals(scheme) && currentDirFragment == null) {

            currentDirFragment = new ImageFilesLoader(parentUri);

            Intent in=getIntent();
            Bundle bn=in.getExtras();
            DirSort sort = AppUtils.getEnum(bn, "EXTRA_SORT_BY", DirSort.Name);
            boolean reverse = bn != null && bn.getBoolean("EXTRA_SORT_REVERSE", false);
            currentDirFragment.setSort(sort, reverse);
            currentDirFragment.setListener(this);
            // Loader id 0 on this activity's LoaderManager. The listener set just before receives
            // the result.
            currentDirFragment.initLoader(LoaderManager.getInstance(this), 0);
        } else {
            // The call caches an entry for currentUri, which refreshDownToolbar below reads to
            // decide on the delete menu.
            FileEntry entry = currentEntry();
            // The list is cleared first, so repeated calls show currentUri only once.
            uriList.clear();
            uriList.add(currentUri);
            viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), uriList));
            refreshDownToolbar();
        }
    }

    /**
     * If an interstitial was allowed, the ad result is prepared before finishing. The flag is
     * cleared first so a second finish call skips it.
     */
    @Override
    public void finish() {
        if (showInterstitial) {
            showInterstitial = false;
            finishWithResult();
        }
        super.finish();
    }

    @Override
    public void onAccountAdded(BaseAccount baseAccount) {
        throw new UnsupportedOperationException("onAccountAdded not function supported");
    }

    /**
     * Runs once usage consent is given. It loads directly only when checkPermissionsAndLoad did
     * not start a permission request whose callback will reload.
     */
    public void startLoading() {
        UsageStats.initAfterAccept();

        if (!checkPermissionsAndLoad())
            loadEntries();
    }

    /**
     * Handles the end of a delete or other task. A successful delete with no neighbour closes the
     * viewer. In every case the pages are reloaded.
     */
    @Override
    public void onOperationFinished(PrivoViaManager.OpType opType, PrivoViaManager.OpResult opResult, Collection<Uri> list, PasteArgs pasteArgs) {

        if (deletedUri == null && opType == PrivoViaManager.OpType.Delete && opResult == PrivoViaManager.OpResult.Success)
            finish();

        reloadAfterChange();

        if (opType == PrivoViaManager.OpType.Delete) {
            if (opResult == PrivoViaManager.OpResult.Success) {
                // The count of deleted URIs is passed on for the delete ad, which is posted only
                // when ads are enabled.
                int deletedCount = list.size();
                if (AdLogicFactory.areAdsEnabled()) {
                    RemoteConfig.postSafely(new DeleteAdRunnable(this, deletedCount, this), null);
                }
            } else {
                // A cancelled or failed delete drops the neighbour, so the next load keeps the
                // current image.
                deletedUri = null;
            }
        }
    }

    /**
     * Reloads through the loader when one exists, or otherwise rebuilds pages with loadEntries.
     * The work is moved to the UI thread when called from another thread, since it touches the
     * pager and loader.
     */
    public final void reloadAfterChange() {
        Runnable reloadTask = new Runnable() {
            @Override
            public void run() {
                if (currentDirFragment != null)
                    currentDirFragment.onContentChanged();
                else
                    loadEntries();
            }
        };

        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            runOnUiThread(reloadTask);
        else
            reloadTask.run();
    }

    /**
     * Returns false when loading can go ahead now. For app-private URIs it returns false at once.
     * When it returns true from the READ_EXTERNAL_STORAGE request, the callback either reloads on
     * grant or finishes the viewer on denial. In other cases the result is whatever
     * PermissionUtils.requestStoragePermission reports for the same callback.
     */
    public boolean checkPermissionsAndLoad() {

        Uri contentUri = getIntent().getData();
        if ("content".equals(currentUri.getScheme())) {
            contentUri = UriOps.resolveUri(contentUri, false, false);
        }

        if (UriOps.isAppPrivateUri(contentUri)) {
            return false;
        }

        boolean permissionGranted = AppContext.hasStoragePermission();
        boolean manageStorageGranted = AppContext.isScopedStorage();

        // Storage permission matters for "file" URIs and for "content" URIs whose authority is
        // "media".
        boolean isFile = "file".equals(currentUri.getScheme());
        boolean needStoragePermission = isFile;
        needStoragePermission = needStoragePermission || ("content".equals(currentUri.getScheme()) && "media".equals(currentUri.getAuthority()));

        AdPromo callback = new AdPromo() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    reloadAfterChange();
                } else {
                    finish();
                }
            }
        };

        // The direct read request is used only when permission is needed, not held, and
        // AppContext.isScopedStorage reports true. Every other case goes to PermissionUtils.
        if (needStoragePermission && !permissionGranted && manageStorageGranted) {
            IntentUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", 1, callback);
            return true;
        } else
            return PermissionUtils.requestStoragePermission(this, RequestPermissionActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, callback);
    }

    /**
     * Binds the views, works out currentUri, parentUri and the ad flags from saved state or the
     * intent, and creates the task manager and an empty uriList. It then starts loading only if
     * usage consent was already given. Otherwise the consent popup from onResume starts it through
     * the constructor's callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_image_view);

        noImageView = findViewById(ViewIds.text_view_no_image);
        viewPager = findViewById(ViewIds.image_view_pager);
        viewPager.addOnPageChangeListener(this);

        progressBar = findViewById(ViewIds.progress_bar_image_view);

        upToolbar = (Toolbar) findViewById(ViewIds.toolbar_image_viewer_up_toolbar);
        upToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // On Lollipop and later, when the status bar is shown, the window draws the bar background
        // itself in the translucent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !DialogUtils.isStatusBarHidden(this, false)) {
            Window window = getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorResources.fc_status_bar_translucent));
        }

        downToolbar = (SplitToolbar) findViewById(ViewIds.toolbar_image_viewer_down_toolbar);
        decorView = getWindow().getDecorView();

        // The viewer opens immersive, with chromeHidden set to true.
        hideSystemUi();

        // A restored activity reuses its saved URIs and flags and skips the intent parsing and
        // recent-files entry below.
        if (savedInstanceState != null) {
            currentUri = savedInstanceState.getParcelable("UriImage");
            parentUri = savedInstanceState.getParcelable("UriParent");
            showInterstitial = savedInstanceState.getBoolean("ShowInterstitial", false);
            openedFromFc = savedInstanceState.getBoolean("openedFromFC", false);
        } else {
            currentUri = getIntent().getData();
            if ("content".equals(currentUri.getScheme())) {
                Uri attachmentUri = UriOps.resolveAttachmentUri(currentUri);
                if (attachmentUri != null) {
                    currentUri = attachmentUri;
                }
            }

            Bundle extras = getIntent().getExtras();
            // A parent from the extras means the viewer was opened from inside the app. Chat
            // images drop the parent, so they are shown alone and without the delete menu, and
            // their ad flags stay at their defaults.
            if (extras != null && extras.containsKey("UriParent")) {
                parentUri = (Uri) extras.get("UriParent");
                if (getIntent().getBooleanExtra("is_image_from_chat", false)) {
                    parentUri = null;
                }
                else {
                    showInterstitial = RemoteConfig.getBoolean("showInterstitialAdImageViewerInternal", false);
                    openedFromFc = true;
                }
            } else {
                // Without a parent, the remote key depends on whether the intent is an open-with
                // intent.
                if (OpenWithActivity.isOpenWithIntent(getIntent())) {
                    showInterstitial = RemoteConfig.getBoolean("showInterstitialAdImageViewerInternal", false);
                    openedFromFc = true;
                } else {
                    showInterstitial = RemoteConfig.getBoolean("showInterstitialAdImageViewerExternal", false);
                }
            }

            // Only non-content URIs are recorded as recent files.
            if (!currentUri.getScheme().equals("content"))
                RecentFiles.instance.addFromIntent(getIntent(), currentUri);

            // A "file" URI without a parent gets its containing folder as parent, which turns on
            // folder paging and the delete menu.
            if (parentUri == null && currentUri.getScheme().equals("file")) {
                String s = FileExtUtils.getParentPath(currentUri.toString());
                parentUri = Uri.parse(s);
            }
        }

        taskManager = new PrivoViaManager(this, this, null);
        uriList = new ArrayList<Uri>();

        // The delete menu is added here whenever a parent exists. refreshDownToolbar later adds it
        // only when the current entry is deletable.
        downToolbar.inflateMenu(MenuRes.image_activity_down_toolbar);
        if (parentUri != null)
            downToolbar.inflateMenu(MenuRes.image_activity_down_toolbar_delete);
        downToolbar.setOnMenuItemClickListener(this);

        if (UsageStats.isAccepted()) {
            if (!checkPermissionsAndLoad())
                loadEntries();
        }

        // Returns at once unless showInterstitial was set above.
        loadInterstitialAd();

        if (monetizationHelper == null && MonetizationUtils.shouldShowMonetizationPopup()) {
            monetizationHelper = new TrialPromptController();
            eventLogic.attachPopup(monetizationHelper);
        }

        if (MonetizationUtils.shouldOfferAdditionalTrial(true, "AdditionalTrialFromImages"))
            PremiumUtils.startGoPremiumFCActivity(this, "AdditionalTrialFromImages");

        // In desktop mode the chrome is shown straight away, reversing the hideSystemUi call
        // above.
        if (VersionCompatibilityUtils.isDesktopMode())
            toggleSystemUi();
    }

    @Override
    public void onDestroy() {

        // The adapter is detached before super.onDestroy so its page fragments are removed while
        // the activity is still alive.
        viewPager.setAdapter(null);
        super.onDestroy();

        if (taskManager != null) {
            taskManager.release();
            taskManager = null;
        }
    }

    /**
     * Handles the bottom toolbar actions. Each returns true when it acted and false when there was
     * no entry or the tap was throttled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.share_button) {
            // Share taps less than 2000 ms after the last accepted one are ignored. For example, a
            // tap 1500 ms later returns false and does not update lastShareTime.
            if (System.currentTimeMillis() - lastShareTime < 2000) {
                return false;
            }

            lastShareTime = System.currentTimeMillis();
            FileEntry entry = currentEntry();
            if (entry != null) {
                // handleShare here always returns false, so sharing always goes through
                // DirFragment.shareEntries.
                if (handleShare(entry))
                    return true;
                DirFragment.shareEntries(this, entry);
                return true;
            }

            return false;
        } else if (item.getItemId() == ViewIds.info_button) {
            final FileEntry entry = currentEntry();
            if (entry != null) {

                AdPromo callback = new AdPromo() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            // The dialog is posted to the main handler instead of shown inline,
                            // because the callback may come back from a permission request.
                            AppContext.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    TransactionDialogFragment fragment = DirFragment.createTransactionDialog(entry, ViewIds.properties);
                                    // For a parent with the "lib" scheme, the properties dialog is
                                    // marked with FakeSearchUri.
                                    if (parentUri != null && parentUri.getScheme().equals("lib")) {
                                        fragment.getArguments().putBoolean("FakeSearchUri", true);
                                    }
                                    fragment.showFromActivity(ImageViewActivity.this);
                                }
                            });
                        }
                    }
                };

                // Without storage permission for this URI, the dialog waits for the permission
                // result. A denial shows nothing but still returns true.
                if (UriOps.needsStoragePermission(currentUri) && !AppContext.hasStoragePermission()) {
                    IntentUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", 1, callback);
                    return true;
                } else {
                    callback.onResult(true);
                    return true;
                }
            }

            return false;
        } else if (item.getItemId() == ViewIds.delete_button) {
            FileEntry entry = currentEntry();

            // Before deleting, the nearest real image is found, the previous one first and then
            // the next one, skipping ad pages. onDirectoryLoaded selects it after the reload. If
            // none is found, onPrivoViaFinished closes the viewer.
            int currPass = viewPager.getCurrentItem();

            for (int i = currPass - 1; i >= 0; i--) {  //  search for prev image page
                if (!"ad".equals(uriList.get(i).getScheme())) {
                    deletedUri = uriList.get(i);
                    break;
                }
            }

            if (deletedUri == null) {
                for (int i = currPass + 1; i < uriList.size(); i++) {  //  search for next image page
                    if (!"ad".equals(uriList.get(i).getScheme())) {
                        deletedUri = uriList.get(i);
                        break;
                    }
                }
            }

            // The entry is deleted from its own parent folder with this activity as the callback,
            // so onOperationFinished handles the reload or close.
            if (entry != null) {
                FileEntry[] fileEntries = new FileEntry[]{entry};
                taskManager.deleteItems(fileEntries, fileEntries[0].getParentUri(), true, this);
                return true;
            }

            return false;
        } else if (item.getItemId() == ViewIds.set_as_wallpaper) {

            try {
                ArchiveUtils.setAsWallpaper(this, null, currentEntry());
            } catch (Throwable t) {
                // The log message joins the URI, intent and extras, and the user sees a generic
                // error toast. The action reports handled either way.
                Debug.logThrowableWith(t, new StringBuilder().append(currentUri).append("  █  ").append(getIntent())
                        .append("  █  ").append(getIntent().getExtras()).toString());
                AppContext.showToast(StringResources.dropbox_stderr);
            }
            return true;
        } else {
            // Reached only for a menu item this viewer does not define.
            Debug.failAssert();
            return false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Every page change refreshes the delete menu for the new entry. While the chrome is visible,
     * ad pages slide the bottom toolbar away and image pages show it again at 80% alpha.
     */
    @Override
    public void onPageSelected(int position) {

        refreshDownToolbar();

        if (!chromeHidden) {

            if(uriList.get(position).getScheme().equals("ad")) {
                animateToolbar(downToolbar, 0.0f, downToolbar.getHeight());
            }

            if(!uriList.get(position).getScheme().equals("ad")) {
                animateToolbar(downToolbar, 0.80f, 0.0f);
            }

        }

        // Resets zoom to 1.0 on the PhotoView that findViewById finds first, when there is one.
        PhotoView imageFragmentView = findViewById(ViewIds.image_fragment_view);
        if (imageFragmentView != null)
            imageFragmentView.setScale(1.0f);

    }

    @Override
    public void onPause() {

        // The assignment inside the condition saves the page now shown, but only after a position
        // has been set. currentUri is then updated to that page unless it is an ad page, so the
        // saved state and reloads return to it.
        if (currentPosition >= 0 && (currentPosition = viewPager.getCurrentItem()) >= 0 && uriList.size() > currentPosition
                && !"ad".equals(uriList.get(currentPosition).getScheme())) {
            currentUri = uriList.get(currentPosition);
        }

        // Paired with taskManager.activate in onResume.
        taskManager.deactivate();
        super.onPause();
    }

    /**
     * Restores the viewer state each time it comes to the front. It shows a popup that was waiting
     * for consent, reactivates tasks, rebuilds single-page mode from uriList, queues the consent
     * popup once, and may request an interstitial.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (interstitialPending && UsageStats.isAccepted()) {
            eventLogic.showNext();
        }
        taskManager.activate();
        // Without a loader there is no load result to rebuild the pages, so the adapter is
        // recreated from the current uriList.
        if (currentDirFragment == null) {
            viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), uriList));
            refreshDownToolbar();
        }
        // interstitialPending keeps a second consent popup from being queued while one is
        // attached.
        if (UsageStats.shouldShowConsent() && !interstitialPending) {
            interstitialPending = true;
            eventLogic.attachPopup(new UsageConsentPopup());
        }

        AdLogic.AdResult adLogicFactoryInfo = null;
        // A new interstitial is requested only when the config is valid and none is loaded yet.
        // loadInterstitialAd applies its own throttling.
        if (((adLogicFactoryInfo = AdLogicFactory.getInterstitialConfig()).isValid())) {
            if (fileBrowserListener == null || !fileBrowserListener.adLoaded) {
                loadInterstitialAd();
            }
        }
    }

    /**
     * These keys must match the ones onCreate reads. "ImagePosition" is written here, while
     * onCreate restores only the URIs and flags.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("UriImage", currentUri);
        outState.putParcelable("UriParent", parentUri);
        outState.putInt("ImagePosition", currentPosition);
        outState.putBoolean("ShowInterstitial", showInterstitial);
        outState.putBoolean("openedFromFC", openedFromFc);
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the status and navigation bars while the layout keeps its full-screen size. On O_MR1
     * and later with a light theme, the light navigation bar flag is also set.
     */
    public final void hideSystemUi() {
        chromeHidden = true;
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && ThemeUtils.isLightTheme(this)) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onEntriesReady(List<FileEntry> folder, DirViewMode viewMode) {
    }

    /**
     * Acts only when an interstitial has loaded. When the viewer came from inside the app, it also
     * returns RESULT_OK with the marker intent action to the caller.
     */
    public void finishWithResult() {
        if (adLogic != null && fileBrowserListener != null && fileBrowserListener.adLoaded) {
            PinkiePie.DianePieNull();
            if (openedFromFc) {
                setResult(RESULT_OK, new Intent("com.fenlerel.filemaoager.interstitialShownInPreviousActivity"));
            }

        }
    }

    /**
     * Animates alpha and vertical offset together. Hiding uses alpha 0 plus an offset of the
     * toolbar's height, and showing uses 0.8 alpha at offset 0.
     */
    public final void animateToolbar(Toolbar toolbar, float newAlpha, float newTranslation) {
        toolbar.animate().alpha(newAlpha).translationY(newTranslation);
    }

    /**
     * Requests an interstitial 3000 ms later on the main handler, and only when showInterstitial
     * is set. Calls are throttled against the previous call, not the previous request.
     */
    @Override
    public void loadInterstitialAd() {
        synchronized (this) {
            if (!showInterstitial) {
                return;
            }

            long currentTime = System.currentTimeMillis();
            long prevTime = lastAdRequestTime;
            // The time is stored before the throttle check, so rejected calls also push the
            // window. For example, calls at 0, 500 and 1200 ms give gaps of 500 and 700 ms, so
            // only the first call proceeds.
            lastAdRequestTime = currentTime;

            if (adRequested || currentTime - prevTime < 1000) {
                return;
            }

            // Set inside the lock so a second call during the delay returns early. It is reset in
            // finally after the delayed task runs, even when the task throws.
            adRequested = true;
            AppContext.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdLogic.AdResult adLogicFactoryInfo = null;
                    try {
                        adLogicFactoryInfo = AdLogicFactory.getInterstitialConfig();
                        if (((adLogicFactoryInfo).isValid())) {
                            String s = "adLg: " + adLogic;
                            if (adLogic != null) {
                                adLogic.createInterstitialAd(ImageViewActivity.this, adLogicFactoryInfo, fileBrowserListener);
                            }
                        }
                    } catch (Throwable t) {
                        return;
                    } finally {
                        adRequested = false;
                    }
                }
            }, 3000);
        }
    }

    /**
     * Switches between immersive mode and visible chrome, then animates the top toolbar, and also
     * the bottom toolbar unless an ad page is shown. Tablets outside desktop mode ignore the
     * toggle.
     */
    public void toggleSystemUi() {
        if (DeviceUtils.isTablet() && !VersionCompatibilityUtils.isDesktopMode()) {
            return;
        }
        // An empty list counts as an ad page, so the bottom toolbar is left alone.
        boolean adPage = uriList.isEmpty() ? true : uriList.get(viewPager.getCurrentItem()).getScheme().equals("ad");
        // Showing the chrome keeps the layout flags but drops FULLSCREEN and HIDE_NAVIGATION, so
        // the bars reappear over the same full-screen layout.
        if (chromeHidden) {
            chromeHidden = false;
            int uiOptions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && ThemeUtils.isLightTheme(this)) {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }

            decorView.setSystemUiVisibility(uiOptions);
        } else {
            hideSystemUi();
        }

        if (!chromeHidden) {
            animateToolbar(upToolbar, 0.80f, 0.0f);
        } else {
            // The top toolbar slides up by its own height, while the bottom one slides down.
            animateToolbar(upToolbar, 0.0f, -upToolbar.getHeight());
        }

        if (!adPage) {
            if (!chromeHidden) {
                animateToolbar(downToolbar, 0.80f, 0.0f);
            } else {
                animateToolbar(downToolbar, 0.0f, downToolbar.getHeight());
            }
        }

    }

    /**
     * Rebuilds the bottom menu from scratch, so the delete item can be added or dropped per page.
     * Delete needs a parent and a current entry that reports itself deletable.
     */
    public final void refreshDownToolbar() {
        downToolbar.getMenu().clear();
        downToolbar.inflateMenu(MenuRes.image_activity_down_toolbar);

        if (parentUri != null) {
            final FileEntry file = currentEntry();
            if (file != null && file.isDeletable())
                downToolbar.inflateMenu(MenuRes.image_activity_down_toolbar_delete);
        }

        downToolbar.invalidate();
    }

    /**
     * Prepares the ad result, then returns false so normal back handling still runs.
     */
    @Override
    public boolean handleBack(boolean clearFocus) {
        finishWithResult();
        return false;
    }

    // PlayerHost: the viewer hosts only its image pages. It has no breadcrumbs, search, selection,
    // clipboard, tabs or music player, so those calls answer "none" and change nothing.

    @Override
    public boolean isAttached() {
        return !isFinishing();
    }

    @Override
    public void setLocations(List<LocationInfo> locations, Fragment showImmediately) {
    }

    @Override
    public boolean isInActionMode() {
        return false;
    }

    /**
     * Loaded means the pager list has at least one page.
     */
    @Override
    public boolean isLoaded() {
        return uriList != null && !uriList.isEmpty();
    }

    @Override
    public MusicPlayerLogic getMusicPlayerLogic() {
        return null;
    }

    @Override
    public void navigateTo(@Nullable Uri dstRestore, @NonNull FileEntry src, @Nullable String dataType, @Nullable Bundle args) {
    }

    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return null;
    }

    @Override
    public TextView getPathLabel() {
        return null;
    }

    @Override
    public CategoryTabs getTabs() {
        return null;
    }

    @Override
    public boolean canNavigateUp() {
        return false;
    }

    @Override
    public void reload() {
        reloadAfterChange();
    }

    /**
     * Shown as a toast instead of a dialog, with the message when present and otherwise the title.
     */
    @Override
    public void showMessageDialog(String title, @Nullable String msg) {
        Toast.makeText(this, msg != null ? msg : title, Toast.LENGTH_LONG).show();
    }

    @Override
    public View getEmptyStateView() {
        return noImageView;
    }

    @Override
    public void setColumnCount(int count) {
    }

    @Override
    public void onSaveState(Bundle state) {
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEntrySelected(@NonNull FileEntry entry) {
        return false;
    }

    @Override
    public View getFragmentView() {
        return viewPager;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Refresh state is shown with the same progress bar.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        setProgressVisible(refreshing);
    }

    @Override
    public Button getPositiveButton() {
        return null;
    }

    @Override
    public Button getNegativeButton() {
        return null;
    }

    @Override
    public LocalSearchEditText getSearchBar() {
        return null;
    }

    @Override
    public boolean isSearchOpen() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public boolean isPasteMode() {
        return false;
    }

    @Override
    public boolean isCopyMode() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    @Override
    public LongPressMode getLongPress(FileEntry file) {
        return LongPressMode.Nothing;
    }

    @Override
    public LongPressMode getLongPressState() {
        return LongPressMode.Nothing;
    }

    @Override
    public void clearSelection() {
    }

    /**
     * Positions are pager positions and so include ad pages.
     */
    @Override
    public void selectPosition(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public boolean isMultiSelectMode() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    /**
     * Reported as grid mode, although nothing here switches view modes.
     */
    @Override
    public int getViewModeIndex() {
        return DirViewMode.Grid.ordinal();
    }

    @Override
    public void hideKeyboard() {
    }

    /**
     * Load errors hide the progress bar and show the no-image text, while any pages already
     * installed stay in place.
     */
    @Override
    public void showLoadError(Throwable e) {
        Debug.checkThrowable(e);
        progressBar.setVisibility(View.GONE);
        noImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLocation(Uri uri, @Nullable Uri scrollToUri, @Nullable Bundle args) {
    }

    @Override
    public void openEntry(Uri forCurrentUri, FileEntry entry, String forceViewer, Bundle extras) {
    }

    @Override
    public void openFragment(Fragment fragment) {
    }

    @Override
    public void openBrowse() {
    }

    @Override
    public DirFragment getCurrentDirFragment() {
        return null;
    }

    /**
     * refreshUi, refreshState and invalidateToolbar all rebuild the bottom menu, which is the only
     * host UI this viewer updates.
     */
    @Override
    public void refreshUi() {
        refreshDownToolbar();
    }

    @Override
    public void refreshState() {
        refreshDownToolbar();
    }

    @Override
    public void invalidateToolbar() {
        refreshDownToolbar();
    }

    @Override
    public void updateSearchHint(String query, @Nullable String previousQuery) {
    }

    @Override
    public View getSearchLayout() {
        return null;
    }

    @Override
    public TextView getSearchResultsView() {
        return null;
    }

    @Override
    public boolean canBrowseArchives() {
        return false;
    }

    @Override
    public boolean isMusicPlayerEnabled() {
        return false;
    }

    @Override
    public void setMoveCount(int count) {
    }

    @Override
    public void setContentFits(boolean fits) {
    }

    @Override
    public boolean isPickMode() {
        return false;
    }

    @Override
    public Button getMoveButton() {
        return null;
    }

    @Override
    public Button getDeleteButton() {
        return null;
    }

    @Override
    public Button getActionButton() {
        return null;
    }

    /**
     * The bottom toolbar is the one that holds share, info, delete and wallpaper.
     */
    @Override
    public View getBottomToolbar() {
        return downToolbar;
    }

    @Override
    public boolean supportsCloud() {
        return false;
    }

    @Override
    public boolean isCompactMode() {
        return false;
    }

    @Override
    public boolean isAdBackEnabled() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return true;
    }

    /**
     * Returning false makes the share action fall back to DirFragment.shareEntries.
     */
    @Override
    public boolean handleShare(FileEntry entry) {
        return false;
    }

    /**
     * Content height is the pager's height, since the pages fill it.
     */
    @Override
    public int getContentHeight() {
        return viewPager.getHeight();
    }

    @Override
    public boolean consumeBack() {
        return false;
    }

    @Override
    public boolean isApplyToDisabled() {
        return false;
    }

    @Override
    public boolean canChangeViewMode() {
        return false;
    }

    @Override
    public boolean isAccountOptionAvailable() {
        return false;
    }

    @Override
    public boolean isAccountOptionEnabled() {
        return false;
    }

    @Override
    public void setSearchVisible(boolean visible) {
    }

    @Override
    public void showRegisterDialog(String title, String message) {
    }

    @Override
    public void onAdShown() {
    }

    /** The viewer keeps no ad credits of its own. */
    @Override
    public boolean hasAdCredits() {
        return false;
    }
}
