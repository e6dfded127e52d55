package app.resources2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.about.AccountManager;
import app.async.BackgroundTask2;
import app.files2.FileExtUtils;
import storage.StorageUtils;
import app.fileitems.FileEntry;
import app.inapp.googleplay.LicenseManager;
import app.login.LoginPrefs;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.BackupConfig;
import com.fenlerel.libfilemng.filters.FilterUnion;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.filters.VideoFilesFilter;
import com.fenlerel.updatemanager.DirUpdateManager;

import archive.ArchiveUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class BackupSettings {

    public static final BackupSettings INSTANCE;

    public static final FilterUnion IMAGE_VIDEO_FILTER;

    public BackupConfig backupConfig;

    public static BackupSettings getInstance() {
        return INSTANCE;
    }

    static {
        getConfigPath();
        INSTANCE = new BackupSettings();
        IMAGE_VIDEO_FILTER = new FilterUnion(new ImageFilesFilter(), new VideoFilesFilter());
    }

    public BackupSettings() {
        final String json = LoginPrefs.getStringValue(getConfigPath(), null);
        if (json != null)
            backupConfig = BackupConfig.fromJson(json);
        else
            backupConfig = new BackupConfig();
        backupConfig.saveDeviceInfo();
    }

    @NonNull
    public static Cursor queryDirectoryMedia(String pickFolderPath, Uri contentUri) {
        final String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        final String selection = MediaStore.Files.FileColumns.DATA + " like ?";
        final String[] selectionArgs = new String[]{"%" + pickFolderPath + "/%"};
        return AppContext.get().getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
    }

    @NonNull
    public static Cursor queryMediaStoreImages(String pickFolderPath) {
        final String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        final String selection = MediaStore.Files.FileColumns.DATA + " like ?";
        final String[] selectionArgs = new String[]{"%" + pickFolderPath + "/%"};
        final String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        return AppContext.get().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }

    public static String getConfigPath() {
        return LicenseManager.peekInstance().getForcedDeviceId() + "/" + "backup-config";
    }

    public static void notifyBackupChanged() {
        UriOps.getBackupOps().refresh();
        DirUpdateManager.sendUpdate(FileEntry.backupCardUri);
    }

    public synchronized boolean isBackUpOn() {
        return backupConfig.isBackUpOn;
    }

    @WorkerThread
    public synchronized void reloadConfig() {
        final String configJson = LoginPrefs.getStringValue(getConfigPath(), null);
        if (configJson == null)
            return;
        if (backupConfig.basedOnSameJson(configJson))
            return;
        final BackupConfig loadedConfig = BackupConfig.fromJson(configJson);
        if (AppContext.getLogin().getAccountId() != null) {
            loadedConfig.addFrom(backupConfig);
            if (!AccountManager.isBackupAvailable()) {
                loadedConfig.isBackUpOn = false;
            }
            final String tempJson = loadedConfig.toJson();
            if (!tempJson.equals(configJson)) {
                LoginPrefs.storeValue(getConfigPath(), tempJson);
            }
        }
        backupConfig = loadedConfig;
        backupConfig.saveDeviceInfo();
        updateWatchedDirs(backupConfig.isBackUpOn);
    }

    public final void saveConfig() {
        final String json = backupConfig.toJson();
        LoginPrefs.storeValue(getConfigPath(), json);
        backupConfig.saveDeviceInfo();
    }

    public synchronized void setBackUpOn(boolean isBackUpOn) {
        backupConfig.isBackUpOn = isBackUpOn;
        if (isBackUpOn) {
            backupConfig.shouldBackUpImages = true;
            backupConfig.shouldBackUpVideos = true;
            if (backupConfig.cameraDirFoundOnce) {
                updateWatchedDirs(true);
            }
            final boolean cameraDirWasFound;
            synchronized (BackupSettings.getInstance()) {
                cameraDirWasFound = BackupSettings.getInstance().backupConfig.cameraDirFoundOnce;
            }
            new CameraDirFinder(cameraDirWasFound).start();
        }
        else {
            updateWatchedDirs(false);
        }
        saveConfig();
    }

    public synchronized void setDirs(Map<String, Boolean> dirs, boolean isDoneAtLeastOnce) {
        backupConfig.setDirs(dirs, isDoneAtLeastOnce);
        saveConfig();
    }

    public synchronized boolean shouldBackUpImages() {
        return backupConfig.shouldBackUpImages;
    }

    public synchronized boolean shouldBackUpVideos() {
        return backupConfig.shouldBackUpVideos;
    }

    @NonNull
    public synchronized Map<String, Boolean> getDirs() {
        return new HashMap<>(backupConfig.getDirs());
    }

    public void updateWatchedDirs(boolean backUpOn) {
        synchronized (BackupSettings.this) {
            UriOps.getBackupOps().setEnabled(backUpOn);
            if (!backUpOn) {
                return;
            }
            Map<String, Boolean> dirs = getDirs();
            if (dirs.isEmpty()) {
                return;
            }
            ArrayList<String> toRemove = new ArrayList<>();
            // first remove non-existing dirs from UI and config, except those flagged false
            for (String path : dirs.keySet()) {
                if (Boolean.FALSE.equals(dirs.get(path))) {
                    continue;
                }
                if (!new File(path).exists()) {
                    toRemove.add(path);
                }
            }
            if (!toRemove.isEmpty()) {
                for (String key : toRemove) {
                    dirs.remove(key);
                }
                setDirs(dirs, false);
            }
        }
    }

    public static class CameraDirFinder extends BackgroundTask2 {

        public static final Pattern CAMERA_DIR_PATTERN = Pattern.compile("^[1-9][0-9][0-9][a-zA-Z]{5}$");

        public final boolean fullScan;
        public Map<String, Boolean> foundDirs = new HashMap<>();

        public CameraDirFinder(final boolean fullScan) {
            this.fullScan = fullScan;
        }

        public static boolean isCameraDirName(final String dirName) {
            return dirName.startsWith("Camera") ||
                   dirName.startsWith("camera") ||
                   CAMERA_DIR_PATTERN.matcher(dirName).matches();
        }

        public final void collectDirs(final Cursor cursor) {
            while (cursor.moveToNext()) {
                final String absolutePath = cursor.getString(0);
                if (absolutePath.contains("/.")) {
                    continue;
                }
                final String extension = FileExtUtils.getExtension(absolutePath);
                if (!IMAGE_VIDEO_FILTER.accepts(extension)) {
                    continue;
                }
                final File file = new File(absolutePath);
                final String parentDir = file.getParent();
                foundDirs.put(parentDir, false);
            }
        }

        @Override
        public void doInBackground() {
            final String[] projection = {MediaStore.Files.FileColumns.DATA};

            try (final Cursor cursorImages = UriOps.queryMediaFiles("images", null, null, null, projection)) {
                collectDirs(cursorImages);
            }

            try (final Cursor cursorVideos = UriOps.queryMediaFiles("video", null, null, null, projection)) {
                collectDirs(cursorVideos);
            }

            boolean mayHaveMissed;
            if (fullScan) {
                mayHaveMissed = false;
            } else {
                // 1. First search on removable storage
                File cameraDirOldPhotos = null;
                final FileEntry[] mountedEntries = ArchiveUtils.getMountedEntries();
                String removablePath = null;
                for (FileEntry fe : mountedEntries) {
                    removablePath = UriOps.getEntryPath(fe);
                    if (StorageUtils.isRemovable(removablePath)) {
                        break;
                    }
                    removablePath = null;
                }
                if (removablePath != null) {
                    try (final Cursor cursor = queryMediaStoreImages(removablePath)) {
                        while (cursor.moveToNext()) {
                            final File file = new File(cursor.getString(0));
                            final File parentDir = file.getParentFile();
                            if (parentDir == null) {
                                Debug.failAssert();
                                continue;
                            }
                            final String parentDirName = parentDir.getName();
                            if (isCameraDirName(parentDirName)) {
                                cameraDirOldPhotos = parentDir;
                                break;
                            }
                        }
                    }
                }

                // 2. Search in DCIM
                File cameraDirNewPhotos = null;
                final File dcimFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (dcimFile.exists()) {

                    try (final Cursor cursor = queryMediaStoreImages(dcimFile.getPath())) {
                        while (cursor.moveToNext()) {
                            final File file = new File(cursor.getString(0));
                            final File parentDir = file.getParentFile();
                            if (parentDir == null) {
                                Debug.failAssert();
                                break;
                            }
                            final String parentDirName = parentDir.getName();
                            if (isCameraDirName(parentDirName)) {
                                cameraDirNewPhotos = parentDir;
                                break;
                            }

                            // Otherwise look for a camera directory directly in DCIM on the file system
                            final File[] files = dcimFile.listFiles();
                            if (files == null) {
                                break;
                            }
                            for (File aFile : files) {
                                if (aFile.isDirectory() && isCameraDirName(aFile.getName())) {
                                    cameraDirNewPhotos = aFile;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                File cameraDirFound;
                if (cameraDirOldPhotos == null || cameraDirNewPhotos == null) {
                    cameraDirFound = cameraDirOldPhotos == null ? cameraDirNewPhotos : cameraDirOldPhotos;
                } else {
                    final long oldPhotosLastModified = cameraDirOldPhotos.lastModified();
                    final long newPhotosLastModified = cameraDirNewPhotos.lastModified();
                    // the more recently modified directory wins; the DCIM one on a tie
                    cameraDirFound = newPhotosLastModified >= oldPhotosLastModified ? cameraDirNewPhotos : cameraDirOldPhotos;
                }

                if (cameraDirFound != null) {
                    mayHaveMissed = true;
                    foundDirs.put(cameraDirFound.getPath(), true);
                } else {
                    mayHaveMissed = false;
                }
            }

            final Map<String, Boolean> allDirs = BackupSettings.getInstance().getDirs();
            boolean needUpdate = false;

            // remove dirs flagged false that were not found in this scan
            final Iterator<Map.Entry<String, Boolean>> iterator = allDirs.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, Boolean> entry = iterator.next();
                if (entry.getValue() == true) {
                    continue;
                }
                if (foundDirs.containsKey(entry.getKey())) {
                    continue;
                }
                needUpdate = true;
                iterator.remove();
            }

            // add newly found dirs
            for (final Map.Entry<String, Boolean> entry : foundDirs.entrySet()) {
                if (allDirs.containsKey(entry.getKey())) {
                    // already there
                    continue;
                }
                needUpdate = true;
                allDirs.put(entry.getKey(), entry.getValue());
            }

            if (!needUpdate) {
                // nothing changed
                return;
            }

            BackupSettings.getInstance().setDirs(allDirs, mayHaveMissed);
            DirUpdateManager.sendUpdate(FileEntry.backupFoldersUri);

            if (mayHaveMissed) {
                if (BackupSettings.getInstance().isBackUpOn()) {
                    if (!UriOps.getBackupOps().isRunning()) {
                        BackupSettings.getInstance().updateWatchedDirs(true);
                    }
                }
            }
        }
    }
}
