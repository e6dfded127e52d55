package com.fenlerel.libfilemng.fragment.imageviewer;

import android.content.Context;

import app.filemng.image.ObbDataKey;
import app.filemng.image.ObbLoaderFactory;
import b.e.a.e_2;
import b.e.a.f_2;
import b.e.a.n.a;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers the ObbDataKey-to-InputStream loader and points the builder at the one shared
 * executor.
 */
public class MyModule implements a {

    @Override
    public void registerComponents(Context context, e_2 registry) {
        registry.e(ObbDataKey.class, InputStream.class, new ObbLoaderFactory.ObbLoaderRegistrar());
    }

    /**
     * It has a single thread, so the tasks queued on it run one at a time, in the order they were
     * submitted.
     */
    public static final ExecutorService DISK_CACHE_SERVICE = Executors.newSingleThreadExecutor();

    @Override
    public void applyOptions(Context context, f_2 builder) {
        // Uses 2 bytes per pixel instead of 4; a 4000x3000 image takes 24 MB instead of 48 MB,
        // with no alpha channel.
        builder.g = DecodeFormat.PREFER_RGB_565;
        builder.f = DISK_CACHE_SERVICE;
    }

}
