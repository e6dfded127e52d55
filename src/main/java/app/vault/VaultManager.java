/*
 * Tracks, as static state shared by all threads, which vault folder is active (internal storage or
 * the first writable external card) and the vault opened from it. refresh re-detects the card,
 * chooses the folder from where a vault marker exists and from the SD preference, and reopens the
 * vault only when the folder changed. createVault and deleteActiveVault change the active vault.
 * getActiveVault lets a per-thread vault override the shared one.
 */
package app.vault;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import b.a.d0.a.account.RemoteConfig;
import app.progress.StorageLocations;
import app.serial.util.StringUtils;
import app.storage.saf.SafHelper;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;
import com.fenlerel.util.sdenv.StorageType;

import java.io.File;

/**
 * Class for keeping track of the active "vault" folder and the vault within it.
 * <p></p>
 * This class can be accessed from any thread.
 */
public class VaultManager {
    /**
     * Default location on primary external storage. vaultDirIn builds the same folder name under
     * any other volume root.
     */
    public static final File defaultVaultDir = new File(Environment.getExternalStorageDirectory(), ".file_commander_vault");
    public static File activeDir;
    public static File sdCardDir;
    /**
     * Breaks the tie in selectActiveDir when vaults exist in both places or in neither.
     */
    public static boolean preferSdCard = true;
    @SuppressLint("StaticFieldLeak")
    public static SecureVault activeVault;
    /**
     * A vault set here for the current thread takes precedence over activeVault in getActiveVault
     * and does not change what other threads see.
     */
    public static final ThreadLocal<SecureVault> threadVault = new ThreadLocal<>();

    public static File vaultDirIn(String rootDir) {
        return new File(rootDir, ".file_commander_vault");
    }

    public static boolean isVaultUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        // URIs with the storage scheme are first turned into file URIs from their full path, so
        // the folder checks below can match them.
        if ("storage".equals(uri.getScheme())) {
            uri = StringUtils.fileToUri(SafHelper.getFullPathFromUri(uri));
        }

        if (UriOps.isFileInUri(defaultVaultDir, uri)) {
            return true;
        }

        File sdCardDir = getSdCardDir();
        return sdCardDir != null && UriOps.isFileInUri(sdCardDir, uri);
    }

    @Nullable
    @WorkerThread
    public static synchronized Uri createVault(String pw, boolean createFile) {
        // Refuses to create a second vault while one is active. A new vault always gets the id
        // "0".
        if (Debug.checkFalse(activeVault != null)) {
            return null;
        }

        SecureVault vault = new SecureVault(getActiveDir(), "0", pw, createFile);

        // A vault that did not become ready is dropped, which leaves activeVault null and returns
        // null.
        if (!vault.ready) {
            return null;
        }

        activeVault = vault;
        return vault.files.dataUri;
    }

    public static synchronized void deleteActiveVault(boolean save) {
        // Pending key generation is cleared even when no vault is active. The flag passed is true
        // when the marker check fails.
        VAsyncKeygen.clearPendingCallback(!hasVaultMarker());
        if (activeVault == null) {
            return;
        }

        activeVault.files.deleteVault(save);
        activeVault = null;
        // refresh then re-selects the folder and may pick up a vault on the other storage.
        refresh();
    }

    public static synchronized void setPreferSdCard(boolean prefer) {
        if (preferSdCard == prefer) {
            return;
        }

        preferSdCard = prefer;
        refresh();
    }

    @Nullable
    public static synchronized SecureVault getActiveVault() {
        SecureVault threadSpecificVault = threadVault.get();
        if (threadSpecificVault != null) {
            return threadSpecificVault;
        }
        return activeVault;
    }

    public static synchronized File getActiveDir() {
        return activeDir;
    }

    public static synchronized File getSdCardDir() {
        return sdCardDir;
    }

    public static synchronized boolean hasVaultMarker() {
        return new File(defaultVaultDir, "0").exists() &&
                sdCardDir != null && new File(sdCardDir, "0").exists();
    }

    public static boolean isVaultFolderName(String name) {
        return ".file_commander_vault".equals(name);
    }

    /**
     * Must run with read storage permission. Example: if a vault is open in the default folder and
     * selectActiveDir still chooses it, the early return keeps that same instance. If the choice
     * moves to the card, a vault found there is opened without a password; otherwise activeVault
     * becomes null.
     */
    public static synchronized void refresh() {
        Debug.check(AppContext.hasReadStoragePermission());
        detectSdCard();
        selectActiveDir();

        if (activeVault != null &&
                activeDir.equals(activeVault.files.rootDir)) {
            return;
        }

        if (SafHelper.existsSaf(new File(activeDir, "0"))) {
            activeVault = new SecureVault(getActiveDir(), "0", null, false);
        } else {
            activeVault = null;
        }
    }

    /**
     * Example: a "0" marker only in the default folder selects the default folder, and a marker
     * only on the card selects the card. Markers in both places or in neither fall back to
     * preferSdCard. Not synchronized itself; refresh calls it while holding the class lock.
     */
    public static void selectActiveDir() {
        if (sdCardDir == null) {
            activeDir = defaultVaultDir;
            return;
        }

        boolean defaultVaultExists = SafHelper.existsSaf(
                new File(defaultVaultDir, "0"));
        boolean sdCardVaultExists = SafHelper.existsSaf(
                new File(sdCardDir, "0"));
        if (defaultVaultExists && !sdCardVaultExists) {
            activeDir = defaultVaultDir;
        } else if (!defaultVaultExists && sdCardVaultExists) {
            activeDir = sdCardDir;
        } else {
            // no vaults (or vaults on both locations): selecting by preference
            activeDir = preferSdCard ? sdCardDir : defaultVaultDir;
        }
    }

    /**
     * Only the first volume of external type is considered. If its vault folder is read-only under
     * SAF, no card is used. The remote flag nosd also turns the card off.
     */
    public static void detectSdCard() {
        sdCardDir = null;
        if (RemoteConfig.getBoolean("nosd")) {
            return;
        }

        for (String rootDir : StorageLocations.queryVolumePaths()) {
            if (StorageLocations.getStorageTypeForPath(rootDir) !=
                    StorageType.EXTERNAL) {
                continue;
            }

            File sdCardVault = vaultDirIn(rootDir);
            if (SafHelper.getSafStatusForFile(sdCardVault) !=
                    SafStatus.READ_ONLY) {
                sdCardDir = sdCardVault;
            }
            break;
        }
    }
}
