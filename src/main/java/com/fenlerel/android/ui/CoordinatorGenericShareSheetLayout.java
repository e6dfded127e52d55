/*
 * Before the coordinator measures, this layout sets the height of its first child, the app bar, to
 * how much of the hider button and the item list may scroll away. When collapsed, the hider and at
 * most two minimum item heights stay visible. It finds the hider and items by id and measures both
 * to learn their heights. It writes the app bar height into that child's layout params, then lets
 * CoordinatorShowHideLayout measure as usual.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

import app.dimens.DimenIds;
import app.resources2.ViewIds;

/**
 * {@link CoordinatorShowHideLayout} having the specific behavior for the Generic Share Sheet.
 */
public class CoordinatorGenericShareSheetLayout extends CoordinatorShowHideLayout {

    public CoordinatorGenericShareSheetLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final ToggleButton hider = (ToggleButton) findViewById(ViewIds.hider);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            // With an exact height, the hider may take up to all of it.
            hider.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        else {
            hider.measure(widthMeasureSpec, heightMeasureSpec);
        }
        final int minHiderHeight = hider.getMeasuredHeight();

        final int allottedHeight;
        if ((heightMode == MeasureSpec.EXACTLY) || (heightMode == MeasureSpec.AT_MOST)) {
            // The items get exactly what the hider leaves. Example: height 800, hider 100 → items
            // 700.
            allottedHeight = Math.max(0, height - hider.getMeasuredHeight());
        }
        else {
            allottedHeight = heightMeasureSpec;
        }

        final View items = findViewById(ViewIds.items);

        if ((heightMode == MeasureSpec.EXACTLY) || (heightMode == MeasureSpec.AT_MOST)) {
            items.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(allottedHeight, MeasureSpec.EXACTLY));
        }
        else {
            items.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // The part of the items still visible when collapsed is their height capped at twice
        // share_item_min_height. Example: items 700, min 120 → 240 shown, total 800, shown total
        // 340, app bar height 460.
        final int shownHeight = Math.min(
                items.getMeasuredHeight(),
                getResources().getDimensionPixelSize(DimenIds.share_item_min_height) * 2);

        final int shownTotalHeight = minHiderHeight + shownHeight;

        final int totalHeight = hider.getMeasuredHeight() + items.getMeasuredHeight();

        final View appBarLayout = getChildAt(0);

        // Setting the height before super.onMeasure lets the coordinator measure the app bar at
        // this height in the same pass.
        appBarLayout.getLayoutParams().height = totalHeight - shownTotalHeight;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
