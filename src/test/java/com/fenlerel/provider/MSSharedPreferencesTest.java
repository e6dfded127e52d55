/*
 * Writes three typed values into the shared_settings file, then queries MSSharedPreferences
 * directly with uris of the form base/key/type and reads column 0 of each cursor it returns. A
 * missing key gives an empty cursor. A uri with a key and no type gives one row for a present key
 * and none for a missing one.
 */
package com.fenlerel.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ui.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cross-process settings read: another process reads one typed value of a settings file by uri. */
@RunWith(RobolectricTestRunner.class)
public class MSSharedPreferencesTest {

    @Test
    public void typedValuesAreReadByUri() {
        // commit writes synchronously, so the values exist before the provider is created and
        // queried.
        AppContext.get().getSharedPreferences("shared_settings", Context.MODE_PRIVATE).edit()
                .putString("name", "Ann").putBoolean("on", true).putInt("count", 7).commit();
        // Built through Robolectric so that onCreate runs, and queried without going through a
        // ContentResolver.
        MSSharedPreferences provider = Robolectric.buildContentProvider(MSSharedPreferences.class).create().get();
        String base = "content://" + MSSharedPreferences.authority + "/shared_settings/";

        Cursor name = provider.query(Uri.parse(base + "name/string"), null, null, null, null);
        name.moveToFirst();
        assertEquals("Ann", name.getString(0));
        Cursor on = provider.query(Uri.parse(base + "on/boolean"), null, null, null, null);
        on.moveToFirst();
        // The boolean comes back as the integer 1.
        assertEquals(1, on.getInt(0));
        Cursor count = provider.query(Uri.parse(base + "count/integer"), null, null, null, null);
        count.moveToFirst();
        assertEquals(7, count.getInt(0));
        assertEquals(0, provider.query(Uri.parse(base + "missing/string"), null, null, null, null).getCount());
        assertEquals(1, provider.query(Uri.parse(base + "count"), null, null, null, null).getCount());
        assertEquals(0, provider.query(Uri.parse(base + "missing"), null, null, null, null).getCount());
    }
}
