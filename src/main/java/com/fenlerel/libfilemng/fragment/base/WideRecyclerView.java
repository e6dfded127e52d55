/*
 * Measures as a normal RecyclerView, then ORs MEASURED_STATE_TOO_SMALL into its measured width so
 * parents see it as wanting more width; it turns off the measurement cache of every layout
 * manager.
 */
package com.fenlerel.libfilemng.fragment.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class WideRecyclerView
        extends RecyclerView
{
    public WideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(getMeasuredWidth() | View.MEASURED_STATE_TOO_SMALL, getMeasuredHeight());
    }

    @Override
    public void setLayoutManager(LayoutManager manager) {
        // A null manager throws here, before reaching RecyclerView.
        manager.setMeasurementCacheEnabled(false);
        super.setLayoutManager(manager);
    }
}
