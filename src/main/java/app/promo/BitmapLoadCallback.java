/*
 * Callback for one promo item's image. A successful load calls startLoading on the owner. An error
 * retries with the item's imageSrcFallback, and that retry calls startLoading on both success and
 * failure, so the owner continues whether or not an image could be loaded.
 */
package app.promo;

import android.graphics.Bitmap;

import app.image.display.BitmapCache;

import com.fenlerel.monetization.GaldeRelItem;

public class BitmapLoadCallback implements BitmapCache.BitmapCallback {

    public final GaldeRel.GaldeRelLoader owner;
    public final GaldeRelItem item;

    public BitmapLoadCallback(GaldeRel.GaldeRelLoader owner, GaldeRelItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        GaldeRel.GaldeRelLoader.startLoading(owner);
    }

    @Override
    public void onError(Exception e) {
        final BitmapCache.BitmapCallback fallbackCallback = new BitmapCache.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                GaldeRel.GaldeRelLoader.startLoading(owner);
            }

            @Override
            public void onError(Exception e) {
                GaldeRel.GaldeRelLoader.startLoading(owner);
            }
        };
        BitmapCache.loadBitmap(item.imageSrcFallback, fallbackCallback);
    }
}
