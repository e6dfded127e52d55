/*
 * A LinearLayout that, when a handle child is clicked, animates a content child between a
 * collapsed and an expanded height, and can also animate the width of an optional line view. The
 * constructor reads child ids from XML attributes, onFinishInflate turns them into views and
 * attaches the click listener, and onMeasure works out the two heights and the two line widths
 * once. On each click an ExpandAnimation is built from those stored values, the listener is told,
 * and the expanded flag is flipped. The static accessors are how the inner classes read the
 * panel's fields.
 */
package com.fenlerel.android.ui;

import com.fenlerel.filemao.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;


public class ExpandablePanel extends LinearLayout
{
    /**
     * Set from the id fields in onFinishInflate; the line and its anchor are only used when both
     * are non-null.
     */
    public View handle;
    public View expandedContent;
    public View collapsedContent;
    public View expandableLine;
    public View expandableLineAnchor;

    /**
     * Read from XML in the constructor; the handle and both content ids must be non-zero, while
     * the two line ids are optional.
     */
    public final int handleId;
    public final int expandedContentId;
    public final int collapsedContentId;
    public final int expandableLineId;
    public final int expandableLineAnchorId;

    /**
     * Starts false to match the content view being sized to collapsedHeight in onMeasure; each
     * click flips it after the animation starts.
     */
    public boolean expanded = false;
    public int collapsedHeight = 0;
    /**
     * Stays 0 until onMeasure derives it, and that value is also the guard that stops the
     * derivation from running again.
     */
    public int expandedHeight = 0;
    public int lineWidth;
    public int anchorWidth;
    /**
     * Width of the line while collapsed, worked out as lineWidth minus anchorWidth.
     */
    public int expandableWidth;

    /**
     * The constructor overwrites this with the XML value, or with 500 when the attribute is
     * absent.
     */
    public int animationDuration = 0;

    /**
     * A no-op default, so clicks can notify a listener before one is set.
     */
    public OnExpandListener expandListener = new EmptyExpandListener();

    @SuppressWarnings("WeakerAccess")
    public ExpandablePanel(Context context)
    {
        this(context, null);
    }

    @SuppressWarnings("WeakerAccess")
    public ExpandablePanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // A resource id of 0 means the attribute is missing, which is what each check below tests
        // for.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, 0, 0);
        animationDuration = a.getInteger(R.styleable.ExpandablePanel_ep_animationDuration, 500);

        handleId = a.getResourceId(R.styleable.ExpandablePanel_ep_handle, 0);
        if (handleId == 0)
        {
            throw new IllegalArgumentException("The handle attribute is required and must refer " + "to a valid child.");
        }

        expandedContentId = a.getResourceId(R.styleable.ExpandablePanel_ep_expanded_content, 0);
        if (expandedContentId == 0)
        {
            throw new IllegalArgumentException("The expanded content attribute is required and must " + "refer to a valid child.");
        }

        collapsedContentId = a.getResourceId(R.styleable.ExpandablePanel_ep_collapsed_content, 0);
        if (collapsedContentId == 0)
        {
            throw new IllegalArgumentException("The collapsed content attribute is required and must " + "refer to a valid child.");
        }

        // These two are optional, so a 0 here is kept and not rejected.
        expandableLineId = a.getResourceId(R.styleable.ExpandablePanel_ep_expandable_line, 0);
        expandableLineAnchorId = a.getResourceId(R.styleable.ExpandablePanel_ep_expandable_line_anchor, 0);
        // Recycled only after every read, since the TypedArray can't be used once it is recycled.
        a.recycle();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        // Capture View references
        handle = findViewById(handleId);
        // An id can be valid but still match no child; this is only checkable after inflation,
        // when the children exist.
        if (handle == null)
        {
            throw new IllegalArgumentException("The handle attribute is must refer to an" + " existing child.");
        }
        expandedContent = findViewById(expandedContentId);
        if (expandedContent == null)
        {
            throw new IllegalArgumentException("The Expanded Content  attribute must refer to an" + " existing child.");
        }
        collapsedContent = findViewById(collapsedContentId);
        if (collapsedContent == null)
        {
            throw new IllegalArgumentException("The Collapsed Content  attribute must refer to an" + " existing child.");
        }
        expandableLine = findViewById(expandableLineId);
        // May be null; onMeasure and the animation skip the line logic unless both views were
        // found.
        expandableLineAnchor = findViewById(expandableLineAnchorId);
        // Set up click listener
        handle.setOnClickListener(new HandleClickListener());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measured height from an earlier pass; on the first pass it is still 0, so the block
        // waits for a later pass and then runs only once, because expandedHeight becomes positive.
        int height = getMeasuredHeight();
        if (height > 0 && expandedHeight <= 0)
        {
            // Measure Collapsed Content Height
            collapsedContent.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            // Measured with an unspecified height mode, so the collapsed content reports its
            // natural height.
            collapsedHeight = collapsedContent.getMeasuredHeight();

            // Expanded height can now be determined
            handle.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            // The expanded content gets all the space except the handle, e.g. a 400 px panel with
            // a 50 px handle gives 350.
            expandedHeight = height - handle.getMeasuredHeight();

            // Set formerly hidden content view to collapsed size
            ViewGroup.LayoutParams lp = expandedContent.getLayoutParams();
            // Shrinks the expanded content to the collapsed height, so the panel first shows in
            // the collapsed state.
            lp.height = collapsedHeight;
            expandedContent.setLayoutParams(lp);

            if (expandableLine != null && expandableLineAnchor != null)
            {
                expandableLine.measure(widthMeasureSpec, heightMeasureSpec);
                lineWidth = expandableLine.getMeasuredWidth();
                expandableLineAnchor.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
                anchorWidth = expandableLineAnchor.getMeasuredWidth();
                // E.g. a 300 px line with a 40 px anchor gives a collapsed line width of 260.
                expandableWidth = lineWidth - anchorWidth;

                lp = expandableLine.getLayoutParams();
                // The line starts at its collapsed width, which matches expanded being false.
                lp.width = expandableWidth;
                expandableLine.setLayoutParams(lp);
            }
        }

        // Called last, so the layout params changed above take effect in this same measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnExpandListener
    {

        void onCollapse(View handle, View content);

        void onExpand(View handle, View content);
    }

    private class EmptyExpandListener implements OnExpandListener
    {

        @Override
        public void onCollapse(View handle, View content)
        {

        }

        @Override
        public void onExpand(View handle, View content)
        {

        }
    }

    /**
     * Resizes the expanded content's height, and the optional line's width, in step with the
     * interpolated time from 0 to 1.
     */
    private class ExpandAnimation extends Animation
    {
        private final int startWidth;
        private final int widthDelta;
        private final int startHeight;
        private final int heightDelta;

        public ExpandAnimation(int startHeight, int endHeight, int startWidth, int endWidth)
        {
            this.startHeight = startHeight;
            this.heightDelta = endHeight - startHeight;
            this.startWidth = startWidth;
            this.widthDelta = endWidth - startWidth;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transform)
        {
            ViewGroup.LayoutParams lp = getExpandedContent(ExpandablePanel.this).getLayoutParams();
            // Linear in time, e.g. from 100 to 350 (delta 250) at 0.4 gives 100 + 100 = 200.
            lp.height = (int) (startHeight + heightDelta * interpolatedTime);
            getExpandedContent(ExpandablePanel.this).setLayoutParams(lp);

            // the expandable line is optional
            if (getExpandableLine(ExpandablePanel.this) != null && expandableLineAnchor != null)
            {
                lp = getExpandableLine(ExpandablePanel.this).getLayoutParams();
                // Same formula for the width; collapsing goes from lineWidth down to
                // expandableWidth.
                lp.width = (int) (startWidth + widthDelta * interpolatedTime);
                getExpandableLine(ExpandablePanel.this).setLayoutParams(lp);
            }
        }

        @Override
        public boolean willChangeBounds()
        {
            // Returns true because each frame changes layout params and so changes the view's
            // bounds.
            return true;
        }
    }

    private class HandleClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Animation a;
            // The direction comes from the stored flag, and the start and end values come from the
            // sizes stored in onMeasure rather than the current on-screen size.
            if (isExpanded(ExpandablePanel.this))
            {
                a = new ExpandAnimation(getExpandedHeight(ExpandablePanel.this), getCollapsedHeight(ExpandablePanel.this), getLineWidth(ExpandablePanel.this), getExpandableWidth(ExpandablePanel.this));
                // The listener is called at click time, before the animation runs, and gets the
                // handle and the expanded content.
                getOnExpandListener(ExpandablePanel.this).onCollapse(getHandle(ExpandablePanel.this), getExpandedContent(ExpandablePanel.this));
            }
            else
            {
                a = new ExpandAnimation(getCollapsedHeight(ExpandablePanel.this), getExpandedHeight(ExpandablePanel.this), getExpandableWidth(ExpandablePanel.this), getLineWidth(ExpandablePanel.this));
                getOnExpandListener(ExpandablePanel.this).onExpand(getHandle(ExpandablePanel.this), getExpandedContent(ExpandablePanel.this));
            }

            a.setDuration(getAnimationDuration(ExpandablePanel.this));
            // Runs on the expanded content view; each frame of the animation sets its layout
            // params.
            getExpandedContent(ExpandablePanel.this).startAnimation(a);
            // Toggled right after the start, so the next click picks the opposite direction even
            // if this animation is still running.
            setExpanded(ExpandablePanel.this, isExpanded(ExpandablePanel.this) == false);
        }
    }

    public void setAnimationDuration(int animationDuration)
    {
        this.animationDuration = animationDuration;
    }

    @SuppressWarnings("unused")
    public void setCollapsedHeight(int collapsedHeight)
    {
        // onMeasure overwrites this value unless expandedHeight is already positive when the
        // layout is measured.
        this.collapsedHeight = collapsedHeight;
    }

    @SuppressWarnings("unused")
    public void setOnExpandListener(OnExpandListener expandListener)
    {
        this.expandListener = expandListener;
    }

    /**
     * The static accessors take the panel explicitly; the inner listener and animation classes
     * read state through them.
     */
    public static boolean isExpanded(ExpandablePanel expandablePanel)
    {
        return expandablePanel.expanded;
    }

    public static int getExpandedHeight(ExpandablePanel expandablePanel)
    {
        return expandablePanel.expandedHeight;
    }

    public static int getCollapsedHeight(ExpandablePanel expandablePanel)
    {
        return expandablePanel.collapsedHeight;
    }

    public static View getExpandableLine(ExpandablePanel expandablePanel)
    {
        return expandablePanel.expandableLine;
    }

    public static boolean setExpanded(ExpandablePanel expandablePanel, boolean expanded)
    {
        // Assigns the flag and returns the new value.
        return expandablePanel.expanded = expanded;
    }

    public static int getAnimationDuration(ExpandablePanel expandablePanel)
    {
        return expandablePanel.animationDuration;
    }

    public static int getLineWidth(ExpandablePanel expandablePanel)
    {
        return expandablePanel.lineWidth;
    }

    public static int getExpandableWidth(ExpandablePanel expandablePanel)
    {
        return expandablePanel.expandableWidth;
    }

    public static View getHandle(ExpandablePanel expandablePanel)
    {
        return expandablePanel.handle;
    }

    public static View getExpandedContent(ExpandablePanel expandablePanel)
    {
        return expandablePanel.expandedContent;
    }

    public static OnExpandListener getOnExpandListener(ExpandablePanel expandablePanel)
    {
        return expandablePanel.expandListener;
    }
}
