/*
 * Builds the list of home screen shortcut items on a background thread and returns it as one list
 * of objects. loadInBackground appends the groups in a fixed order: local shortcuts, tool items
 * gated by feature checks, one storage item per cloud account, an optional cloud item when login
 * is enabled, and one RemoteShortcut per storage from ArchiveUtils. createItem and
 * createLibraryItem are the shared factories for the shortcut cells. Each start of the loader
 * forces a fresh load and each stop cancels it, so no earlier result is reused.
 */
package app.home.screen;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.loader.content.AsyncTaskLoader;

import app.about.AccountManager;
import app.fileitems.CloudAccountEntry;
import app.fileitems.FileEntry;
import app.config2.AdSettings2;
import app.resources2.DrawableIds;
import app.resources2.UriOps;
import app.filebrowser.navdrawer.DrawerNavigator;
import app.features.FeatureFlags;
import app.inapp.googleplay.IntentUtils;
import app.progress.ProgressSpan;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.main.home.items.ShortcutItem;
import app.main.home.items.StorageItem;
import app.main.home.items.ToolItem;
import app.ui.common.DeviceUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.files.home.HomeItem;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.vault.Vault;

import archive.ArchiveUtils;

import java.util.ArrayList;

/**
 * The result type is Object, but loadInBackground returns an ArrayList<Object> of home items.
 */
public class ShortcutsLoader extends AsyncTaskLoader<Object> {

    /**
     * Binds the loader to the application context from AppContext, not to an activity.
     */
    public ShortcutsLoader() {
        super(app.ui.AppContext.get());
    }

    @Override
    public void onStartLoading() {
        // Reloads on every start, because nothing from an earlier load is kept.
        forceLoad();
    }

    @Override
    public void onStopLoading() {
        // Stopping cancels any running load, and the next start begins a new one.
        cancelLoad();
    }

    /**
     * The title resource is resolved to text here through the application context, so it follows
     * the locale at load time. The key identifies the cell and the uri is its target.
     */
    public static ShortcutItem createItem(@DrawableRes final int icon, @StringRes final int title, final String key, final
    Uri uri) {
        ShortcutItem newCell = new ShortcutItem();
        newCell.title = app.ui.AppContext.get().getString(title);
        newCell.iconResId = icon;
        newCell.uri = uri;
        newCell.key = key;

        return newCell;
    }

    public static ShortcutItem createLibraryItem(LibraryType lt) {
        // The library type supplies the icon, the label, the key (its analyticsAction) and the
        // target, and is also stored on the item as libraryType.
        ShortcutItem item = createItem(lt.iconRid, lt.labelRid, lt.analyticsAction, lt.uri);
        item.libraryType = lt;
        return item;
    }

    @Override
    public Object loadInBackground() {
        final ArrayList<Object> items = new ArrayList<>();

        final ArrayList<Object> local = new ArrayList<>();
        // Recent files comes first. The vault and convert cells appear only when their checks
        // pass, so the positions of the cells after them shift.
        local.add(createItem(R.drawable.ic_recents_colored, R.string.recent_files, "recent", FileEntry.srfUri));

        if (Vault.hasVaultFeature())
            local.add(createItem(R.drawable.ic_vault_colored, R.string.fc_vault_title, "vault", FileEntry.vaultUri));

        local.add(createLibraryItem(LibraryType.image));

        final ShortcutItem shots = createItem(R.drawable.ic_screenshots_colored, R.string.screenshots,
                                             "screenshots",
                                         FileEntry.screenshotsUri);
        // Screenshots and downloads carry an extra bundle with the xargs-shortcut flag set to
        // true. The other local cells have no extra bundle.
        shots.extra = new Bundle();
        shots.extra.putBoolean("xargs-shortcut", true);
        local.add(shots);

        local.add(createLibraryItem(LibraryType.audio));
        local.add(createLibraryItem(LibraryType.video));
        local.add(createLibraryItem(LibraryType.document));
        local.add(createLibraryItem(LibraryType.archive));
        local.add(createLibraryItem(LibraryType.apk));

        final ShortcutItem downloads = createItem(R.drawable.ic_downloads_colored, R.string.downloads_folder, "downloads", IntentUtils.getDownloadsUri());
        downloads.extra = new Bundle();
        downloads.extra.putBoolean("xargs-shortcut", true);
        local.add(downloads);

        if (FeatureFlags.isAdFreeEnabled())
            local.add(createItem(R.drawable.ic_convert_colored, R.string.fc_convert_file_title, "convert_file", FileEntry.jalbenexUri));

        items.addAll(local);

        final ArrayList<Object> remoteExt = new ArrayList<>();

        // Tool items are added only when isFmFeaturesEnabled holds, and each one is further gated
        // by its own check.
        if (FeatureFlags.isFmFeaturesEnabled()) {

            if (FeaturesCheck.isFeatureAllowed(FeaturesCheck.TRASH_BIN)) {
                final ToolItem trash = new ToolItem();
                trash.title = getContext().getString(R.string.trash_bin);
                trash.iconResId = R.drawable.ic_bin_colored;
                trash.uri = FileEntry.trashUri;
                trash.key = "trash";
                remoteExt.add(trash);
            }

            if (FeaturesCheck.isFeatureAllowed(FeaturesCheck.BOOKMARKS)) {
                final ToolItem favs = new ToolItem();
                favs.title = getContext().getString(R.string.favorites);
                favs.iconResId = R.drawable.ic_favs_colored;
                favs.uri = FileEntry.bookmarksUri;
                favs.key = "favorites";
                // Highlighting is off only when isTvMode and isSonyDevice are both true. For
                // example, TV mode on any other device still highlights the cell.
                favs.highlighted = !DeviceUtils.isTvMode() ||
                                    !VersionCompatibilityUtils.isSonyDevice();

                remoteExt.add(favs);
            }

            // The country match ignores case, so both IN and in count.
            boolean in = "in".equalsIgnoreCase(AppContext.getILogin().getCountry());
            boolean sony = DeviceUtils.isTvMode() &&
                            VersionCompatibilityUtils.isSonyDevice();

            // PC file transfer is hidden when isChromebook() holds. It is also hidden when the
            // login country is in and both isTvMode and isSonyDevice hold. A TV of that kind with
            // any other country still gets the item.
            if (!DeviceUtils.isChromebook() && !(in && sony)) {
                final ToolItem httpServer = new ToolItem();
                httpServer.title = getContext().getString(R.string.http_server_feature_title);
                httpServer.iconResId = R.drawable.ic_pc_file_transfer_quick_setting_on_icon;
                httpServer.uri = FileEntry.externalHttpServerUri;
                httpServer.key = "pc_file_transfer";
                remoteExt.add(httpServer);
            }
            if (AccountManager.isChatEnabled()) {
                final ToolItem chats = new ToolItem();

                chats.title = getContext().getString(R.string.chats_fragment_title);
                chats.iconResId = R.drawable.ic_message_black_24dp;
                chats.uri = FileEntry.chatsUri;
                chats.key = "chats";

                remoteExt.add(chats);
            }
        }

        items.addAll(remoteExt);

        final ArrayList<Object> accounts = new ArrayList<>();

        // Accounts come from enumAccounts(false) as a list of CloudAccountEntry, and the list's
        // size is published before any item is built.
        ArrayList<CloudAccountEntry> accs = (ArrayList) AccountManager.enumAccounts(false);
        // As a side effect, the static DrawerNavigator.cloudCount is overwritten with the number
        // of enumerated accounts on every load, from the background thread.
        DrawerNavigator.cloudCount = accs.size();

        for (FileEntry ace : accs) {
            final StorageItem account = new StorageItem();
            account.title = ace.getName();
            account.iconResId = ace.getIcon();
            // The type description is a string resource id, resolved here into the text shown
            // under the title.
            account.description = getContext().getString(ace.getTypeDescriptionRes());
            // Fallback key for entries without an account. Account entries get their
            // account type name instead.
            account.key = "wtf-acc";

            if (ace instanceof CloudAccountEntry && ((CloudAccountEntry) ace).getAccount() != null) {
                account.key = ((CloudAccountEntry) ace).getAccount().getType().name();
            }

            account.uri = ace.getUri();
            accounts.add(account);
        }

        items.addAll(accounts);

        FeatureFlags.isFeatureDisabled();

        // Storages are fetched before the login check but are listed after the optional cloud
        // item.
        final FileEntry[] usbStorages = ArchiveUtils.getStorages();
        final boolean loginEnabled = AdSettings2.isLoginEnabled();

        if (loginEnabled) {
            // This item is built as a RemoteShortcut but gets no storage info, so its totalBytes
            // stays -1 and its usedBytes stays 0.
            final HomeItem dorleRia = new RemoteShortcut();
            dorleRia.iconResId = DrawableIds.ic_mobidrive;
            dorleRia.title = HelpLauncher.getCloudTitle();
            dorleRia.key = "dorleria";
            // Its target is the root URI for the logged-in user's id.
            dorleRia.uri = app.accounts.cache.FileIdUtils.getRootUri(AppContext.getILogin().getUserId());
            items.add(dorleRia);
        }

        for (FileEntry usb : usbStorages) {
            RemoteShortcut remote = new RemoteShortcut();
            Uri uri = usb.getUri();

            // If getStorageInfo returns null, the item keeps totalBytes -1 and usedBytes 0. The
            // span's start holds the total and its end holds the used bytes. For example, start
            // 64000000000 and end 12000000000 give 64 GB total and 12 GB used.
            ProgressSpan sp = UriOps.getStorageInfo(uri);
            if (sp != null) {
                remote.totalBytes = sp.start;
                remote.usedBytes = sp.end;
            }

            remote.iconResId = usb.getIcon();
            remote.title = usb.getFileName();
            remote.uri = uri;
            // The key is the storage's display name from IntentUtils, called with false as the
            // second argument.
            remote.key = IntentUtils.getStorageDisplayName(uri, false);

            items.add(remote);
        }

        // The list holds at least recent files and the local library cells; empty groups add
        // nothing.
        return items;
    }
}
