/*
 * A spinner that swallows touches while not clickable, lets a click listener replace opening its
 * dropdown, narrows itself to the selected item's width when its width is bounded, and calls an
 * extra listener on every setSelection(int), even when the selection does not change.
 * setSelectionWONotify selects an item without that listener and copies the item's text into the
 * shown view.
 */
package com.fenlerel.android.ui.tworowsmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerItemPicker extends AppCompatSpinner 
{
	public Rect paddingRect = new Rect();
	public LayoutParams defaultLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);

	public AdapterView.OnItemSelectedListener itemSelectedListener;
	public OnClickListener clickListener;
	/**
	 * Cleared only for the duration of setSelectionWONotify.
	 */
	public boolean notifyEnabled = true;
	public int orientation;

	public SpinnerItemPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		orientation = getResources().getConfiguration().orientation;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Returning true consumes the event, so a spinner that is not clickable never opens or
		// reacts.
		if (!isClickable())
		{
			return true;
		}
		else
		{
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (orientation != newConfig.orientation)
		{
			orientation = newConfig.orientation;
			// Only a real orientation change triggers this; for a spinner, onDetachedFromWindow
			// closes a dropdown that is open.
			onDetachedFromWindow();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!isClickable())
		{
			return true;
		}
		else
		{
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Under AT_MOST the spinner is measured again, this time to fit the selected item. The
		// width is padding plus the item's width plus 1, capped at the available size. Padding 16,
		// item 100 and available 300 give AT_MOST 117. A background's padding replaces the view's
		// own padding.
		if ((MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST))
		{
			final SpinnerAdapter adapter = getAdapter();

			if ((adapter != null) && (adapter.getCount() > 0))
			{
				final int position = getSelectedItemPosition();
				View view = adapter.getView(position, null, this);

				if (view.getLayoutParams() == null)
				{
					view.setLayoutParams(defaultLayoutParams);
				}

				view.measure(widthMeasureSpec, heightMeasureSpec);

				final int viewLength = view.getMeasuredWidth();
				final Drawable background = getBackground();
				int padding = getPaddingLeft() + getPaddingRight();

				if (background != null)
				{
					background.getPadding(paddingRect);
					padding = paddingRect.left + paddingRect.right;
				}

				super.onMeasure(MeasureSpec.makeMeasureSpec(Math.min(padding + viewLength + 1,
						MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.AT_MOST),
						heightMeasureSpec);
			}
		}
	}

	@Override
	public boolean performClick()
	{
		// A registered click listener replaces the default click, so the dropdown does not open.
		if (clickListener == null)
		{
			return super.performClick();
		}
		else
		{
			clickListener.onClick(this);
			return true;
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		clickListener = listener;
	}

	/**
	 * Sets the OnItemSelectedListener that should be notified even when the
	 * selection stays the same.
	 */
	public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener itemSelectedListener)
	{
		this.itemSelectedListener = itemSelectedListener;
	}

	@Override
	public void setSelection(int position)
	{
		// Selection is animated, and the extra listener fires after each call, whether or not the
		// position changed.
		super.setSelection(position, true);

		if (itemSelectedListener != null && notifyEnabled)
		{
			// getSelectedView() is used, because a spinner holds only the selected view as a
			// child.
			itemSelectedListener.onItemSelected(this, getSelectedView(), position,
					getItemIdAtPosition(position));
		}
	}

	public void setSelectionWONotify(int position)
	{
		notifyEnabled = false;

		setSelection(position, true);

		// Takes a new view from the adapter and copies its text into the displayed child, so the
		// shown label matches position.
		if (getChildCount() > 0)
		{
			View child = getChildAt(0);
			View rootView = getAdapter().getView(position, null, null);

			if (child instanceof TextView && rootView instanceof TextView)
			{
				((TextView)child).setText(((TextView)rootView).getText());
			}
		}

		notifyEnabled = true;
	}
}
