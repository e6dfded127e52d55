/*
 * When the undo snackbar goes away, for any event, forgets the fragment's hidden uris and deletes
 * from history each recent entry matching the fragment's filter.
 */
package app.filelist.recent;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.fenlerel.libfilemng.fragment.recent.SimpleRecentFilesFragment;

public class RecentUndoCallback extends BaseTransientBottomBar.BaseCallback {

    public final SimpleRecentFilesFragment fragment;

    public RecentUndoCallback(SimpleRecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(Object o, int event) {
        Snackbar snackbar = (Snackbar) o;
        fragment.hiddenUris.clear();
        RecentFilesManager.clearFiltered(fragment.getFilter());
    }
}
