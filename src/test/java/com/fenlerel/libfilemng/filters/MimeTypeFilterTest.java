package com.fenlerel.libfilemng.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import app.filemng.support.FileFilters;

import com.fenlerel.libfilemng.entry.FileListEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Picking a file for another app: the request's MIME type decides which files the list enables. */
@RunWith(RobolectricTestRunner.class)
public class MimeTypeFilterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private boolean enabled(String type, String fileName) throws Exception {
        return enabled(new MimeTypeFilter(type), fileName);
    }

    private boolean enabled(FileExtFilter filter, String fileName) throws Exception {
        File f = new File(tmp.getRoot(), fileName);
        f.createNewFile();
        // as BaseLibraryLoader.buildResult enables entries for the filter FileBrowserActivity sets in pick mode
        return FileFilters.isVisible(new FileListEntry(f), filter);
    }

    @Test
    public void typeAndSubtypeWithWildcards() throws Exception {
        assertTrue(enabled("image/*", "a.jpg"));
        assertTrue(enabled("image/*", "b.png"));
        assertFalse(enabled("image/*", "c.pdf"));
        assertTrue(enabled("application/pdf", "d.pdf"));
        assertFalse(enabled("application/pdf", "e.zip"));
        assertTrue(enabled("*/*", "f.zip"));
        // a bare type works as type/*
        assertTrue(enabled("IMAGE", "g.gif"));
    }

    /** A filter kept in a parcel (as in a screen's arguments) comes back with its type. */
    @Test
    public void restoredFromAParcel() throws Exception {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new MimeTypeFilter("image/*"), 0);
        parcel.setDataPosition(0);
        FileExtFilter restored = parcel.readParcelable(MimeTypeFilter.class.getClassLoader());
        parcel.recycle();
        assertEquals(new MimeTypeFilter("image/*"), restored);
        assertTrue(enabled(restored, "a.jpg"));
        assertFalse(enabled(restored, "c.pdf"));
    }
}
