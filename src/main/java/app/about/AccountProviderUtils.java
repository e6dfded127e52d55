/*
 * Static helpers behind deprecated AccountOperations calls. The entry and account lookups return
 * null, while createBackupOps wraps the given operations in a new BackupOpsImpl.
 */
package app.about;

import android.net.Uri;

import com.fenlerel.connect.common.files.FileId;

public final class AccountProviderUtils {

    @Deprecated
    public static Object createEntry(AccountOperations impl, String fullId, FileId fileId) {
        return null;
    }

    @Deprecated
    public static Object[] enumAccounts(AccountOperations impl, Uri uri,
                                        boolean alwaysUseNetwork) throws Throwable {
        return null;
    }

    @Deprecated
    public static BackupController createBackupOps(AccountOperations impl) {
        return new BackupOpsImpl(impl);
    }
}
