/*
 * A staggered grid layout manager that adds a fallback for when the standard focus search finds no
 * next view. If the focused view is one of its own children, the fallback walks up to span-count
 * positions ahead or behind, scrolling one pixel per position. It stops at the end of the data or
 * at a full-span item. Every path after the default search fails returns null, so the fallback's
 * only effect is this small scroll.
 */
package com.fenlerel.files.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HomeLayoutManager extends StaggeredGridLayoutManager {
    public HomeLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public HomeLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Nullable
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // A view found by the default search is returned at once; every later return hands back
        // this same null.
        View v = super.onFocusSearchFailed(focused, direction, recycler, state);

        if(v != null)
            return v;

        boolean valid = false;
        //only handle views that belong to this layout
        for(int i=0; i<getChildCount(); ++i) {
            if(getChildAt(i).equals(focused)) {
                valid = true;
                break;
            }
        }
        if(!valid)
            return null;


        int startPos = getPosition(focused);
        //swap to next span
        if (direction == View.FOCUS_DOWN || direction == View.FOCUS_FORWARD) {
            // Example: with span count 3 and focus at position 10, it visits 11, 12 and 13 and
            // scrolls one pixel per visit, at most 3 pixels. It stops early at the item count, or
            // right after scrolling for a full-span item.
            int endPos = getPosition(focused) + getSpanCount();

            for (int pos = startPos + 1; pos <= endPos; ++pos) {

                if (pos >= getItemCount())
                    return v;
                View view = findViewByPosition(pos);

                // A position that is not laid out yet is fetched from the recycler only so its
                // layout params can be read.
                if (view == null)
                    view = recycler.getViewForPosition(pos);

                scrollVerticallyBy(1, recycler, state);

                if (((LayoutParams) view.getLayoutParams()).isFullSpan())
                    return v;
            }
        } else if (direction == View.FOCUS_UP || direction == View.FOCUS_BACKWARD) {

            // This mirrors the downward walk. With focus at 10 and span count 3, it visits 9, 8
            // and 7, scrolling up one pixel each, and stops below position 0 or at a full-span
            // item.
            int upPos = getPosition(focused) - getSpanCount();

            for (int pos = startPos - 1; pos >= upPos; --pos) {

                if (pos < 0)
                    return v;
                View view = findViewByPosition(pos);

                if (view == null)
                    view = recycler.getViewForPosition(pos);

                scrollVerticallyBy(-1, recycler, state);

                if (((LayoutParams) view.getLayoutParams()).isFullSpan())
                    return v;
            }
        }
        return v;
    }
}
