/*
 * Maps one vault's on-disk layout into fixed paths built in the constructor. The layout is a
 * folder named by id under the vaults root, holding the data folder and the key, salt, hash and
 * version files. The class computes a hash of the stored public key once, at construction, and
 * reads and writes the Base64 text those files hold. It deletes a vault by renaming its folder to
 * a .del name, then purging every such folder on a background task while reporting counts to
 * analytics.
 */
package app.vault;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import app.analytics.AnalyticsFactory;
import app.async.BackgroundTask2;
import app.files2.FileExtUtils;
import app.io.IoUtils;
import app.resources2.UriOps;
import app.serial.util.StringUtils;
import app.storage.saf.SafHelper;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.DocumentFileEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.libfilemng.vault.Vault;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Manages the encrypted files area of a vault.
 */
public class VaultStore {
    // The folder that holds the vaults.
    public final File rootDir;
    // The directory where this vault is located.
    public final File vaultDir;
    /**
     * Folder holding the encrypted entries. countMediaFiles looks for .dat files beneath it, and
     * containsUri tests URIs against it.
     */
    public final File dataFile;
    public final File pwHashFile;
    public final File pwSaltFile;
    public final File fnSaltFile;
    public final File publicKeyFile;
    public final File privateKeyFile;
    public final File versionFile;
    public final File newPrivateFile;
    public final File newPwHashFile;
    public final Uri dataUri;
    /**
     * SHA-256 of the decoded public key, taken once when the object is built. It is null if the
     * key file did not exist at that time or could not be read.
     */
    public final String publicKeyHash;


    public boolean containsUri(Uri uri) {
        return UriOps.isFileInUri(dataFile, uri);
    }


    /**
     * Only builds paths and creates nothing on disk. The public key file is the only one read, to
     * compute the hash.
     */
    public VaultStore(File rootDir, String id) {
        this.rootDir = rootDir;
        vaultDir = new File(rootDir, id);
        dataFile = new File(vaultDir, "data");
        dataUri = Uri.fromFile(dataFile);
        pwHashFile = new File(vaultDir, "pwhash");
        pwSaltFile = new File(vaultDir, "pwsalt");
        fnSaltFile = new File(vaultDir, "fnsalt");
        publicKeyFile = new File(vaultDir, "public");
        privateKeyFile = new File(vaultDir, "private");
        versionFile = new File(vaultDir, "version");
        newPrivateFile = new File(vaultDir, "new_private");
        newPwHashFile = new File(vaultDir, "new_pwhash");

        publicKeyHash = computeKeyHash();
    }

    /**
     * The rename happens on the calling thread, so the vault leaves its id folder at once.
     * Counting, logging and the actual removal run afterwards on DialogUtils.executor. Example:
     * vault folder 0 renamed at time 12345 becomes 0_12345.del under rootDir. save chooses which
     * analytics event is logged.
     */
    public void deleteVault(boolean save) {
        final String vaultName = Vault.getStorageName(false);
        final String delSuffix = vaultDir.getName() + "_" +
                System.currentTimeMillis() + ".del";

        final File delFolder = new File(rootDir, delSuffix);
        //delete
        SafHelper.renameFileSaf(vaultDir, delSuffix);

        BackgroundTask2 bgTask = new BackgroundTask2() {
            @Override
            public void doInBackground() {
                // Count root items (before really deleting the folder).
                int rootItems;
                int numFiles = countMediaFiles();

                // The data folder is listed under its new .del path because the rename has already
                // happened. -1 means it could not be listed.
                String[] rootItemsArr = new File(delFolder, dataFile.getName()).list();
                rootItems = rootItemsArr == null ? -1 : rootItemsArr.length;

                if (save) {
                    AnalyticsFactory.logCustomEventWith3("vault_reset", "storage",
                            vaultName, "files_count", numFiles, "root_items", rootItems);
                } else {
                    AnalyticsFactory.logEventWith3Params("vault_deletion_from_toolbar",
                            "storage", vaultName, "files_count", numFiles,
                            "root_items", rootItems);
                }

                UriOps.notifyMediaScanner(vaultDir);
                UriOps.notifyMediaScanner(delFolder);

                // Every .del folder in the root is purged, including ones left over from earlier
                // deletions.
                File[] folders = rootDir.listFiles();
                if (folders == null) {
                    return;
                }

                for (File file : folders) {
                    if (!file.getName().endsWith(".del")) {
                        continue;
                    }

                    boolean success = false;
                    SafStatus safStatus = SafHelper.getSafStatusForFile(file);
                    // Plain file deletion is used when SAF does not protect the folder, and a
                    // DocumentFile delete when conversion is needed. Any other status leaves
                    // success false, which is reported as non-fatal.
                    if (safStatus == SafStatus.NOT_PROTECTED) {
                        success = FileListEntry.deleteRecursively(file);
                    } else if (safStatus == SafStatus.CONVERSION_NEEDED) {
                        final DocumentFile documentDir = SafHelper.getDocumentFile(file);
                        if (documentDir != null) {
                            final BaseEntry dirEntry = new DocumentFileEntry(documentDir);
                            try {
                                UriOps.Listener listener = UriOps.listener;
                                dirEntry.delete();
                                success = true;
                            } catch (Throwable t) {
                                success = false;
                            }
                        }
                    }

                    Debug.checkNonFatal(success);
                }
            }

            @SuppressLint("Recycle")
            private int countMediaFiles() {
                long startTime = System.currentTimeMillis();
                Cursor c = null;
                int result = -1;

                try {
                    final Context context = AppContext.get();
                    final ContentResolver cr = context.getContentResolver();

                    // Counts non-empty MediaStore entries whose path is the data folder followed
                    // by anything ending in .dat. Because % also matches slashes, files in
                    // subfolders count too.
                    c = cr.query(UriOps.filesContentUri, null,
                            MediaStore.Files.FileColumns.SIZE + " is not null "
                            + " and " + MediaStore.Files.FileColumns.SIZE + " > 0 "
                            + " and " + MediaStore.Files.FileColumns.DATA + " like ?",
                            new String[]{dataFile + "/%.dat"}, null);
                    // Any failure, including a null cursor, is logged and leaves the result at -1.
                    result = c.getCount();
                } catch (Throwable t) {
                    Debug.logThrowable(t);
                } finally {
                    IoUtils.closeQuietly(c);
                }

                long delta = System.currentTimeMillis() - startTime;
                if (AnalyticsFactory.loggingEnabled) {
                    Log.d(AnalyticsFactory.TAG, "countViaMediaStore() took " + delta + " ms");
                }

                return result;
            }
        };
        bgTask.executeOnExecutor(DialogUtils.executor);

    }

    /**
     * Trims the text first, so the trailing newline added by writeBase64File does not break
     * decoding. Both methods use the URL-safe alphabet with no padding and no line wraps.
     */
    public static byte[] readBase64File(File f) throws IOException {
        String s = FileExtUtils.readFileAsString(f);
        return Base64.decode(s.trim(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static void writeBase64File(File f, byte[] data) throws IOException {
        // Writes into a temporary file in the same folder, named with the target's name plus "_"
        // and ending in .tmp. It then renames the temporary file onto the target, so the target
        // changes only through that rename. A failed rename throws IOException.
        File temp = SafHelper.createTempFileSaf(f.getName() + "_",
                ".tmp", f.getParentFile());
        String s = Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + "\n";
        SafHelper.writeStringToFile(temp, s);
        boolean ok = SafHelper.renameFileSaf(temp, f.getName());
        if (!ok) {
            throw new IOException();
        }
        UriOps.Listener listener = UriOps.listener;
    }

    public File getFingerprintKeyFile(String msId) {
        // The file name is built from the prefix fpKey- and msId, giving one file per id inside
        // the vault folder.
        return new File(vaultDir, StringUtils.concatStringPair("fpKey-", msId));
    }

    /**
     * Returns null when the public key file is absent or when reading or hashing fails. The digest
     * bytes are turned into a String with the platform charset, so the result is a value for
     * comparison, not readable text.
     */
    public String computeKeyHash() {
        final File keyFile = this.publicKeyFile;
        if (!keyFile.exists()) {
            return null;
        }
        if (this.publicKeyHash != null) {
            return this.publicKeyHash;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return new String(digest.digest(readBase64File(keyFile)));
        } catch (Exception e) {
            Debug.checkThrowable(e);
        }
        return null;
    }


}
