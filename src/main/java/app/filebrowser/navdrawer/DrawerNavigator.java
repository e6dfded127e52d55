/*
 * Builds and drives a file browser's side navigation drawer. Clicks and long clicks on drawer rows
 * go first through a chain of OpenHandler objects. Other list callbacks are delegated to
 * NavigationHelper. refreshEntries assembles the whole row list in a fixed section order: account
 * header, upgrade row, local places, network places, cloud accounts, library, help and settings,
 * then optional activation and promotion rows. It installs the list in the DrawerController's
 * adapter and resizes the drawer view, reading a navigator, its activity and pendingPosition back
 * through holder.activity. A license change reported to this PremiumStateListener schedules
 * another refresh once remote configuration is ready.
 */
package app.filebrowser.navdrawer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.AdSettings2;
import app.tagmanager.RemoteConfig;
import app.main.connect.client.config.AccountNavigationManager;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.ui.common.ViewUtils;
import app.resources2.BackupSettings;
import app.resources2.Dimens;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.browser.grid.BaseLibraryLoader;
import app.main.filebrowser.browser.grid.NavigationCallbacks;
import app.main.filebrowser.browser.grid.NavigationHelper;
import app.storage.saf.SafHelper;
import app.about.AccountManager;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.accounts.cache.FileIdUtils;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.files2.FileExtUtils;
import app.progress.ProgressSpan;
import app.inapp.googleplay.BannerReceiver;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.DebugPaymentsDialog;
import app.async.BackgroundTask2;
import app.core.BrowserDrawerController;
import archive.ArchiveUtils;

import com.fenlerel.analyzer2.AnalyzerDrawerEntry;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.TwoPaneMaterialLayout;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.list.LibraryRootEntry;
import com.fenlerel.libfilemng.BackupConfig;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.entry.BookmarksEntry;
import com.fenlerel.libfilemng.entry.ConnectLoginNavEntry;
import com.fenlerel.libfilemng.entry.DrawerTopHeaderEntry;
import com.fenlerel.libfilemng.entry.FixedPathEntry;
import com.fenlerel.libfilemng.entry.NoIntentEntry;
import com.fenlerel.libfilemng.entry.SideBarEmptyEntry;
import com.fenlerel.libfilemng.entry.SideBarHeaderEntry;
import com.fenlerel.libfilemng.entry.SideBarTextHeaderEntry;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.libfilemng.entry.TrashBinEntry;
import com.fenlerel.libfilemng.entry.VCastEntry;
import com.fenlerel.libfilemng.entry.badge.BadgeEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.monetization.MonetizationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements both the drawer list callbacks and the premium-state listener, so one instance reacts
 * to taps and to license changes; it is declared abstract, so only subclasses are instantiated.
 */
public abstract class DrawerNavigator implements NavigationCallbacks, BannerReceiver.PremiumStateListener {
    /**
     * Hosting activity fixed at construction; onEntryClick uses it to show the debug payments
     * dialog.
     */
    public final Activity activity;
    /**
     * Set by refreshEntries to a fresh login row whenever login info exists; when there is none,
     * refreshEntries leaves the field as it was.
     */
    public ConnectLoginNavEntry loginEntry;
    /**
     * Reassigned on every refresh that passes the early checks: null when the upgrade row is
     * hidden, otherwise a new SpecialEntry placed at list index 1.
     */
    public SpecialEntry premiumEntry;
    /**
     * Consulted in insertion order by onEntryClick and onEntryLongClick; the first handler that
     * returns true ends the search.
     */
    public List<OpenHandler> handlers = new ArrayList<>();
    /**
     * Static, so shared by every navigator; -1 is its starting value, and logNavigation reports it
     * as is until other code changes it.
     */
    public static int cloudCount = -1;
    /**
     * Controller that owns the drawer views and adapter; refreshEntries does nothing while this is
     * null.
     */
    public DrawerController drawerHolder;
    /**
     * Index of a drawer row to select after the next list replacement, with -1 meaning none;
     * refreshEntries reads and clears it through holder.activity, and only selects positions above
     * 0.
     */
    public int pendingPosition = -1;

    /**
     * Copies the handlers in the order given, so earlier arguments win when several could take the
     * same entry, then registers a BannerReceiver with this instance as its PremiumStateListener.
     */
    public DrawerNavigator(Activity activity, OpenHandler... handlers) {
        this.activity = activity;

        for (OpenHandler h : handlers)
            this.handlers.add(h);

        new BannerReceiver(this).register();
    }

    /**
     * Sends a navigation analytics event with the action, the addFolder flag under the key child,
     * the login state, cloudCount and the home flag; it returns without logging unless
     * Debug.isBuildWithinDays(20) reports true.
     */
    public static void logNavigation(String action, boolean addFolder, boolean home) {
        if (!Debug.isBuildWithinDays(20)) {
            return;
        }
        AnalyticsFactory.logExperimentWith5("fcnav", action,
                "child", addFolder,
                "loggedin", AppContext.getLogin().isLoggedIn(),
                "clouds", cloudCount,
                "home", home);
    }

    /**
     * Delegates to NavigationHelper, passing this navigator.
     */
    @Override
    public void onEntryAction(FileEntry entry) {
        NavigationHelper.onEntryAction(this, entry);
    }

    /**
     * Offers the entry to each handler with the click flag true. If none takes it, a Home click
     * with AccountNavigationManager.enabled resets backup settings, and any other click opens the
     * debug payments dialog when payments are supported. The result is true only when one of these
     * paths handled the click.
     */
    @Override
    public final boolean onEntryClick(@NonNull FileEntry entry, @NonNull View sourceView) {
        for (OpenHandler ea : handlers) {
            if (ea.handle(this, true, entry, sourceView))
                return true;
        }
        boolean ret = false;
        // Both conditions are required: with AccountNavigationManager.enabled off, even a Home
        // click falls through to the payments branch below.
        if (AccountNavigationManager.enabled && entry.getUri().equals(FileEntry.HOME_URI)) {
            // Clicking Home in this mode resets the backup settings of a logged in user
            BackupSettings settings = BackupSettings.getInstance();
            // Locking the shared BackupSettings instance keeps the config replacement, the backup
            // flag and the clear request together for any other code that synchronizes on the same
            // object.
            synchronized (settings) {
                // The reset is done only for a logged in user, but the toast and the true result
                // below follow either way.
                if (AppContext.getLogin().isLoggedIn()) {
                    (settings.backupConfig = new BackupConfig()).saveDeviceInfo();
                    settings.setBackUpOn(false);
                    // The remote clear is asynchronous, and both callbacks are empty, so neither
                    // success nor an ApiException changes anything here.
                    AppContext.getLogin().getSettings().clearBackup(null).addCallback(new app.login.LoginCallback2<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                        }

                        @Override
                        public void onError(com.fenlerel.connect.common.io.ApiException e) {
                        }
                    });
                    // Reloads the config on a background thread after the local reset and the
                    // clear request have been issued.
                    new BackgroundTask2(settings::reloadConfig).start();
                }
            }
            AppContext.showToastText("Reset backup settings");
            ret = true;
        } else {
            // Any click that reaches this branch opens the debug payments dialog and counts as
            // handled when LicenseManager.paymentsSupported is true; otherwise the click is
            // reported unhandled.
            if (LicenseManager.paymentsSupported) {
                DialogUtils.showDialog(new DebugPaymentsDialog(activity));
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean onEntryMenuClick(FileEntry entry, View sourceView) {
        return NavigationHelper.onEntryMenuClick(this, entry, sourceView);
    }

    @Override
    public boolean isNavigationEnabled() {
        return NavigationHelper.isNavigationEnabled(this);
    }

    /**
     * Logs the entry's analytics action with both flags false, then offers the entry to the
     * handlers with the click flag false, stopping at the first that accepts it. The result is
     * false in every case, even when a handler took the entry.
     */
    @Override
    public final boolean onEntryLongClick(@NonNull FileEntry entry, @NonNull View sourceView) {
        logNavigation(entry.getAnalyticsAction(), false, false);

        for (OpenHandler eh : handlers) {
            if (eh.handle(this, false, entry, sourceView))
                break;
        }

        return false;
    }

    @Override
    public void onDrawerRefresh() {
        NavigationHelper.onDrawerRefresh(this);
    }

    /**
     * Rebuilds every drawer row from the current login, license, feature and device state and
     * installs the list in the controller's adapter. The work runs only when
     * AppConfigAccess.canShowGoPremium is true and the controller's activity is alive. While the
     * drawer is open, an unchanged list is left alone, and none of the follow-up layout work runs.
     */
    public void refreshEntries() {
        DrawerController holder = drawerHolder;
        if (holder == null)
            return;

        if (com.fenlerel.config.api.AppConfigAccess.canShowGoPremium()) {
            Activity holderActivity = holder.activity.activity;
            // Stops before any view or theme lookup when the activity is missing or finishing.
            if (holderActivity == null || holderActivity.isFinishing())
                return;

            // mutate gives this drawable its own state, so changes made to it do not affect other
            // drawables loaded from the same resource.
            holder.premiumIcon = AppCompatResources.getDrawable(AppContext.get(), DrawableIds.ic_go_premium).mutate();
            holder.openDrawerColor = AppHooks.getThemeColor(holder.activity.activity,
                    R.attr.navigation_drawer_go_premium_icon_tablet_open_drawer_color);
            holder.closeDrawerColor = AppHooks.getThemeColor(holder.activity.activity,
                    R.attr.navigation_drawer_go_premium_icon_tablet_close_drawer_color);
            // hsvOpen and hsvClose are filled just below from the two theme colors; hsvCurrent and
            // hsvTarget start as zeros and are only handed to the DrawerColorListener created
            // later.
            float[] hsvClose = new float[3];
            float[] hsvOpen = new float[3];
            float[] hsvCurrent = new float[3];
            float[] hsvTarget = new float[3];
            Color.colorToHSV(holder.openDrawerColor, hsvOpen);
            Color.colorToHSV(holder.closeDrawerColor, hsvClose);

            // The RecyclerView is looked up and wired to the adapter only on the first refresh,
            // and later refreshes reuse it; with the item animator set to null, replacing entries
            // is not animated.
            if (holder.recycler == null) {
                RecyclerView recyclerView = holder.recycler = (RecyclerView) holder.activity.activity.findViewById(ViewIds.navigation_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(holder.activity.activity));
                holder.recycler.setAdapter(holder.adapter);
                holder.recycler.setItemAnimator(null);
            }

            // These casts assume the holder's navigator is an BrowserDrawerController whose activity is
            // an FcFileBrowserWithDrawer; any other type throws ClassCastException.
            BrowserDrawerController navigator = (BrowserDrawerController) holder.activity;
            FcFileBrowserWithDrawer fc = (FcFileBrowserWithDrawer) navigator.activity;

            ArrayList<FileEntry> entries = new ArrayList<>();

            NoIntentEntry loginItem = null;
            // Index 0 is always a header: the login row when login info exists, with a null login
            // name turned into an empty string, and otherwise a blank top header.
            if (AppContext.getLogin().hasLoginInfo()) {
                String loginName = AppContext.getLogin().getLoginName();
                loginItem = navigator.loginEntry = new ConnectLoginNavEntry(loginName == null ? "" : loginName, 0);
            }
            entries.add(loginItem != null ? loginItem : new DrawerTopHeaderEntry(""));

            SpecialEntry item;

            {
                // These defaults describe a hidden row; the branches below set text, icon and uri
                // only when the upgrade row should show.
                String text = null;
                int icon = -1;
                String uri = null;
                int visibility = View.GONE;

                if (FcFileBrowserWithDrawer.canShowGoPremium()) {
                    // With a valid license the row still appears, but only when the payments
                    // provider is available, and then always with the go_pro_title text.
                    if (LicenseManager.peekInstance().isLicenseValid()) {
                        //has valid license
                        final int[] fb_nd_premium_icon_attr = new int[] {R.attr.fb_nd_premium_icon};
                        if (LicenseManager.peekInstance().getPaymentsProvider().isAvailable()) {
                            uri = "go_premium://";
                            visibility = View.VISIBLE;
                            text = navigator.activity.getString(R.string.go_pro_title);
                            // The icon is the resource in the theme attribute fb_nd_premium_icon,
                            // or 0 when the theme does not define it; all three branches read the
                            // same attribute.
                            icon = navigator.activity.obtainStyledAttributes(fb_nd_premium_icon_attr).getResourceId(0, 0);
                        }
                    } else {
                        // Without a valid license the row is always shown, and its text depends on
                        // premium branding and a Japanese UI language. Example: branded with
                        // language ja gives go_upgrade_premium_minoru, while unbranded with
                        // language en gives go_pro_title.
                        String language = AppUtils.getLanguage();
                        boolean isBranded = AdSettings2.isPremiumBranded();
                        uri = "go_premium://";
                        visibility = View.VISIBLE;
                        boolean isJapanese = "ja".equals(language);
                        if (isBranded) {
                            text = isJapanese ?
                                    navigator.activity.getString(R.string.go_upgrade_premium_minoru)
                                    :
                                    navigator.activity.getString(R.string.go_premium_popup_title);

                            int[] fb_nd_premium_icon_attr = {R.attr.fb_nd_premium_icon};
                            icon = navigator.activity.obtainStyledAttributes(fb_nd_premium_icon_attr).getResourceId(0, 0);
                        } else {
                            text = isJapanese ?
                                    navigator.activity.getString(R.string.go_upgrade_pro_minoru)
                                    :
                                    navigator.activity.getString(R.string.go_pro_title);
                            int[] fb_nd_premium_icon_attr = {R.attr.fb_nd_premium_icon};
                            icon = navigator.activity.obtainStyledAttributes(fb_nd_premium_icon_attr).getResourceId(0, 0);
                        }
                    }
                }

                // premiumEntry is reassigned on each refresh, so a row hidden now does not carry
                // over from an earlier refresh.
                if (visibility == View.GONE) {
                    navigator.premiumEntry = null;
                } else {
                    navigator.premiumEntry = new SpecialEntry(
                            text,
                            icon,
                            Uri.parse(uri),
                            null,
                            R.layout.navigation_drawer_premium_item);
                    navigator.premiumEntry.analyticsAction = "gopremium";
                }
            }

            // Index 1 is always filled, either with the upgrade row or with a SideBarEmptyEntry
            // placeholder, so the rows below keep the same positions whether or not the upgrade
            // row shows.
            entries.add(navigator.premiumEntry != null ? navigator.premiumEntry : new SideBarEmptyEntry());

            // A header with no title separates the top rows from the local places.
            entries.add(new SideBarHeaderEntry(null));

            // ensureInitialized runs before the SafHelper reads below, and it is repeated before
            // later groups that read SafHelper state.
            SafHelper.ensureInitialized();
            // Tablets get the add-cloud row at the top of the places; phones get it further down,
            // after the network rows, so each device type shows it exactly once.
            if (DeviceUtils.isTablet()) {
                item = new SpecialEntry(
                        fc.getString(R.string.add_cloud_button),
                        R.drawable.ic_add_cloud_account,
                        FileEntry.ADD_CLOUD_URI,
                        null,
                        R.layout.navigation_list_item);
                item.analyticsAction = "addcloud";
                entries.add(item);
            }

            {
                // Home is the row that onEntryClick treats specially when
                // AccountNavigationManager.enabled is on.
                item = new SpecialEntry(
                        fc.getString(R.string.home),
                        R.drawable.ic_home,
                        FileEntry.HOME_URI,
                        null,
                        R.layout.navigation_list_item);
                item.analyticsAction = "home";
                entries.add(item);

                item = new SpecialEntry(
                        fc.getString(R.string.recent_files),
                        R.drawable.ic_recents_colored_nav_drawer,
                        FileEntry.RECENTS_URI,
                        null,
                        R.layout.navigation_list_item);
                item.analyticsAction = "recent";
                entries.add(item);

                // The chats row appears only when AccountManager allows it, and it uses a
                // BadgeEntry instead of a plain SpecialEntry.
                if (AccountManager.isChatsEnabled()) {
                    item = new BadgeEntry(
                            fc.getString(R.string.chats_fragment_title),
                            R.drawable.ic_message_black_24dp,
                            FileEntry.CHATS_URI,
                            null,
                            R.layout.navigation_drawer_list_item);
                    item.analyticsAction = "chats";
                    entries.add(item);
                }
                // Trash and favorites both need the file manager features. Trash also needs a
                // phone with TRASH_BIN allowed, unless VersionCompatibilityUtils forces it, in
                // which case tablets get it too.
                if (SafHelper.isFmFeaturesEnabled()) {
                    FixedPathEntry favItem;
                    if ((!DeviceUtils.isTablet() && FeaturesCheck.isFeatureAllowed(FeaturesCheck.TRASH_BIN)) || VersionCompatibilityUtils.isTrashBinForced()) {
                        favItem = new TrashBinEntry(
                                fc.getString(R.string.trash_bin),
                                R.drawable.ic_bin_nav_drawer,
                                fc.getString(R.string.trash_bin_description),
                                R.layout.navigation_list_item);
                        favItem.analyticsAction = "trash";

                        entries.add(favItem);
                    }
                    if (FeaturesCheck.isFeatureAllowed(FeaturesCheck.BOOKMARKS)) {
                        favItem = new BookmarksEntry(fc.getString(R.string.favorites),
                                R.drawable.ic_favs_colored_nav_drawer,
                                fc.getString(R.string.favorites_description),
                                R.layout.navigation_list_item);
                        favItem.analyticsAction = "favorites";
                        entries.add(favItem);
                    }
                }
            }

            // The header variable is reused for the later section titles.
            String header = fc.getString(R.string.navigation_header_network);
            entries.add(new SideBarHeaderEntry(header));

            {
                if (AccountManager.isDriveEnabled()) {
                    // The drive row's uri is built from the current user id.
                    Uri mobiDriveRootUri = FileIdUtils.buildCloudUri(AppContext.getLogin().getUserId());
                    String title = fc.getString(R.string.fenlerel_cloud_title);
                    int icon = UriOps.getMobiDriveIcon();
                    // The cached drive space (free of total), refreshed in the background when stale.
                    ProgressSpan quota = DriveSpaceStats.loadSpaceInfo("navdr-refresh");
                    String description;
                    // With no cached quota the row has no description.
                    if (quota == null) {
                        description = null;
                    } else {
                        // The first figure is end minus start and the second is end. For example,
                        // a start of 3 GB and an end of 10 GB pass 7 GB and 10 GB to the label.
                        String used = FileExtUtils.formatSize(quota.end - quota.start);
                        String total = FileExtUtils.formatSize(quota.end);
                        description = AppContext.formatString(StringResources.mc_cloud_used_free_space_label, used, total);
                    }
                    item = new SpecialEntry(
                            title,
                            icon,
                            mobiDriveRootUri,
                            description,
                            R.layout.navigation_drawer_list_description_item);
                    item.analyticsAction = "dorleria";

                    entries.add(item);
                }
            }

            {
                // Each root entry is added once, either wrapped for storage analysis or as a plain
                // row.
                for (FileEntry e : ArchiveUtils.getRootEntries()) {
                    // Fixed-path roots get an analytics action derived from their uri before any
                    // wrapping, so the analyzer wrapper below copies that value.
                    if (e instanceof FixedPathEntry) {
                        String analyticsAction = IntentUtils.toAnalyticsAction(e.getUri(), false);
                        ((FixedPathEntry) e).analyticsAction = analyticsAction;
                    }

                    // Readable local roots become analyzer rows when STORAGE_INFO is allowed;
                    // every other root is added directly with the plain list layout.
                    if (UriOps.isReadableLocal(e.getUri()) && FeaturesCheck.isFeatureAllowed(FeaturesCheck.STORAGE_INFO)) {
                        item = new AnalyzerDrawerEntry(e, fc);
                        item.analyticsAction = e.getAnalyticsAction();
                        entries.add(item);
                    } else {
                        e.setLayoutResId(R.layout.navigation_list_item);
                        entries.add(e);
                    }
                }
            }

            if (Vault.isEnabled()) {
                // The vault title is read through the application resources rather than the
                // activity.
                String title = AppContext.get().getResources().getString(R.string.fc_vault_title);
                item = new SpecialEntry(
                        title,
                        R.drawable.ic_vault_colored_nav_drawer,
                        FileEntry.VAULT_URI,
                        null,
                        R.layout.navigation_list_item);
                item.analyticsAction = "vault";
                entries.add(item);
            }

            // Network initialization runs before the FTP and local network rows are built.
            SafHelper.ensureNetworkInitialized();
            item = new SpecialEntry(
                    fc.getString(R.string.menu_ftp),
                    R.drawable.ic_ftp,
                    FileEntry.FTP_URI,
                    null,
                    R.layout.navigation_list_item);
            item.analyticsAction = "ftp";
            entries.add(item);

            // The local network row is dropped when the SupportLocalNetwork restriction applies.
            if (!app.about.Restrictions.checkRestricted("SupportLocalNetwork")) {
                item = new SpecialEntry(
                        fc.getString(R.string.local_network),
                        R.drawable.ic_local_network,
                        FileEntry.LOCAL_NETWORK_URI,
                        null,
                        R.layout.navigation_list_item);
                item.analyticsAction = "smb";
                entries.add(item);
            }

            SafHelper.ensureInitialized();
            // Phones receive the add-cloud row here, since tablets already got it at the top.
            if (!DeviceUtils.isTablet()) {
                item = new SpecialEntry(
                        fc.getString(R.string.add_cloud_button),
                        R.drawable.ic_add_cloud_account,
                        FileEntry.ADD_CLOUD_URI,
                        null,
                        R.layout.navigation_list_item);
                item.analyticsAction = "addcloud";
                entries.add(item);
            }

            // If SafHelper has no app component even after initialization, the refresh ends here
            // with a NullPointerException, and the adapter keeps its previous list.
            if (SafHelper.appComponent == null) {
                throw new NullPointerException();
            }
            // This row is built only on one device, recognized either by a marker file in external
            // storage or by manufacturer and model; both checks must fail to skip the block.
            if (new File(Environment.getExternalStorageDirectory(), "Kyocera_E6910.txt").exists() ||
                    DeviceUtils.isKyocera() && "E6910".equalsIgnoreCase(Build.MODEL)) {
                VCastEntry vCastEntry = null;
                PackageManager pm = navigator.activity.getPackageManager();
                Intent intent = new Intent("com.vcast.mediamanager.ACTION_FILES");
                List<ResolveInfo> matches = pm.queryIntentActivities(
                        intent, 0);
                // The first activity from the expected package that is enabled, inside an enabled
                // application, supplies the row's label and icon; later matches are ignored, and
                // with no match no row is added.
                for (ResolveInfo app : matches) {
                    if (app.activityInfo != null &&
                            "com.vcast.mediamanager".equals(app.activityInfo.packageName) &&
                            app.activityInfo.enabled &&
                            app.activityInfo.applicationInfo.enabled) {
                        String name = app.activityInfo.applicationInfo.loadLabel(pm).toString();
                        Drawable icon = app.activityInfo.applicationInfo.loadIcon(pm);
                        vCastEntry = new VCastEntry(name, icon);
                        vCastEntry._layoutResId = LayoutRes.navigation_drawer_list_item;
                        break;
                    }
                }
                if (vCastEntry != null) {
                    vCastEntry.analyticsAction = "vcast";
                    entries.add(vCastEntry);
                }
            }

            {
                // Remote shares appear only when VersionCompatibilityUtils reports support.
                if (VersionCompatibilityUtils.isRemoteSharesSupported()) {
                    item = new SpecialEntry(
                            fc.getString(R.string.remote_shares),
                            R.drawable.ic_remote_shares,
                            FileEntry.REMOTE_SHARES_URI,
                            null,
                            R.layout.navigation_list_item);
                    item.analyticsAction = "remoteshares";
                    entries.add(item);
                }
            }

            {
                // Only for builds where this VersionCompatibilityUtils variant check passes, a
                // divider and a logo row are added; the row's uri appends ueurl, and its icon
                // keeps its own colors.
                if (VersionCompatibilityUtils.isKddi()) {
                    entries.add(new SideBarHeaderEntry(null));
                    item = new SpecialEntry(fc.getString(R.string.kddi_nad_drawer_logo),
                            R.drawable.icon,
                            FileEntry.KDDI_URI.buildUpon().appendPath("ueurl").build(),
                            null,
                            R.layout.navigation_list_item);
                    item.analyticsAction = "kddi1";
                    item.makeIconWhite = false;
                    entries.add(item);
                }
            }

            SafHelper.ensureInitialized();
            // Cloud account rows come as one group, and their header is added only when at least
            // one exists, so an empty list leaves no bare header.
            List<FileEntry> accountEntries = FileBrowserActivity.getCloudAccountEntries(false);
            if (!accountEntries.isEmpty()) {
                header = fc.getString(R.string.navigation_header_cloud_norrivio);
                entries.add(new SideBarHeaderEntry(header));
                entries.addAll(accountEntries);
            }

            // The library section holds four media roots and two folder shortcuts.
            if (DialogUtils.isLibraryAvailable(fc, false)) {
                header = fc.getString(R.string.navigation_header_library);
                entries.add(new SideBarHeaderEntry(header));

                entries.add(new LibraryRootEntry(LibraryType.image_nav_drawer));
                entries.add(new LibraryRootEntry(LibraryType.audio_nav_drawer));
                entries.add(new LibraryRootEntry(LibraryType.video_nav_drawer));
                entries.add(new LibraryRootEntry(LibraryType.document_nav_drawer));

                // Each shortcut gets its own Bundle with xargs-shortcut set to true.
                Bundle xargs = new Bundle();
                xargs.putBoolean("xargs-shortcut", true);

                FixedPathEntry shortcutEntry = new FixedPathEntry(
                        FileEntry.SCREENSHOTS_URI,
                        fc.getString(R.string.screenshots),
                        R.drawable.ic_screenshots_colored_nav_drawer,
                        null,
                        R.layout.navigation_list_item);
                shortcutEntry.analyticsAction = "screenshots";
                shortcutEntry.xargs = xargs;
                entries.add(shortcutEntry);

                Bundle args1 = new Bundle();
                args1.putBoolean("xargs-shortcut", true);
                shortcutEntry = new FixedPathEntry(
                        IntentUtils.getDownloadsUri(),
                        fc.getString(R.string.downloads_folder),
                        R.drawable.ic_downloads_colored_nav_drawer,
                        null,
                        R.layout.navigation_list_item);
                shortcutEntry.analyticsAction = "downloads";
                shortcutEntry.xargs = args1;
                entries.add(shortcutEntry);
            }

            // A divider comes before help and settings, which are always present.
            entries.add(new SideBarHeaderEntry(null));

            item = new SpecialEntry(
                    fc.getString(R.string.nav_drawer_help_and_feedback),
                    R.drawable.ic_help_grey,
                    FileEntry.HELP_URI,
                    null,
                    R.layout.navigation_list_item);
            item.analyticsAction = "help";
            entries.add(item);

            item = new SpecialEntry(
                    fc.getString(R.string.settings),
                    R.drawable.ic_settings,
                    FileEntry.SETTINGS_URI,
                    null,
                    R.layout.navigation_list_item);
            item.analyticsAction = "settings";
            entries.add(item);

            {
                // The same variant check adds a contact row after settings, again keeping the
                // icon's own colors.
                if (VersionCompatibilityUtils.isKddi()) {
                    item = new SpecialEntry(fc.getString(R.string.kddi_nad_drawer_email),
                            R.drawable.ic_icon_contact,
                            FileEntry.KDDI_URI.buildUpon().appendPath("mail").build(),
                            null, R.layout.navigation_list_item);
                    item.analyticsAction = "kddi2";
                    item.makeIconWhite = false;
                    entries.add(item);
                }
            }

            {
                // Activation with a key is offered only when remote config turns it on (default
                // false), login info exists, the license is not valid and the payments provider is
                // available.
                if (RemoteConfig.getBoolean("showActivateWithKeyInNavigationDrawer", false)
                        && AppContext.getLogin().hasLoginInfo()
                        && !LicenseManager.peekInstance().isLicenseValid()
                        && LicenseManager.peekInstance().getPaymentsProvider()
                                .isAvailable()) {
                    header = fc.getString(R.string.activation_title);
                    entries.add(new SideBarHeaderEntry(header));

                    item = new SpecialEntry(
                            fc.getString(R.string.activate_with_key_menu),
                            R.drawable.ic_activate_key,
                            Uri.parse("enter_subscription_key://"),
                            null,
                            R.layout.navigation_drawer_list_item);
                    item.analyticsAction = "key";
                    entries.add(item);
                }
            }

            // Promotions need all four conditions: showPromos on the navigator, no ad-free state,
            // promos not disabled, and a phone.
            if (navigator.showPromos && !AdSettings2.isAdFree() && !MonetizationUtils.arePromosDisabled() && !DeviceUtils.isTablet()) {
                String productName = AdSettings2.getProductName();
                // Two specific product names, or the same variant check, count as ad-free and
                // suppress every promo row.
                boolean hasAdfree = "fileman_prestigio_free".equalsIgnoreCase(productName) ||
                        "ms_prestigio_free".equalsIgnoreCase(productName) ||
                        VersionCompatibilityUtils.isKddi();
                if (!hasAdfree) {
                    // header_added makes the divider and promo title appear once, above whichever
                    // offer comes first. Example: with only the second and third offers enabled,
                    // the second adds the header, and the third sees header_added true and skips
                    // it.
                    boolean header_added = false;
                    if (MonetizationUtils.shouldOfferOfficeSuite()) {
                        entries.add(new SideBarHeaderEntry(null));
                        header = navigator.activity.getString(R.string.apps_promo_feature_title);
                        entries.add(new SideBarTextHeaderEntry(header));

                        item = new SpecialEntry(
                                navigator.activity.getString(R.string.office_suite_string),
                                R.drawable.ic_logo_os,
                                Uri.parse("offer_app://1"),
                                null,
                                R.layout.navigation_list_item_special);
                        item.analyticsAction = "ad-os";
                        item.makeIconWhite = false;
                        header_added = true;
                        entries.add(item);
                    }

                    if (MonetizationUtils.shouldOfferAquaMail()) {
                        if (!header_added) {
                            entries.add(new SideBarHeaderEntry(null));
                            header = navigator.activity.getString(R.string.apps_promo_feature_title);
                            entries.add(new SideBarTextHeaderEntry(header));
                            header_added = true;
                        }

                        item = new SpecialEntry(
                                navigator.activity.getString(R.string.navigation_drawer_aquamail),
                                R.drawable.aquamail_drawer,
                                Uri.parse("offer_app://2"),
                                null,
                                R.layout.navigation_list_item_special);
                        item.analyticsAction = "ad-aqm";
                        item.makeIconWhite = false;
                        entries.add(item);
                    }

                    if (MonetizationUtils.shouldOfferUbReader()) {
                        // No flag update follows here, because no offer comes after this one.
                        if (!header_added) {
                            entries.add(new SideBarHeaderEntry(null));
                            header = navigator.activity.getString(R.string.apps_promo_feature_title);
                            entries.add(new SideBarTextHeaderEntry(header));
                        }

                        item = new SpecialEntry(
                                navigator.activity.getString(R.string.navigation_drawer_ubreader),
                                R.drawable.ubreader_drawer,
                                Uri.parse("offer_app://3"),
                                null,
                                R.layout.navigation_list_item_special);
                        item.analyticsAction = "ad-media365";
                        item.makeIconWhite = false;
                        entries.add(item);
                    }
                }
            }

            // A trailing empty entry always ends the list.
            entries.add(new SideBarEmptyEntry());

            // While the drawer is open, the list is only replaced when its content changed
            DrawerLayout drawerLayout = holder.drawerLayout;
            // Only the start-edge drawer counts as open.
            boolean drawerOpened = drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
            // A closed drawer always gets the new list, while an open one gets it only when
            // BaseLibraryLoader finds the entries different. When nothing is replaced, none of the
            // following steps run.
            if (!drawerOpened || !BaseLibraryLoader.sameEntries(holder.adapter.entries, (List) entries)) {
                // The selection is rebuilt from the new list before setEntries installs it.
                holder.adapter.selection = BaseLibraryLoader.buildSelection(
                        (List) entries,
                        null,
                        Collections.emptySet(),
                        "navdr");
                holder.adapter.setEntries((List) entries, DirViewMode.List, DirSort.Nothing);

                final TwoPaneMaterialLayout layout = holder.getTwoPaneLayout();
                if (layout != null) {
                    // On every refresh that replaces the list, any earlier DrawerColorListener is
                    // removed before a new one is added, so only one stays registered. The
                    // four HSV arrays are shared with the listener, which reads the open and close
                    // colors from them while the drawer slides.
                    for (Iterator<?> it = layout.panelListeners.iterator(); it.hasNext(); ) {
                        if (it.next() instanceof DrawerColorListener)
                            it.remove();
                    }
                    DrawerColorListener listener = new DrawerColorListener(holder, layout, hsvCurrent, hsvTarget, hsvClose, hsvOpen);
                    layout.panelListeners.add(listener);
                }

                //tablet device width/height and what min size you need
                DisplayMetrics metrics = AppContext.get().getResources().getDisplayMetrics();
                // The width is the smaller display side minus a spacing dimension, capped at five
                // standard increments, with the casts dropping fractions. Example: 1200 by 1920
                // pixels with 100 px spacing gives 1100, and a 180 px increment caps it at 900, so
                // the drawer becomes 900 px wide.
                int smallestWidth = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) -
                        AppContext.get().getResources().getDimension(Dimens.fb_material_design_drawer_vertical_spacing_right));
                int size = (int) Math.min(smallestWidth, AppContext.get().getResources().getDimension(Dimens.material_design_stdinc_tablet) * 5);

                View navDrawer = holder.activity.activity.findViewById(ViewIds.navigation_drawer_root);
                // Without the drawer root view, the computed width is not applied.
                if (navDrawer != null) {
                    ViewGroup.LayoutParams lp = navDrawer.getLayoutParams();
                    lp.width = size;
                    navDrawer.setLayoutParams(lp);
                }
                // Ads for the activity are reloaded after the list and the width change.
                com.fenlerel.android.ads.AdLogicFactory.reloadAds(holder.activity.activity, false);

                // The sync views are hidden on every list replacement.
                ViewUtils.hide(holder.activity.activity.findViewById(ViewIds.sync_layout));
                ViewUtils.hide(holder.activity.activity.findViewById(ViewIds.sync_entry_gradient));

                // A pending position above 0 is selected and cleared, and the method returns
                // without restoring the location. A pending 0 is neither selected nor cleared, and
                // the saved location is then applied as if nothing were pending.
                if (holder.activity.pendingPosition != -1) {
                    int position = holder.activity.pendingPosition;
                    if (position > 0) {
                        holder.selectItem(position);
                        holder.activity.pendingPosition = -1;
                        return;
                    }
                }
                // Restores the controller's current location, if any, onto the new list.
                LocationInfo locationInfo = holder.location;
                if (locationInfo != null)
                    holder.setLocation(locationInfo);
            }
        }
    }

    @Override
    public void onLicenseChanged(boolean hadLicenseBefore, int newLicenseStatus) {
        RemoteConfig.runWhenReady(this::refreshEntries, null);
    }
}
