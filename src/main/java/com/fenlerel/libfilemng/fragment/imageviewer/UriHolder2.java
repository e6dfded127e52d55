/*
 * Wraps a single Uri as the model that ImageUriModelLoader and ImageStreamFetcher read.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.net.Uri;

public class UriHolder2 {
    final Uri uri;

    public UriHolder2(final Uri uri) {
        this.uri = uri;
    }
}
