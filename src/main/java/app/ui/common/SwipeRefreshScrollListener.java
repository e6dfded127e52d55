package app.ui.common;

import android.view.View;

/**
 * Holds the view (a SwipeRefreshLayout) that GenericMotionRecyclerView disables while it passes a
 * mouse-wheel scroll on, so the wheel does not start a refresh.
 */
public class SwipeRefreshScrollListener implements GenericMotionRecyclerView.GenericMotionListener {
    public final View view;

    public SwipeRefreshScrollListener(View view) {
        this.view = view;
    }
}
