/*
 * Once an entry's URI has been resolved, launches the system crop-and-set-wallpaper activity
 * through the launcher. If getting or starting that intent throws, it falls back to WallpaperTask,
 * which writes the entry's content straight to the wallpaper. A null URI only shows an error
 * toast.
 */
package app.navigation;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.resources2.StringResources;
import app.resources2.UriOps;
import app.fileitems.FileEntry;
import app.ui.AppContext;

public final class WallpaperCropListener implements UriOps.UriCallback {

    public final ActivityLauncher launcher;
    public final FileEntry listEntry;
    public final WallpaperCallback callback;

    public WallpaperCropListener(ActivityLauncher launcher, FileEntry listEntry, WallpaperCallback callback) {
        this.launcher = launcher;
        this.listEntry = listEntry;
        this.callback = callback;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onUriResolved(@Nullable Uri uri) {
        // No callback is made on this path, so the WallpaperCallback never hears of this failure.
        // It is also not called when the crop activity starts.
        if (uri == null) {
            Toast.makeText(AppContext.get(), StringResources.dropbox_stderr, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            WallpaperManager manager = WallpaperManager.getInstance(AppContext.get());
            // WallpaperManager throws IllegalArgumentException here for URIs or launchers that
            // cannot crop; the catch below covers that as well as failures when starting.
            Intent suggestDesiredDimensions = manager.getCropAndSetWallpaperIntent(uri);

            int REQUEST_PICK_WALLPAPER = 6699;
            // The result comes back later under request code 6699 to whatever handles the
            // launcher's activity results.
            launcher.startActivityForResult(
                    suggestDesiredDimensions, REQUEST_PICK_WALLPAPER);
        } catch (Throwable e) {
            // Cropping is not available, set the wallpaper directly
            new WallpaperTask(listEntry, callback).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
