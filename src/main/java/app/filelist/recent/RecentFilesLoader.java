/*
 * Loads the recent-files list from RecentFilesManager. While started, it stays registered in the
 * activeLoaders set, so each change notification drops the cached result and reloads.
 */
package app.filelist.recent;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;

import java.util.List;

public class RecentFilesLoader extends BaseLibraryLoader {

    @Override
    public void onContentChanged() {
        dropResult();
        notifyChanged();
    }

    @Override
    public void onStartLoading() {
        RecentFilesManager.activeLoaders.add(this);
        super.onStartLoading();
        dropResult();
    }

    @Override
    public void onStopLoading() {
        RecentFilesManager.activeLoaders.remove(this);
        super.onStopLoading();
    }

    @Override
    public DirLoadResult loadData(LoadParams params) throws Throwable {
        // loadEntries checks that this call is not on the main thread.
        List<FileEntry> files = RecentFilesManager.loadEntries();
        return new DirLoadResult(files);
    }
}
