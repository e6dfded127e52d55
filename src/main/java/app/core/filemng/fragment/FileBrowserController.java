package app.core.filemng.fragment;

import androidx.annotation.Nullable;

import com.fenlerel.libfilemng.fragment.base.DirViewMode;

/**
 * What the browser screen asks of the folder listing it shows: its menus, view mode, selection,
 * search state.
 */
public interface FileBrowserController {
    void clearSelection();

    boolean isNameTaken(String name, @Nullable boolean[] dirInfo);

    void switchViewMode(DirViewMode mode);

    boolean isSearchMode();

    void refreshList();
}
