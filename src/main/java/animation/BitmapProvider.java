/*
 * Supplies the bitmap for a given rule, or null when none is available.
 */
package animation;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapProvider {
    @Nullable
    Bitmap fetchBitmap(Rule rule);
}
