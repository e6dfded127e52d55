/*
 * A spinner that sends item selection through an internal listener, which records selectedPosition
 * and then forwards to the user's listener. With an ItemSelectionSource adapter, the adapter gets
 * the internal listener and the spinner's own listener is cleared; any other adapter has the
 * internal listener installed on the spinner. A click sets pendingNotify. The next onLayout
 * compares selectedPosition with the current selection and, if they differ, posts notifyRunnable,
 * which calls the internal listener with a null parent. setSelectionWONotify updates
 * selectedPosition first, so a selection changed that way is not reported by this check.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import app.ui.common.ItemSelectionSource;
import app.ui.common.AutoWidthSpinner;

public class SpinnerProUIOnlyNotify extends AutoWidthSpinner
{
    /**
     * Stays -1 until the first reported selection or setSelectionWONotify. While it is -1, any
     * selection seen after a click counts as changed.
     */
    public int selectedPosition = -1;

    public SpinnerProUIOnlyNotify(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // After a click, report a selection that changed without notifying
        if (pendingNotify)
        {
            if (selectedPosition != getSelectedItemPosition())
            {
                if (isEnabled())
                {
                    post(notifyRunnable);
                }
            }
        }
        // Cleared on every layout, so only the first layout after a click is checked.
        pendingNotify = false;
    }

    public boolean dropDownWidthApplied = false;

    public boolean pendingNotify = false;

    @Override
    public boolean performClick()
    {
        // Set before the measuring step, so the check after the click still runs even if measuring
        // fails.
        pendingNotify = true;
        try
        {
            if (!dropDownWidthApplied)
            {
                // The flag is set before measuring, so a failed measurement is not retried on
                // later clicks. setAdapter resets it for a new adapter.
                dropDownWidthApplied = true;

                SpinnerAdapter adapter = getAdapter();
                if (adapter instanceof ItemSelectionSource)
                {
                    int dropDownWidth = measureContentWidth(adapter, getPopupBackground(), getContext());
                    setDropDownWidth(dropDownWidth);
                }

            }
        }
        catch (Throwable e)
        {
        }
        // Any Throwable from measuring is caught above and ignored, so the click still reaches the
        // spinner.
        return super.performClick();
    }

    public AdapterView.OnItemSelectedListener userItemSelectedListener;
    public AdapterView.OnItemSelectedListener internalItemSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // A null parent comes from notifyRunnable. This spinner then stands in as the parent,
            // and onDetachedFromWindow and setSelection are called on it before the user listener
            // runs.
            if (parent == null)
            {
                SpinnerProUIOnlyNotify instance = SpinnerProUIOnlyNotify.this.getInstance();
                parent = instance;
                instance.onDetachedFromWindow();
                setSelection(position);
            }

            // Recorded so that the next check after a click compares against the selection
            // reported last.
            selectedPosition = position;

            if (userItemSelectedListener != null)
                userItemSelectedListener.onItemSelected(parent, view, position, id);
        }

        public void onNothingSelected(AdapterView<?> parent)
        {
            if (userItemSelectedListener != null)
                userItemSelectedListener.onNothingSelected(parent);
        }
    };

    public SpinnerProUIOnlyNotify getInstance()
    {
        return this;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
    {
        SpinnerAdapter adapter = getAdapter();
        if (adapter instanceof ItemSelectionSource)
        {
            ((ItemSelectionSource) adapter).setItemSelectedListener(internalItemSelectedListener);
            // Clearing the spinner's own listener keeps the internal listener from being called
            // twice for one selection.
            super.setOnItemSelectedListener(null);
        }
        else
            super.setOnItemSelectedListener(internalItemSelectedListener);

        // The internal listener reads this field each time it is called, so a listener installed
        // later is picked up without rewiring.
        userItemSelectedListener = listener;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter)
    {
        // Reset so the drop-down width is measured again for the new adapter on the next click.
        dropDownWidthApplied = false;
        if (adapter instanceof ItemSelectionSource)
        {
            ((ItemSelectionSource) adapter).setItemSelectedListener(internalItemSelectedListener);
            super.setOnItemSelectedListener(null);
        }
        else
            super.setOnItemSelectedListener(internalItemSelectedListener);

        super.setAdapter(adapter);
    }

    @Override
    public void setSelection(int position, boolean animate)
    {
        SpinnerAdapter adapter = getAdapter();
        if (adapter != null)
        {
            final Object item = adapter.getItem(position);
        }
        super.setSelection(position, animate);
    }

    @Override
    public void setSelection(int position)
    {
        SpinnerAdapter adapter = getAdapter();
        if (adapter != null)
        {
            final Object item = adapter.getItem(position);
        }
        super.setSelection(position);
    }

    public Runnable notifyRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            internalItemSelectedListener.onItemSelected(null, getSelectedView(), getSelectedItemPosition(), getSelectedItemId());
        }
    };


    @Override
    public void setSelectionWONotify(int position)
    {
        // Updating selectedPosition first makes it match the new selection, so the check after a
        // click sees nothing to report.
        selectedPosition = position;
        super.setSelection(position);
    }

}
