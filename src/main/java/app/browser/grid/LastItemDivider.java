/*
 * Divider decoration that gives the last adapter item no divider space.
 */
package app.browser.grid;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class LastItemDivider extends DividerItemDecoration
{
	public LastItemDivider(Context context, int orientation)
	{
		super(context, orientation);
	}
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		// The view's adapter position is compared with the layout state's item count. With 5
		// items, position 4 gets an empty offset and positions 0 to 3 get the usual divider gap.
		if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1)
			outRect.setEmpty();
		else
			super.getItemOffsets(outRect, view, parent, state);
	}
}
