/*
 * A FrameLayout that shows one of two optional layouts, one for portrait and one for landscape,
 * named by XML attributes. The init method inflates both layouts once without attaching them, then
 * adds the one that matches the current orientation. The onConfigurationChanged method swaps the
 * child only when the orientation differs from the isLandscape flag. It then passes the newly
 * shown view to the registered listener.
 */
package com.fenlerel.android.ui;

import com.fenlerel.filemao.R;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;


public class OrientationSwitcher extends FrameLayout {

    public interface OnOrientationChangedListener {
        void onOrientationChanged(View child);
    }

    /**
     * Records the orientation of the attached child, so each new configuration triggers a swap
     * only on a real change.
     */
    private boolean isLandscape;
    private OnOrientationChangedListener orientationListener;

    /**
     * Each layout is inflated once and kept, so switching back reuses the same view instance.
     */
    private View portraitView;
    private View landscapeView;


    public OrientationSwitcher(Context context) {
        super(context);
    }

    public OrientationSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrientationSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.OrientationSwitcher);
        // A resource id of 0 means the attribute is absent; that orientation then leaves the frame
        // empty.
        int layout1 = a.getResourceId(R.styleable.OrientationSwitcher_portrate_layout,
                0);
        int layout2 = a.getResourceId(R.styleable.OrientationSwitcher_landscape_layout,
                0);
        a.recycle();
        LayoutInflater i = LayoutInflater.from(context);
        if (layout1 != 0) {
            // Passing false inflates with this view as parent for layout params, and addView
            // attaches it later.
            portraitView = i.inflate(layout1, this, false);
        }
        if (layout2 != 0) {
            landscapeView = i.inflate(layout2, this, false);
        }

        // Any orientation other than landscape, including undefined, counts as portrait.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landscapeView != null) {
                addView(landscapeView);
            }
            isLandscape = true;
        } else {
            if (portraitView != null) {
                addView(portraitView);
            }
            isLandscape = false;
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newIsLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newIsLandscape != isLandscape) {
            // For example, going from landscape to portrait removes landscapeView and then adds
            // portraitView.
            removeAllViews();
            View child = newIsLandscape ? landscapeView : portraitView;
            if (child != null) {
                addView(child);
            }
            isLandscape = newIsLandscape;
            if (orientationListener != null) {
                // The child is null when no layout was given for the new orientation.
                orientationListener.onOrientationChanged(child);
            }
        }
    }

    public void setOnOrientationChangedListener(OnOrientationChangedListener listener) {
        this.orientationListener = listener;
    }

}
