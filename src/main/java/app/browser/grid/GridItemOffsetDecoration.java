/*
 * Supplies item spacing for the file browser grid and draws nothing. The entry type in each view
 * holder chooses the case: ad and go-premium cards get only a top and bottom gap, and selectable
 * section headers get only a top gap. Every other item gets the fixed small horizontal and bottom
 * spacing.
 */
package app.browser.grid;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppContext;
import app.resources2.ColorResources;
import app.resources2.Dimens;

import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.GoPremiumSubheader;
import com.fenlerel.libfilemng.entry.NativeAdGridEntry;
import com.fenlerel.libfilemng.entry.SubheaderListGridEntry;

public class GridItemOffsetDecoration extends BaseGridDecoration {
    /**
     * Converted once at class load from 2 dp and 4 dp using the app's display metrics and
     * truncated to int; at density 3.0 this gives 6 px and 12 px, and at 1.5 it gives 3 px and 6
     * px.
     */
    public static final int horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, AppContext.get().getResources().getDisplayMetrics());
    public static final int verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, AppContext.get().getResources().getDisplayMetrics());

    public GridItemOffsetDecoration() {
        // Transparent paint; with onDraw left empty, nothing is painted between items either way.
        paint.setColor(ContextCompat.getColor(AppContext.get(), ColorResources.transparent));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);

        boolean isAdOrUpsellCard = false;
        // Holders that are not EntryViewHolder skip both special cases and get the default
        // spacing.
        if (vh instanceof EntryViewHolder) {
            BaseEntry entry = ((EntryViewHolder) vh).entry;
            isAdOrUpsellCard = entry instanceof NativeAdGridEntry || entry instanceof GoPremiumSubheader;
        }

        if (isAdOrUpsellCard) {
            int adOffset = parent.getResources().getDimensionPixelSize(Dimens.fb_grid_ad_item_offset);
            outRect.set(0, adOffset, 0, adOffset);
            return;
        }

        // Subheaders that are not selectable fail this test and get the regular item spacing.
        boolean isSectionHeader = vh instanceof EntryViewHolder
                && (((EntryViewHolder) vh).entry instanceof SubheaderListGridEntry)
                && ((SubheaderListGridEntry) ((EntryViewHolder) vh).entry).isSelectable();
        if (isSectionHeader) {
            int subHeaderSpacing = parent.getResources().getDimensionPixelSize(Dimens.fb_grid_header_item_offset);
            outRect.set(0, subHeaderSpacing, 0, 0);
        } else {
            // Each item pads both of its sides, so two adjacent columns end up separated by twice
            // horizontalSpacing.
            outRect.set(horizontalSpacing, 0, horizontalSpacing, verticalSpacing);
        }
    }
}
