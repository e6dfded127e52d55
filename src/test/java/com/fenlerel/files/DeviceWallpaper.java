package com.fenlerel.files;

import android.app.WallpaperManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper service (the start runner's and SetWallpaperTest's): a phone's, which lets its user set a wallpaper, keeping the picture it is given. (Robolectric's own shadow of
 * WallpaperManager can't load on SDK 35: it names android.app.wallpaper.WallpaperDescription.)
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    static byte[] wallpaper;

    @Implementation
    protected int setStream(InputStream data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        data.transferTo(out);
        wallpaper = out.toByteArray();
        return 1;
    }

    @Implementation
    protected boolean isWallpaperSupported() {
        return true; // a phone has a wallpaper
    }

    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return true; // and lets its user set it
    }
}
