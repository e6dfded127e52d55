/*
 * Contract between a file-list controller and the container that hosts it. The controller takes
 * layout, filter, selection and sort changes. The container receives the controller through
 * attachController and answers for title, spinner, search, analyzer mode and entry events. SortBy
 * also stores and restores itself in SharedPreferences.
 */
package com.fenlerel.libfilemng.fragment;

import android.content.SharedPreferences;
import android.net.Uri;

import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import app.fileitems.FileEntry;

import java.util.Set;

public interface IFilesController {

    public enum SortBy {
        Name, Size, Type, Modified, Nothing;

        /**
         * Values are stored as ordinal plus one, and null removes the key so that a later load
         * returns the default. Reordering or inserting constants changes what saved values mean.
         * commit writes synchronously.
         */
        public static void saveSortBy(SharedPreferences prefs, String name , SortBy value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null)
                editor.remove(name);
            else
                editor.putInt(name, value.ordinal() + 1);
            editor.commit();
        }

        public static SortBy loadSortBy(SharedPreferences prefs, String name, SortBy defaultValue) {
            SortBy result = defaultValue;
            // Absent keys give -1 and keep the default. For example, a stored 2 becomes index 1,
            // which is Size. An index outside the enum is asserted and leaves the default.
            int ordinal = prefs.getInt(name, -1);
            if (ordinal != -1) {
                --ordinal;
                if (DebugAssert.assertCondition(ordinal >= 0 && ordinal < SortBy.values().length))
                    result = SortBy.values()[ordinal];
            }
            return result;
        }
    }

    void setLayout(int layout);

    void setFilter(FileExtFilter filter, boolean isVirtual);

    void setSelection(Set<FileEntry> selection);

    void clearSelection();

    void setSort(SortBy sortBy, boolean ascending);

    public interface IFilesContainer {
        public enum AnalyzerMode {
            Category, Dir
        }

        void attachController(IFilesController controller);
        void addFilter(FileExtFilter filter);
        void setAnalyzerMode(AnalyzerMode mode);
        FileExtFilter getFilter();
        void setFilter(FileExtFilter filter);
        void setSort(SortBy sortBy, boolean ascending);
        SortBy getSortBy();
        void onEntrySelected(FileEntry entry);
        void onEntryRemoved(FileEntry entry);
        void showMessage(int messageId);
        boolean isCategoryView();
        AnalyzerMode getAnalyzerMode();
        void setTitleRes(int titleId);
        void showSpinner();
        void hideSpinner();
        void resetAnalyzer();
        Uri getCurrentUri();
        void updateTitle();
        void openSearch();
        void closeSearch();
        void hideProgress();
    }
}
