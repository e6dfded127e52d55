/*
 * compute runs off the main thread: it opens the entry's content stream and passes it to
 * WallpaperManager.setStream. Its Boolean result goes to onPostExecute, which shows an error toast
 * on failure and then reports the result to the callback.
 */
package app.navigation;

import android.app.WallpaperManager;
import android.widget.Toast;

import app.io.IoUtils;
import app.async.AsyncTaskBase;
import app.resources2.StringResources;
import app.fileitems.FileEntry;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the entry's image as wallpaper in the background.
 */
public final class WallpaperTask extends AsyncTaskBase {

    public final FileEntry entry;
    public final WallpaperCallback callback;

    public WallpaperTask(FileEntry entry, WallpaperCallback callback) {
        this.entry = entry;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        boolean success;

        // Starts as null so the finally block has a value to close even when getContentStream
        // throws.
        InputStream is = null;
        try {
            is = entry.getContentStream();

            // A null stream gives false without calling WallpaperManager.
            if (Debug.check(is != null)) {
                WallpaperManager manager = WallpaperManager.getInstance(AppContext.get());
                manager.setStream(is);
                success = true;
            } else
                success = false;

        } catch (IOException e) {
            // Only IOException is caught. Other exceptions leave compute without a result.
            success = false;
        } finally {
            IoUtils.closeQuietly(is);
        }

        // Autoboxed to Boolean, which onPostExecute casts back.
        return success;
    }

    @Override
    public void onPostExecute(Object res1) {
        boolean res = (Boolean)res1;
        if(!res)
            Toast.makeText(AppContext.get(), StringResources.dropbox_stderr, Toast.LENGTH_SHORT).show();

        // callback may be null; the failure toast appears either way.
        if (callback != null) {
            callback.onFinished(res);
        }
    }
}
