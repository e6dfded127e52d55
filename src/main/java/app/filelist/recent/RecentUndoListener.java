/*
 * Undo action for the clear snackbar: it detaches the dismissal callback it was given, empties the
 * fragment's hidden set and reruns the fragment's refresh on the UI thread.
 */
package app.filelist.recent;

import android.view.View;

import app.ui.AppHooks;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.fenlerel.libfilemng.fragment.recent.SimpleRecentFilesFragment;

public class RecentUndoListener implements View.OnClickListener {

    public final SimpleRecentFilesFragment fragment;
    public final BaseTransientBottomBar.BaseCallback callback;

    public RecentUndoListener(SimpleRecentFilesFragment fragment, BaseTransientBottomBar.BaseCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        BaseTransientBottomBar.BaseCallback<?> cb = callback;
        BaseTransientBottomBar bar = fragment.snackbar;
        // Removing the callback first keeps the dismissal that follows this click from running it.
        bar.removeCallback(cb);

        fragment.hiddenUris.clear();
        AppHooks.runOnUiThread(fragment.refreshRunnable);
    }
}
