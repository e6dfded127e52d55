package app.main.office.fm.state;

import android.net.Uri;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The state kept per URI while the app runs; put(uri, null) forgets it.
 */
public class UriStateCache {
    private static final ConcurrentHashMap<Uri, Object> states = new ConcurrentHashMap<>();

    public static void put(Uri uri, Object state) {
        if (state == null)
            states.remove(uri);
        else
            states.put(uri, state);
    }
}
