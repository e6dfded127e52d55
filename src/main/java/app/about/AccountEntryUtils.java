package app.about;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.office.AccountListUtils;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.AccountType;

import java.util.List;

/**
 * Helpers for entries of online accounts: the account list, the vendor drive root, and keeping
 * vendor drive files available offline.
 */
public final class AccountEntryUtils {
    private AccountEntryUtils() {
    }

    /** The account entries; refresh lists them again. */
    @NonNull
    public static List<IAccountEntry> listAccountEntries(boolean refresh) {
        if (refresh)
            refresh();
        return AccountListUtils.listAccounts();
    }

    /** The account list is read again from the provider the next time it is listed. */
    public static void refresh() {
        UriOps.getAccountMethods().clearPersistedAccountListCache();
    }

    /** Whether the vendor drive can be used now: offered and signed in. */
    public static boolean isCloudAvailable() {
        return AccountManager.isDriveEnabled() && AccountManager.isSignedIn();
    }

    /** Links are shared through the vendor drive. */
    public static boolean canShareLinks() {
        return isCloudAvailable();
    }

    /** The root entry of the vendor drive, or null when there is none. */
    @Nullable
    public static FileEntry getCloudRootEntry() {
        return isCloudAvailable() ? AccountManager.getCurrentDorleRiaAccount() : null;
    }

    /** Only vendor drive files can be kept offline. */
    public static boolean supportsOffline(@Nullable FileEntry entry) {
        return entry != null && !entry.isDirectory() && AccountType.fromUri(entry.getUri()) == AccountType.DorleRia;
    }

    public static void setAvailableOffline(@NonNull FileEntry[] entries, boolean available, boolean waitForDownload) {
        for (FileEntry entry : entries) {
            if (supportsOffline(entry))
                setAvailableOffline(entry.getUri(), entry, available, waitForDownload, true);
        }
    }

    public static void setAvailableOffline(@NonNull FileEntry entry, boolean available, boolean waitForDownload, boolean silent, boolean updateEntry) {
        setAvailableOffline(entry.getUri(), entry, available, waitForDownload, updateEntry);
    }

    /**
     * Registers (or drops) the file with the account provider's offline store; waitForDownload
     * marks it as waiting for its copy, and updateEntry sets the entry's own flag.
     */
    private static void setAvailableOffline(Uri uri, Object entry, boolean available, boolean waitForDownload, boolean updateEntry) {
        if (available) {
            UriOps.getAccountMethods().addFileAvailableOffline(uri, null, null, null);
            if (waitForDownload)
                UriOps.getAccountMethods().updateWaitingStatus(uri, true);
        } else {
            UriOps.getAccountMethods().removeFileAvailableOffline(uri, 0);
        }
        if (updateEntry && entry instanceof BaseEntry)
            ((BaseEntry) entry).setAvailableOffline(available);
    }
}
