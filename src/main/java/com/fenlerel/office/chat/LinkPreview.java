/*
 * Builds a link preview tile in code: a page image whose height follows its width, then a row with
 * the site icon, the title (two lines at most) and the host, then a hidden separator line. setData
 * fills the texts from a WebPageInfo. load starts the downloads of the page image and the site
 * icon through SyncManager, each into its own view. Both requests are kept in public fields so the
 * owning list can cancel them. The setters let the list change the tile's shape, cropping and
 * visibility.
 */
package com.fenlerel.office.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.contacts.ui.SyncManager;
import chat.cache.ImageCache;

/**
 * One link preview tile: the page image above the site icon, title and host, with a separator
 * line below. load fetches the images; the requests are kept so the list can cancel them.
 */
public class LinkPreview extends LinearLayout {
    public final TileView tile;
    public final ImageView icon;
    public final TextView title;
    public final TextView host;
    public final View bottomSeparator;

    public WebPageInfo info;
    public ActionListener listener;
    public SyncManager.PhotoCallback imageRequest;
    public SyncManager.PhotoCallback tileRequest;
    /** Previews without a photo show only when this is set. */
    public boolean showWithoutImage;

    /** Carries the list, preview and page of the tile's actions. */
    public interface ActionListener {
    }

    /** An image view as high as its width times aspectRatio. */
    public static class TileView extends ImageView {
        /**
         * With the default 0.5, a tile 400 px wide is measured 200 px high.
         */
        public float aspectRatio = 0.5f;

        public TileView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec passed in is ignored and replaced by an exact one built from the
            // width. For example, width 300 with ratio 0.75 gives a height of 225.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY));
        }
    }

    public LinkPreview(Context context) {
        this(context, null);
    }

    public LinkPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 4 dp in pixels. It is the unit for the paddings, the icon's 16 dp square and the
        // separator's thickness.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        tile = new TileView(context);
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Keeps the cropped image inside the tile's padding; setTileCrop can turn this off.
        tile.setCropToPadding(true);
        addView(tile, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        row.addView(icon, new LayoutParams(pad * 4, pad * 4));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        title = new TextView(context);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        host = new TextView(context);
        host.setSingleLine(true);
        texts.addView(title);
        texts.addView(host);
        // Width 0 with weight 1 gives the text column all the row's width left after the icon, so
        // long titles wrap instead of pushing the icon away.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomSeparator = new View(context);
        bottomSeparator.setBackgroundColor(0x1f000000);
        // Hidden until setBottomSeperatorVisibility shows it.
        bottomSeparator.setVisibility(GONE);
        // At least 1 px thick: on a screen where 4 dp is 12 px it is 3 px, and where 4 dp is 3 px,
        // 3 / 4 rounds to 0, so 1 is used.
        addView(bottomSeparator, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, pad / 4)));
    }

    public void setData(WebPageInfo info) {
        this.info = info;
        title.setText(info._title);
        // getHost returns null when the url has no host part, such as a bare path. In that case
        // the whole url is shown instead.
        String h = Uri.parse(info._url).getHost();
        host.setText(h != null ? h : info._url);
    }

    public void setListener(ActionListener l) {
        listener = l;
    }

    public void setTileAspectRatio(float ratio) {
        tile.aspectRatio = ratio;
        // requestLayout makes TileView measure again with the new ratio.
        tile.requestLayout();
    }

    public void setTileScaleType(ImageView.ScaleType scaleType) {
        tile.setScaleType(scaleType);
    }

    /** 0 lets the tile draw into its padding. */
    public void setTileCrop(int crop) {
        // Any value other than 0 keeps the image inside the padding.
        tile.setCropToPadding(crop != 0);
    }

    public void setImagesVisibility(int visibility) {
        // Only the two images change; the title and the host stay visible.
        tile.setVisibility(visibility);
        icon.setVisibility(visibility);
    }

    public void setBottomSeperatorVisibility(int visibility) {
        bottomSeparator.setVisibility(visibility);
    }

    /**
     * Starts the tile and icon downloads; each lands in its view unless cancelled first.
     */
    public void load() {
        // Without info nothing is fetched, and the request fields keep their earlier values.
        if (info == null) {
            return;
        }
        // Each image is fetched only when its url is set. The callbacks are stored before the
        // fetch starts, so the owner can reach them from the moment a request exists.
        if (info._photoURL != null) {
            tileRequest = new ImageInto(tile);
            SyncManager.getInstance().fetchUrlPhoto(info._photoURL, tileRequest, ImageCache.ImageRequest2.NONE);
        }
        if (info._iconURL != null) {
            imageRequest = new ImageInto(icon);
            SyncManager.getInstance().fetchUrlPhoto(info._iconURL, imageRequest, ImageCache.ImageRequest2.NONE);
        }
    }

    public static class ImageInto extends SyncManager.PhotoCallback {
        public final ImageView view;

        public ImageInto(ImageView view) {
            this.view = view;
        }

        @Override
        public void onResult(Bitmap bitmap) {
            // A null result leaves the view's current image in place.
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
