/*
 * Adapts UriHolder2 models to ImageStreamFetcher. a(model, width, height) casts the model and
 * wraps it, ignoring the requested size, and the nested factory hands out a new loader on each
 * call.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.content.Context;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.b.m;

import java.io.InputStream;

public final class ImageUriModelLoader implements com.bumptech.glide.load.b.b.d<UriHolder2>
{
    @Override
    public final com.bumptech.glide.load.a.c a(final Object model,
                                                       final int width, final int height)
    {
        // A model that is not a UriHolder2 throws ClassCastException.
        final UriHolder2 holder = (UriHolder2) model;
        return new ImageStreamFetcher(holder);
    }

    public static final class ImageUriLoaderFactory implements m<UriHolder2, InputStream>
    {
        @Override
        public final l<UriHolder2, InputStream> a(
                Context context, com.bumptech.glide.load.b.c multiFactory)
        {
            return new ImageUriModelLoader();
        }
    }
}
