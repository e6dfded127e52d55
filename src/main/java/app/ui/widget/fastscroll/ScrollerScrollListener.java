/*
 * Feeds RecyclerView scroll events into a fast scroller. State changes into idle and out of idle
 * become onScrollIdle and onScrollActive calls on the provider's primary and secondary callbacks.
 * Downward scrolls become onScrollDown calls. Each scroll outside a drag turns the list's offset
 * into a fractional position, moves the scroller there and passes the same value to every
 * registered ProgressListener.
 */
package app.ui.widget.fastscroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ScrollerScrollListener extends RecyclerView.OnScrollListener {

    public final Parameter scroller;
    public List<ProgressListener> listeners = new ArrayList<>();
    /**
     * Previous state, so callbacks fire only on transitions into or out of idle, not on a change
     * from dragging to settling.
     */
    public int lastScrollState = RecyclerView.SCROLL_STATE_IDLE;

    public ScrollerScrollListener(Parameter scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            ScrollerViewProvider provider = scroller.getViewProvider();
            if (provider.getPrimaryCallbacks() != null)
                provider.getPrimaryCallbacks().onScrollIdle();
            if (provider.getSecondaryCallbacks() != null)
                provider.getSecondaryCallbacks().onScrollIdle();
        } else if (newState != RecyclerView.SCROLL_STATE_IDLE && lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // no callbacks while the first item is still fully visible
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItem == 0) {
                    // Recorded before returning so the later transition back to idle is still
                    // detected.
                    lastScrollState = newState;
                    return;
                }
            }

            ScrollerViewProvider provider = scroller.getViewProvider();
            if (provider.getPrimaryCallbacks() != null)
                provider.getPrimaryCallbacks().onScrollActive();
            if (provider.getSecondaryCallbacks() != null)
                provider.getSecondaryCallbacks().onScrollActive();
        }
        // Stored after either branch so the next call compares against this state.
        lastScrollState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skipped while the handle is being dragged, because the touch listener positions it then,
        // and also when the scroller's list has no children.
        boolean shouldHide = scroller.handle != null && !scroller.isDragging && scroller.recyclerView.getChildCount() > 0;

        if (shouldHide) {
            int offset;
            int extent;
            int range;

            // Only dy is checked, so horizontal scrolling never triggers onScrollDown.
            if (dy > 0) {
                ScrollerViewProvider provider = scroller.getViewProvider();
                if (provider.getPrimaryCallbacks() != null)
                    provider.getPrimaryCallbacks().onScrollDown();
                if (provider.getSecondaryCallbacks() != null)
                    provider.getSecondaryCallbacks().onScrollDown();
            }

            // Offset, extent and range are taken along the axis the scroller runs on.
            if (scroller.isVertical()) {
                offset = recyclerView.computeVerticalScrollOffset();
                extent = recyclerView.computeVerticalScrollExtent();
                range = recyclerView.computeVerticalScrollRange();
            } else {
                offset = recyclerView.computeHorizontalScrollOffset();
                extent = recyclerView.computeHorizontalScrollExtent();
                range = recyclerView.computeHorizontalScrollRange();
            }

            // Position is offset over the scrollable distance. For example, offset 300 with range
            // 1000 and extent 400 gives 0.5. When the content fits, range equals extent and the
            // position is taken as 0.
            float percentage = range > extent ? ((float) offset) / ((float) (range - extent)) : 0f;
            scroller.setScrollerPosition(percentage);
            // Listeners get the same value the scroller was set to, in registration order.
            for (ProgressListener listener : listeners) {
                listener.onProgress(percentage);
            }
        }
    }

    /**
     * Receives the position computed in onScrolled.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }
}
