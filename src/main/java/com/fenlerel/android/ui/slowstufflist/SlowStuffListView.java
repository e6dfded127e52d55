/*
 * ListView that, when given a RecyclingListAdapter, puts a DelayedScrollAdapter between itself and
 * that adapter and registers it as its own scroll, touch and item-selected listener. Listeners set
 * by callers are kept in fields and exposed through the ListenerHost getters so the delegate can
 * forward events to them; they reach ListView directly only while no delegate is installed.
 * Setting any other adapter drops the delegate and restores the kept listeners, and getAdapter
 * hides the wrapper.
 */
package com.fenlerel.android.ui.slowstufflist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SlowStuffListView extends ListView implements DelayedScrollAdapter.ListenerHost
{
    private DelayedScrollAdapter delegate;
    private OnScrollListener scrollListener;
    private OnTouchListener touchListener;
    private OnItemSelectedListener itemSelectedListener;

    public SlowStuffListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public SlowStuffListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SlowStuffListView(Context context)
    {
        super(context);
    }

    @Override
    public void setAdapter(final ListAdapter adapter)
    {
        if (adapter instanceof RecyclingListAdapter)
        {
            final boolean first = this.delegate == null;
            final DelayedScrollAdapter delegate;

            if (first)
                delegate = this.delegate = new DelayedScrollAdapter(this);
            else
            {
                // Clearing the list's adapter first makes the next super.setAdapter a real change
                // instead of a repeat of the same delegate object.
                super.setAdapter(null);
                delegate = this.delegate;
            }

            // Set before super.setAdapter, because the list starts querying counts and views
            // through the delegate as soon as it is attached.
            delegate.adapter = (RecyclingListAdapter) adapter;
            super.setAdapter(delegate);

            // The listener slots are filled only once; a later RecyclingListAdapter reuses the
            // delegate already registered there.
            if (first)
            {
                super.setOnScrollListener(delegate);
                super.setOnTouchListener(delegate);
                super.setOnItemSelectedListener(delegate);
            }
        }
        else
        {
            super.setAdapter(adapter);
            // Runs only when switching away from a wrapped adapter; the kept listeners were held
            // back while the delegate occupied the slots.
            if (delegate != null)
            {
                delegate = null;
                super.setOnScrollListener(scrollListener);
                super.setOnTouchListener(touchListener);
                super.setOnItemSelectedListener(itemSelectedListener);
            }
        }
    }

    @Override
    public ListAdapter getAdapter()
    {
        // Returns the caller's adapter, never the wrapper.
        return (delegate == null ? super.getAdapter() : delegate.adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l)
    {
        // Stored even while a delegate is installed, since the delegate forwards scroll events to
        // it through getOsl.
        this.scrollListener = l;
        if (delegate == null)
            super.setOnScrollListener(l);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener l)
    {
        this.itemSelectedListener = l;
        if (delegate == null)
            super.setOnItemSelectedListener(l);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l)
    {
        this.touchListener = l;
        if (delegate == null)
            super.setOnTouchListener(l);
    }

    @Override
    public DelayedScrollAdapter getSss()
    {
        return delegate;
    }

    @Override
    public OnScrollListener getOsl()
    {
        return scrollListener;
    }

    @Override
    public OnTouchListener getOtl()
    {
        return touchListener;
    }

    @Override
    public OnItemSelectedListener getOisl()
    {
        return itemSelectedListener;
    }

    // Key code 62 (space) is not handled by the list
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return keyCode != 62 && super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Each of the three key methods returns false for that key without calling the superclass.
        return keyCode != 62 && super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        return keyCode != 62 && super.onKeyMultiple(keyCode, repeatCount, event);
    }
}
