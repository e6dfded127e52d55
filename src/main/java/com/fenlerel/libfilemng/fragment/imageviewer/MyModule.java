package com.fenlerel.libfilemng.fragment.imageviewer;

import android.content.Context;

import app.filemng.image.ObbDataKey;
import app.filemng.image.ObbLoaderFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

/**
 * Registers the ObbDataKey-to-InputStream loader and points the builder at the one shared
 * executor.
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
    public static final GlideExecutor DISK_CACHE_SERVICE = GlideExecutor.newDiskCacheExecutor();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Uses 2 bytes per pixel instead of 4; a 4000x3000 image takes 24 MB instead of 48 MB,
        // with no alpha channel.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        builder.setDiskCacheExecutor(DISK_CACHE_SERVICE);
    }

}
