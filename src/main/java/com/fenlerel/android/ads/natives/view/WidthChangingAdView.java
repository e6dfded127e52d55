/*
 * A plain View whose layout width is overwritten on every measure pass with the pixel size of a
 * dimension resource, whatever width the layout file set.
 */
package com.fenlerel.android.ads.natives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.dimens.DimenIds;

public class WidthChangingAdView extends View {
    public WidthChangingAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ViewGroup.LayoutParams params = getLayoutParams();
        // The parent built widthMeasureSpec from the old params, so the new width only takes
        // effect on the parent's next measure.
        params.width = getContext().getResources().getDimensionPixelSize(DimenIds.additionalPadingNativeAdEnd);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
