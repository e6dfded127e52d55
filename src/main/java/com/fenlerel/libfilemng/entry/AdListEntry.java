/*
 * Fills a slot in the file list or grid with a native ad instead of a file. Every file-style query
 * gets an empty or negative answer, so the row cannot be opened, selected, written or deleted.
 * When a holder is requested, the view is given the ad type and a fixed height, but only if it is
 * a NativeAdContainer. The same shared no-op holder is always returned, so binding the row never
 * writes file data into the ad view.
 */
package com.fenlerel.libfilemng.entry;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.NativeAdContainer;
import com.fenlerel.android.ui.slowstufflist.SizeTellingImageView;
import com.fenlerel.libfilemng.ResourceIds;
import app.fileitems.FileEntry;
import com.fenlerel.office.filesList.ListEntryHolder;

import java.io.InputStream;

public class AdListEntry extends BaseEntry
{

    /**
     * Holder shared by every ad entry. It keeps no state, so one static instance is enough. Each
     * setter and bind call is ignored, no thumbnail is requested and the thumbnail size is
     * reported as 0 by 0.
     */
    private static final ListEntryHolder E = new ListEntryHolder()
    {
        @Override
        public final boolean needsThumbnail()
        {
            return false;
        }
        @Override
        public final void setIcon(Drawable paramDrawable) {}
        @Override
        public final void setThumbnail(Drawable paramDrawable) {}
        @Override
        public final void setIconResource(int paramInt) {}
        @Override
        public final void setTitle(CharSequence paramCharSequence) {}
        @Override
        public final void setSizeText(CharSequence paramCharSequence) {}
        @Override
        public final void setDescription(CharSequence paramCharSequence) {}
        @Override
        public final void setThumbnailSizeListener(SizeTellingImageView.SizeListener paramSizeListener) {}
        @Override
        public final int getThumbnailWidth()
        {
            return 0;
        }
        @Override
        public final int getThumbnailHeight()
        {
            return 0;
        }
        @Override
        public final void bind(FileEntry paramIListEntry) {}
        @Override
        public final void rebind(FileEntry paramIListEntry) {}


    };

    public AdListEntry() {
        // The list layout goes to the base constructor, and the grid layout is assigned to the
        // inherited field right after.
        super(ResourceIds.layout.ad_native_layout_list);
        _gridLayoutResId = ResourceIds.layout.ad_native_layout_grid;

    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final boolean isDirectory() {
        return false;
    }

    @Override
    public final Drawable getDrawable() {
        return null;
    }

    @Override
    public final long getLastModified() {
        return 0;
    }

    @Override
    public final boolean canWrite() {
        return false;
    }

    @Override
    public final boolean canModify() {
        return false;
    }

    @Override
    public final void delete() {

    }

    @Override
    public final Uri getUri() {
        // Returns the empty Uri constant rather than null, so callers asking for a URI always get
        // a non-null object.
        return Uri.EMPTY;
    }

    @Override
    public final InputStream openInputStream() {
        return null;
    }

    /**
     * Not selectable, and also neither openable nor available below, so the ad row is left out of
     * selection and open actions.
     */
    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final ListEntryHolder createGridHolder(View paramView) {

        if (paramView instanceof NativeAdContainer) {
            Resources res = paramView.getContext().getResources();
            // In grid mode the ad cell is as tall as a file cell, which is thumbnail height plus
            // footer height; for example 120 px plus 40 px gives 160 px.
            final int bottomHeightGrid = res.getDimensionPixelSize(ResourceIds.dimen.fb_file_grid_thumb_height) +
                    res.getDimensionPixelSize(ResourceIds.dimen.fb_file_grid_footer_height);

            ((NativeAdContainer) paramView).setAdType(AdLogicFactory.NativeAdsType.GRID_VIEW);
            ViewGroup.LayoutParams params = paramView.getLayoutParams();
            // The view's existing layout params object is changed in place.
            params.height = bottomHeightGrid;
        }
        // E is returned whether or not the view was an ad container; only the sizing and ad type
        // depend on that check.
        return E;
    }

    @Override
    public final ListEntryHolder createListHolder(View paramView) {

        if (paramView instanceof NativeAdContainer) {
            Resources res = paramView.getContext().getResources();
            // In list mode the ad takes the height of a two-line file row, so it lines up with the
            // entries around it.
            final int	cellHeight	=
                    res.getDimensionPixelSize(ResourceIds.dimen.fb_list_item_height_two_line);

            ((NativeAdContainer) paramView).setAdType(AdLogicFactory.NativeAdsType.LIST_VEIW);
            ViewGroup.LayoutParams params = paramView.getLayoutParams();
            params.height = cellHeight;
        }
        return E;
    }

    @Override public final boolean isOpenable()
    {
        return false;
    }

    @Override public final boolean isAvailable()
    {
        return false;
    }

}
