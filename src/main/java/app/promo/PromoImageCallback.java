/*
 * Delivers a promo card's image into the placeholder wrapper set by GaldeRelAdapter, and retries
 * once from the item's fallback source if the first load fails.
 */
package app.promo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.ui.AppContext;
import app.image.display.BitmapCache;
import app.image.display.DelegatingDrawable;

public class PromoImageCallback implements BitmapCache.BitmapCallback {
	public final DelegatingDrawable target;
	public final ImageView imageView;
	public final GaldeRelAdapter.GaldeRelViewHolder adapterItem;

	public PromoImageCallback(GaldeRelAdapter adapter, DelegatingDrawable drawable, ImageView imageView, GaldeRelAdapter.GaldeRelViewHolder item) {
		this.target = drawable;
		this.imageView = imageView;
		this.adapterItem = item;
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		target.setDrawable(new BitmapDrawable(AppContext.get().getResources(), bitmap));
		imageView.invalidate();
	}

	@Override
	public void onError(Exception ex) {
		// fall back to the alternative image source
		BitmapCache.loadBitmap(adapterItem.item.imageSrcFallback, new BitmapCache.BitmapCallback() {
			@Override
			public void onLoaded(Bitmap bitmap) {
				target.setDrawable(new BitmapDrawable(AppContext.get().getResources(), bitmap));
				imageView.invalidate();
			}

			@Override
			public void onError(Exception ex) {
			}
		});
	}
}
