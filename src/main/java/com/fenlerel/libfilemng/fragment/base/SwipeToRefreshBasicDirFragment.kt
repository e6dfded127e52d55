/*
 * Base for directory fragments whose file list sits inside a SwipeRefreshLayout. onViewCreated
 * finds the layout by refreshLayoutId, which a subclass can change before the view is built. It
 * then colours the layout, sends pull gestures to refreshItems(true), and links the "files"
 * recycler view's scrolling to the layout. refreshData from the base class reloads without
 * animation. onStop stops a spinner that is still running, so it is not left showing.
 */
package com.fenlerel.libfilemng.fragment.base

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlerel.android.ui.Debug
import app.ui.common.GenericMotionRecyclerView
import app.ui.common.SwipeRefreshScrollListener
import com.fenlerel.filemao.R

abstract class SwipeToRefreshBasicDirFragment : BasicDirFragment() {
    /**
     * Always true here; a subclass turns the feature off by overriding isSwipeToRefreshEnabled.
     */
    private val swipeToRefreshEnabled = true

    @IdRes
    protected var refreshLayoutId: Int = R.id.activity_main_swipe_refresh_layout

    override fun refreshData() {
        refreshItems(false)
    }
    abstract fun refreshItems(animate: Boolean)

    open fun isSwipeToRefreshEnabled(): Boolean {
        return swipeToRefreshEnabled
    }

    override fun onStop() {
        super.onStop()
        swipeToRefresh.apply {
            if (isRefreshing) {
                isRefreshing = false
                destroyDrawingCache()
                clearAnimation()
            }
        }
    }

    /**
     * Assigned in onViewCreated; onStop reads it, so it must not run before the view exists.
     */
    lateinit var swipeToRefresh: SwipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layout = this.view?.findViewById<SwipeRefreshLayout>(refreshLayoutId)

        val ctx = requireContext()

        // When the check flags a missing layout, a detached layout built from the context is used
        // instead, so later calls on the field still have an object.
        swipeToRefresh = if (Debug.wtf(layout == null)) SwipeRefreshLayout(ctx) else layout as SwipeRefreshLayout

        if (isSwipeToRefreshEnabled()) {
            swipeToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(ctx, R.color.color_FAFAFA_424242))
            swipeToRefresh.setColorSchemeColors(ContextCompat.getColor(ctx, R.color.color_2196F3_FFFFFF))
            swipeToRefresh.setOnRefreshListener { refreshItems(true) }
        } else {
            // Disabled so a pull gesture starts no refresh.
            swipeToRefresh.isEnabled = false
        }

        super.onViewCreated(view, savedInstanceState)

        // With the feature off, no scroll listener is attached.
        if (!isSwipeToRefreshEnabled())
            return

        val recyclerView = view.findViewById<View>(R.id.files)

        // Only GenericMotionRecyclerView offers the generic nested-scroll hook that lets the
        // refresh layout react to its scrolling.
        if (Debug.wtf(recyclerView !is GenericMotionRecyclerView))
            return

        (recyclerView as GenericMotionRecyclerView).setGenericEventNestedScrollListener(SwipeRefreshScrollListener(swipeToRefresh))
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
