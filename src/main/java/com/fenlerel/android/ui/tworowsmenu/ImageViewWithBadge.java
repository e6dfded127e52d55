/*
 * An image view that draws an optional badge drawable in its top-right corner, on top of the image
 * and inset by a density-based margin. The inset is computed once in the constructor from the
 * default display's metrics, and setPremiumBadge swaps the badge and schedules a redraw.
 */
package com.fenlerel.android.ui.tworowsmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewWithBadge extends AppCompatImageView {
    public float density;
    public int badgeInset;

    /**
     * Reused on every draw, because getDrawingRect fills it in place.
     */
    public Rect drawingRect = new Rect();

    public ImageViewWithBadge(Context context, AttributeSet attrs) {
        super(context, attrs);

        initMetrics(context);
    }

    public final void initMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        //noinspection ConstantConditions
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // The product is cast, so a fractional density is kept: 2.75 gives 11 px, and 1.5 gives 6 px.
        badgeInset = (int)(density * 4);
    }

    public Drawable badge;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getDrawingRect(drawingRect);

        if (this.badge != null) {
            Drawable badge = this.badge;
            // Example: with a right edge of 100, a badge 24 wide and 24 tall, and an inset of 4,
            // the bounds are left 72, top 4, right 96, bottom 28. The badge keeps its intrinsic
            // size.
            int max = drawingRect.right - badge.getIntrinsicWidth();
            int right = drawingRect.right - badgeInset;
            badge.setBounds(max - badgeInset, badgeInset,
                    right, badge.getIntrinsicHeight() + badgeInset);
            badge.draw(canvas);
        }
    }

    public void setPremiumBadge(Drawable badge) {

        // True only when switching between no badge and a badge. Only then is the current padding
        // re-applied, while every call redraws.
        boolean changesVisibility = (badge == null ^ this.badge == null);

        if (badge == null) {
            this.badge = null;
        } else {
            this.badge = badge;
        }

        if (changesVisibility) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }

        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }
}
