/*
 * Static entry points that act on the vault VaultManager reports as active, returning null, false,
 * a negative count or an error label when there is none. Vault folders carry an encrypted name
 * plus a name.meta file holding the real name encrypted with the vault's public key. writeMetaFile
 * produces that file and getDisplayName reads it back, and decoded names are kept in VaultCaches,
 * which clearCache empties. Other members count stored files against a free limit from
 * RemoteConfig, check storage access through SAF, save the private key under a fingerprint-bound
 * AES key, and run tasks with the vault attached to the current thread.
 */
package com.fenlerel.libfilemng.vault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.core.AdPromo;
import app.async.ThrowingRunnable;
import app.tagmanager.RemoteConfig;
import app.resources2.PendingOpActivity;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.storage.saf.SafHelper;
import app.vault.PendingKeyHolder;
import app.vault.SecureVault;
import app.vault.VaultCaches;
import app.vault.VaultCrypto;
import app.vault.VaultManager;
import app.vault.VaultOpenRunnable;
import app.vault.VaultStore;
import app.files2.HtmlFormatter;
import app.files2.PermissionUtils;
import app.analytics.AnalyticsFactory;
import app.ui.AppContext;
import app.serial.util.StringUtils;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.PendingOp;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.safpermrequest.SafRequestHint;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class Vault {
    /**
     * True only for a name ending in .dat whose remaining text is URL-safe Base64 with a first
     * decoded byte of 0, and only while the active vault is unlocked.
     */
    public static boolean isEncryptedName(String name) {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null)
            return false;

        if (!vault.isUnlocked())
            return false;

        // names that can't be decoded are not encrypted names
        int type;
        try {
            // The sentinel covers names without .dat and failed decodes alike: an empty decoded
            // buffer makes buf[0] throw, and that is caught too, so any nonzero type gives false,
            // as with photo.jpg.
            type = -9000;
            if (name.endsWith(".dat")) {
                byte[] buf = Base64.decode(name.substring(0, name.length() - 4),
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

                type = buf[0];
            }
        } catch (Throwable t) {
            type = -9000;
        }

        if (type != 0)
            return false;

        return true;
    }

    public static void clearCache() {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null)
            return;

        PendingKeyHolder keyHolder = vault.keyHolder;
        if (keyHolder != null) {
            boolean pending;
            synchronized (keyHolder) {
                // With a key-holder state present, only the created and recovered flags are reset,
                // and the keys and caches are left untouched.
                if (keyHolder.state == null) {
                    pending = false;
                }
                else {
                    keyHolder.created = false;
                    keyHolder.recovered = false;
                    pending = true;
                }
            }

            if (pending)
                return;
        }

        // Reached when there is no key holder or its state is null: both private keys are dropped
        // and every cache and its counter is reset to zero.
        vault.sessionKey = null;
        vault.fallbackKey = null;

        VaultCaches.fileCache.clear();
        VaultCaches.fileCount.set(0);
        VaultCaches.stringCache.clear();
        VaultCaches.stringCacheBytes.set(0);
    }

    @RequiresPermission("android.permission.READ_EXTERNAL_STORAGE")
    public static int countFiles() {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null)
            return -2;

        // Counts entries in the data folder: -2 means no active vault, and -1 means listFiles
        // returned null.
        File[] files = vault.files.dataFile.listFiles();
        return files != null ? files.length : -1;
    }

    @Nullable
    public static String getDisplayName(Uri fileUri) {
        // A storage-scheme URI is first turned into a file URI via its full path, because the
        // vault checks below only match file locations.
        if ("storage".equals(fileUri.getScheme())) {
            String path = SafHelper.getFullPathFromUri(fileUri);
            fileUri = StringUtils.fileToUri(path);
        }

        SecureVault vault = VaultManager.getActiveVault();
        if (vault != null && vault.files.containsUri(fileUri)) {
            PrivateKey privateKey = vault.getPrivateKey();

            if (privateKey != null && Debug.assrt(UriOps.isFileInUri(vault.files.dataFile, fileUri))) {
                String namePath = fileUri.getPath();
                File file = new File(namePath);
                // Display names live in name.meta inside a folder, so a URI that is not a
                // directory gets an empty string instead of null.
                if (!file.isDirectory()) {
                    return "";
                }

                File metaFile = new File(file, "name.meta");
                String secName = file.getName();

                // Cached by the encrypted folder name; only successfully decoded names are added,
                // so an error title is read again on each call.
                String result = VaultCaches.stringCache.get(secName);
                if (result != null)
                    return result;

                try (DataInputStream dis =
                        new DataInputStream(new BufferedInputStream(new FileInputStream(metaFile)))
                ) {
                    // Reads the layout writeMetaFile writes: a version byte that must be 0, an int
                    // length, the stored encrypted folder name (skipped), then the encrypted real
                    // name.
                    int type = dis.read();
                    String errorName;
                    if (type != 0) {
                        errorName = SecureVault.errorTitle;
                    }
                    else {
                        int secNameLen = dis.readInt();
                        if (dis.skipBytes(secNameLen) != secNameLen) {
                            errorName = SecureVault.errorTitle;
                        } else {
                            String name = VaultCrypto.readHeaderString(dis, privateKey, fileUri);
                            errorName = name;

                            VaultCaches.cacheString(file.getName(), errorName);
                        }
                    }

                    return errorName;
                }
                catch (Throwable t) {
                    // Any read or decryption failure, including a missing name.meta, gives the
                    // error title rather than null.
                    return SecureVault.errorTitle;
                }
            }
        }

        return null;
    }

    public static File createFile(Uri safFile, String name, InputStream is) throws IOException {
        // Only a file URI inside the active vault's data folder is accepted, and the vault must be
        // ready before anything is written.
        if (!Debug.assrt("file".equals(safFile.getScheme())))
            throw new FileNotFoundException();

        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null || !UriOps.isFileInUri(vault.files.dataFile, safFile))
            throw new FileNotFoundException();

        if (!vault.ready)
            throw new IOException();

        String encName = vault.encryptName(name);
        String parent = UriOps.getLocalPath(safFile);
        // The stored file is named by the encrypted name; the plain name goes only into the header
        // that prependHeader puts before the content.
        File ret = new File(parent, encName);
        try (OutputStream os = SafHelper.openOutputStreamSaf(ret)) {
            is = vault.prependHeader(name, is);
            IoUtils.copy(is, os);
        }

        return ret;
    }

    public static boolean isUnlocked() {
        return VaultManager.getActiveVault() != null;
    }

    public static synchronized CharSequence getSummaryText() {
        // Free-tier summary: with the default limit of 5 and 3 files stored, 2 are left and the
        // plural text shows a bold 2; 4 stored gives the one-file text; 5 or more, or a failed
        // count, gives the zero-left text.
        int maxFreeVaultFiles = RemoteConfig.getInt("maxFreeVaultFiles", 5);
        int filesStored = countFiles();
        if (filesStored < 0 || filesStored >= maxFreeVaultFiles) {
            Context context = AppContext.get();
            return context.getText(StringResources.fc_premium_card_vault_summary_zero_files_left);
        } else {
            int leftFileCount = maxFreeVaultFiles - filesStored;
            if (leftFileCount == 1) {
                CharSequence summaryText = HtmlFormatter.formatHtmlResource(
                        StringResources.fc_premium_card_vault_summary_one_file_left,
                        "<b>1</b>");
                return summaryText;
            } else {
                return HtmlFormatter.formatHtmlResource(StringResources.fc_premium_card_vault_summary_more_files_left,
                        "<b>" + leftFileCount + "</b>");
            }
        }
    }

    @Nullable
    public static Uri getVaultUri() {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null)
            return null;

        return vault.files.dataUri;
    }

    @Nullable
    public static InputStream openStream(Uri uri) throws IOException {
        if ("storage".equals(uri.getScheme())) {
            String path = SafHelper.getFullPathFromUri(uri);
            uri = StringUtils.fileToUri(path);
        }

        SecureVault vault = VaultManager.getActiveVault();
        // Returns a decrypting stream only for URIs inside the active vault, and null for any
        // other URI.
        if (vault != null && vault.files.containsUri(uri))
            return vault.decryptFile(null, uri).inputStream;

        return null;
    }

    public static int getVaultRelativePath(Uri uri) {
        if ("storage".equals(uri.getScheme())) {
            String path = SafHelper.getFullPathFromUri(uri);
            uri = StringUtils.fileToUri(path);
        }

        Uri vaultUri = getVaultUri();
        // Gives -1 when there is no vault URI or the URI is not a file URI; otherwise it is the
        // depth reported by getRelativeDepth.
        if (!Debug.wtf(vaultUri == null) && Debug.assrt("file".equals(uri.getScheme())))
            return UriOps.getRelativeDepth(vaultUri.getPath(), uri.getPath());
        return -1;
    }

    public static String getStorageName(boolean translate) {
        SecureVault vault = VaultManager.getActiveVault();
        if (Debug.wtf(vault == null))
            return translate ? "" : "error1";

        // Internal storage if the vault folder sits under the default vault folder, SD card if it
        // sits under the SD card path, and an error label if neither holds; translate picks a
        // localized string over the fixed English label.
        if (!UriOps.isFileInside(VaultManager.defaultVaultDir, vault.files.vaultDir)) {
            File sdCard = VaultManager.getSdCardDir();
            if (sdCard == null || !UriOps.isSubPath(sdCard.getPath(), vault.files.vaultDir.getPath())) {
                Debug.failAssertWith(vault.files.vaultDir);
                return translate ? "" : "error2";
            } else {
                return translate
                        ? AppContext.getStringRes(StringResources.external_storage)
                        : "SD Card";
            }
        } else {
            return translate
                    ? AppContext.getStringRes(StringResources.internal_storage)
                    : "Internal storage";
        }
    }

    public static String getVaultPath() {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null) {
            Debug.failreturn();
            return null;
        }

        // Returns the store's computeKeyHash value for the active vault, not a filesystem path.
        return vault.files.computeKeyHash();
    }

    public static boolean isVaultUri(Uri uri) {
        return VaultManager.isVaultUri(uri);
    }

    /** True for a URI inside the vault. */
    public static boolean contains(Uri uri) {
        return VaultManager.isVaultUri(uri);
    }

    /** The vault feature is on for this user. */
    public static boolean isEnabled() {
        return hasVaultFeature();
    }

    /** The URI of the vault's root folder. */
    public static Uri getRootUri() {
        return getVaultUri();
    }

    /** A vault folder for name inside vaultDir (see writeMetaFile); null on failure. */
    @Nullable
    public static File createDir(File vaultDir, String name) {
        return writeMetaFile(vaultDir, name);
    }

    @Nullable
    public static File createFolder(File vaultDir, String name) {
        return writeMetaFile(vaultDir, name);
    }

    /**
     * True while the active vault waits for its key pair, which VAsyncKeygen generates in the
     * background after creation: folders cannot be made in it yet.
     */
    public static boolean isInitializing() {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null || vault.keyHolder == null)
            return false;
        // Synchronizes on the key holder, as clearCache and restoreKey do, so key and flags are
        // read consistently.
        synchronized (vault.keyHolder) {
            return vault.keyHolder.key == null;
        }
    }

    public static boolean hasVaultUri() {
        return VaultManager.getSdCardDir() != null;
    }

    @Nullable
    public static String getEncodedName(String name) {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null)
            return null;

        return vault.encryptName(name);
    }

    public static boolean isReadyToUse() {
        SecureVault vault = VaultManager.getActiveVault();
        return vault != null && vault.isUnlocked();
    }

    public static boolean isKeyReady() {
        SecureVault vault = VaultManager.getActiveVault();
        if (Debug.wtf(vault == null))
            return false;

        // A fallback key in place means false; otherwise true is returned, and the instance lookup
        // below only feeds an assertion, never the result.
        if (vault.fallbackKey != null)
            return false;

        boolean hasKeygen;
        VAsyncKeygen.lock.lock();
        try {
            hasKeygen = VAsyncKeygen.instance != null;
        }
        finally {
            VAsyncKeygen.lock.unlock();
        }
        Debug.assrt(hasKeygen);

        return true;
    }

    public static void checkSafStatus(AdPromo adPromo, Activity activity) {
        File vaultDir = VaultManager.getActiveDir();
        // READ_ONLY reports false, NOT_PROTECTED and CONVERSION_NEEDED report true, and
        // REQUEST_NEEDED shows a hint and defers the result; any other status only records an
        // assertion failure.
        SafStatus safStatus = SafHelper.getSafStatusForFile(vaultDir);
        if (safStatus == SafStatus.READ_ONLY) {
            adPromo.onResult(false);
        }
        else if (safStatus == SafStatus.REQUEST_NEEDED) {
            if (!Debug.assrt(activity instanceof PendingOpActivity))
                return;

            PendingOpActivity pendingOpActivity = (PendingOpActivity) activity;

            Uri uri = Uri.fromFile(vaultDir);
            Intent hintIntent = SafRequestHint.createHintIntent(uri);
            // The pending op carries the answer back: execute reports false and rollback reports
            // true to the promo once the hint activity returns.
            pendingOpActivity.pendingOp = new PendingOp() {
                @Override
                public void execute(PendingOpActivity activity) {
                    adPromo.onResult(false);
                }

                @Override
                public void rollback(PendingOpActivity activity) {
                    adPromo.onResult(true);
                }

            };

            pendingOpActivity.startActivityForResult(hintIntent, 3);
        }
        else if (safStatus == SafStatus.NOT_PROTECTED || safStatus == SafStatus.CONVERSION_NEEDED) {
            adPromo.onResult(true);
        }
        else {
            Debug.failAssertWith("" + safStatus);
        }
    }

    @Nullable
    public static File writeMetaFile(File vaultDir, String name) {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null)
            return null;

        // The vault must be ready, because the real name is encrypted with its public key.
        if (!Debug.assrt(vault.ready))
            return null;

        String encName = vault.encryptName(name);
        File file = new File(vaultDir, encName);
        if (!SafHelper.mkdirSaf(file))
            return null;

        File imageTmp;
        try {
            // The metadata goes to a temporary file inside the new folder and is renamed to
            // name.meta only after the stream has closed, so name.meta appears only once fully
            // written.
            imageTmp = SafHelper.createTempFileSaf("meta_", ".tmp", file);
            try (DataOutputStream dos =
                    new DataOutputStream(new BufferedOutputStream(SafHelper.openOutputStreamSaf(imageTmp)))
            ) {
                dos.write(0); // version
                // The encrypted folder name is stored in the platform default charset;
                // getDisplayName skips these bytes by their length, so their encoding does not
                // matter there.
                byte[] secNameBytes = file.getName().getBytes();
                dos.writeInt(secNameBytes.length);
                dos.write(secNameBytes);

                VaultCrypto.writeSecret(name, vault.getKeyInfo().publicKey, dos);
            }
            if (!SafHelper.renameFileSaf(imageTmp, "name.meta"))
                return null;

            // Primes the name cache so getDisplayName need not decrypt the name just written.
            VaultCaches.cacheString(encName, name);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static void restoreKey() {
        SecureVault vault = VaultManager.getActiveVault();
        if (Debug.wtf(vault == null))
            return;

        PendingKeyHolder keyHolder = vault.keyHolder;
        if (keyHolder != null) {
            boolean ok;
            synchronized (keyHolder) {
                // A pending state counts as restored if the key was created, or if it was
                // recovered, in which case recovered is turned into created; in every other case
                // it falls through to the fallback key below.
                if (keyHolder.state != null) {
                    ok = true;
                    if (!keyHolder.created) {
                        if (keyHolder.recovered) {
                            keyHolder.recovered = false;
                            keyHolder.created = true;
                        }
                        else {
                            ok = false;
                        }
                    }
                }
                else {
                    ok = false;
                }
            }

            if (ok)
                return;
        }

        // Moves the session key into the fallback slot only when that slot is empty, leaving the
        // session slot null.
        if (vault.fallbackKey == null) {
            PrivateKey key = vault.sessionKey;
            if (!Debug.wtf(key == null)) {
                vault.sessionKey = null;
                vault.fallbackKey = key;
            }
        }
    }

    public static void continueWithVault(Activity activity, AdPromo adPromo) {
        PermissionUtils.createStoragePermissionRequest(activity, granted -> {
            if (!granted) {
                // canceled
                adPromo.onResult(false);
                return;
            }

            VaultManager.refresh();

            Runnable cmd = new VaultOpenRunnable(adPromo, activity);
            // With no vault marker the open runs at once; otherwise the user first picks internal
            // (index 0) or external storage, which sets the SD-card preference before opening.
            if (!VaultManager.hasVaultMarker()) {
                cmd.run();
            }
            else {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle(StringResources.continue_with_vault_on);
                b.setSingleChoiceItems(new String[] {
                                AppContext.getStringRes(StringResources.internal_storage),
                                AppContext.getStringRes(StringResources.external_storage)
                        },
                        -1,
                        (dialog, which) -> {
                            AnalyticsFactory.logEventWithParam("vault_disambiguation", "value", which);
                            dialog.dismiss();
                            VaultManager.setPreferSdCard(which != 0);
                            cmd.run();
                        }
                );
                // Cancelling the dialog runs nothing, and the promo gets no result from this path.
                b.setNegativeButton(StringResources.cancel, null);
                b.create().show();
            }
        }).showLoginOrPayment(true);
    }

    @SuppressLint("MissingPermission")
    public static boolean canMoveFiles(@NonNull FragmentActivity context, int numFiles, boolean isDir, @Nullable Uri dstUri) {
        if (Debug.wtf(context == null))
            return false;

        if (isDir) {
            // Folders, and moves to a destination other than the vault root, go straight to their
            // premium feature checks; the result is the negation of checkAndShowPremium.
            return !FeaturesCheck.checkAndShowPremium(context, FeaturesCheck.VAULT_MOVE_FOLDERS);
        }
        Uri vaultUri = getVaultUri();
        if (vaultUri != null && dstUri != null && !vaultUri.equals(dstUri)) {
            return !FeaturesCheck.checkAndShowPremium(context, FeaturesCheck.VAULT_MOVE_TO_FOLDER_IN_VAULT);
        }

        // A limit of -1 returns false at once, and a failed count is treated as 0.
        int maxFreeVaultFiles = RemoteConfig.getInt("maxFreeVaultFiles", 5);
        if (maxFreeVaultFiles == -1)
            return false;

        int filesStored = countFiles();
        if (filesStored < 0)
            filesStored = 0;

        // With a limit of 5 and 3 files stored, moving 2 reaches exactly 5 and returns false,
        // while moving 3 would make 6 and leads to the premium check.
        if (filesStored >= maxFreeVaultFiles
                || (filesStored + numFiles) > maxFreeVaultFiles) {
            return !FeaturesCheck.checkAndShowPremium(context, FeaturesCheck.VAULT_MOVE_FILES);
        }

        return false;
    }

    @RequiresApi(api = 23)
    public static boolean saveEncryptedKey(SecretKey secretKey, String fingerprint) {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null)
            return false;

        VaultStore files = vault.files;
        PrivateKey privateKey = vault.getPrivateKey();
        if (privateKey == null) {
            Debug.failreturn();
            return false;
        }

        try {
            Cipher c = null;
            try {
                // AES/CBC/PKCS7 is requested, and if no such cipher is available the method
                // returns false without writing anything.
                String algorithmName = KeyProperties.KEY_ALGORITHM_AES
                        + "/" + KeyProperties.BLOCK_MODE_CBC
                        + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
                c = Cipher.getInstance(algorithmName);
            } catch (Exception e) {
                Debug.checkThrowable(e);
                c = null;
            }

            if (c != null) {
                c.init(Cipher.ENCRYPT_MODE, secretKey);
                byte[] iv = c.getIV();
                byte[] pkData = c.doFinal(privateKey.getEncoded());

                // The file holds the IV, generated at init, followed by the encrypted PKCS#8 key;
                // a reader must split off the IV, 16 bytes for AES-CBC, before decrypting.
                byte[] encrData = new byte[iv.length + pkData.length];
                System.arraycopy(iv, 0, encrData, 0, iv.length);
                System.arraycopy(pkData, 0, encrData, iv.length, pkData.length);

                File encrPKFile = files.getFingerprintKeyFile(fingerprint);
                VaultStore.writeBase64File(encrPKFile, encrData);

                return true;
            }
        } catch (Exception e) {
            // Any failure while encrypting or writing is logged and reported as false.
            Debug.logThrowable(e);
        }

        return false;
    }

    public static boolean hasVaultFeature() {
        boolean vaultFeature = FeaturesCheck.isFeatureAllowed(FeaturesCheck.VAULT);
        return vaultFeature;
    }

    public static void runInVault(ThrowingRunnable task) throws Throwable {
        SecureVault vault = VaultManager.getActiveVault();
        if (vault == null)
            throw new IOException();

        // Nesting is refused: if this thread already has a vault attached, the task is not run at
        // all.
        if (Debug.wtf(VaultManager.threadVault.get() != null))
            return;

        try {
            VaultManager.threadVault.set(vault);
            vault.runWithKey(task);
        }
        finally {
            // Cleared in finally, so the thread drops the vault even when the task throws.
            VaultManager.threadVault.set(null);
        }
    }
}
