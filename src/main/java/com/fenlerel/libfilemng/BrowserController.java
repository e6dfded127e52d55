package com.fenlerel.libfilemng;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.ActionModeController;
import com.fenlerel.libfilemng.fragment.IFilesController;

import app.fileitems.FileEntry;

import java.util.Set;

/**
 * Keeps the browser's toolbar, filter and action mode in step with the fragment on screen: the
 * files container it lists, and the fragment that supplies the action-mode menu.
 */
public class BrowserController implements IFilesController, ActionModeController, ActionMode.Callback {
    public final AppCompatActivity activity;
    public ActionMode actionMode;
    /** Set while the drawer slides in and hides the action mode; the selection is then kept. */
    public boolean actionModeSuspended;
    public int selectedCount;
    public ActionModeController.ActionModeCallback actionModeListener;
    public IFilesController.IFilesContainer filesContainer;
    /** Whether the layout direction is right-to-left; set when the toolbar menu is built. */
    public boolean hasPendingState;
    /** 0 for the list, 1 for the grid. */
    public int viewMode;
    public FileExtFilter filter;

    public BrowserController(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setFilesContainer(IFilesController.IFilesContainer container) {
        filesContainer = container;
        if (container != null) {
            container.attachController(this);
            if (filter != null)
                container.setFilter(filter);
        }
        activity.supportInvalidateOptionsMenu();
    }

    public void setActionModeListener(ActionModeController.ActionModeCallback listener) {
        finishActionMode();
        actionModeListener = listener;
        selectedCount = 0;
        if (listener != null)
            listener.setController(this);
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void setLayout(int layout) {
        viewMode = layout;
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * A virtual filter (pick mode, the filter dialog) is kept and handed to every later container.
     */
    @Override
    public void setFilter(FileExtFilter filter, boolean isVirtual) {
        if (isVirtual)
            this.filter = filter;
        if (filesContainer != null)
            filesContainer.setFilter(filter);
    }

    @Override
    public void setSelection(Set<FileEntry> selection) {
        updateCount(selection == null ? 0 : selection.size());
    }

    @Override
    public void clearSelection() {
        updateCount(0);
    }

    @Override
    public void setSort(IFilesController.SortBy sortBy, boolean ascending) {
        if (filesContainer != null)
            filesContainer.setSort(sortBy, ascending);
    }

    public void finishActionMode() {
        if (actionMode != null)
            actionMode.finish();
    }

    @Override
    public void finish() {
        finishActionMode();
    }

    /**
     * A selection starts the action mode, an empty one ends it, and a change refreshes its menu.
     */
    public void updateCount(int count) {
        selectedCount = count;
        if (count > 0 && actionMode == null)
            activity.startSupportActionMode(this);
        else if (count <= 0)
            finishActionMode();
        else
            actionMode.invalidate();
    }

    @Override
    public void setSelectedCount(int count) {
        updateCount(count);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (actionModeListener == null)
            return false;
        actionMode = mode;
        actionModeSuspended = false;
        activity.getMenuInflater().inflate(actionModeListener.getMenuResId(), menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        mode.setTitle(String.valueOf(selectedCount));
        if (actionModeListener != null)
            actionModeListener.prepareMenu(menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return actionModeListener != null && actionModeListener.handleMenuItem(item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        // A suspended action mode keeps the selection, so it can start again.
        if (!actionModeSuspended && actionModeListener != null && actionModeListener.isSelectionActive())
            actionModeListener.clearSelection();
        activity.supportInvalidateOptionsMenu();
    }
}
