/*
 * Exercises BookmarkUtils over the BookmarksDb singleton, which is reset and emptied before each
 * test. Entries are saved straight into the database with the same call shape as
 * updateBookmarkState, then read back as uri strings through getBookmarks(false). The rename tests
 * check two things. A folder rename moves the folder's bookmark and those below it but leaves
 * lookalike paths alone. A file rename updates both the uri and the name.
 */
package app.bookmarks;

import static org.junit.Assert.*;

import android.net.Uri;

import com.fenlerel.libfilemng.bookmarks.BookmarkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Favourites: add, list, remove, and follow a renamed folder or file. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkUtilsTest {
    @Before
    public void freshDatabase() {
        // Dropping the singleton and deleting every row of the bookmarks table gives each test an
        // empty list.
        BookmarksDb.mInstance = null;
        BookmarksDb.getInstance().mHelper.getWritableDatabase().delete("bookmarks", null, null);
    }

    /** As BookmarkUtils.updateBookmarkState stores an entry. */
    private static void add(String uri, boolean isDir) {
        // The name is the uri's last path segment, and the extension is empty for a folder and
        // "txt" for a file; the remaining arguments are fixed.
        BookmarksDb.getInstance().saveBookmark(Uri.parse(uri).getLastPathSegment(), Uri.parse(uri), isDir ? "" : "txt",
                isDir, 1000L, 5L, false, false);
    }

    private static List<String> uris() {
        List<String> list = new ArrayList<>();
        for (BookmarkInfo info : BookmarkUtils.getBookmarks(false))
            list.add(info.uri);
        return list;
    }

    @Test
    public void addListAndRemove() {
        add("file:///sdcard/Docs/a.txt", false);
        assertTrue(BookmarkUtils.isBookmarked(Uri.parse("file:///sdcard/Docs/a.txt")));
        assertEquals(1, uris().size());
        // Removal returns true the first time; once the entry is gone, the same call below returns
        // false.
        assertTrue(BookmarkUtils.removeBookmark("file:///sdcard/Docs/a.txt", false));
        assertFalse(BookmarkUtils.isBookmarked(Uri.parse("file:///sdcard/Docs/a.txt")));
        assertFalse(BookmarkUtils.removeBookmark("file:///sdcard/Docs/a.txt", false));
    }

    @Test
    public void renamedFolderTakesItsBookmarksButNotASiblingWithTheSamePrefix() {
        // Work2 begins with the same characters as Work but is a sibling folder, so its bookmark
        // must stay where it is.
        add("file:///sdcard/Work", true);
        add("file:///sdcard/Work/sub/b.txt", false);
        add("file:///sdcard/Work2/c.txt", false);
        BookmarkUtils.onFolderRenamed("file:///sdcard/Work", "file:///sdcard/Jobs", "Jobs");
        List<String> list = uris();
        assertTrue(list.contains("file:///sdcard/Jobs"));
        assertTrue(list.contains("file:///sdcard/Jobs/sub/b.txt"));
        assertTrue(list.contains("file:///sdcard/Work2/c.txt"));
        // The child's old uri is gone, so the bookmark was moved rather than copied.
        assertFalse(list.contains("file:///sdcard/Work/sub/b.txt"));
    }

    @Test
    public void renamedFolderWithAnUnderscoreLeavesOtherFoldersBookmarks() {
        // Three lookalike paths differ only by an underscore, a hyphen or letter case, so the
        // rename must match the underscore literally and respect case. Under SQL LIKE, an
        // underscore would match any single character.
        add("file:///sdcard/My_Docs/a.txt", false);
        add("file:///sdcard/My-Docs/b.txt", false);
        add("file:///sdcard/my_docs/c.txt", false);
        BookmarkUtils.onFolderRenamed("file:///sdcard/My_Docs", "file:///sdcard/Notes", "Notes");
        List<String> list = uris();
        assertTrue(list.contains("file:///sdcard/Notes/a.txt"));
        assertTrue(list.contains("file:///sdcard/My-Docs/b.txt"));
        assertTrue(list.contains("file:///sdcard/my_docs/c.txt"));
        // All three bookmarks remain, with none dropped or duplicated.
        assertEquals(3, list.size());
    }

    @Test
    public void renamedFileKeepsItsBookmarkUnderTheNewName() {
        add("file:///sdcard/old.txt", false);
        BookmarkUtils.onFileRenamed("file:///sdcard/old.txt", "file:///sdcard/new.txt", "new.txt", 2000L, 9L);
        // Index 0 is the only bookmark, because the database started empty.
        BookmarkInfo info = BookmarkUtils.getBookmarks(false).get(0);
        assertEquals("file:///sdcard/new.txt", info.uri);
        assertEquals("new.txt", info.name);
        assertTrue(BookmarkUtils.isBookmarked(Uri.parse("file:///sdcard/new.txt")));
    }
}
