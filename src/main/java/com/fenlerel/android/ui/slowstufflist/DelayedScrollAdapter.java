/*
 * Wraps a RecyclingListAdapter and serves as the scroll, touch and item-selected listener of the
 * list or grid that hosts it, so it can tell the wrapped adapter, through the recycleOnly flag of
 * getRecyclingView, whether the list is settled. While the list flings, or within 550 ms of a
 * fling that stopped with the finger still down, views are requested with that flag false and the
 * deferring flag is raised. Once the list settles, a posted RecycleChildrenTask clears that flag
 * and passes every visible child to recycleView. Each listener callback is then forwarded to the
 * caller's listener that the host stores.
 */
package com.fenlerel.android.ui.slowstufflist;

import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListAdapter;

import java.lang.ref.WeakReference;

final class DelayedScrollAdapter implements OnTouchListener, OnScrollListener, OnItemSelectedListener, ListAdapter
{
    /**
     * Implemented by the hosting view: the first three methods read its current children, and the
     * getters return its installed delegate and the caller's own listeners.
     */
    interface ListenerHost
    {
        int getChildCount();
        int getFirstVisiblePosition();
        View getChildAt(int position);

        DelayedScrollAdapter getSss();
        OnScrollListener getOsl();
        OnTouchListener getOtl();
        OnItemSelectedListener getOisl();
    }

    DelayedScrollAdapter(final ListenerHost host)
    {
        // A single task is reused for every post, so removeCallbacks can cancel a pending run
        // before a new post and at most one run stays queued.
        recycleTask = new RecycleChildrenTask(new WeakReference<>(host));
    }

    /**
     * Holds the host only weakly, so a queued task does not by itself keep the view reachable.
     */
    static abstract class WeakViewTask implements Runnable
    {
        private WeakViewTask(final WeakReference<ListenerHost> reference)
        {
            this.reference = reference;
        }

        @Override
        public final void run()
        {
            final ListenerHost host = reference.get();
            // The run does nothing if the host has been collected or has dropped its delegate by
            // switching to a plain adapter.
            if (host != null)
            {
                final DelayedScrollAdapter scroller = host.getSss();
                if (scroller != null)
                    runWith(host, scroller);
            }
        }

        protected abstract void runWith(ListenerHost host, DelayedScrollAdapter scroller);

        protected WeakReference<ListenerHost> reference;
    }

    static final class RecycleChildrenTask extends WeakViewTask
    {
        private RecycleChildrenTask(final WeakReference<ListenerHost> reference)
        {
            super(reference);
        }

        @Override
        public final void runWith(ListenerHost host, DelayedScrollAdapter scroller)
        {
            // Cleared before recycling, so getView calls made after this run start from the
            // undeferred state.
            scroller.deferring = false;

            // Walks the children from the last index down to zero, handing each visible view back
            // to the wrapped adapter.
            for (int
                 i = host.getChildCount(),
                 firstPosition = host.getFirstVisiblePosition();
                 i > 0; )
            {
                scroller.adapter.recycleView(host.getChildAt(--i));
            }
        }
    }

    /**
     * The last state reported to onScrollStateChanged, forced to idle by onItemSelected.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Set by getView whenever it passes false, and cleared only by RecycleChildrenTask.
     */
    private boolean deferring;
    private boolean touchReleased = true;
    private long lastScrollTime;
    /**
     * Must be set before any ListAdapter method runs; the hosts assign it before passing this
     * object to the superclass setAdapter.
     */
    RecyclingListAdapter adapter;
    private RecycleChildrenTask recycleTask;

    @Override
    public final void onScrollStateChanged(AbsListView view, int ss)
    {
        // Entering a fling cancels any pending recycle, since more views will be requested with
        // the flag false.
        if (ss == OnScrollListener.SCROLL_STATE_FLING)
            view.removeCallbacks(recycleTask);
        else if (scrollState == OnScrollListener.SCROLL_STATE_FLING)
        {
            if (deferring)
            {
                view.removeCallbacks(recycleTask);
                // Leaving a fling with the finger up recycles on the next loop pass; with the
                // finger still down the run waits 550 ms and is reposted if the state changes
                // again.
                view.postDelayed(recycleTask, touchReleased ? 0 : 550);
            }
            else if (!touchReleased)
                lastScrollTime = System.currentTimeMillis();
        }

        scrollState = ss;

        // The cast assumes the view is a ListenerHost, which holds because only the hosts register
        // this object on themselves.
        final OnScrollListener osl = ((ListenerHost)view).getOsl();
        if (osl != null)
            osl.onScrollStateChanged(view, ss);
    }

    @Override
    public final void onScroll(AbsListView view, int f, int v, int t)
    {
        final OnScrollListener osl = ((ListenerHost)view).getOsl();
        if (osl != null)
            osl.onScroll(view, f, v, t);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent ev)
    {
        final int action = ev.getAction();
        // Recomputed on every event, so any move or down event marks the finger as on the screen
        // again.
        touchReleased =
            action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_CANCEL;
        if (touchReleased &&
            deferring &&
            scrollState != OnScrollListener.SCROLL_STATE_FLING)
        {
            view.removeCallbacks(recycleTask);
            view.post(recycleTask);
        }

        final OnTouchListener otl = ((ListenerHost)view).getOtl();
        // Returns false when the caller set no touch listener, leaving the event to the view.
        return otl != null && otl.onTouch(view, ev);
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // A selection counts as the end of scrolling, so pending deferred views are recycled right
        // away.
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE)
        {
            scrollState = OnScrollListener.SCROLL_STATE_IDLE;
            if (deferring)
            {
                parent.removeCallbacks(recycleTask);
                parent.post(recycleTask);
            }
        }

        final OnItemSelectedListener oisl = ((ListenerHost)parent).getOisl();
        if (oisl != null)
            oisl.onItemSelected(parent, view, position, id);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
        final OnItemSelectedListener oisl = ((ListenerHost)parent).getOisl();
        if (oisl != null)
            oisl.onNothingSelected(parent);
    }

    /**
     * Each ListAdapter method from here on forwards to the wrapped adapter unchanged, except
     * getView.
     */
    @Override
    public final boolean areAllItemsEnabled()
    {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer)
    {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public final boolean isEnabled(int position)
    {
        return adapter.isEnabled(position);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer)
    {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public final int getCount()
    {
        return adapter.getCount();
    }

    @Override
    public final Object getItem(int position)
    {
        return adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return adapter.getItemId(position);
    }

    @Override
    public final boolean hasStableIds()
    {
        return adapter.hasStableIds();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Slow content is deferred while flinging or shortly after a scroll with the finger down
        final boolean recycleOnly =
            !deferring &&
            scrollState != OnScrollListener.SCROLL_STATE_FLING &&
            (touchReleased || lastScrollTime + 550 <= System.currentTimeMillis());

        // Example: finger down, not flinging, lastScrollTime 1000, now 1400: 1000 + 550 = 1550 >
        // 1400, so the flag is false and deferring becomes true; at 1600 it would be true.
        if (!recycleOnly)
            deferring = true;
        return adapter.getRecyclingView(position, convertView, parent, recycleOnly);
    }

    @Override
    public final int getItemViewType(int position)
    {
        return adapter.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount()
    {
        return adapter.getViewTypeCount();
    }

    @Override
    public final boolean isEmpty()
    {
        return adapter.isEmpty();
    }
}
