/*
 * Declares the callbacks a directory view uses to reach the component behind it: current location
 * and selection, display mode, sorting, the optional extension filter, and saving defaults.
 */
package app.navigation;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;

public interface DirectoryView {
    interface Callbacks {
        void attach(DirectoryView view);
        boolean hasSelection();
        Uri getCurrentUri();

        void setViewMode(DirViewMode listOrGrid);

        void applySort(DirSort dirSort, boolean apply);

        @Nullable
        FileExtFilter getFilter();
        void setFilter(FileExtFilter filter);

        boolean canSaveDefaults();
    }
}
