/*
 * Configures Glide for the image viewer. It turns off manifest parsing, sets PREFER_ARGB_8888
 * under two decode option keys as the default options, and puts a UriModelLoader factory for
 * UriImageModel to InputStream ahead of existing loaders. It also owns the executor ImageFragment
 * uses for its entry lookups.
 */
package com.fenlerel.fc_common.imageviewer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

import g0.p_2;
import g0.r_2;

import imageloading.UriImageModel;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import n0.i_2;

public class MyModule extends q0.a_2 {
    /**
     * Having a single thread means ImageFragment's entry lookups run one after another, in the
     * order they are submitted.
     */
    public static final ExecutorService DISK_CACHE_SERVICE = Executors.newSingleThreadExecutor();

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(
            @NonNull Context context,
            @NonNull com.bumptech.glide.d_2 builder) {
        com.bumptech.glide.request.a_2 baseOptions = new s0.c_2();
        DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
        s0.c_2 options = (s0.c_2) baseOptions
                .q(com.bumptech.glide.load.resource.bitmap.b_2.f, format)
                .q(i_2.a, format);
        builder.m = new com.bumptech.glide.e_2(builder, options);
        builder.h = f0.a_2.b();
    }

    @Override
    public void registerComponents(
            @NonNull Context context,
            @NonNull com.bumptech.glide.c_2 glide,
            @NonNull Registry registry) {
        UriModelLoader.Factory factory = new UriModelLoader.Factory();
        p_2 loaderRegistry = registry.a;
        // The outer registry lock is taken before the inner factory list lock, and both are held
        // while the list is changed and loaderRegistry.b.a is cleared.
        synchronized (loaderRegistry) {
            r_2 loaderFactories = loaderRegistry.a;
            synchronized (loaderFactories) {
                r_2.b_2 entry = new r_2.b_2<>(UriImageModel.class, InputStream.class, factory);
                // Inserting at index 0 makes this factory come before any factory already
                // registered for the same types.
                loaderFactories.a.add(0, entry);
            }
            loaderRegistry.b.a.clear();
        }
    }
}
