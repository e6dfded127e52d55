package com.fenlerel.libfilemng.filters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        File f = new File(tmp.getRoot(), fileName);
        f.createNewFile();
        // as BaseLibraryLoader.buildResult enables entries for the filter FileBrowserActivity sets in pick mode
        return FileFilters.isVisible(new FileListEntry(f), new MimeTypeFilter(type));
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
}
