/*
 * Adds layout-direction support from API 17. getScaleFactor divides the configuration's densityDpi
 * by DENSITY_DEFAULT (160), so 480 dpi gives 3.0, and falls back to the display-metrics value if
 * that throws. getViewOffset returns the view's layout direction. Compound drawables are set as
 * start and end, so they swap sides in right-to-left layouts.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppContext;

public class VersionCompatibilityUtils17 extends VersionCompatibilityUtils16
{
    @Override
    public double getScaleFactor()
    {
        try
        {
            Context context = AppContext.get();
            return (double)context.getResources().getConfiguration().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        }
        catch (Throwable ignored)
        {
        }

        return super.getScaleFactor();
    }

    @Override
    public int getViewOffset(View view)
    {
        return view.getLayoutDirection();
    }

    @Override
    public void applyCompoundDrawables(@NonNull TextView view, @Nullable Drawable start,
                                       @Nullable Drawable top, @Nullable Drawable end,
                                       @Nullable Drawable bottom) {
        view.setCompoundDrawablesRelative(start, top, end, bottom);
    }
}
