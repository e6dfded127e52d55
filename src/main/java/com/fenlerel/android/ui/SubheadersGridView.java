/*
 * Keeps the column count of its SubheaderAdapter in step with the grid's own layout and draws
 * subheader rows across the full content width. onMeasure and setNumColumns push the column count
 * into the adapter, which recomputes its count only when the value changes; dispatchDraw redraws
 * visible subheader children over the grid cells; smoothScrollToPositionFromTop maps positions
 * through the adapter first. Any non-null adapter must be a SubheaderAdapter.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.fenlerel.libfilemng.entry.SubheaderListGridEntry;
import com.fenlerel.libfilemng.fragment.DirItem;
import com.fenlerel.libfilemng.fragment.SubheaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubheadersGridView extends BaseGridView {

	private int columnWidth;
	private int horizontalSpacing;

	private int numColumns = AUTO_FIT;

	public SubheadersGridView(Context context) {
		super(context);
	}

	public SubheadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubheadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int numColumns = 1;

		// Example: 500px available, columnWidth 120, spacing 10 gives 500/120=4, but
		// 4*120+3*10=510>500, so 3 columns (380px). If less than one column width is available the
		// count stays 1; AUTO_FIT with no column width gives 2.
		if ((this.numColumns == AUTO_FIT) && (columnWidth > 0)) {
			int availableWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), 0);
			int autoNumColumns = availableWidth / columnWidth;
			if (autoNumColumns > 0) {
				while (
						(autoNumColumns != 1) && //force at least one column
								((autoNumColumns * columnWidth + (autoNumColumns - 1) * horizontalSpacing) > availableWidth)) //the widest number of columns that fit
				{
					--autoNumColumns;
				}
				numColumns = autoNumColumns;
			}
		} else if (this.numColumns != AUTO_FIT) {
			numColumns = this.numColumns;
		} else if (this.numColumns == AUTO_FIT) {
			numColumns = 2; // by default
		}

		setAdapterColumns(numColumns);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		this.numColumns = numColumns;
		setAdapterColumns(numColumns);
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		this.columnWidth = columnWidth;
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		this.horizontalSpacing = horizontalSpacing;
	}

	private void setAdapterColumns(int numColumns) {
		ListAdapter adapter = getAdapter();
		if (adapter != null) {
			if (!(adapter instanceof SubheaderAdapter))
				throw new IllegalStateException(getClass().toString() + " works with IconGridAdapterSubheadersWrapper only");

			SubheaderAdapter wrapper = (SubheaderAdapter)getAdapter();
			// Skipping an unchanged count keeps each measure pass from invalidating the adapter's
			// count.
			if (wrapper.columnCount != numColumns){
				wrapper.columnCount = numColumns;
				wrapper.invalidateCount();
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		List<Integer> headerIds = new ArrayList<>();

		int count = 0;
		for (int i = getFirstVisiblePosition(); i <= getLastVisiblePosition(); i++) {
			Object item = getItemAtPosition(i);
			if ((item instanceof DirItem) && (((DirItem)item).entry instanceof SubheaderListGridEntry)) {
				// Stores the offset from the first visible position, which is the index getChildAt
				// expects; first visible 20 and a subheader at 23 give child 3.
				headerIds.add(count);
			}
			count++;
		}

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		Rect r = new Rect();
		r.left = getPaddingLeft();
		r.right = getWidth() - getPaddingRight();

		for (int i = 0; i < headerIds.size(); i++) {
			View child = getChildAt(headerIds.get(i));
			// Each header is remeasured at the content width with unbounded height and relaid at
			// that width, keeping its vertical position, then drawn after the grid so it covers
			// that row's cells, clipped to its own band.
			child.measure(widthMeasureSpec, heightMeasureSpec);
			child.layout(getLeft() + getPaddingLeft(), child.getTop(), getRight() - getPaddingRight(), child.getBottom());
			r.top = child.getTop();
			r.bottom = child.getBottom();

			canvas.save();
			canvas.clipRect(r);
			canvas.translate(getPaddingLeft(), child.getTop());
			child.draw(canvas);

			canvas.restore();
		}
	}

	@Override
	public void smoothScrollToPositionFromTop(int position, int offset, int duration) {
		SubheaderAdapter wrapper = (SubheaderAdapter)getAdapter();
		// Callers pass positions that are translated with toAdapterPosition before scrolling, so a
		// SubheaderAdapter must be set.
		super.smoothScrollToPositionFromTop(wrapper.toAdapterPosition(position), offset, duration);
	}
}
