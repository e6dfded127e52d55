package com.fenlerel.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import app.bookmarks.BookmarksDb;

import com.fenlerel.libfilemng.bookmarks.BookmarkInfo;
import com.fenlerel.prefs.DataProviderHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's data provider as the maker's other apps ask it: favourites as JSON, one removed by its uri. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    @After
    public void releaseApplication() throws Exception {
        BookmarksDb.mInstance = null;
    }

    /** The favourites' uris as the app's own client of the provider reads them, sorted. */
    private static List<String> uris() {
        List<String> uris = new ArrayList<>();
        for (Object item : DataProviderHelper.getItems("bookmarks"))
            uris.add(((BookmarkInfo) item).getUri());
        Collections.sort(uris);
        return uris;
    }

    @Test
    public void favouritesAreListedAndRemoved() {
        BookmarksDb.mInstance = null;
        for (String uri : new String[] {"file:///sdcard/Docs/a.txt", "file:///sdcard/Work"}) {
            BookmarksDb.getInstance().saveBookmark(Uri.parse(uri).getLastPathSegment(), Uri.parse(uri), "", false, 1000L, 5L, false, false);
        }
        assertEquals(Arrays.asList("file:///sdcard/Docs/a.txt", "file:///sdcard/Work"), uris());

        DataProviderHelper.deleteItem("bookmarks", "file:///sdcard/Work");
        assertEquals(Arrays.asList("file:///sdcard/Docs/a.txt"), uris());
        // a path the provider doesn't know gives no cursor
        Uri base = Uri.parse("content://com.fenlerel.filemao.dataprovider");
        assertNull(RuntimeEnvironment.getApplication().getContentResolver().query(base.buildUpon().appendPath("a").appendPath("b").appendPath("c").appendPath("d").build(), null, null, null, null));
    }
}
