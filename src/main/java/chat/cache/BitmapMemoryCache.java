package chat.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

/**
 * Capacity is in kilobytes, because sizeOf reports each bitmap's size in KB.
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> {
    public BitmapMemoryCache(ImageCache imageCache, int size) {
        super(size);
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // The cache size will be measured in kilobytes rather than number of items.
        int bitmapSizeKB = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                           ? (value.getAllocationByteCount() / 1024) : value.getByteCount() / 1024;
        // Bitmaps under 1 KB still count as 1, so tiny entries cannot pile up without limit.
        return bitmapSizeKB == 0 ? 1 : bitmapSizeKB;
    }
}
