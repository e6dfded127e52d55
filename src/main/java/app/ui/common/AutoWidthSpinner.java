/*
 * Adds to the AppCompat spinner three things: a cached width of its widest drop-down row, a check
 * on click (SDK 23 and below) of whether the drop-down fits the visible window frame, and a way to
 * change the selection without notifying the listener. cachedWidth holds -1 until
 * measureContentWidth fills it, and the adapter observer and invalidate set it back to -1. Each
 * listener passed in is wrapped, and the wrapper kept in userListener is what restoreListenerTask
 * reinstalls after setSelectionWONotify detaches it.
 */
package app.ui.common;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import app.ui.AppContext;

import com.fenlerel.android.ui.VersionCompatibilityUtils;

/**
 * Spinner that can measure the width of its widest drop-down item
 */
public class AutoWidthSpinner extends AppCompatSpinner {
    /**
     * -1 means nothing is cached. Any other value is returned as is by measureContentWidth,
     * whatever arguments it gets.
     */
    public int cachedWidth = -1;
    /**
     * Set by performClick when the drop-down is taller than the visible frame. The wrapped
     * listener then calls reset on the shared VersionCompatibilityUtils and clears this flag on
     * its next callback.
     */
    public boolean needsPopupFix;
    /**
     * Goes through the superclass setter so the stored wrapper is installed as is, without being
     * wrapped a second time.
     */
    public Runnable restoreListenerTask = new Runnable() {
        @Override
        public void run() {
            AutoWidthSpinner.super.setOnItemSelectedListener(userListener);
        }
    };

    /**
     * Registered on the current adapter in setAdapter, so any data change makes the next
     * measureContentWidth call measure the rows again.
     */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            cachedWidth = -1;
        }

        @Override
        public void onInvalidated() {
            cachedWidth = -1;
        }
    };

    public Rect paddingRect = new Rect();

    private SpinnerAdapter observedAdapter;

    public OnItemSelectedListener userListener;

    public int orientation;

    public AutoWidthSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientation = getResources().getConfiguration().orientation;
    }

    /**
     * Measures each drop-down row at its natural width and keeps the largest, adds the
     * background's left and right padding, then caps the result at both screen sides. A widest row
     * of 180 px with 8 px padding on each side gives 196, which stays 196 on a 1080 x 1920
     * display. A 1500 px row is cut to 1080 in either orientation.
     */
    public int measureContentWidth(SpinnerAdapter adapter, Drawable background, Context context) {
        if (adapter == null) {
            return 0;
        }

        if (cachedWidth != -1) {
            return cachedWidth;
        }

        int width = 0;
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int position;
        View itemView = null;
        int itemType = 0;

        final int count = adapter.getCount();
        for (position = 0; position < count; position++) {
            final int positionType = adapter.getItemViewType(position);
            // A convert view may only be reused for the same view type, so it is dropped whenever
            // the type changes between positions.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            itemView = adapter.getDropDownView(position, itemView, this);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Measuring needs layout params, so rows that have none are given wrap_content on both
            // sides.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
            }

            itemView.measure(unspecifiedSpec, heightSpec);
            width = Math.max(width, itemView.getMeasuredWidth());
        }

        // Add background padding to measured width
        if (background != null) {
            background.getPadding(paddingRect);
            width += paddingRect.left + paddingRect.right;
        }

        //limit max width to the screen's width and height
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Rect sizeRect = new Rect();
        disp.getRectSize(sizeRect);
        width = Math.min(width, sizeRect.width());
        width = Math.min(width, sizeRect.height());

        return cachedWidth = width;
    }

    @Override
    public void invalidate() {
        cachedWidth = -1;
        super.invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            // Runs the detach handler, which in Spinner dismisses an open drop-down, so a list
            // opened before the rotation is closed.
            onDetachedFromWindow();
        }
    }

    @Override
    public boolean performClick() {
        boolean ret = super.performClick();

        needsPopupFix = false;
        if (android.os.Build.VERSION.SDK_INT <= 23) {
            boolean fitsOnScreen;
            //determine if drop down fits on screen
            {
                Rect bounds = new Rect();
                getWindowVisibleDisplayFrame(bounds);
                int dropdownHeight = ViewUtils.measureDropDownHeight(this);
                // Sums the natural heights of all drop-down rows and compares the total with the
                // visible frame. For example, 12 rows of 48 px give 576, which fits a 1200 px
                // frame.
                fitsOnScreen = dropdownHeight <= bounds.height();
            }
            if (!fitsOnScreen) {
                VersionCompatibilityUtils utils = VersionCompatibilityUtils.get();
                // The fix hides the soft keyboard so the list fits; reset() shows it again.
                needsPopupFix = utils.isViewVisible(this);
            }
        }
        return ret;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // dataObserver is still null if setAdapter runs from the superclass constructor, before
        // field initializers have run. In that case the adapter is not observed.
        if (dataObserver != null) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(dataObserver);
            }
            adapter.registerDataSetObserver(dataObserver);
            observedAdapter = adapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        OnItemSelectedListener listenerWrapper = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(parent, view, position, id);
                }
                //fix popup size
                if (needsPopupFix) {
                    VersionCompatibilityUtils utils = VersionCompatibilityUtils.get();
                    utils.reset();
                    needsPopupFix = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (listener != null) {
                    listener.onNothingSelected(parent);
                }
                if (needsPopupFix) {
                    VersionCompatibilityUtils utils = VersionCompatibilityUtils.get();
                    utils.reset();
                    needsPopupFix = false;
                }
            }
        };
        // The wrapper, not the raw listener, is kept, so restoreListenerTask brings back the
        // popup-fix handling too.
        super.setOnItemSelectedListener(userListener = listenerWrapper);
    }

    /**
     * Changes the selection with no listener attached, then reinstalls userListener 100 ms later,
     * so a selection callback delivered after a later layout pass finds no listener. Removing any
     * pending restore first means several quick calls lead to a single restore, 100 ms after the
     * last one.
     */
    public void setSelectionWONotify(int position) {
        super.setOnItemSelectedListener(null);
        setSelection(position);
        AppContext.HANDLER.removeCallbacks(restoreListenerTask);
        AppContext.HANDLER.postDelayed(restoreListenerTask, 100);
    }
}
