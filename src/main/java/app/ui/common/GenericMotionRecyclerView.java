/*
 * A RecyclerView that lets mouse wheel events reach nested-scrolling parents first. Each
 * ACTION_SCROLL is sent up as a vertical pre-scroll, and the event then goes through the list's
 * own handling. The registered listener is an empty marker type whose view is disabled around that
 * dispatch.
 */
package app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class GenericMotionRecyclerView extends RecyclerView {

    public GenericMotionRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Pixels per wheel unit, read once from the context's view configuration.
        this.scrollFactor = ViewConfigurationCompat.getScaledVerticalScrollFactor(
                ViewConfiguration.get(context),
                context);
    }

    /*
     * Mouse wheel scrolls are dispatched as nested pre-scrolls; the listener's view is
     * disabled while this happens.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (isLayoutFrozen() || event.getAction() != MotionEvent.ACTION_SCROLL) {
            return super.onGenericMotionEvent(event);
        }

        GenericMotionListener listener = this.listener;
        // The listener must be a SwipeRefreshScrollListener, or the cast throws.
        if(listener != null) {
            ((SwipeRefreshScrollListener) listener).view.setEnabled(false);
        }

        startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);

        // The axis sign is flipped. A value of 1.0 with a factor of 64 gives dy -64, which scrolls
        // toward the top.
        int verticalScroll = (int) (-event.getAxisValue(MotionEvent.AXIS_VSCROLL) * scrollFactor);
        dispatchNestedPreScroll(0, verticalScroll, null, null, ViewCompat.TYPE_TOUCH);

        stopNestedScroll();

        listener = this.listener;
        if(listener != null) {
            ((SwipeRefreshScrollListener) listener).view.setEnabled(true);
        }

        // After the parents' pre-scroll, the event still goes to RecyclerView, which scrolls the
        // list itself.
        return super.onGenericMotionEvent(event);
    }

    public void setGenericEventNestedScrollListener(GenericMotionListener listener) {
        this.listener = listener;
    }

    public GenericMotionListener getListener() {
        return this.listener;
    }

    public interface GenericMotionListener { }

    public float scrollFactor;
    public GenericMotionListener listener;

}
