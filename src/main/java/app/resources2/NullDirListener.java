/*
 * Implements BaseLibraryLoader.Listener by ignoring every result and returning null for both
 * uri-set queries; it keeps the uri it was built with as a public field.
 */
package app.resources2;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.fragment.base.DirViewMode;

import java.util.List;
import java.util.Set;

/**
 * A do-nothing loader listener.
 */
public final class NullDirListener implements BaseLibraryLoader.Listener {

    public final Uri uri;

    public NullDirListener(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void onResultLoaded(@Nullable DirLoadResult loadResult) {

    }

    @Override
    public Set<Uri> getInitialUris() {
        // Returns null, not an empty set.
        return null;
    }

    @Override
    public Set<Uri> getUrisWithCount(int[] dstCount) {
        // dstCount is left as the caller passed it.
        return null;
    }

    @Override
    public void onEntriesReady(List<FileEntry> entries, DirViewMode dirViewMode) {
    }
}
