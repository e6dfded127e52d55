package app.about;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.AdSettings2;
import app.fileitems.CloudAccountEntry;
import app.fileitems.FileEntry;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.filemao.R;
import com.fenlerel.office.AccountListUtils;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.util.ArrayList;

/**
 * Online accounts as the file browser sees them: finding the account of a URI, listing account
 * entries, and which account features this build and its config offer.
 */
public final class AccountManager {
    public static final int iconDrive = R.drawable.ic_nd_drive;
    public static final int iconDropbox = R.drawable.ic_nd_dropbox;
    public static final int iconBox = R.drawable.ic_nd_box;
    public static final int iconSkydrive = R.drawable.ic_nd_skysdrive;

    private AccountManager() {
    }

    /**
     * The account whose files the URI is in: an account the user added, else the one the
     * account provider knows (such as the vendor drive); null for none.
     */
    @Nullable
    public static BaseAccount findAccount(@Nullable Uri uri) {
        if (uri == null)
            return null;
        BaseAccount account = AccountMethods.get().findAccount(uri);
        return account != null ? account : AccountListUtils.findAccount(uri);
    }

    @Nullable
    public static BaseAccount getAccount(@Nullable Uri uri) {
        return findAccount(uri);
    }

    @Nullable
    public static BaseAccount getAccountByUri(@Nullable Uri uri) {
        return findAccount(uri);
    }

    @Nullable
    public static BaseAccount accountFor(@Nullable Uri uri) {
        return findAccount(uri);
    }

    /** The entries of the cloud accounts; forSearch keeps those the library can search. */
    @NonNull
    public static ArrayList<CloudAccountEntry> enumAccounts(boolean forSearch) {
        ArrayList<CloudAccountEntry> result = new ArrayList<>();
        for (IAccountEntry entry : AccountListUtils.listAccounts()) {
            if (!(entry instanceof CloudAccountEntry))
                continue;
            BaseAccount account = ((CloudAccountEntry) entry).getAccount();
            if (!forSearch || (account != null && account.isSearchSupported()))
                result.add((CloudAccountEntry) entry);
        }
        return result;
    }

    @NonNull
    public static ArrayList<CloudAccountEntry> getAccounts(boolean forSearch) {
        return enumAccounts(forSearch);
    }

    @NonNull
    public static ArrayList<CloudAccountEntry> getCloudAccounts(boolean forSearch) {
        return enumAccounts(forSearch);
    }

    @NonNull
    public static ArrayList<CloudAccountEntry> cloudAccounts(boolean forSearch) {
        return enumAccounts(forSearch);
    }

    /** Creates a folder in an account folder; the new folder's entry, or null. */
    @Nullable
    public static FileEntry createFolder(@NonNull Uri folderUri, @Nullable BaseAccount account, @NonNull String name) throws Exception {
        return (FileEntry) UriOps.getAccountMethods().createNewFolderSyncImpl(folderUri, account, name);
    }

    /** The cached entries of an account folder, or null when none are cached. */
    @Nullable
    public static FileEntry[] getCachedEntries(@NonNull Uri uri) {
        Object[] cached = UriOps.getAccountMethods().getCachedEntries(uri);
        if (cached == null)
            return null;
        FileEntry[] entries = new FileEntry[cached.length];
        for (int i = 0; i < cached.length; i++)
            entries[i] = (FileEntry) cached[i];
        return entries;
    }

    /** The root entry of the signed-in user's vendor drive, or null. */
    @Nullable
    public static FileEntry getCurrentDorleRiaAccount() {
        return (FileEntry) UriOps.getAccountMethods().getCurrentDorleRiaAccount();
    }

    /** Makes an account file available offline, or no longer. */
    public static void setAvailableOffline(@NonNull FileEntry entry, boolean available, boolean waitForDownload, boolean silent, boolean updateEntry) {
        AccountEntryUtils.setAvailableOffline(entry, available, waitForDownload, silent, updateEntry);
    }

    /** Whether this build offers the vendor account (sign-in). */
    public static boolean isAccountEnabled() {
        return AdSettings2.isLoginEnabled();
    }

    public static boolean isSignedIn() {
        return AppContext.getLogin().isSignedIn();
    }

    /** Whether the vendor drive is offered: it comes with the account. */
    public static boolean isDriveEnabled() {
        return isAccountEnabled() && AdSettings2.canUseCloud();
    }

    /** Camera backup goes to the vendor drive. */
    public static boolean isBackupAvailable() {
        return isDriveEnabled();
    }

    /** Whether this build may have chats at all. */
    public static boolean isChatSupported() {
        return isAccountEnabled() && AdSettings2.isChatsAllowed();
    }

    /** Whether chats are on in the config. */
    public static boolean isChatsEnabled() {
        return isChatSupported() && AdSettings2.isChatsEnabled();
    }

    /** Whether chats are on for the user's locale (the per-chat setting of the config). */
    public static boolean isChatEnabledForLocale() {
        return AdSettings2.isChatEnabled();
    }

    public static boolean isChatEnabled() {
        return isChatSupported() && AdSettings2.isChatEnabled();
    }
}
