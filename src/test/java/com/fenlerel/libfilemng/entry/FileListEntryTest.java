/*
 * Checks that one FileListEntry, built on a real temporary file, recomputes both its lower-cased
 * name and its MIME type after rename. The expected types come from MimeUtils' own lookups rather
 * than literal type strings.
 */
package com.fenlerel.libfilemng.entry;

import static org.junit.Assert.assertEquals;

import app.util.MimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A local file's entry after a rename: searched, sorted and opened by its new name. */
@RunWith(RobolectricTestRunner.class)
public class FileListEntryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void renamedFileGoesByItsNewNameAndType() throws Throwable {
        FileListEntry entry = new FileListEntry(tmp.newFile("Notes.txt"));
        assertEquals("notes.txt", entry.getNameToLower());
        assertEquals(MimeUtils.getMimeType("txt"), entry.getMimeType());

        // The same entry object is reused, so both getters must reflect the new name rather than
        // values captured when the entry was built.
        entry.rename("Report.pdf");

        assertEquals("report.pdf", entry.getNameToLower());
        assertEquals(MimeUtils.getMimeType("pdf"), entry.getMimeType());
    }
}
