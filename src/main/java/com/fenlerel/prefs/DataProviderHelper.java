package com.fenlerel.prefs;

import android.database.Cursor;
import android.net.Uri;

import com.fenlerel.io.JsonObjectListSerializer;

import java.util.ArrayList;

import app.ui.AppContext;

/**
 * Client side of the app's data provider (app.provider.DataProvider): "content://<package>.dataprovider/<type>/"
 * answers one row whose "value" column holds the items as JSON, and "<type>/<uri>" deletes one item.
 */
public class DataProviderHelper {

    private static Uri typeUri(String type) {
        return Uri.parse("content://" + AppContext.get().getPackageName() + ".dataprovider/" + type + "/");
    }

    /** The items of a type ("recents", "bookmarks", "servers", "clouds"), or null if the provider gave none. */
    public static ArrayList getItems(String type) {
        try (Cursor c = AppContext.get().getContentResolver().query(typeUri(type), null, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            String json = c.getString(c.getColumnIndex("value"));
            return json == null ? null : new ArrayList(JsonObjectListSerializer.fromJson(json));
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static int deleteItem(String type, String uri) {
        try {
            Uri u = typeUri(type).buildUpon().appendPath(uri).build();
            return AppContext.get().getContentResolver().delete(u, null, null);
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }
}
