package app.common.bitmaps;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Thumbnail sizing for list entries.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The bitmap scaled to fit width x height with its proportions kept; a bitmap that already fits
     * is returned as it is. tag and uri only name the caller in the log when scaling fails.
     */
    public static Bitmap getScaledBitmap(int width, int height, Bitmap bitmap, String tag, String uri) {
        if (bitmap == null || width <= 0 || height <= 0)
            return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (w <= width && h <= height)
            return bitmap;
        float scale = Math.min((float) width / w, (float) height / h);
        try {
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        } catch (OutOfMemoryError e) {
            Log.w("BitmapUtils", tag + ": can't scale " + uri);
            return bitmap;
        }
    }

    /** True when the bitmap is portrait and the thumbnail landscape, or the other way round. */
    public static boolean needToRotateBitmap(int thumbWidth, int thumbHeight, int width, int height) {
        return (thumbWidth > thumbHeight) != (width > height) && width != height && thumbWidth != thumbHeight;
    }
}
