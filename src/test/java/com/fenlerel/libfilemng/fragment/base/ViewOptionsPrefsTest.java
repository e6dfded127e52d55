/*
 * Round-trips DirSort and DirViewMode values through a private SharedPreferences file in which
 * they are stored as ints. It checks the default used for a missing key, an unknown stored number
 * and a saved null.
 */
package com.fenlerel.libfilemng.fragment.base;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** View options: the sort and list/grid mode a folder keeps in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class ViewOptionsPrefsTest {
    @Test
    public void sortAndViewModeComeBackAndBadValuesFallBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("view-test", Context.MODE_PRIVATE);
        // Nothing is stored yet under this key, so the given default comes back.
        assertEquals(DirSort.Size, DirSort.loadSort(prefs, "sort", DirSort.Size));
        DirSort.saveSort(prefs, "sort", DirSort.Modified);
        assertEquals(DirSort.Modified, DirSort.loadSort(prefs, "sort", DirSort.Name));
        // An int that matches no sort makes loadSort return the caller's default.
        prefs.edit().putInt("sort", 99).apply();
        assertEquals(DirSort.Name, DirSort.loadSort(prefs, "sort", DirSort.Name));
        // Saving null is accepted, and a load with a null default then yields null.
        DirSort.saveSort(prefs, "sort", null);
        assertNull(DirSort.loadSort(prefs, "sort", null));

        DirViewMode.saveMode(prefs, "mode", DirViewMode.Grid);
        assertEquals(DirViewMode.Grid, DirViewMode.loadMode(prefs, "mode", DirViewMode.List));
        // Unlike loadSort, an unknown int here yields null rather than the List default, so
        // callers must handle a null mode.
        prefs.edit().putInt("mode", 7).apply();
        assertNull(DirViewMode.loadMode(prefs, "mode", DirViewMode.List));
        // After a null save the default does come back, so a null save leaves nothing that
        // loadMode reads as a mode.
        DirViewMode.saveMode(prefs, "mode", null);
        assertEquals(DirViewMode.List, DirViewMode.loadMode(prefs, "mode", DirViewMode.List));
    }
}
