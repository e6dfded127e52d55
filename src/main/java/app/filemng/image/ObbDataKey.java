/*
 * Glide model wrapping a single URI for the OBB stream loader.
 */
package app.filemng.image;

import android.net.Uri;

public class ObbDataKey {
    public final Uri uri;

    public ObbDataKey(Uri uri) {
        this.uri = uri;
    }
}
