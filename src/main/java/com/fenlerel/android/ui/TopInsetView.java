/*
 * Sizes a spacer from the window's top system inset. After the normal measure, on API 23 and later
 * with insets available, the height becomes the top inset (at least 24dp) plus 16dp; the width
 * stays as measured.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;

import app.ui.AppHooks;

/**
 * On Android 6.0 and later, takes the height of the top system window inset
 * (at least 24dp) plus 16dp.
 */
public class TopInsetView extends View {

    public TopInsetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = getRootWindowInsets();
            // getRootWindowInsets returns null while the view is detached, and then the height
            // from super.onMeasure stays. Example: a 20px inset, with dpToPx(24) of 48 and
            // dpToPx(16) of 32, gives 48 + 32 = 80px.
            if (insets != null) {
                int squareHeight = getMeasuredHeight();
                int topInset = Math.max(insets.getSystemWindowInsetTop(), AppHooks.dpToPx(24));
                squareHeight = topInset;
                squareHeight += AppHooks.dpToPx(16);
                setMeasuredDimension(getMeasuredWidth(), squareHeight);
            }
        }
    }
}
