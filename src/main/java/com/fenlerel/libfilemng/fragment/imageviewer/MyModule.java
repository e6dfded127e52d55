package com.fenlerel.libfilemng.fragment.imageviewer;

import android.content.Context;

import app.filemng.image.ObbDataKey;
import app.filemng.image.ObbLoaderFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers the ObbDataKey-to-InputStream loader; the image lookups of the viewer share one
 * executor (Glide keeps its own disk-cache executor, a priority queue that takes only its own jobs).
 */
public class MyModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(ObbDataKey.class, InputStream.class, new ObbLoaderFactory.ObbLoaderRegistrar());
    }

    /**
     * It has a single thread, so the tasks queued on it run one at a time, in the order they were
     * submitted.
     */
    public static final ExecutorService DISK_CACHE_SERVICE = Executors.newSingleThreadExecutor();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Uses 2 bytes per pixel instead of 4; a 4000x3000 image takes 24 MB instead of 48 MB,
        // with no alpha channel.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

}
