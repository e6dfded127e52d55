/*
 * Pairs a UriCallback with a uri so the callback's onUriResolved can be run later with that uri
 * wherever a Runnable is accepted.
 */
package app.resources2;

import android.net.Uri;

public final class UriCallbackRunnable implements Runnable {
    public final UriOps.UriCallback callback;
    public final Uri uri;

    public UriCallbackRunnable(UriOps.UriCallback callback, Uri uri) {
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void run() {
        callback.onUriResolved(uri);
    }
}
