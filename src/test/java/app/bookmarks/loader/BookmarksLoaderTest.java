/*
 * Works with real folders from a TemporaryFolder. It adds them through BookmarkUtils.addBookmarks
 * the way a file list does and waits for the callback. It then runs BookmarksLoader synchronously
 * and reads the entry names. The second test deletes one folder and saves an http bookmark, then
 * checks that loading drops both from the result and from the database.
 */
package app.bookmarks.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import app.bookmarks.BookmarkUtils;
import app.bookmarks.BookmarksDb;
import app.browser.grid.DirLoadResult;
import app.fileitems.FileEntry;
import app.resources2.UriOps;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Favourites screen: a folder added from a file list shows up, and a bookmark whose folder is gone is dropped. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void freshDatabase() {
        // Resetting the singleton and clearing the table keeps bookmarks from earlier tests out of
        // the listing.
        BookmarksDb.mInstance = null;
        BookmarksDb.getInstance().mHelper.getWritableDatabase().delete("bookmarks", null, null);
    }

    /** As the list's "add to favourites" item: BookmarkUtils.addBookmarks in the background, then its callback. */
    private static void addFromList(File folder) throws Exception {
        FileEntry entry = UriOps.getEntry(Uri.fromFile(folder), null);
        AtomicBoolean done = new AtomicBoolean();
        // addBookmarks finishes asynchronously. The loop polls up to 100 times with 50 ms sleeps,
        // about five seconds, and idles the main looper each round so a callback posted there can
        // run.
        BookmarkUtils.addBookmarks(() -> done.set(true), null, null, entry);
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the callback never ran within the polling window.
        assertTrue(done.get());
    }

    /** As BookmarksFragment's loader lists the favourites. */
    private static List<String> listed() {
        BookmarksLoader loader = new BookmarksLoader(false);
        // loadInBackground is then called directly on the test thread, so its result is complete
        // when it returns.
        loader.startLoading(); // as the LoaderManager does when the screen starts
        DirLoadResult result = loader.loadInBackground();
        List<String> names = new ArrayList<>();
        for (FileEntry e : result.entries)
            names.add(e.getName());
        return names;
    }

    @Test
    public void addedFolderIsListed() throws Exception {
        File folder = tmp.newFolder("Projects");
        addFromList(folder);
        assertEquals(List.of("Projects"), listed());
        assertTrue(BookmarkUtils.isBookmarked(Uri.fromFile(folder)));
    }

    @Test
    public void bookmarkOfADeletedFolderOrUnknownSchemeIsRemovedOnLoad() throws Exception {
        File kept = tmp.newFolder("Kept");
        File gone = tmp.newFolder("Gone");
        addFromList(kept);
        addFromList(gone);
        // This bookmark is saved directly into the database with an http uri, alongside the two
        // file bookmarks.
        BookmarksDb.getInstance().saveBookmark("page", Uri.parse("http://example.invalid/page"), "", false, 0L, 0L, false, false);
        // The folder is deleted after it was bookmarked, so the loader meets a bookmark whose path
        // no longer exists.
        assertTrue(gone.delete());

        // A single load both filters and cleans up: only Kept is listed, and the checks below show
        // that the other two rows were also deleted from the database.
        assertEquals(List.of("Kept"), listed());
        assertFalse(BookmarkUtils.isBookmarked(Uri.fromFile(gone)));
        assertFalse(BookmarkUtils.isBookmarked(Uri.parse("http://example.invalid/page")));
        // Exactly one stored bookmark remains.
        assertEquals(1, BookmarkUtils.getBookmarks(false).size());
    }
}
