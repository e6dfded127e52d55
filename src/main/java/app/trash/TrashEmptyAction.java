/*
 * When the permission result comes back granted, this loads the entries from the fragment's trash
 * manager and passes them to restoreEntries with an EmptyCallback. It then refreshes the
 * fragment's list and posts the fragment's refresh runnable to the UI thread. A denial does
 * nothing.
 */
package app.trash;

import app.core.PermissionAwareListener;
import app.promo.HelpLauncher;
import app.ui.AppHooks;

import com.fenlerel.libfilemng.fragment.trash.TrashFragment;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

import java.util.ArrayList;

public class TrashEmptyAction extends PermissionAwareListener {

    public final TrashFragment trashFragment;

    public TrashEmptyAction(TrashFragment trashFragment) {
        this.trashFragment = trashFragment;
    }

    @Override
    public void applyPermission(boolean granted) {
        if (!granted) {
            return;
        }
            try {
                ArrayList<String> paths = new ArrayList<>();
                // The same paths list is given to loadEntries and restoreEntries, so anything the
                // load adds to it reaches the restore.
                trashFragment.trashManager.restoreEntries(
                        trashFragment.trashManager.loadEntries(paths),
                        paths,
                        new TrashFragment.EmptyCallback()
                );
                trashFragment.refreshList();
            } catch (FileAlreadyExistsException e) {
                HelpLauncher.showErrorDialog(trashFragment.getActivity(), e, null);
            } catch (CanceledException e) {
                HelpLauncher.showErrorDialog(trashFragment.getActivity(), e, null);
            }
            // This line also runs after either caught exception, so the refresh is posted even
            // when an error dialog is shown.
            AppHooks.runOnUiThread(trashFragment.refreshRunnable);
    }
}
