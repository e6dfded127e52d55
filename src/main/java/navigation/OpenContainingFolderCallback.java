package navigation;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.fragment.base.DirFragment;

/**
 * "Open containing folder" of a library entry: once the entry's folder is found, the fragment opens
 * it (a folder that can't be found opens nothing).
 */
public class OpenContainingFolderCallback implements UriOps.UriResultCallback {

    public final DirFragment fragment;
    public final FileEntry entry;

    public OpenContainingFolderCallback(DirFragment fragment, FileEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onResult(@Nullable Uri uri) {
        if (uri != null && fragment.isAdded())
            fragment.openUri(uri, null, null);
    }
}
