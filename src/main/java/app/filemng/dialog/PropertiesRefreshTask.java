/*
 * Refreshes the folder-size progress views, then reschedules itself on the main handler one second
 * later.
 */
package app.filemng.dialog;

import app.ui.AppContext;

import com.fenlerel.libfilemng.fragment.dialog.PropertiesDialogFragment;

public class PropertiesRefreshTask implements Runnable {

    public final PropertiesDialogFragment.FolderSizeTask refresher;

    public PropertiesRefreshTask(final PropertiesDialogFragment.FolderSizeTask refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        refresher.updateProgressViews();
        // Schedule the next update in one second
        AppContext.mainHandler.removeCallbacks(this);
        // Removing pending copies first keeps at most one queued instance, so extra runs or posts
        // do not speed up the refresh; the task never stops itself and repeats until removed from
        // the handler.
        AppContext.mainHandler.postDelayed(this, 1000);
    }
}
