/*
 * Finishes the converter activity after a conversion, first handing over the converted entry found
 * in the updater's jobState. If the activity is stopped, the entry's URI and parent URI go back as
 * an OK result. Otherwise a file browser opens on the selected entry's parent folder, scrolled to
 * the converted file with it highlighted. With no entry, the activity simply finishes.
 */
package com.fenlerel.jalbenex_converter;

import android.content.Intent;
import android.net.Uri;

import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.util.sdenv.StorageType;


import app.core.AppPackageLists;
import app.resources2.UriOps;
import app.util.AppUtils;
import app.progress.StorageLocations;
import storage.StorageUtils;
import app.progress.StorageVolumeInfo;

public class OpenResultFolder implements Runnable {
    public final ConvertStateUpdater updater;

    public OpenResultFolder(ConvertStateUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run () {
        // With no converted entry, control goes straight to finish.
        if (this.updater.jobState.entry != null) {
            if (this.updater.activity.isStopped()) {
                Intent intent = new Intent();
                intent.putExtra(FileBrowserActivity.CONVERTED_FILE_URI_KEY, this.updater.jobState.entry.getUri());
                intent.putExtra("parent_uri", this.updater.jobState.entry.getParentUri());
                // -1 is Activity.RESULT_OK, so the caller receives the URIs as a successful
                // result.
                this.updater.activity.setResult(-1, intent);
            } else {
                Intent intent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE");
                intent.setType("*/*");
                // The package comes from AppUtils.resolvePackage over the known file manager
                // packages; the class name is fixed.
                intent.setClassName(AppUtils.resolvePackage(AppPackageLists.getFileManagerPackages()), "com.fenlerel.files.FileBrowser");
                intent.setData(this.updater.activity.selectedEntry.getParentUri());
                Uri inpUri = this.updater.jobState.entry.getUri();
                // Only non-primary "storage" URIs are rewritten, and only to a file URI when the
                // volume is external or not found; any null along the way keeps the original URI.
                if (inpUri.getScheme().equals("storage") && !StorageUtils.isPrimaryStoragePath(inpUri.getPath())) {
                    Uri uri = UriOps.resolveUri(inpUri);
                    if (uri != null) {
                        String storagePath = UriOps.getStoragePath(uri);
                        if (storagePath != null) {
                            StorageVolumeInfo volume = StorageLocations.volumesByPath.get(storagePath);
                            StorageType storageType = volume != null ? StorageLocations.getStorageType(volume) : StorageType.EXTERNAL;
                            // files on external storage are shown through their local location
                            if (storageType.equals(StorageType.EXTERNAL)) {
                                String localPath = UriOps.getLocalPath(this.updater.jobState.entry.getUri());
                                if (localPath != null)
                                    inpUri = Uri.fromFile(new java.io.File(localPath));
                            }
                        }
                    }
                }
                // These extras ask the browser to scroll to the file, highlight it and open its
                // context menu.
                intent.putExtra("scrollToUri", inpUri);
                intent.putExtra("open_context_menu", true);
                intent.putExtra("highlightWhenScrolledTo", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                this.updater.activity.startActivity(intent);
            }
        }
        // Reached on every path, whether or not a result was set or a browser started.
        this.updater.activity.finish();
    }
}
