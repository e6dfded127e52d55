package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout that measures the last child and the first child before the children in between,
 * so that the middle children get only the remaining height.
 */
public class DialogButtonsLinearLayout extends LinearLayout {

    public DialogButtonsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static class MeasureState {
        public int remainingHeight = 0;
        public int usedHeight = 0;
        public int maxWidth = 0;
        public int childWidthSpec = 0;
    }

    public MeasureState measureState = new MeasureState();


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int numChildren = getChildCount();

        // The ordinary measure comes first, so the early return below still leaves a valid
        // measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int unused = 7 << 2;
        // With no height limit or fewer than two children there is nothing to divide, so the plain
        // LinearLayout result stands.
        if (heightMode == View.MeasureSpec.UNSPECIFIED || numChildren < 2)
            return;

        measureState.remainingHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        measureState.usedHeight = 0;
        measureState.maxWidth = 0;
        measureState.childWidthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), View.MeasureSpec.getMode(widthMeasureSpec));

        View lastChild = getChildAt(numChildren - 1);
        // The last child is measured first so that it keeps its full height before anything else
        // takes space.
        measureChild(lastChild, measureState, View.MeasureSpec.AT_MOST);

        View firstChild = getChildAt(0);
        measureChild(firstChild, measureState, View.MeasureSpec.AT_MOST);

        for (int i = 1; i < numChildren - 1; i++) {
            //measure the middle views, such as a list view
            View child = getChildAt(i);
            // Only the child just before the last gets the parent's own mode. For example, with
            // EXACTLY it can fill the leftover space.
            int childHeightMode = i == numChildren - 2 ? heightMode : View.MeasureSpec.AT_MOST;
            //last, use the specified mode
            //the rest must use AT_MOST so that they don't spill out and obscure the button views
            measureChild(child, measureState, childHeightMode);
        }

        int measuredWidth = Math.max(getMinimumWidth(), measureState.maxWidth + getPaddingLeft() + getPaddingRight());
        int measuredHeight = Math.max(getMinimumHeight(), measureState.usedHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public static void measureChild(View view, MeasureState measureState, int childHeightMode) {
        LayoutParams p = (LayoutParams) view.getLayoutParams();
        int childMargins = p.topMargin + p.bottomMargin;
        // remainingHeight may already be negative here, so the size is kept at zero or above.
        view.measure(measureState.childWidthSpec, View.MeasureSpec.makeMeasureSpec(Math.max(0, measureState.remainingHeight - childMargins), childHeightMode));
        int childHeight = view.getMeasuredHeight() + childMargins;
        // Each measured child reduces the height that later children can use, including its
        // margins.
        measureState.remainingHeight -= childHeight;
        measureState.usedHeight += childHeight;
        measureState.maxWidth = Math.max(measureState.maxWidth, view.getMeasuredWidth());
    }
}
