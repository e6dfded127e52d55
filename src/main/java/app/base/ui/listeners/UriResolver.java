/*
 * Maps one Uri to another; each implementation defines the mapping.
 */
package app.base.ui.listeners;

import android.net.Uri;

public interface UriResolver {

    Uri resolve(Uri uri);

}
