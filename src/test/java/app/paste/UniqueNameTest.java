/*
 * Checks PasteTask.makeUniqueName against a fixed set of taken names, with one call per expected
 * result, for both files and folders.
 */
package app.paste;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Name clashes on paste and new folder: the free name the copy gets. */
@RunWith(RobolectricTestRunner.class)
public class UniqueNameTest {
    private static String unique(String name, boolean isDir, String... taken) {
        // Membership in this set stands in for the existence check that makeUniqueName receives as
        // a predicate.
        Set<String> names = new HashSet<>(Arrays.asList(taken));
        return PasteTask.makeUniqueName(name, names::contains, isDir);
    }

    @Test
    public void counterGoesBeforeTheExtensionAndCountsUp() {
        assertEquals("a.txt", unique("a.txt", false));
        // Each taken name pushes the counter up by one, so with a.txt and a (1).txt taken the
        // result is a (2).txt.
        assertEquals("a (1).txt", unique("a.txt", false, "a.txt"));
        assertEquals("a (2).txt", unique("a.txt", false, "a.txt", "a (1).txt"));
        assertEquals("Photo (1).JPG", unique("Photo.JPG", false, "Photo.JPG"));
        assertEquals("backup (1).tar.gz", unique("backup.tar.gz", false, "backup.tar.gz"));
    }

    @Test
    public void foldersKeepTheirDotsAndNonNumberBracketsGetACounter() {
        // For a folder the whole name is the stem, so v1.2 keeps its dot and the counter goes at
        // the end.
        assertEquals("v1.2 (1)", unique("v1.2", true, "v1.2"));
        // A name that already ends in a numeric counter has it increased rather than getting a
        // second one, so Photos (2) becomes Photos (3).
        assertEquals("Photos (3)", unique("Photos (2)", true, "Photos (2)"));
        // A bracket that holds no number is kept as part of the name, and a new (1) is added after
        // it.
        assertEquals("Notes (old) (1)", unique("Notes (old)", true, "Notes (old)"));
    }
}
