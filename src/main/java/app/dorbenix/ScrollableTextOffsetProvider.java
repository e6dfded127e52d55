/*
 * TouchScroller variant that reads scroll offsets straight from a ScrollableTextView.
 */
package app.dorbenix;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.office.scroll.TouchScroller;

import com.fenlerel.office.ui.ScrollableTextView;

public class ScrollableTextOffsetProvider extends TouchScroller
{
	public final ScrollableTextView textView;

	public ScrollableTextOffsetProvider(ScrollableTextView scrollableTextView, Context context)
	{
		super(context);

		textView = scrollableTextView;
	}

	@Override
	public int getScrollX2(@NonNull View view)
	{
		// The view passed in must be a ScrollableTextView or the cast throws; both getters read
		// that view rather than the textView field.
		ScrollableTextView stv = ((ScrollableTextView) view);

		return stv.getScrollX();
	}

	@Override
	public int getScrollY2(@NonNull View view)
	{
		ScrollableTextView stv = ((ScrollableTextView) view);

		return stv.getScrollY();
	}
}
