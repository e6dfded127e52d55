/*
 * Wraps both ViewPager touch callbacks so an IllegalArgumentException from the parent logic is
 * logged and turned into a false result.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Ignores IllegalArgumentException thrown while handling touch events
 */
public class ViewPagerFix extends ViewPager
{

    public ViewPagerFix(Context context)
    {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so the pager can be declared in XML.
     */
    public ViewPagerFix(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        try
        {
            return super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            // False reports the event as unhandled, so that event is dropped instead of crashing.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        try
        {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            // False means the pager does not take over the gesture, leaving it to child views.
            return false;
        }
    }
}
