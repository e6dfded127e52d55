/*
 * Runs the main file browser screen with its navigation drawer. createSafFragment turns special
 * location URIs into fragments or into side actions such as premium screens, onboarding and the
 * vault login. handleNewIntent, onActivityResult and the go-to and shortcut handlers send incoming
 * intents and results to the right places. The screen also owns a mediated banner, a smart
 * interstitial, a plain interstitial that is throttled, and the native ad rows of the lists, and
 * it runs the floating "new" menu and the selection toolbar. onCreate binds the views and builds
 * the ad objects, and later methods null-check them. onResume drives onboarding, the chat sign-in,
 * the trial prompt and refreshState2, and refreshState2 creates the agitation bar lazily through
 * onRefreshHook.
 */
package com.fenlerel.files;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.PinkiePie;
import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.analyzer2.LargestFoldersFragment;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.FcBottomDorbeNixActivity;
import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumCard;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.files.home.MelveTorFragment;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.fenlerel.files.onboarding.RemoteResourcesFragment;
import com.fenlerel.http_server.PcftActivity;
import com.fenlerel.http_server.PcftWelcomeFragment;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.MediaMountedReceiver;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.fragment.DummyFragment;
import com.fenlerel.libfilemng.fragment.GoPremiumDialog;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.VaultLoginFullScreenDialog;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.chooser.ChooserArgs;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.util.GoPremiumPopupDialog;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.Component;
import com.fenlerel.office.DialogsFullScreenActivity;
import com.fenlerel.office.FileSaver;
import app.fileitems.FileEntry;
import com.fenlerel.office.googleAnaliticsTracker.ReferrerReceiver;
import com.fenlerel.office.googleAnaliticsTracker.StatArg;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.ui.BottomOfferOtherActivity;
import com.fenlerel.office.ui.SubscriptionKeyDialog;
import com.fenlerel.registration2.types.LicenseLevel;
import com.fenlerel.util.sdenv.SdEnvironmentPoll;
import com.fenlerel.jalbenex_converter.JalbenexOnboardingFragment;

import app.core.AppPackageLists;
import app.core.BrowserDrawerController;
import app.main.files.drawer.Rule;
import app.filebrowser.navdrawer.DrawerNavigator;
import app.promo.AppInitializer;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.core.ads.AdBanner;
import app.ads.banner.ImmersiveFactory;
import app.browser.BannerInitTask;
import app.ads.banner.AdContainerHost;
import app.ads.banner.AdLoadListener;
import archive.ArchiveUtils;
import com.fenlerel.android.ads.AdContainer;
import com.fenlerel.android.ads.SmartInterstitial;
import app.ui.common.DeviceUtils;
import app.ui.common.ViewUtils;
import app.jalbenex.ConversionCreditsManager;
import app.common.EntrySource;
import app.resources2.OptionsMenuPresenter;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.WritePermissionDialog;
import app.resources2.WriteStoragePermissionDialog;
import app.navigation.MenuHandler;
import app.navigation.LocationFragment;
import app.navigation.PageSpec;
import app.fab.FabMenuListener;
import app.ui.main.home.menu.FabMenuController;
import com.fenlerel.android.ui.fab.MSFloatingActionsMenu;
import app.dorbenix.Refreshable;
import app.filelist.recent.RecentFilesManager;
import app.versions.VaultOnboardingDialog;
import app.paste.task.PasteCallback;
import app.player.ui.MusicControllerView;
import app.browser.DrawerLifecycleCallback;
import app.browser.HomeFragmentCheck;
import app.config2.AdSettings2;
import com.fenlerel.config.api.AppConfigAccess;
import app.resources2.AgitationVaultItem;
import app.features.FeatureFlags;
import app.about.AccountEntryUtils;
import app.about.AppHelper;
import app.about.PackageUtils;
import app.about.TrialPromptController;
import app.analytics.FirebaseAnalyticsHelper;
import app.analytics.FirebaseEvent;
import app.eula.UsageStats;
import app.logging.Logger;
import app.premium.PremiumUtils;
import app.promotion.ConditionsListener;
import app.syncprefs.PrefsHelper;
import agitation.card.AgitationBarFragment;
import agitation.card.GoPremiumTrialAgitation;
import app.ui.common.ActionSupport;
import agitation.card.BindableAgitation;
import app.analytics2.AnalyticsHelper;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.files2.PermissionUtils;
import com.fenlerel.prefs.PrefsStore;
import app.inapp.googleplay.LicenseManager;
import app.showcase.ShowcaseBuilder;
import app.tagmanager.GtmManager;
import app.tagmanager.RemoteConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Main browser activity. The overriding ad methods below supply the native ad rows of the lists,
 * and the chooser callbacks receive the result of the upload picker opened from the floating menu.
 */
public class FcFileBrowserWithDrawer extends FileBrowserActivity implements
        EntrySource, AdLogic.InterstitialHost, Refreshable, DirectoryChooserFragment.ChooserCallbacks, Rule, AdContainerHost {
    /**
     * Request code for OnBoardingActivity. With RESULT_OK, onActivityResult replays the go-to
     * actions and opens the chosen location; with any other result the browser finishes.
     */
    public static final int REQUEST_ONBOARDING_ACTIVITY = 4;
    /**
     * When a result arrives with this code, onActivityResult sets settingsChanged, which
     * suppresses the next purchase prompt in onResume.
     */
    public static final int REQUEST_INTRO_ACTIVITY = 1029;
    /**
     * Result of the storage path picker. The converted file is scrolled to and highlighted, either
     * in the current folder or in a new browse intent.
     */
    public static final int REQUEST_STORAGE_PATH_PICKER = 5;

    /**
     * Built from the package name when the class loads, so AppContext must already be set up. With
     * package p the constants become "p.ACTION_GO_TO_PICTURES" and so on. onCreate only checks the
     * prefix.
     */
    public static final String ACTION_GO_TO_PREFIX = AppContext.get().getPackageName() + ".ACTION_GO_TO_";
    public static final String ACTION_GO_TO_PICTURES = ACTION_GO_TO_PREFIX + "PICTURES";
    public static final String ACTION_GO_TO_MUSIC = ACTION_GO_TO_PREFIX + "MUSIC";
    public static final String ACTION_GO_TO_VIDEOS = ACTION_GO_TO_PREFIX + "VIDEOS";
    public static final String ACTION_GO_TO_INTERNAL_ANALYZER = ACTION_GO_TO_PREFIX + "INTERNAL_ANALYZER";
    public static final String ACTION_GO_TO_DOWNLOADS = ACTION_GO_TO_PREFIX + "DOWNLOADS";
    public static final String ACTION_GO_TO_PC_FILE_TRANSFER = ACTION_GO_TO_PREFIX + "PC_FILE_TRANSFER";
    public static final String ACTION_GO_TO_RECYCLE_BIN = ACTION_GO_TO_PREFIX + "RECYCLE_BIN";
    public static final String ACTION_GO_TO_FAVORITES = ACTION_GO_TO_PREFIX + "FAVORITES";
    public static final String ACTION_GO_TO_RECENTS = ACTION_GO_TO_PREFIX + "RECENTS";

    /**
     * Launcher shortcut actions, handled by handleShortcutAction. Each of the four opens its
     * library or downloads location directly.
     */
    public static final String SHORTCUT_ACTION_GO_TO_PREFIX = AppContext.get().getPackageName() + ".SHORTCUT_ACTION_GO_TO_";
    public static final String SHORTCUT_ACTION_GO_TO_PICTURES = SHORTCUT_ACTION_GO_TO_PREFIX + "PICTURES";
    public static final String SHORTCUT_ACTION_GO_TO_MUSIC = SHORTCUT_ACTION_GO_TO_PREFIX + "MUSIC";
    public static final String SHORTCUT_ACTION_GO_TO_VIDEOS = SHORTCUT_ACTION_GO_TO_PREFIX + "VIDEOS";
    public static final String SHORTCUT_ACTION_GO_TO_DOWNLOADS = SHORTCUT_ACTION_GO_TO_PREFIX + "DOWNLOADS";

    /**
     * Looked up in onCreate and may be absent from the layout, so every use checks it for null.
     */
    @Nullable
    public AppBarLayout appBarLayout;
    /**
     * Created in onCreate by reflection. It stays null when the mediator class cannot be loaded,
     * and onPause, onDestroy and onLicenseChanged all skip it then.
     */
    public AdBanner bannerController;
    public SmartInterstitial smartInterstitial;
    public AgitationBarFragment agitationBar;
    /**
     * Created in onResume only once write storage permission exists. hasAdCredits answers false
     * while it is still null.
     */
    public ConversionCreditsManager adHelper;
    public Toolbar toolbar;
    /**
     * Last premium state seen. refreshState2 compares it with the license manager and rebuilds the
     * roots when the two differ.
     */
    public boolean isPremium = false;
    /**
     * Created lazily inside loadInterstitialAd. showFullScreenAd uses it only after
     * interstitialListener reports a loaded ad.
     */
    public AdLogic interstitialAd = null;
    public final FileBrowserActivity.InterstitialListener interstitialListener = new FileBrowserActivity.InterstitialListener(this);
    /**
     * Wall-clock time of the last call to loadInterstitialAd, used for its one-second throttle.
     */
    public long lastInterstitialTime = 0;

    /**
     * Stored in the saved instance state, so a recreated activity does not launch onboarding a
     * second time.
     */
    public boolean onBoardingCalled = false;

    public MusicPlayerLogic musicPlayerLogic = new MusicPlayerLogic(this);
    public boolean settingsChanged = false;
    public Boolean bannerCardsEnabled = null;
    public boolean isTrialVersion = false;
    public boolean allowOfferAds = true;
    public boolean isGetContentIntent;

    public View adBannerContainer;

    /**
     * Purchase-prompt state recorded by onResume before the agitation bar exists. null means
     * nothing has been recorded yet.
     */
    public Boolean lastSelectionState = null;

    /**
     * Set once the trial prompt has been queued, so each activity instance queues it at most once.
     */
    public boolean promoShown = false;
    /**
     * Pricing plan type last applied. onResume calls onLicenseChanged when the license manager
     * reports a different one.
     */
    public int licenseLevel = 0;
    /**
     * True between scheduling an interstitial load and finishing it, so a second load cannot start
     * while one is pending.
     */
    public boolean interstitialLoading = false;
    public List<ViewGroup> pendingCards = new ArrayList<>();

    // This screen's own state around theme changes, share links and the chat sign-in.
    public boolean changingTheme = false;
    /**
     * While true, onRefreshHook creates the vault, theme and items hint tiles as invalid.
     */
    public boolean sharelinkPending = false;
    public boolean chatLoginPending = false;
    /**
     * While true, onResume does not open the chat from the sign-in state unless
     * pendingLoginRequest is also set.
     */
    public boolean pairUriPending = false;
    /**
     * Forces onResume to open the chats. openChatFromLogin clears it together with
     * chatLoginPending.
     */
    public boolean pendingLoginRequest = false;

    public View searchLayout;
    public View searchResultsView;
    public View moveDeleteButtonsLayout;
    public Button deleteButton;
    public Button moveButton;
    public TextView selectedItemsText;

    /**
     * Gives the move button of the selection bar bound in onCreate.
     */
    public Button getActionButton() {
        return moveButton;
    }

    /**
     * Gives the delete button of the selection bar bound in onCreate.
     */
    public Button getFabButton() {
        return deleteButton;
    }

    /**
     * Maps location URIs to fragments. Branches that only start an activity or show a dialog
     * return a DummyFragment, and unmatched URIs fall through to the base class. The order of the
     * checks decides ties.
     */
    @Override
    public Fragment createSafFragment(Uri uri, @Nullable Bundle args) {
        // Checked first, so any URI that carries a largestFolders query parameter opens the
        // analyzer whatever its scheme.
        if (uri.getQueryParameter("largestFolders") != null) {
            return new LargestFoldersFragment();
        } else if (FileEntry.HOME_URI.equals(uri)) {
            return new MelveTorFragment();
        } else if("go_premium://".equals(uri.toString()) || "go_premium_notification://".equals(uri.toString())) {
            if (FeatureFlags.isGoPremiumEnabled()) {
                boolean notification = "go_premium_notification://".equals(uri.toString());

                StatManager.logEvent(StatArg.Category.ModuleType.PREM_UPGRADE, "menu", "go_premium");

                // A pro plan is reported as a pro-to-premium conversion. Others are reported as
                // coming from the drawer, or from the notification when the URI was the
                // notification form.
                if (LicenseManager.peekInstance().pricingPlan.level == LicenseLevel.pro) {
                    GoPremiumFC.start(this, notification ? "Personal promo notification" : "Convert pro to premium");
                } else {
                    GoPremiumFC.start(this, notification ? "PremiumFeatureNotification" : "NavDrawer");
                }
            }
            // A DummyFragment is returned even when go-premium is disabled, so these URIs never
            // reach the base class.
            return new DummyFragment();
        } else if (FileEntry.SETTINGS_URI.equals(uri)) {
            return new FileBrowserSettings();
        } else if (FileEntry.BACKUP_URI.equals(uri)) {
            return new BackupSettingsFragment();
        } else if (FileEntry.backupFoldersUri.equals(uri)) {
            return new BackupDirSettingsFragment();
        } else if (FileEntry.ONBOARDING_URI.equals(uri)) {
            // Sets the flag before starting onboarding, so the remote resources page is shown
            // inside it.
            RemoteResourcesFragment.setShouldShow(true);
            startActivityForResult(new Intent(FcFileBrowserWithDrawer.this, OnBoardingActivity.class), REQUEST_ONBOARDING_ACTIVITY);
            return new DummyFragment();
        } else if (FileEntry.HELP_FEEDBACK_URI.equals(uri)) {
            return new HelpAndFeedback();
        } else if ("go_premium_notification".equalsIgnoreCase(uri.getScheme())) {
            if ("promo_popup_50_gb".equalsIgnoreCase(uri.getHost()) || "promo_popup_50_gb_notification".equalsIgnoreCase(uri.getHost())) {
                GoPremiumPopupDialog.newInstance(GoPremiumPopupDialog.Type.PREMIUM_POPUP_5_GB, uri).show(getSupportFragmentManager(), "premiumPopupTag");
            } else if ("promo_popup_unused_files".equalsIgnoreCase(uri.getHost())) {
                GoPremiumPopupDialog.newInstance(GoPremiumPopupDialog.Type.PREMIUM_POPUP_UNUSED_FILES, uri).show(getSupportFragmentManager(), "premiumPopupTag");
            } else if ("promo_popup_3_months".equalsIgnoreCase(uri.getHost())) {
                GoPremiumPopupDialog.newInstance(GoPremiumPopupDialog.Type.PREMIUM_POPUP_3_MONTHS, uri).show(getSupportFragmentManager(), "premiumPopupTag");
            } else if ("promo_popup_personal".equalsIgnoreCase(uri.getHost()) ||  "promo_popup_personal_notification".equalsIgnoreCase(uri.getHost())) {
                GoPremiumPopupDialog.newInstance(GoPremiumPopupDialog.Type.PREMIUM_POPUP_PERSONAL, uri).show(getSupportFragmentManager(), "premiumPopupTag");
            } else if (GoPremiumDialog.Type.matchesUriSuffix(uri.getHost())) {
                // A host that matches a GoPremiumDialog suffix opens the full premium screen, with
                // the authority (or an empty string) as the source.
                PremiumUtils.startGoPremiumFCActivity(this, uri.getAuthority() != null ? uri.getAuthority() : "");
            } else {
                // An unknown non-empty host is ignored. Only an empty host is logged as an
                // assertion.
                if (TextUtils.isEmpty(uri.getHost())) {
                    Debug.logAssertion();
                }
            }
            return new DummyFragment();
        } else if (uri.getScheme().equals("vault")) {
            Uri lastLocation = currentLocationInfo.uri;
            // Already inside the vault: nothing is shown, so the vault login is not opened a
            // second time.
            if (Vault.isVaultUri(lastLocation)) {
                return new DummyFragment();
            }

            // The lambda runs only when continueWithVault reports true. It starts key generation
            // while the vault is locked, then shows onboarding on first use and the full-screen
            // vault login otherwise.
            Vault.continueWithVault(this, res -> {
                if (!res)
                    return;

                if (!Vault.isUnlocked()) {
                    VAsyncKeygen.start();
                }

                if (VaultOnboardingDialog.shouldShowOnboarding()) {
                    new VaultOnboardingDialog(this, 0, R.layout.vault_onboarding_dialog_layout, null, null).show();
                } else {
                    new VaultLoginFullScreenDialog().showFromActivity(this);
                }
            });

            return new DummyFragment();
        }

        return super.createSafFragment(uri, args);
    }

    /**
     * Returns false when link sharing is unavailable or the entry is a folder. Otherwise it starts
     * the share chooser, sends the share_link_counts event and returns true.
     */
    static public boolean shareEntry(@NonNull final Activity activity, @NonNull FileEntry entry) {
        if (!AccountEntryUtils.canShareLinks())
            return false;
        if (entry.isDirectory())
            return false;
        // Resolves the entry URI through UriOps before sharing, keeping the original when it
        // cannot be resolved.
        Uri uri = UriOps.resolveUriOrOriginal(entry.getUri(), true);
        Intent chooser = AppHelper.createShareIntent(activity, uri);
        chooser.putExtra("args",
                new FcBottomDorbeNixActivity.Args(entry, 0));
        // The "on_back_intent" extra set by createShareIntent is dropped before the chooser is
        // started.
        chooser.removeExtra("on_back_intent");
        AppHelper.startActivitySafely(activity, chooser);

        FirebaseAnalyticsHelper.createEvent("share_link_counts").send();
        return true;
    }

    /**
     * Reloads the banner by running a new BannerInitTask for the given screen.
     */
    public static void refreshAds(FcFileBrowserWithDrawer fcFileBrowserWithDrawer) {
        new BannerInitTask(fcFileBrowserWithDrawer).run();
    }

    /** The native ad rows of the lists (chats) take their ads from this screen: one ad each for the first and second row. */
    public AdLogic nativeAdLogic;
    public AdLogic.AdStateProvider primaryNativeAd, secondaryNativeAd;
    /** Once an ad is found, or none, the list binds its ad rows again: they show the ad, or the banner in its place. */
    public final AdLoadListener nativeAdRowsListener = new AdLoadListener() {
        @Override
        public void onAdLoaded() {
            refreshAdRows();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            refreshAdRows();
        }
    };

    /**
     * Rebinds the rows of the folder list shown. Does nothing when the current fragment is not a
     * DirFragment.
     */
    public void refreshAdRows() {
        DirFragment list = getCurrentDirFragment();
        if (list != null)
            list.refreshList();
    }

    @Override
    public boolean isAdAvailable() {
        // Needs both a valid RECENT_FILES_OS native ad config and a native AdLogic. getAdLogic
        // creates that AdLogic on first use, so only a failed creation makes the second check
        // false.
        return ((AdLogicFactory.AdProviderResult) AdLogicFactory.getNativeAd(AdLogicFactory.NativeAdsType.RECENT_FILES_OS, true)).isValid()
                && getAdLogic() != null;
    }

    @Override
    public AdLogic.AdStateProvider getPrimaryAdType() {
        // Loaded once and cached. primary and secondary are separate requests of the same ad type,
        // and both report to nativeAdRowsListener.
        if (primaryNativeAd == null)
            primaryNativeAd = ArchiveUtils.loadNativeAd(AdLogicFactory.getNativeAd(AdLogicFactory.NativeAdsType.RECENT_FILES_OS, true), nativeAdRowsListener);
        return primaryNativeAd;
    }

    @Override
    public AdLogic.AdStateProvider getSecondaryAdType() {
        if (secondaryNativeAd == null)
            secondaryNativeAd = ArchiveUtils.loadNativeAd(AdLogicFactory.getNativeAd(AdLogicFactory.NativeAdsType.RECENT_FILES_OS, true), nativeAdRowsListener);
        return secondaryNativeAd;
    }

    /** The native ad found none: the row takes a plain banner ad. */
    @Override
    public View createAdView(AdLogic.AdStateProvider adType) {
        // adType is not used: every fallback row gets an AdMob banner view from the native
        // AdLogic.
        return getAdLogic().createAdView(this, AdLogicFactory.getAdmobBannerAd(), null);
    }

    @Override
    public boolean refreshAds(boolean forceRefresh) {
        // forceRefresh is ignored. A new BannerInitTask runs every time, and the method always
        // returns true.
        refreshAds(this);
        return true;
    }

    @Override
    public void setBannerVisible(boolean visible) {
        if (visible)
            ViewUtils.show(adBannerContainer);
        else
            ViewUtils.hide(adBannerContainer);
    }

    @Override
    public AdLogic getAdLogic() {
        // Created on first use and then shared by isAdAvailable, createAdView and the row loaders.
        if (nativeAdLogic == null)
            nativeAdLogic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.NATIVE);
        return nativeAdLogic;
    }

    /**
     * Static entry that reaches the base showHome through the private callSuperGoHome.
     */
    public static void navigateHome(FcFileBrowserWithDrawer fcFileBrowserWithDrawer) {
        fcFileBrowserWithDrawer.callSuperGoHome();
    }

    /**
     * Some bluetooth pickers retain broken Uri's in history like:
     * content://com.android.settings.bluetooth/bluetooth_devices?enableAndPair=true
     * replace it with file's Uri:
     * file:///mnt/sdcard/bluetooth
     * @param intent the intent to fix in place
     */
    public static void fixBluetoothIntent(Intent intent) {
        final Uri uri = intent.getData();

        // All four checks must pass: a content URI, a VIEW action, and the Bluetooth settings
        // authority. Any other intent is left untouched.
        if (uri == null) return;
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return;
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) return;
        if (!"com.android.settings.bluetooth".equals(uri.getAuthority())) return;

        // Points at the bluetooth folder under external storage. The intent's MIME type is kept
        // and only its data is replaced.
        File file = new File(Environment.getExternalStorageDirectory(), "bluetooth");
        intent.setDataAndType(Uri.fromFile(file), intent.getType());
    }

    /**
     * Closing a dialog stops the pull-to-refresh spinner of the current folder.
     */
    public void onDialogDismissed(DialogInterface dialog) {
        setRefreshState(false, false);
    }

    public static boolean canShowGoPremium() {
        return AppConfigAccess.canShowGoPremium();
    }

    /**
     * True when the go-premium feature flag is on, or when the license manager reports premium as
     * active.
     */
    public static boolean isPremiumUser() {
        return FeatureFlags.isGoPremiumEnabled() ||
               LicenseManager.peekInstance().isPremiumActive();
    }

    @Override
    public boolean hasAdCredits() {
        // False until onResume has created adHelper. After that, adHelper decides.
        return adHelper != null &&
               adHelper.hasCredits();
    }

    /**
     * Deleting files passes force=true, so a loaded plain interstitial is shown even when
     * shouldShowInterstitialOnOpen is false.
     */
    public void onFilesDeleted() {
        showFullScreenAd(true);
    }

    @Override
    public synchronized void loadInterstitialAd() {
        // The work is posted through RemoteConfig.postSafely, so the synchronized method only
        // schedules it and does not hold the lock while loading.
        RemoteConfig.postSafely(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd == null) {
                    interstitialAd = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.INTERSTITIAL);
                }
                // With mediation and a smart interstitial present, nothing is loaded here. The
                // smart interstitial takes its place.
                if (!AdLogicFactory.useMediation() || smartInterstitial == null) {
                    long now = System.currentTimeMillis();
                    long lastTime = lastInterstitialTime;
                    // The timestamp is updated on every call, even a skipped one. Calls at 0 ms
                    // (previous 0), 500 ms and 1200 ms give a load, a skip (gap 500) and a skip
                    // (gap 700), because each call restarts the one-second window.
                    lastInterstitialTime = now;
                    // load at most once per second and never while a load is pending
                    if (!interstitialLoading && now - lastTime >= 1000) {
                        interstitialLoading = true;
                        // The actual request starts 3000 ms later on the main thread.
                        // interstitialLoading blocks new loads until the request has run.
                        AppContext.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdLogic.AdResult config;
                                AdLogicFactory.AdProviderResult interstitialConfig;
                                try {
                                    config = AdLogicFactory.getInterstitialConfig();
                                    interstitialConfig = (AdLogicFactory.AdProviderResult) config;
                                } catch (Throwable e) {
                                    // If the config cannot be read, the flag is cleared so a later
                                    // call can try again.
                                    interstitialLoading = false;
                                    return;
                                }
                                try {
                                    if (interstitialConfig.isValid()) {
                                        String state = "adLg: " + interstitialAd;
                                        if (interstitialAd != null) {
                                            interstitialAd.createInterstitialAd(FcFileBrowserWithDrawer.this,
                                                    config, interstitialListener);
                                        }
                                    }
                                } catch (Throwable e) {
                                }
                                // Cleared whether or not the request succeeded. Success is
                                // reported only through interstitialListener.adLoaded.
                                interstitialLoading = false;
                            }
                        }, 3000);
                    }
                }
            }
        }, this);
    }

    public boolean isPremiumHidden() {
        return true;
    }

    public void onBrowserStateChanged() {
    }

    @Override
    public FileEntry getPremiumCardEntry() {
        // A premium card entry exists only while the agitation bar is visible. Otherwise the list
        // gets no card.
        if (AgitationBarFragment.isAgitationVisible(agitationBar)) {
            return new GoPremiumCard("gopremium", 0);
        }
        return null;
    }

    /**
     * Counts a launch for the rate dialog, marks the intent for an interstitial, sets launch
     * flags, and then lets the base class check the MIME type and start the intent.
     */
    @Override
    public void startWithMimeCheck(final Intent intent, final String mimeType) {

        Logger.log(Log.DEBUG, "RateDialog", "incrementNumLaunches");
        if (HelpLauncher.ratePrefs == null) {
            // The rate preferences are loaded lazily into a shared static on first use.
            HelpLauncher.ratePrefs = PrefsHelper.getPrefs("rate_dialog_prefs");
        }
        try {
            // Read, add one, write: a stored 4 becomes 5. Any failure is swallowed, so counting
            // never blocks opening the file.
            int numLaunches = HelpLauncher.ratePrefs.getInt("num_launches", 0) + 1;
            SharedPreferences.Editor editor = HelpLauncher.ratePrefs.edit();
            editor.putInt("num_launches", numLaunches);
            editor.apply();
        } catch (Throwable ignored) {
        }

        // All three must hold: ads enabled, a valid interstitial config, and the base class
        // allowing an interstitial now.
        boolean shouldShowInterstitial = (AdLogicFactory.isAdsEnabled() &&
                                          ((AdLogicFactory.AdProviderResult) AdLogicFactory.getInterstitialConfig()).isValid() &&
                                          FileBrowserActivity.canShowInterstitial(this));

        if (shouldShowInterstitial)
            intent.putExtra("show_advert_request_extra", -5);

        // In multi-window mode, API 24 and later, the file opens in the adjacent window as a new
        // task.
        if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // iWork types always start in a new task.
        if (intent.getType() != null && intent.getType().contains("application/x-iwork"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        super.startWithMimeCheck(intent, mimeType);
    }

    /**
     * If the Actionbar/action tab don't capture the action of this menu item
     */
    public void handleMenuItem(MenuItem item) {
        // let fragment handle it
        int id = item.getItemId();

        // A LocationFragment gets the first claim. When canSelectItem returns true, the item
        // counts as handled and nothing else runs.
        final Fragment fragment = getCurrentFragment();
        if (fragment instanceof LocationFragment) {
            LocationFragment fabMenuCb = (LocationFragment) fragment;
            if (fabMenuCb.canSelectItem(id)) {
                return;
            }
        }

        if (R.id.menu_new_folder == id) {
            // The new-folder item needs a DirFragment. Otherwise an assertion is logged and
            // nothing happens.
            if (!Debug.assertTrue(fragment instanceof DirFragment)) {
                return;
            }
            final DirFragment dirFrag = (DirFragment) fragment;
            dirFrag.createNewFolder();
        } else if (id == R.id.fb_upload_file) {
            FirebaseAnalyticsHelper.createEvent("upload_to_drive").send();
            // Upload needs the cloud root as destination. The chooser picks several files, does
            // not browse archives, and reports back through onEntriesChosen.
            FileEntry dstEntry = AccountEntryUtils.getCloudRootEntry();
            if (Debug.assertFalse(dstEntry == null)) {
                return;
            }
            final Uri dstUri = dstEntry.getUri();
            final Uri initialUri = FileSaver.getInitialUri("null");
            ChooserArgs args = DirectoryChooserFragment.
                    createArgs(ChooserMode.PickMultipleFiles, initialUri, false, null, dstUri);
            args.browseArchives = false;
            DirectoryChooserFragment chooser = DirectoryChooserFragment.newInstance(args);
            chooser.showFromActivity(this);
        } else {
            String mimeType;
            String appName;
            // The document, spreadsheet and presentation items only set the app name and MIME type
            // and fall through to the office launch below. The PDF item and unknown ids return
            // from inside the switch.
            switch (id) {
                case R.id.fb_new_doc:
                    appName = "Documents";
                    mimeType = "application/doc";
                    break;
                case R.id.fb_new_spread:
                    appName = "Spreadsheet";
                    mimeType = "application/msexcel";
                    break;
                case R.id.fb_new_pres:
                    appName = "Presentation";
                    mimeType = "application/powerpoint";
                    break;
                case R.id.fb_new_pdf:
                    // Without a scanner URL from the feature flags, the PDF item does nothing.
                    String companionPdfUrl = FeatureFlags.getScannerUrl();
                    if (companionPdfUrl == null) {
                        return;
                    }

                    // An installed scanner app is started on its SCAN action. If that activity is
                    // missing, the app's launch intent is used instead.
                    String packageName =
                            AppUtils.findEnabledPackage(AppPackageLists.scannerPackages);
                    if (packageName != null) {
                        final String action = packageName + ".action.SCAN";
                        final Intent intent = new Intent(action);
                        intent.setComponent(new ComponentName(packageName, packageName + ".ScanActivity"));
                        try {
                            // Request code 13 is also passed to getActionBarSource below, so both
                            // paths report the same action.
                            startActivityForResult(intent, 13);
                        } catch (ActivityNotFoundException ex) {
                            AppHelper.startActivitySafely(this, PackageUtils.getLaunchIntent(packageName));
                        }
                    } else {
                        // No scanner installed: packageName is reused to hold the scanner URL with
                        // UTM parameters, which becomes an install offer screen with a PDF title
                        // and description.
                        packageName =
                                MonetizationUtils.addUtmParams(companionPdfUrl,
                                        MonetizationUtils.getActionBarSource(13));

                        if (!TextUtils.isEmpty(packageName)) {
                            Uri puri = Uri.parse(packageName);
                            Intent i = PackageUtils.buildInstallOfferIntent(puri,
                                    null, false,
                                    getString(R.string.pdf_extra_string),
                                    R.drawable.quickscan_logo);

                            String name = getString(R.string.scan_with_pdf_extra);
                            i.putExtra("com.fenlerel.producttitle", name);

                            String description = getString(R.string.install_to_scan);
                            i.putExtra("com.fenlerel.productdescription", description);
                            AppHelper.startActivitySafely( this, i );
                        }
                    }
                    return;
                default:
                    Debug.logUnexpected(id);
                    return;
            }

            // Three tiers: a package found with findPackage opens the office file browser;
            // otherwise any office package opens its EditorLauncher; otherwise the office URL
            // opens in a browser.
            String[] pkgs = AppPackageLists.getOfficePackages();

            String packageName = AppUtils.findPackage(pkgs, 17603);
            if (packageName != null) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setComponent(new ComponentName(packageName, Component.OfficeFileBrowser.launcherName));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The app name becomes the authority of the new-document URI, for example
                // "Spreadsheet" for the spreadsheet item. The current folder is passed as the save
                // location.
                i.setData(FileEntry.NEW_DOCUMENT_URI.buildUpon().authority(appName).build());
                // Assumes the current fragment is a BasicDirFragment. Otherwise this
                // cast throws ClassCastException.
                i.putExtra("save_as_path", ((BasicDirFragment)getCurrentFragment()).getCurrentUri());
                AppHelper.startGlobalActivity(i);
            } else {
                packageName = AppUtils.findAnyPackage(pkgs);
                if (packageName != null) {

                    final String quickwordClass = "com.fenlerel.office.EditorLauncher";
                    ComponentName cn = new ComponentName(packageName, quickwordClass);

                    Intent intent = new Intent("com.fenlerel.office.OfficeIntent.NEW_DOCUMENT").setComponent(cn);
                    // The document type reaches the editor through the intent's MIME type.
                    intent.setDataAndType(Uri.parse("foo://"), mimeType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        AppHelper.startGlobalActivity(intent);
                    } catch (Throwable e) {
                        Debug.reportException(e);
                    }
                    return;
                }

                String url = FeatureFlags.getOfficeUrl();
                if (Debug.assertFalse(url == null)) {
                    return;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHelper.startGlobalActivity(i);
            }
        }
    }

    @Override
    public void onRecentFileAdded(String title, String uri, String type, long timestamp, boolean isShared, String extra) {
        // Records the file as a recent entry. The sixth argument passed to addRecent is always
        // false here.
        RecentFilesManager.INSTANCE.addRecent(uri, title, type, timestamp, isShared, false, extra);
    }

    /**
     * isEnabled=true paints the context bar, app bar and toolbar in the theme's gray-out color,
     * and false paints them in colorPrimary. The status bar changes too on Lollipop and later.
     */
    public void updateActionModeColors(boolean isEnabled, ActionMode actionMode) {
        TypedValue tv = new TypedValue();

        Resources.Theme theme = getTheme();

        theme.resolveAttribute(
                androidx.biometric.R.attr.colorPrimary,
                tv, true);
        int normalColor = tv.data;

        tv = new TypedValue();
        theme.resolveAttribute(R.attr.analyzer_selection_toolbar_gray_out_color,
                               tv, true);
        int grayColor = tv.data;

        int colorToSet = isEnabled ? grayColor : normalColor;

        // The context bar view is a private field of StandaloneActionMode, so it is read by
        // reflection. A failure is reported, and the app bar and toolbar are still recolored.
        if (Debug.assertTrue(actionMode instanceof StandaloneActionMode)) {
            StandaloneActionMode standaloneActionMode = (StandaloneActionMode) actionMode;
            try {
                //StandaloneActionMode class is keeping ActionBarContextView field mContextView
                Field field = StandaloneActionMode.class.getDeclaredField("mContextView");
                field.setAccessible(true);
                View actionBarContextView = (View) field.get(standaloneActionMode);
                actionBarContextView.setBackgroundColor(colorToSet);
            } catch (Throwable e) {
                Debug.assertNoException(e);
            }
        }

        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(colorToSet);
        }
        // toolbar is bound in onCreate and must be set before this runs.
        toolbar.setBackgroundColor(colorToSet);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        tv = new TypedValue();
        theme.resolveAttribute(R.attr.fb_action_mode_status_bar_color, tv, true);
        // The unselected status bar color is fixed by the theme's lightness. The selected one
        // comes from fb_action_mode_status_bar_color.
        int normalStatusBarColor =
                ThemeUtils.isLightTheme(this) ? 0xff1d84d6 : 0xff1d1d1d;
        int selectedStatusBarColor = tv.data;

        int statusBarColor = isEnabled ?
                                     selectedStatusBarColor :
                                     normalStatusBarColor;

        getWindow().setStatusBarColor(statusBarColor);
    }

    @Override
    public void setPickerActive(boolean active) {
        // The upload picker is a dialog over this screen: when it closes itself (e.g. on a locked
        // vault) the browser stays as it is, unlike the save screen, which finishes.
    }

    /**
     * The upload chooser is opened in PickMultipleFiles mode, so picking a directory is not
     * expected. It is logged and reported as handled.
     */
    @Override
    public boolean onDirectoryChosen(Uri uri) {
        Debug.logAssertion();
        return true;
    }

    @Override
    public boolean onSaveRequested(Uri uri, Uri parentUri, @Nullable FileEntry entry, String fileName, String extension, String mimeType) {
        // A single saved entry goes through the same upload path as a multiple pick.
        if (Debug.assertTrue(entry != null)) {
            onEntriesChosen(new FileEntry[]{entry});
        }
        return true;
    }

    /**
     * User has chosen one or multiple entries to upload; now we have to actually
     * upload them using the PrivoViaManager to show progress UI
     */
    @Override
    public boolean onEntriesChosen(FileEntry[] entries) {
        Fragment fragment = getCurrentFragment();
        if (!Debug.assertTrue(fragment instanceof DirFragment)) {
            return true;
        }
        final Uri destUri = ((DirFragment)fragment).getCurrentUri();
        if (!Debug.assertTrue(UriOps.isDorleRiaUri(destUri))) {
            return true;
        }

        // Collects the URIs of the chosen entries in the order they were picked.
        final ArrayList<Uri> srcList = new ArrayList<>(entries.length);
        for (int i = 0; i < entries.length; i++) {
            srcList.add(entries[i].getUri());
        }

        final PasteCallback callback = PrivoViaManager.uploadListener(destUri);

        PrivoViaManager taskMan = getTaskManager();
        // The upload callback is set on the shared task manager before the paste operation starts,
        // so progress from the first moment reaches it.
        taskMan.callback = callback;
        final PrivoViaManager.PasteOp op = new PrivoViaManager.PasteOp(FileEntry.HOME_URI, srcList, false,
                destUri, false, false,
                getString(R.string.fc_convert_files_uploading),
                R.string.fc_convert_files_uploading_ellipsis);
        op.start(taskMan.opContext);
        return true;
    }

    /**
     * While onboarding is still due, the go-to, shortcut, promo, USB and music handling is
     * skipped, and only the Bluetooth fix and the base handling run.
     */
    @Override
    public void handleNewIntent(Intent intent) {
        Logger.log(-1, "INTENT_RECEIVED", "FcFileBrowserWithDrawer.onNewIntent("
                + SystemClock.elapsedRealtime() + "): "
                + PackageUtils.intentToString(intent)
                + " callingActivity: " + getCallingActivity()
                + " " + MediaMountedReceiver.getDebugState());
        final boolean showOnboarding = OnBoardingActivity.shouldShowOnboarding();

        if (!showOnboarding) {
            handleGoToAction(intent);
            handleShortcutAction(intent);

            if (intent != null && intent.getData() != null) {
                Uri uri = intent.getData();
                // The popup hosts and the GoPremiumDialog suffix hosts are excluded here. Any
                // other host, even a null one, starts the premium screen with the host as its
                // source.
                if ("go_premium".equals(uri.getScheme()) || "go_premium_notification".equals(uri.getScheme())) {
                    String host = uri.getHost();

                    if (!"promo_popup_50_gb".equalsIgnoreCase(host)
                            && !"promo_popup_unused_files".equalsIgnoreCase(host)
                            && !"promo_popup_50_gb_notification".equalsIgnoreCase(host)
                            && !"promo_popup_3_months".equalsIgnoreCase(host)
                            && !"promo_popup_personal".equalsIgnoreCase(host)
                            && !"promo_popup_personal_notification".equalsIgnoreCase(host)
                            && !GoPremiumDialog.Type.matchesUriSuffix(host))
                        PremiumUtils.startGoPremiumFCActivity(this, host);
                }
            }

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                // A USB attach posts HomeFragmentCheck 10 ms later on the main thread.
                AppContext.mainHandler.postDelayed(new HomeFragmentCheck(this), 10);
            }

            // An intent consumed by the music player returns early and skips both the Bluetooth
            // fix and the base handling.
            if (musicPlayerLogic.handleIntent(intent)) {
                return;
            }
        }

        fixBluetoothIntent(intent);
        super.handleNewIntent(intent);
    }

    /**
     * Runs on every location change. It hides the search bar, sets the breadcrumbs in portrait,
     * swaps the banner for the move/delete bar in selection mode, sets the title, then calls the
     * base and refreshes the agitation card and the floating menu.
     */
    @Override
    public void updateLocation(List<LocationInfo> path, Fragment fragment) {
        setBottomBarVisible(false);

        // Breadcrumb visibility is driven here only in portrait. In landscape, setBottomBarVisible
        // drives it.
        if (!DialogUtils.isLandscape(this, false)) {
            if (fragment instanceof BasicDirFragment) {
                setBreadcrumbsVisible(((BasicDirFragment) fragment).isBreadcrumbsVisible());
            } else {
                setBreadcrumbsVisible(false);
            }
        }

        {
            boolean isShowing = fragment instanceof BasicDirFragment && ((BasicDirFragment) fragment).isSelectionMode();

            // Selection mode shows the move/delete bar and hides the banner, and the reverse
            // otherwise. Both share the bottom area.
            if (isShowing) {
                ViewUtils.show(moveDeleteButtonsLayout);
                ViewUtils.hide(adBannerContainer);
            } else {
                ViewUtils.hide(moveDeleteButtonsLayout);
                ViewUtils.show(adBannerContainer);
            }
        }

        // The title comes from the first path entry, which must exist. Deep-search locations take
        // their name from DeepSearchFragment, and the deep-search fragment itself gets an empty
        // title.
        if (fragment instanceof DeepSearchFragment) {
            setTitle("");
        } else if (!"deepsearch".equals(path.get(0).uri.getScheme())) {
            setTitle(path.get(0).name);
        } else {
            setTitle(DeepSearchFragment.getLocationName(path.get(0).uri));
        }

        AgitationBarFragment logic = agitationBar;

        if (logic != null) {
            // A showing hint of the agitation bar is dismissed when the location changes.
            if (logic.getHintToShow().isShowing()) {
                logic.getHintToShow().dismiss(false);
            }
        }

        super.updateLocation(path, fragment);
        onLocationChangedHook();
        updateFab(fragment);
    }

    /**
     * The floating actions menu of the shown location: a LocationFragment brings its own menu or
     * none, another folder gets the main menu while the cloud is available. A picked item reaches
     * handleMenuItem once the menu has collapsed.
     */
    public void updateFab(Fragment fragment) {
        final MSFloatingActionsMenu fab = findViewById(R.id.fb_fab);
        if (fab == null) {
            return;
        }
        // The menu listener and its controller are installed once per menu view and reused on
        // later location changes.
        if (fab.updateListener == null) {
            final FabMenuController controller = new FabMenuController(null, findViewById(R.id.content_container));
            controller.itemListener = new FabMenuController.ItemListener() {
                @Override
                public void onItemSelected(MenuItem item) {
                    handleMenuItem(item);
                }

                @Override
                public void onOverlayStateChanged(int state) {
                }
            };
            fab.setOnFloatingActionsMenuUpdateListener(new FabMenuListener(controller));
        }
        final FabMenuController controller = ((FabMenuListener) fab.updateListener).controller;
        final LocationFragment location = fragment instanceof LocationFragment ? (LocationFragment) fragment : null;
        PageSpec spec = location != null ? location.getMenu() : null;
        // A LocationFragment with a spec uses spec.index. A plain DirFragment uses the main fab
        // menu while the cloud is available. Anything else gets 0, which hides the button unless a
        // spec exists.
        int menuId = spec != null ? spec.index
                : location == null && fragment instanceof DirFragment && isFabVisible() ? R.menu.fab_menu : 0;
        fab.setVisibility(menuId != 0 || spec != null ? View.VISIBLE : View.GONE); // a spec of no menu is one button (new chat)
        fab.setListener(new MSFloatingActionsMenu.MenuActionListener() {
            @Override
            public void onMenuInflating(android.view.Menu menu) {
                if (location != null) {
                    location.onMenuInflating(menu);
                }
            }

            @Override
            public void onMenuBuilt(android.view.Menu menu) {
                if (location != null) {
                    location.onMenuBuilt(menu);
                }
            }

            @Override
            public void onMenuItemSelected(MenuItem item) {
                // The item is stored in the controller and the menu collapses. Delivery to
                // handleMenuItem waits for the collapse.
                controller.pendingMenuItem = item;
                fab.collapse(false);
            }

            @Override
            public void onMenuUpdate(android.view.Menu menu) {
                if (location != null) {
                    location.onMenuUpdate(menu);
                }
            }
        });
        // The menu is inflated again only when its id changed, so revisiting a location with the
        // same menu keeps the built one.
        if (menuId != fab.menuId) {
            fab.menuId = menuId;
            fab.inflateMenu();
        }
    }

    /**
     * Shows or hides the search bar and its results. In landscape the breadcrumbs take the
     * opposite state, so the two never show together.
     */
    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            if (DialogUtils.isLandscape(this, false)) {
                setBreadcrumbsVisible(false);
            }
            searchLayout.setVisibility(View.VISIBLE);
            searchResultsView.setVisibility(View.VISIBLE);
        } else {
            if (DialogUtils.isLandscape(this, false)) {
                setBreadcrumbsVisible(true);
            }
            searchLayout.setVisibility(View.GONE);
            searchResultsView.setVisibility(View.GONE);
        }
    }

    /**
     * Instance shortcut to shareEntry, with the same false result for folders or when link sharing
     * is off.
     */
    public boolean tryShareEntry(@NonNull FileEntry selected) {
        return shareEntry(this, selected);
    }

    @Override
    public void onAccountAdded(BaseAccount account) {
        super.onAccountAdded(account);
        // The new account goes in front of the saved home items, so [a, b] becomes [account, a,
        // b]. Duplicates are not checked.
        Uri[] items = MelveTorFragment.loadSavedItems();
        if (items != null) {
            ArrayList<Uri> updatedList = new ArrayList<>(items.length + 1);
            updatedList.add(account.toUri());
            for (Uri uri : items) {
                updatedList.add(uri);
            }
            MelveTorFragment.saveItems(updatedList);
        } else {
            // With nothing saved yet, an empty list is stored.
            MelveTorFragment.saveItems(new ArrayList<>());
        }
    }

    /**
     * Coordinator height minus app bar height once the app bar has been laid out, and 0 before
     * that or without an app bar.
     */
    public int getContentHeight() {
        if (appBarLayout != null && appBarLayout.getHeight() > 0) {
            return findViewById( R.id.coordinator ).getHeight() - appBarLayout.getHeight();
        }

        return 0;
    }

    /**
     * The text always uses the items_selected plural with the count, 0 included. Move and delete
     * are enabled only when at least one item is checked.
     */
    public void setSelectedCount(int checkedCount) {
        String text;
        boolean isEnabled = checkedCount > 0;

        if (isEnabled) {
            text = getResources().getQuantityString(R.plurals.items_selected, checkedCount, checkedCount);
        } else {
            text = getResources().getQuantityString( R.plurals.items_selected, 0, 0);
        }

        selectedItemsText.setText(text);

        deleteButton.setEnabled(isEnabled);
        moveButton.setEnabled(isEnabled);
    }

    /**
     * Library and downloads actions open their URI at the end. The PC file transfer action starts
     * its own screen, and three home-screen actions are handed to the home fragment.
     */
    public final void handleGoToAction(final Intent resultIntent) {
        if (resultIntent != null && resultIntent.getAction() != null) {
            String action = resultIntent.getAction();
            Uri uriToGoTo = null;
            if (action.equals(ACTION_GO_TO_PICTURES)) {
                uriToGoTo = LibraryType.image.uri;
            } else if (action.equals(ACTION_GO_TO_MUSIC)) {
                uriToGoTo = LibraryType.audio.uri;
            } else if (action.equals(ACTION_GO_TO_VIDEOS)) {
                uriToGoTo = LibraryType.video.uri;
            } else if (action.equals(ACTION_GO_TO_DOWNLOADS)) {
                uriToGoTo = AppHelper.getDownloadsUri();
            } else if (action.equals(ACTION_GO_TO_RECENTS)) {
                uriToGoTo = FileEntry.RECENTS_URI;
            } else if (action.equals(ACTION_GO_TO_PC_FILE_TRANSFER)) {
                Intent i = new Intent(this, PcftActivity.class);
                i.putExtra("ExtraAnalyticsOnCreate", true);
                startActivity(i);
            } else if (action.equals(ACTION_GO_TO_INTERNAL_ANALYZER) ||
                       action.equals(ACTION_GO_TO_RECYCLE_BIN) ||
                       action.equals(ACTION_GO_TO_FAVORITES)) {
                // The home-screen actions are stored as the home fragment's pendingAction. They
                // run at once only when its items have already loaded.
                MelveTorFragment current = (MelveTorFragment)getCurrentFragment();
                if (current != null) {
                    current.pendingAction = action;
                    if(current.items.size() > 0) {
                        current.runPendingAction();
                    }
                } else {
                    // No current fragment yet: a lifecycle callback carries the action until a
                    // fragment arrives.
                    DrawerLifecycleCallback callback = new DrawerLifecycleCallback(this, action);
                    getSupportFragmentManager().registerFragmentLifecycleCallbacks(callback, false);
                }
            }

            if (uriToGoTo != null) {
                openUri(uriToGoTo, null, null);
            }
        }
    }

    /**
     * The scroll flags go on the breadcrumbs inside the app bar. enabled=true pins them with
     * NO_SCROLL, and false lets them scroll, enter always and snap.
     */
    public void setAppBarScrollEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(appBarLayout != null){
                ViewGroup.LayoutParams lp = appBarLayout.getLayoutParams();
                // When disabling while the app bar has no height (breadcrumbs hidden), nothing
                // changes. setBreadcrumbsVisible passes !isVisible, so visible breadcrumbs get the
                // scroll flags.
                if(!enabled && lp.height <= 0){
                    return;
                }
                AppBarLayout.LayoutParams abParams =  (AppBarLayout.LayoutParams) breadCrumbs.getLayoutParams();
                if(enabled) {
                    abParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                } else {
                    abParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                }
                breadCrumbs.setLayoutParams(abParams);
            }
        }
    }

    /**
     * Each of the four shortcut actions opens its location. Other actions are left to
     * handleGoToAction.
     */
    public final void handleShortcutAction(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            Uri uriToGoTo = null;
            if (action.equals(SHORTCUT_ACTION_GO_TO_PICTURES)) {
                uriToGoTo = LibraryType.image.uri;
                openUri(uriToGoTo, null, null);
            } else if (action.equals(SHORTCUT_ACTION_GO_TO_VIDEOS)) {
                uriToGoTo = LibraryType.video.uri;
                openUri(uriToGoTo, null, null);
            } else if (action.equals(SHORTCUT_ACTION_GO_TO_MUSIC)) {
                uriToGoTo = LibraryType.audio.uri;
                openUri(uriToGoTo, null, null);
            } else if (action.equals(SHORTCUT_ACTION_GO_TO_DOWNLOADS)) {
                uriToGoTo = AppHelper.getDownloadsUri();
                openUri(uriToGoTo, null, null);
            }
        }
    }

    public void onUpgradeRequested(@NonNull String featureId) {
        // The feature id is passed to GoPremiumFC as the source of the upgrade.
        GoPremiumFC.start(this, featureId);
    }

    @Override
    public ComponentName getComponentName() {
        final ComponentName cn = super.getComponentName();
        if (cn == null)
            return null;

        // Launched through the UsbActivity component while the media-mounted receiver is disabled,
        // the screen reports the file browser component instead.
        if ("com.fenlerel.fc.UsbActivity".equals(cn.getClassName())) {
            boolean allowInternal = MediaMountedReceiver.isEnabled();
            if (!allowInternal)
                return AppUtils.getFileBrowserComponent();
        }
        return cn;
    }

    public void onConfigurationChanged2() { }

    /**
     * forced is not used. With mediation the banner comes from bannerController, so only the plain
     * banner is refreshed here.
     */
    public void updateAdBanner(final boolean forced) {
        RemoteConfig.postSafely(new Runnable() {
            @Override
            public void run() {
                // With mediation, banners come from bannerController, so the parent banner is skipped.
                if(!AdLogicFactory.useMediation())
                    updatePlainBanner();
            }
        }, this);
    }

    @Override
    protected DrawerNavigator createDrawerSpec() {
        // The drawer entries are built by BrowserDrawerController for this screen.
        return new BrowserDrawerController(this);
    }

    /** The home screen shows the drawer icon on the toolbar. */
    public void setNavigationIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    @Override
    public void refreshDrawer() {
        // Does nothing before the drawer fragment exists.
        if (drawerFragment != null) {
            drawerFragment.refreshEntries();
        }
    }

    @Override
    public MusicPlayerLogic getMusicPlayerLogic() {
        return musicPlayerLogic;
    }

    /**
     * Called from refreshState2. The first call creates the agitation bar, replays the recorded
     * purchase state and sets the hint tiles. Every call then settles the cached trial flag and
     * the offer card.
     */
    public void onRefreshHook() {
        if (agitationBar == null) {
            agitationBar = new AgitationBarFragment(this, new CardsCallback(this));

            // The bar is built on the first refresh, which can come after onResume. The
            // selection state recorded there is delivered now.
            if (lastSelectionState != null) {
                agitationBar.showPurchase(lastSelectionState);
            }

            AgitationBarFragment controller = agitationBar;
            boolean dismissed = sharelinkPending;
            // The hint tiles stay disabled while a share link is pending.
            for (AgitationVaultItem tile : new AgitationVaultItem[] {controller.getVaultHint(),
                    controller.getThemeHint(), controller.getItemsHint()}) {
                // All three tiles get the same state: invalid while a share link is pending, valid
                // otherwise.
                tile.validFlag = !dismissed;
                tile.notifyConditionsChanged();
            }
        }

        AgitationBarFragment controller = agitationBar;
        boolean trialVersion = isTrialVersion;
        // A null flag means it has not been decided yet. It is set once, to true when not a
        // trial, and the bar is refreshed.
        if (controller.cachedFlag == null) {
            // A trial sets the flag to false, anything else to true. refreshBar runs only on this
            // first decision.
            controller.cachedFlag = !trialVersion;
            controller.refreshBar();
        }

        // The trial offer card is enabled exactly when allowOfferAds is still true. It is marked
        // ready on every refresh.
        boolean got = !allowOfferAds;
        if (controller.offerCard == null) {
            controller.offerCard = new GoPremiumTrialAgitation();
        }
        GoPremiumTrialAgitation fallbackPromo = controller.offerCard;
        fallbackPromo.conditionsReady = true;
        fallbackPromo.enabled = !got;
        ConditionsListener.ConditionsReadyListener promoListener = fallbackPromo.conditionsListener;
        // The card's listener, when set, is notified on every refresh.
        if (promoListener != null) {
            promoListener.onConditionsReady(fallbackPromo);
        }
    }

    /**
     * Landscape keeps the toolbar as it is. On API 21 and later, isLower gives 4 dp of elevation
     * (8 px at density 2) and otherwise none.
     */
    public final void setToolbarElevation(boolean isLower) {
        if (DialogUtils.isLandscape(this, false)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            float dimension = isLower ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, AppContext.get().getResources().getDisplayMetrics()) : 0;
            toolbar.setElevation(dimension);
        }
    }

    /**
     * The main floating menu is offered only while the cloud is available.
     */
    public boolean isFabVisible() {
        return AccountEntryUtils.isCloudAvailable();
    }

    /**
     * Visible breadcrumbs give the app bar the breadcrumbs height, let it scroll and remove the
     * toolbar elevation. Hidden ones set the height to 0, pin it and raise the toolbar.
     */
    public void setBreadcrumbsVisible(boolean isVisible) {
        breadCrumbs.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if(appBarLayout != null) {
            ViewGroup.LayoutParams lp = appBarLayout.getLayoutParams();
            lp.height = isVisible ? AppContext.get().getResources().getDimensionPixelSize(R.dimen.breadcrumbs_height) : 0;
            appBarLayout.setLayoutParams(lp);
            setAppBarScrollEnabled(!isVisible);
            setToolbarElevation(!isVisible);
        }
    }

    public boolean isHomeEnabled() {
        return true;
    }

    /**
     * A ready smart interstitial is preferred. Otherwise the plain one needs a loaded ad and
     * either force or shouldShowInterstitialOnOpen.
     */
    public void showFullScreenAd(boolean force) {
        Logger.log(Log.DEBUG, "Ads", "showFullScreenAd fromDelete=" + force);

        if (smartInterstitial != null && smartInterstitial.isInitialized()) {
            Logger.log(Log.DEBUG, "Ads", "Show SmartInterstitial");
            smartInterstitial.show(this);
        } else if(interstitialAd != null && interstitialListener.adLoaded) {
            if(force || AdLogicFactory.shouldShowInterstitialOnOpen()) {
                Logger.log(Log.DEBUG, "Ads", "Show Interstitial");
                AdLogic ad = interstitialAd;
                // A new plain interstitial is requested unless PinkiePie.DianePieNull() returns
                // true.
                if (!PinkiePie.DianePieNull()) {
                    loadInterstitialAd();
                }
            } else {
                Logger.log(Log.DEBUG, "Ads", "Skip show Interstitial");
            }
        }
    }

    @Override
    public void initBackgroundServices() {
        super.initBackgroundServices();

        // Runs after the base services start, so the saved home items get the missing account
        // entries.
        userCreateHomeFolder();
    }

    /**
     * Puts the navigation entries that are missing from the saved home items
     * (except MS Cloud ones) in front of the saved items.
     */
    private void userCreateHomeFolder() {
        Uri[] items = MelveTorFragment.loadSavedItems();
        if(items != null) {
            final ArrayList<Uri> updatedList = new ArrayList<>();
            // The set holds the saved URIs so cloud entries that are already saved are skipped.
            Set<Uri> uris = new HashSet<>(updatedList.size());
            for(Uri uri : items) {
                uris.add(uri);
            }

            // Example: saved [x] with account entries [A, B (DorleRia), x] gives [A, x]. When
            // nothing is saved yet, nothing is written.
            for(FileEntry iListEntry : FileBrowserActivity.getCloudAccountEntries(true)) {
                if(!uris.contains(iListEntry.getUri()) && AccountType.fromUri(iListEntry.getUri()) != AccountType.DorleRia) {
                    updatedList.add(iListEntry.getUri());
                }
            }
            for(Uri uri : items) {
                updatedList.add(uri);
            }

            MelveTorFragment.saveItems(updatedList);
        }
    }

    /**
     * Refreshes the active card of the agitation bar after a location change. It does nothing
     * before the bar exists.
     */
    public void onLocationChangedHook() {
        AgitationBarFragment logic = agitationBar;

        if (logic == null)
            return;

        // Nothing refreshes while the bar is dismissed; otherwise the active card refreshes.
        if (logic.dismissed)
            return;

        BindableAgitation activeBar = logic.activeItem;

        if (activeBar != null) {
            activeBar.refresh();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Any non-null value works. onCreate sees it through getLastNonConfigurationInstance and
        // skips the first-launch login check after a configuration change.
        return Boolean.TRUE;
    }

    /**
     * Handles results by request code. The music code runs its pending action, 7 opens a location,
     * the onboarding code finishes setup, 6 and 8 handle ads after a file was viewed, and others
     * deal with storage path, intro and sign-in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MusicPlayerLogic mpl = musicPlayerLogic;
        if (requestCode == 9001) {
            // The pending runnable runs once and is cleared, so a repeated result does not run it
            // again.
            Runnable pending = mpl.pendingRunnable;
            if (pending != null) {
                pending.run();
            }
            mpl.pendingRunnable = null;
        }

        if (requestCode == 7) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                Uri scrollToUri = data.getParcelableExtra("scrollToUri");
                if (Debug.assertTrue(uri != null))
                    openUri(uri, scrollToUri, data.getExtras());
            }
            // Code 7 returns before the other checks and skips the base onActivityResult.
            return;
        }

        if(requestCode == REQUEST_ONBOARDING_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                // The go-to and shortcut handling is posted, so it runs after the location chosen
                // in onboarding has been opened.
                AppContext.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleGoToAction(data);
                        handleShortcutAction(data);
                    }
                });

                if (data != null && data.getData() != null) {

                    Uri uri = data.getData();
                    // Remote and network locations open with SHOW_ADD_DIALOG, so the add-account
                    // dialog appears once the chooser items have loaded.
                    if(uri.equals(FileEntry.REMOTE_FILES_URI) || uri.equals(FileEntry.NETWORK_LOCATIONS_URI)) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("SHOW_ADD_DIALOG", true);

                        //show add account dialog after chooser items are loaded
                        openUri(data.getData(), null, extras);
                    } else {
                        openUri(data.getData(), null, null);
                    }
                }
                AppContext.getLoginManager().clearSession();

                // The launch intent is passed through onNewIntent again, now that onboarding has
                // ended.
                onNewIntent(getIntent());
                // The write permission dialog is queued only when no startup dialog has been shown
                // yet. It is shown at once when no startup dialog is showing.
                if (startupDialogCount < 1 && WritePermissionDialog.canRequestWrite()) {
                    WritePermissionDialog dialog = new WriteStoragePermissionDialog();
                    startupDialogs.add(dialog);
                    if (!startupDialogShowing) {
                        showNextStartupDialog();
                    }
                }
                if (!isTrialVersion)
                    SubscriptionKeyDialog.markShown();
            } else {
                // Leaving onboarding without RESULT_OK closes the browser.
                finish();
            }
        }
        else if (requestCode == 6 || requestCode == 8) {

            boolean isFromBottomBar = false;

            // A cancel that comes from BottomOfferOtherActivity only clears the install offer. Any
            // other result may show an interstitial and counts the open.
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    ComponentName componentName = data.getComponent();

                    if (componentName != null)
                        if (BottomOfferOtherActivity.class.getName().equals(componentName.getClassName()))
                            isFromBottomBar = true;
                }
            }

            if (isFromBottomBar) {
                PackageUtils.clearInstallOffer();
            } else if (AdLogicFactory.isAdsEnabled() && ((AdLogicFactory.AdProviderResult) AdLogicFactory.getInterstitialConfig()).isValid()) {
                if (FileBrowserActivity.canShowInterstitial(this))
                    showFullScreenAd(false);

                PrefsStore prefs = new PrefsStore("filebrowser_settings");
                // The open counter is read, increased and written back: a stored 2 becomes 3. It
                // is counted only when interstitials are configured.
                int openCount = prefs.prefs.getInt("fileOpenCount", 0);
                ++openCount;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("fileOpenCount", openCount);
                editor.apply();
            }
        }

        if (requestCode == REQUEST_STORAGE_PATH_PICKER) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra(CONVERTED_FILE_URI_KEY)) {
                Uri uri = data.getParcelableExtra(CONVERTED_FILE_URI_KEY);
                Uri pathToShow = data.getParcelableExtra("parent_uri");
                if (pathToShow != null) {
                    // The picker's parent folder is compared with the folder shown: a different
                    // folder opens in a new BROWSE intent, and the same folder scrolls in place.
                    boolean sameFolder = AppHelper.isSameUri(pathToShow, currentLocationInfo.uri);
                    Fragment fr = getCurrentFragment();
                    if (!sameFolder) {
                        // not in this local folder
                        Intent newIntent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE");
                        newIntent.setType("*/*");
                        newIntent.setClassName(getPackageName(), FcFileBrowserWithDrawer.class.getName());
                        newIntent.setData(pathToShow);
                        newIntent.putExtra("scrollToUri", uri);
                        // Show a highlight animation for the entry corresponding to the scrollToUri
                        newIntent.putExtra("highlightWhenScrolledTo", true);
                        startActivity(newIntent);
                    } else {
                        // in current folder, scroll if we're in a DirFragment (we might have nav-away)
                        if (fr instanceof DirFragment) {
                            DirFragment dirFr = (DirFragment)fr;
                            dirFr.openUri(uri, null, null);
                            dirFr.scrollToAndHighlight(uri);
                        }
                    }
                }
            }
        }
        if (requestCode == REQUEST_INTRO_ACTIVITY) {
            settingsChanged = true;
        }

        // Code 19 cancelled counts as a cancelled sign-in.
        if(requestCode == 19 && resultCode == Activity.RESULT_CANCELED) {
            FeatureFlags.onSignInCanceled();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * A full-screen music player closes first, and only a second back press reaches the base
     * activity.
     */
    @Override
    public void onBackPressed() {
        MusicPlayerLogic mpHelper = musicPlayerLogic;
        if (mpHelper != null) {
            MusicControllerView controller = mpHelper.getControllerView();
            if (controller != null) {
                if (controller.fullscreenView != null && controller.fullscreenShown) {
                    controller.closeFullscreen();
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    /**
     * A USB attach with the receiver off, or a GET_CONTENT request, finishes early after the base
     * setup. Otherwise the browser, ads, views and music receiver are set up and the license level
     * is recorded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean redirect = false;
        Logger.log(-1, "INTENT_RECEIVED", "FcFileBrowserWithDrawer.onCreate("
                + SystemClock.elapsedRealtime() + "): " + PackageUtils.intentToString(getIntent())
                + " callingActivity: " + getCallingActivity()
                + " " + MediaMountedReceiver.getDebugState());

        Intent comingIntent = getIntent();
        final boolean onDemandActivation =
                UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(comingIntent.getAction()) &&
                        !MediaMountedReceiver.isEnabled();
        if (onDemandActivation) {
            // baseOnCreate runs before finish, even though the activity closes at once.
            baseOnCreate(savedInstanceState);
            finish();
            return;
        }

        AdSettings2.apply();

        if (!FileSaver.isSaveIntent(getIntent())) {
            isGetContentIntent = Intent.ACTION_GET_CONTENT.equals(getIntent().getAction());
            // GET_CONTENT is forwarded to FcFileSaver with FORWARD_RESULT, so the picked file goes
            // straight to the original caller. This happens only on first creation, not when
            // restoring.
            if (isGetContentIntent) {
                // for select an office file and return
                baseOnCreate(savedInstanceState);
                redirect = true;
                if (savedInstanceState == null) {
                    Intent intent = (Intent)getIntent().clone();

                    ComponentName caller = getCallingActivity();

                    Class<?> finalClazz = FcFileSaver.class;

                    if(caller != null && !intent.hasExtra("enabled.extensions") && !intent.hasExtra("visible.extensions")) {
                        String callerClassName = caller.getClassName();

                        if(!callerClassName.equals(Component.OfficeFileBrowser.launcherName)) {
                            Component[] components = Component.values();
                            for(Component component : components) {
                                String slotBaseName = component.slotBaseName;
                                if(slotBaseName != null && callerClassName.startsWith(slotBaseName)) {

                                    break;
                                }
                            }
                        }
                    }

                    intent.setClass(AppContext.get(), finalClazz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                }
            }
        }

        if (redirect) {
            finish();
            return;
        }

        fixBluetoothIntent(getIntent());

        // Registered before super.onCreate, so fragments restored inside super.onCreate are
        // already observed, nested ones included.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(musicPlayerLogic.fragmentLifecycleCallbacks, true);

        super.onCreate(savedInstanceState);

        AnalyticsHelper.Tracker tracker = AnalyticsHelper.tracker;
        if (tracker != null) {
            try {
                tracker.trackIntent(comingIntent);
            } catch (Throwable ignored) {
            }
        }

        GtmManager.refreshIfNeeded(false);

        isPremium = LicenseManager.peekInstance().isPremiumActive();

        StatManager.startSession(1);

        // Skipped after a configuration change, because onRetainCustomNonConfigurationInstance
        // returns a non-null value.
        if (getLastNonConfigurationInstance() == null) {
            boolean showLogin = showLoginToSavePurchase();
            if (!showLogin) {
                Intent intent = getIntent();
                if (intent != null && intent.getAction() != null) {
                    intent.getAction().startsWith(ACTION_GO_TO_PREFIX);
                }
            }
            chatLoginPending = false;
        }

        AdBanner adM;
        try {
            // Loaded by name. A build without the mediator class leaves bannerController null, and every
            // use of it is null-checked.
            adM = (AdBanner) Class.forName(ImmersiveFactory.getSmartBannerClassName()).
                    getConstructor(Context.class).newInstance(this);
        } catch (ClassNotFoundException ex) {
            Log.e("AdMediation", "" + ex);
            adM = null;
        } catch (Throwable e) {
            Debug.assertNoException(e);
            adM = null;
        }
        bannerController = adM;
        // The smart interstitial is created first, then loadInterstitialAd runs, which loads a
        // plain one only when there is no mediation or no smart interstitial.
        smartInterstitial = (SmartInterstitial) ImmersiveFactory.create(this, null);
        loadInterstitialAd();
        AppInitializer.reportDeviceData(false);

        FirebaseEvent event = FirebaseAnalyticsHelper.createEvent("app_open");
        event.addParam("from", "FileBrowser");
        event.send();

        toolbar = (Toolbar) findViewById(R.id.inner_action_bar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // The first call pins the breadcrumbs only if the app bar already has a height. The
        // elevation call removes the toolbar elevation in portrait.
        setAppBarScrollEnabled(false);
        setToolbarElevation(false);

        if(savedInstanceState != null) {
            // Restored so onResume does not relaunch onboarding after recreation.
            onBoardingCalled = savedInstanceState.getBoolean("onBoardingActivityCalled");
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!DialogUtils.isLandscape(this, false)) {
                Window window = getWindow();
                // In portrait on Lollipop and later, the window draws the status bar itself with a
                // translucent color.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.fc_status_bar_translucent));
            }
        }

        moveButton = (Button) findViewById(R.id.move_analyzer);
        deleteButton = (Button) findViewById(R.id.delete_analyzer);
        moveDeleteButtonsLayout = findViewById(R.id.move_delete_buttons_layout);
        selectedItemsText = (TextView) findViewById(R.id.move_delete_items_selected);
        adBannerContainer = findViewById(R.id.ad_banner_container);
        // The mediated banner is added to the banner container only when it is a View.
        if (bannerController instanceof View)
            ((ViewGroup) adBannerContainer).addView((View) bannerController);
        searchLayout = findViewById(R.id.search_layout);
        searchResultsView = findViewById(R.id.search_results_view);

        // The four preloads are posted through postFragmentSafe rather than run during onCreate.
        postFragmentSafe(JalbenexOnboardingFragment::preloadAnimation);
        postFragmentSafe(PcftWelcomeFragment::preloadWelcomeAnimation);
        postFragmentSafe(VaultOnboardingDialog::preloadAnimation);
        postFragmentSafe(MusicControllerView::preloadAnimations);

        // without a drawer layout the navigation pane is always shown
        AppContext.mainHandler.post(() -> {
            if(drawerFragment != null && !hasDrawerLayout) {
                drawerController.getTwoPaneLayout().openPane();
            }

        });

        boolean chromeOs = DeviceUtils.isChromebook();

        // On Chromebooks the roots are rebuilt whenever the SD card state changes.
        if (chromeOs) {
            //rebuild the root entries so the sd card can appear
            SdEnvironmentPoll.instance.addListener(this, list -> rebuildRoots());
        }

        // isTrialVersion is taken from UsageStats.isAccepted. The trialShownOnFirstLaunch
        // preference is reset to false on every create.
        isTrialVersion = UsageStats.isAccepted();
        SharedPreferences.Editor edit = new PrefsStore("prefsTrialVersionFC").edit();
        edit.putBoolean("trialShownOnFirstLaunch", false);
        edit.apply();

        MusicPlayerLogic mpl = musicPlayerLogic;
        // controllerVisible ensures the receiver is registered once per instance. onDestroy
        // unregisters it and clears the flag again.
        if (!mpl.controllerVisible) {
            IntentFilter musicFilter = new IntentFilter();

            musicFilter.addAction("song_change");
            musicFilter.addAction("ACTION_REFRESH_MEDIA_PLAYER_UI");
            musicFilter.addAction("ACTION_HIDE_MEDIA_PLAYER_UI");
            musicFilter.addAction("action_failed_attempt_to_play");

            LocalBroadcastManager.getInstance(mpl.browserActivity).
                    registerReceiver(mpl.uiBroadcastReceiver, musicFilter);

            mpl.controllerVisible = true;
        }
        // Baseline for the license check in onResume.
        licenseLevel = LicenseManager.getInstance().getPricingPlanType();
    }

    @Override
    public void onDestroy() {
        NotificationManager nm = ( NotificationManager ) getSystemService(Context.NOTIFICATION_SERVICE);
        // The ad objects are destroyed first. Then the fragment callback, the media session and
        // the music receiver are released, in the reverse of how onCreate registered them.
        if (smartInterstitial != null && smartInterstitial.isInitialized()) {
            smartInterstitial.destroy();
        }

        if (bannerController != null) {
            bannerController.destroy();
        }

        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(musicPlayerLogic.fragmentLifecycleCallbacks);

        MusicService.mediaSession.release();

        MusicPlayerLogic mpl = musicPlayerLogic;
        LocalBroadcastManager.getInstance(mpl.browserActivity).unregisterReceiver(mpl.uiBroadcastReceiver);
        // Clearing the flag lets a new instance register the receiver again.
        mpl.controllerVisible = false;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Media keys are acted on only in TV mode, and every key still reaches the base handler.
        if (DeviceUtils.isTvMode()) {
            // Handle remote support
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (app.media.session.AnalyticsHelper.isSupported())
                        musicPlayerLogic.getControllerView().togglePlayback(null);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    musicPlayerLogic.skipToNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    musicPlayerLogic.skipToPrevious();
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLicenseChanged(final boolean isPremium, int licenseLevel) {
        // Stored before anything else, so the comparison in onResume does not call this method
        // again.
        this.licenseLevel = licenseLevel;
        super.onLicenseChanged(isPremium, licenseLevel);
        AppContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AgitationBarFragment logic = agitationBar;

                if (logic == null)
                    return;

                // When the user is no longer premium, a dismissed agitation bar is reset and shown
                // again. In every other case the bar is only refreshed.
                if (!isPremium && logic.dismissed) {
                    logic.dismissed = false;
                    logic.shown = false;
                    logic.onConditionsReady((ConditionsListener) null);
                } else {
                    logic.refreshBar();
                }
            }
        });

        refreshState2();
        RemoteConfig.postSafely(new Runnable() {
            @Override
            public void run() {
                // Only with mediation are the banner and the smart interstitial reloaded for the
                // new license.
                if(!AdLogicFactory.useMediation()) {
                    return;
                }
                if (bannerController != null) {
                    bannerController.initIfNotInit();
                    bannerController.reload();
                }
                if (smartInterstitial != null) {
                    smartInterstitial.create(FcFileBrowserWithDrawer.this);
                }
            }
        }, this);
    }

    /**
     * Context menu handler that puts the bookmark items behind the BOOKMARKS premium check and
     * passes every item on to the menu listener.
     */
    public class BookmarkMenuHandler extends OptionsMenuPresenter {
        public BookmarkMenuHandler() {
        }

        @Override
        public boolean handleMenuItem(MenuItem item, FileEntry selectedEntry) {
            int itemId = item.getItemId();
            if (itemId == R.id.add_bookmark || itemId == R.id.delete_bookmark) {
                StatManager.logEvent(StatArg.Category.ModuleType.PREM_FEATURE, "context_menu", "BOOKMARKS");

                // A failed check returns true, so the item counts as handled and the listener
                // never sees it.
                if (!FeaturesCheck.checkAndShowPremium(FcFileBrowserWithDrawer.this, FeaturesCheck.BOOKMARKS))
                    return true;
            }

            MenuHandler.Callback menuListener = listener;
            if (menuListener != null)
                return menuListener.onMenuItemSelected(item, selectedEntry);

            return false;
        }
    }

    @Override
    public void onPause() {
        if(bannerController != null) {
            bannerController.pause();
        }

        if(agitationBar != null) {
            // An open hint of the agitation bar is dismissed when the screen pauses.
            ShowcaseBuilder helpView = agitationBar.getHintToShow();
            if(helpView != null){
                helpView.dismiss( true );
            }
        }

        super.onPause();
    }

    /**
     * After a permission result, a content URI and MIME type stored by the referrer receiver are
     * consumed once: both keys are removed and the content is opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Uri uri = null;
        String uriMime;

        try {
            String uriString = ReferrerReceiver.Prefs.store.prefs.getString("com.fenlerel.office.referrer_info_content_uri", null);
            if (!TextUtils.isEmpty(uriString)) {
                SharedPreferences.Editor editor = ReferrerReceiver.Prefs.store.edit();
                editor.remove("com.fenlerel.office.referrer_info_content_uri");
                editor.apply();
                uri = Uri.parse(uriString);
            } else {
                uri = null;
            }
            // The MIME type is read from the same store. An empty value counts as absent.
            uriMime = ReferrerReceiver.Prefs.store.prefs.getString("com.fenlerel.office.referrer_info_content_mimetype", null);
            if (!TextUtils.isEmpty(uriMime)) {
                SharedPreferences.Editor editor = ReferrerReceiver.Prefs.store.edit();
                editor.remove("com.fenlerel.office.referrer_info_content_mimetype");
                editor.apply();
            } else {
                uriMime = null;
            }
        } catch (Throwable x) {
            x.printStackTrace();
            uriMime = null;
        }

        if(uri != null) {
            Intent intent = new Intent();
            // Music goes to the music player logic and images to the image viewer. Other types and
            // a null MIME type open nothing.
            if(PackageUtils.isMusicType("", uriMime)) {
                intent.setComponent(new ComponentName(AppContext.get(), "com.fenlerel.files.MusicPlayerActivity"));
                intent.setData(uri);
                musicPlayerLogic.handleIntent(intent);
            } else if (PackageUtils.isImageType("", uriMime)) {
                intent.setComponent(new ComponentName(AppContext.get(), "com.fenlerel.files.ImageViewerProxyActivity"));
                intent.setData(uri);
                AppHelper.startActivitySafely(this, intent);
            }
        }
    }

    /**
     * Stops the refresh spinner after a theme change, then launches onboarding once, resumes a
     * chat sign-in, queues the trial prompt, updates the purchase prompt and interstitial,
     * refreshes license-dependent state and checks for a plan change.
     */
    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        if (changingTheme) {
            setRefreshState(false, false);
        }

        super.onResume();

        final boolean showOnboarding = OnBoardingActivity.shouldShowOnboarding();

        // Launched once per instance. The current intent action is passed along so onboarding can
        // return it for handleGoToAction.
        if(showOnboarding && !onBoardingCalled) {
            onBoardingCalled = true;

            Intent intent = new Intent(FcFileBrowserWithDrawer.this, OnBoardingActivity.class);
            intent.putExtra("EXTRA_RESULT_ACTION", getIntent().getAction());
            startActivityForResult(intent, REQUEST_ONBOARDING_ACTIVITY);
        }
        ILogin login = AppContext.getLoginManager();
        // The chat opens when the login manager asks for it and no pair URI is pending, when a
        // login request is pending, or when a chat sign-in is pending and the user is still logged
        // out.
        if((login.shouldOpenChat() &&  !pairUriPending) || pendingLoginRequest) {
            openChatFromLogin(null, null);
        } else if(!login.isLoggedIn() && !pairUriPending && chatLoginPending) {
            openChatFromLogin(null, null);
        }

        LicenseManager lm = LicenseManager.getInstance();

        if (!promoShown) {
            // For a premium package, an expired trial without active premium, or a due trial
            // screen, queues the trial prompt and disables the offer card.
            boolean trialExpired = lm.isTrialExpired() && !lm.isPremiumActive();
            if (lm.isPackagePremium()) {
                if (trialExpired || HelpLauncher.isTrialScreenDue(false)) {
                    allowOfferAds = false;
                    promoShown = true;

                    TrialPromptController subDialog = new TrialPromptController();
                    startupDialogs.add(subDialog);
                    if (!startupDialogShowing) {
                        showNextStartupDialog();
                    }
                }
            }
        }

        AgitationBarFragment logic = agitationBar;

        // Settings that changed elsewhere prompt a purchase, unless the intro result set
        // settingsChanged since the last resume.
        boolean newGo = AppHelper.isSettingsChanged() && !settingsChanged;

        if (logic != null && newGo)
            logic.showPurchase(true); // immediate result
        else {
            if (logic != null)
                logic.showPurchase(false); // immediate result
            else {
                // Kept for onRefreshHook, which replays it into the bar once that object has
                // been created.
                lastSelectionState = false;
            }

            if(((AdLogicFactory.AdProviderResult) AdLogicFactory.getInterstitialConfig()).isValid()) {
                // failed to load interstitial
                if (interstitialListener == null || !interstitialListener.adLoaded) {
                    loadInterstitialAd();
                }
            }
        }

        // Reset after use, so only the resume right after the intro result skips the prompt.
        settingsChanged = false;

        refreshState2();

        if (AppContext.hasWriteStoragePermission()) {
            if (adHelper == null)
                adHelper = new ConversionCreditsManager(null, this);
        }

        lm.applyForcedPremium();

        if(agitationBar != null){
             agitationBar.refreshBar();
        }

        if (isTrialVersion) {
            SubscriptionKeyDialog.showIfNeeded(FcFileBrowserWithDrawer.this, DialogsFullScreenActivity.class);
        }

        // A plan changed while the screen was away is applied through onLicenseChanged, which also
        // stores the new level.
        if (LicenseManager.getInstance().getPricingPlanType() != licenseLevel) {
            onLicenseChanged(LicenseManager.getInstance().isPremiumActive(), LicenseManager.getInstance().getPricingPlanType());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("onBoardingActivityCalled", onBoardingCalled);
    }

    public void refreshState2() {
        // A premium change rebuilds the roots and notifies the base class. The roots are then
        // rebuilt again on every call, and the agitation bar is refreshed.
        if (isPremium != LicenseManager.peekInstance().isPremiumActive()) {
            isPremium = LicenseManager.peekInstance().isPremiumActive();
            rebuildRoots();
            onPremiumStateChanged();
        }
        rebuildRoots();
        onRefreshHook();
    }

    public void onTaskFinished() {
    }

    /** Opens the chat the sign-in was for; with no chat given, the chats list. */
    public void openChatFromLogin(@Nullable Uri chatUri, @Nullable Bundle extras) {
        // Both flags are cleared before opening, so the next onResume does not open the chat a
        // second time.
        pendingLoginRequest = false;
        chatLoginPending = false;
        openUri(chatUri != null ? chatUri : FileEntry.CHATS_URI, null, extras);
    }

    private void callSuperGoHome() {
        // Calls the base showHome directly, bypassing any override in this class.
        super.showHome();
    }

    /** Sets up the plain banner of the base screen, used when no mediated banner is present. */
    public static void setupFallbackBanner(FcFileBrowserWithDrawer drawer) {
        // Static entry to the private plain-banner reload.
        drawer.updatePlainBanner();
    }

    /** Reloads the plain banner of the base screen (the AdContainer in ad_layout). */
    private void updatePlainBanner() {
        View view = findViewById(R.id.ad_layout);
        // Only an AdContainer view under ad_layout is refreshed. Without one, nothing happens.
        if (view instanceof AdContainer) {
            ((AdContainer) view).refreshAd();
        }
    }

    /** Sets the pull-to-refresh state of the folder shown. */
    public void setRefreshState(boolean refreshing, boolean animate) {
        // animate is not used. Only a DirFragment that has a swipe-refresh view is affected.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof DirFragment && ((DirFragment) fragment).swipeRefresh != null) {
            ((DirFragment) fragment).swipeRefresh.setRefreshing(refreshing);
        }
    }

    /** The agitation bar's handle on this screen: it refreshes the cards through drawer. */
    public static class CardsCallback implements ActionSupport {
        /**
         * The screen whose cards the agitation bar refreshes. It is set once in the constructor.
         */
        public final FcFileBrowserWithDrawer drawer;

        public CardsCallback(FcFileBrowserWithDrawer drawer) {
            this.drawer = drawer;
        }
    }
}
