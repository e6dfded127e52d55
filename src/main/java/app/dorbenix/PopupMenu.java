/*
 * Shows a focusable popup beside an anchor view, sized to fit inside the parent view's root, and
 * keeps it placed while the anchor's root view re-lays out. setContentView wraps the content in a
 * height-governed container, and positionPopup works out the position and the container's maximum
 * height from the anchor, parent and visible display frames. showAtAnchorTracked registers a root
 * layout listener that re-runs positionPopup or dismisses the popup. updateHeight picks between a
 * fixed maxHeight and wrap content before showing and on forced updates. Content must be set
 * before showing, since updateHeight reads contentContainer without a null check.
 */
package app.dorbenix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.fenlerel.filemao.R;
import app.ui.common.ViewUtils;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;

public class PopupMenu extends PopupWindow implements MaxHeightGoverned.HeightChangeListener
{
	public View contentView;
	public OnLayoutChangeListener layoutChangeListener;
	public MaxHeightGoverned contentContainer;
	public View anchorView = null;
	public View parentView = null;
	/**
	 * Recomputed on each positionPopup call from the parent root height less insets and offsets;
	 * updateHeight compares the content's full height against it.
	 */
	public int   maxHeight = Integer.MAX_VALUE;
	public int   gravity;
	public DisplayMetrics displayMetrics = new DisplayMetrics();
	public Rect padding = new Rect();
	/**
	 * Set only by tryMarkLaidOut. Once true, TOP placement measures from the visible frame top
	 * instead of below the anchor, and updateHeight stops pinning the height to maxHeight.
	 */
	public boolean laidOut = false;
	/**
	 * When positive and the popup is laid out, TOP placement centres content of this height inside
	 * maxHeight.
	 */
	public int contentHeightHint = ViewGroup.LayoutParams.WRAP_CONTENT;
	public PopupWindow.OnDismissListener dismissListener = null;
	/**
	 * Installed on the superclass once, in the constructor; the overridden setOnDismissListener
	 * only swaps the target this forwards to.
	 */
	public PopupWindow.OnDismissListener internalDismissListener = new PopupWindow.OnDismissListener()
	{
		@Override
		public void onDismiss() 
		{
			if (dismissListener != null)
				dismissListener.onDismiss();
		}
	};
	/**
	 * Snapshot used by checkConfiguration to detect an orientation change between height updates.
	 */
	public Configuration lastConfiguration;
	public final boolean useFrameContainer;

	public interface PopupListener 
	{
		void onPopupShown(PopupMenu menu);
		void onPopupDismissed(PopupMenu menu);
	}

	public PopupMenu(View anchorView, View parentView, boolean useFrameContainer)
	{
		// Starts with no content and zero size; the true argument makes the window focusable.
		super(null, 0, 0, true);

		this.useFrameContainer = useFrameContainer;
		this.anchorView = anchorView;
		this.parentView = parentView;
		
		// The metrics supply the density for the 5 dp inset subtracted in positionPopup.
		WindowManager win = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
		win.getDefaultDisplay().getMetrics(displayMetrics);

		super.setTouchable(true);
		super.setOutsideTouchable(true);
		super.setFocusable(true);
		
		super.setInputMethodMode(INPUT_METHOD_NOT_NEEDED);

		TypedValue typedValue = new TypedValue();
		Context context = anchorView != null ? anchorView.getContext() : null;
		context.getTheme().resolveAttribute(R.attr.dropdown_bg, typedValue, true);
		// The overridden setBackgroundDrawable also copies the drawable's padding into padding, so
		// every later size and offset accounts for the background.
		setBackgroundDrawable(DialogUtils.getDrawable(typedValue.resourceId));
		
		super.setOnDismissListener(internalDismissListener);
	}

	public void updateHeight()
	{
		View anchor = anchorView;
		// May dismiss the popup if the orientation changed since the last call.
		checkConfiguration((anchor == null ? null : anchor.getContext()).getResources().getConfiguration());
		
		int padHeight = padding != null ? padding.top + padding.bottom : 0;
		
		{
			View contentView = (View) contentContainer;
			int origWidthSpec = contentContainer.getLastMeasureSpecWidth();
			int origHeightSpec = contentContainer.getLastMeasureSpecHeight();
			// Measuring with UNSPECIFIED yields the content's natural height; the container is
			// then re-measured with its last specs so its layout state is left as it was.
			contentView.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int fullHeight = contentView.getMeasuredHeight();
			contentView.measure(origWidthSpec, origHeightSpec);
			
			// Example: maxHeight 1000 and padding 20 + 20 pin the height to 1000 once the content
			// reaches 960; below that the popup wraps its content.
			if (!laidOut && fullHeight >= maxHeight - padHeight)
				setHeight(maxHeight);
			else
				setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void setContentHeightHint(int contentHeightHint)
	{
		this.contentHeightHint = contentHeightHint;
		// The tracking listener ignores its arguments, so a call with null and zeros just re-runs
		// the positioning.
		if (layoutChangeListener != null)
			layoutChangeListener.onLayoutChange(null,0,0,0,0,0,0,0,0);
	}

	public boolean tryMarkLaidOut()
	{
		// Bottom-anchored popups are never marked laid out.
		if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM)
			return false;
		
		if (!laidOut)
		{
			laidOut = true;
			if (layoutChangeListener != null)
				layoutChangeListener.onLayoutChange(null,0,0,0,0,0,0,0,0);
			return true;
		}
		return false;
	}
	
	public void checkConfiguration(@NonNull Configuration config)
	{
		if (lastConfiguration != null && lastConfiguration.orientation != config.orientation)
			dismiss();
		// Stores a copy so the next call compares against this snapshot.
		lastConfiguration = new Configuration(config);
	}
	
	@Override
	public void dismiss()
	{
		if (layoutChangeListener != null)
		{
			// Removing the listener first stops a later layout pass from repositioning a dismissed
			// popup; clearing the field makes a repeated dismiss skip this step.
			anchorView.getRootView().removeOnLayoutChangeListener(layoutChangeListener);
			layoutChangeListener = null;
		}
		if (contentContainer != null)
			contentContainer.setChildHeightChangeListener(null);
		Context ctx = anchorView.getContext();
		
		PopupListener listener = (ctx instanceof PopupListener) ? (PopupListener)ctx : null;
		
		if (listener != null)
			listener.onPopupDismissed(this);
		
		super.dismiss();
	}
	
	public void showAtAnchor(int gravity, int xOffset, int yOffset)
	{
		showAtAnchorTracked(gravity, xOffset, yOffset, false);
	}
	
	public void showAtAnchorTracked(final int gravity, final int xOffset, final int yOffset, final boolean useHierarchyCheck)
	{
		OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() 
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) 
			{
				int pos[] = new int[2];
				anchorView.getLocationOnScreen(pos);
				Rect displayFrame = new Rect();
				anchorView.getWindowVisibleDisplayFrame(displayFrame);
				int contentWidth = anchorView.getWidth();
				int contentHeight = anchorView.getHeight();
				Rect contentRect = new Rect(0, 0, contentWidth, contentHeight);
				// useHierarchyCheck selects which ViewUtils check decides whether the anchor still
				// counts as present.
				boolean insideHierarchy = useHierarchyCheck ? ViewUtils.isVisibleInHierarchy(anchorView) : ViewUtils.isInteractable(anchorView);
				Rect anchorRelativeRect = new Rect(pos[0], pos[1], pos[0] + anchorView.getWidth(), pos[1] + anchorView.getHeight());
				
				// Cases run in order: a disabled or absent anchor dismisses; an anchor
				// horizontally inside the visible frame repositions; otherwise the anchor is asked
				// to scroll onto screen and repositions if that succeeds; an anchor covering the
				// whole frame still repositions; anything else dismisses.
				if (!anchorView.isEnabled() || !insideHierarchy)
					dismiss();
				else if (displayFrame.left <= anchorRelativeRect.left && anchorRelativeRect.right <= displayFrame.right)
					positionPopup(gravity, xOffset, yOffset, false);
				else if (anchorView.requestRectangleOnScreen(contentRect, true))
					positionPopup(gravity, xOffset, yOffset, false);
				else if (anchorRelativeRect.contains(displayFrame))
					positionPopup(gravity, xOffset, yOffset, false);
				else dismiss();
			}
		};
		this.gravity = gravity;
		try
		{
			// Kept in the field so dismiss can remove it and setContentHeightHint and
			// tryMarkLaidOut can trigger it.
			this.layoutChangeListener = layoutChangeListener;
			anchorView.getRootView().addOnLayoutChangeListener(layoutChangeListener);
			positionPopup(gravity, xOffset, yOffset, true);
			Context ctx = anchorView.getContext();
			if (ctx instanceof PopupListener)
				((PopupListener)ctx).onPopupShown(this);
		}
		catch (Throwable t)
		{
			// Anything thrown while showing goes to Debug.checkThrowable instead of reaching the
			// caller.
			Debug.checkThrowable(t);
		}
	}

	@SuppressWarnings("SuspiciousNameCombination")
	public void positionPopup(final int gravity, final int xOffset, final int yOffset, final boolean showFirst)
	{
		Rect anchorRelativeRect = new Rect();
		int anchorOffset[] = new int[2];
		int parentOffset[] = new int[2];
		int[] anchorAbsOffset = new int[2];
		anchorView.getLocationInWindow(anchorOffset);
		anchorView.getLocationOnScreen(anchorAbsOffset);
		// Gap between the anchor's screen and window x; e.g. screen 300 and window 100 give 200.
		int correction = anchorAbsOffset[0] - anchorOffset[0];
		
		anchorRelativeRect.top = anchorOffset[1];
		anchorRelativeRect.left = anchorOffset[0];
		
		int mHeight = anchorView.getHeight(), mWidth = anchorView.getWidth();
		
		anchorRelativeRect.bottom = mHeight + anchorRelativeRect.top;
		anchorRelativeRect.right = mWidth + anchorRelativeRect.left;
		
		Rect displayRelativeRect = new Rect();
		anchorView.getWindowVisibleDisplayFrame(displayRelativeRect);
		// An anchor covering the whole visible frame is replaced by that frame.
		if (anchorRelativeRect.contains(displayRelativeRect))
			anchorRelativeRect = displayRelativeRect;
		
		Rect parentRelativeRect = new Rect();
		Rect parentDisplayRelativeRect = new Rect();
		parentView.getWindowVisibleDisplayFrame(parentDisplayRelativeRect);
		parentView.getLocationInWindow(parentOffset);
		
		parentRelativeRect.left = parentOffset[0];
		parentRelativeRect.top = parentOffset[1];
		parentRelativeRect.bottom = parentView.getRootView().getHeight() + parentRelativeRect.top;
		parentRelativeRect.right = parentView.getRootView().getWidth() + parentRelativeRect.left;
		int parentWidth = parentRelativeRect.right-parentRelativeRect.left;
		int parentHeight = parentRelativeRect.bottom-parentRelativeRect.top;
		// With a nonzero gap, a parent at window x 0 adds its right edge; otherwise the gap
		// becomes the anchor's screen x minus the parent's window x.
		if (correction != 0)
		{
			if (parentOffset[0] == 0)
				correction += parentRelativeRect.right;
			else correction = anchorAbsOffset[0] - parentOffset[0];
		}

		maxHeight = parentHeight;
		int y = 0, x = 0;

		if ((gravity&Gravity.BOTTOM) == Gravity.BOTTOM)
		{
			// Distance from the parent bottom up to the anchor bottom; e.g. parent bottom 2000 and
			// anchor bottom 1500 give 500 before padding.
			y = parentRelativeRect.bottom + y - anchorRelativeRect.bottom;
			if (padding != null)
				y -= padding.bottom;
			maxHeight -= parentDisplayRelativeRect.top;
			maxHeight -= yOffset;
			maxHeight -= parentRelativeRect.bottom - parentDisplayRelativeRect.bottom;
		}
		if ((gravity&Gravity.RIGHT) == Gravity.RIGHT)
		{
			// Distance from the parent's right edge to the anchor's right edge, less padding and
			// the window gap.
			x = parentRelativeRect.left + parentWidth + x - (anchorRelativeRect.left + mWidth);
			if (padding != null)
				x -= padding.right;
			x -= correction;
		}
		// whether a left-aligned popup is moved past the anchor's right edge
		boolean shiftPastAnchor = laidOut;
		if ((gravity&Gravity.TOP) == Gravity.TOP)
		{
			int roff = anchorRelativeRect.top + mHeight;
			// First placement puts the popup just below the anchor; later ones start at the
			// visible frame top.
			if (!laidOut)
				y += roff;
			else
			{
				y += parentDisplayRelativeRect.top;
				maxHeight -= parentDisplayRelativeRect.top - (anchorAbsOffset[1] - parentOffset[1]);  
			}
			
			if (padding != null)
				y -= padding.top;
			
			maxHeight -= yOffset;
			maxHeight -= parentOffset[1];
			// subtract some insets
			maxHeight -= (int) (5 * displayMetrics.density);
			if (!laidOut) 
				maxHeight -= roff;

			if (contentHeightHint > 0 && laidOut)
			{
				// Example: maxHeight 1000, hint 400 and yOffset 0 give topCorr 300; with anchor
				// bottom 500 and frame top 50, mayTop is 450, so y grows by 300 and
				// shiftPastAnchor is true because the popup would overlap the anchor.
				int topCorr = (maxHeight - contentHeightHint) / 2 - yOffset;
				int mayTop = roff - parentDisplayRelativeRect.top;
				shiftPastAnchor = mayTop > topCorr;
				y += Math.min(mayTop, topCorr);
			}
		}
		if ((gravity&Gravity.LEFT) == Gravity.LEFT)
		{
			x += parentRelativeRect.left + anchorRelativeRect.left;
			if (padding != null)
				x -= padding.left;
			// Moves the popup right by the anchor's width so it does not cover the anchor.
			if (shiftPastAnchor)
				x += anchorRelativeRect.right - anchorRelativeRect.left;
		}
		if (contentContainer != null)
		{
			int vpad = 0;
			if (padding != null)
				vpad = padding.top + padding.bottom;
			contentContainer.setMaxGovernedHeight(maxHeight - vpad);
			// Keeps the popup's right edge inside the visible frame width, then clamps x to at
			// least 0.
			x = Math.min(x, displayRelativeRect.width() - contentContainer.getWidth() - xOffset - padding.left - padding.right);
			x = Math.max(0, x);	
		}
		
		
		x += xOffset;
		y += yOffset;
		
		// The first call shows the window after sizing it; later calls only move it through the
		// four-argument update.
		if (showFirst)
		{
			View targetView = anchorView;
			updateHeight();
			super.showAtLocation(targetView, gravity, x, y);
		}
		else update(x, y, -1, -1);
	}
	
	@Override
	public View getContentView() { return contentView; }

	@Override
	public void setBackgroundDrawable(Drawable background) 
	{
		super.setBackgroundDrawable(background);
		// Refreshes padding from the new background.
		background.getPadding(padding);
	}
	
	@Override
	public void setContentView(View contentView) 
	{
		this.contentView = contentView;
		if (this.contentView != null)
		{
			if (useFrameContainer)
			{
				// useFrameContainer chooses the linear layout wrapper; otherwise the scroll view
				// wrapper is used. Either way the popup's real content view is the wrapper.
				contentContainer = new HeightGovernedLinearLayout(contentView.getContext());
				contentContainer.setChildHeightChangeListener(this);
				((View) contentContainer).setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT));
				contentContainer.addView(contentView);
				super.setContentView((View)contentContainer);
			}
			else
			{
				contentContainer = new HeightGovernedScrollView(contentView.getContext());
				contentContainer.setChildHeightChangeListener(this);
				((View) contentContainer).setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT));
				contentContainer.addView(contentView);
				super.setContentView((View)contentContainer);
			}
		}
		else
		{
			contentContainer = null;
			super.setContentView(null);
		}
	}
	
	@Override
	public void setHeight(int height)
	{
		// Skips the work when the height is unchanged.
		if (getHeight() == height)
			return;
		if (contentContainer != null)
		{
			int vpad = 0;
			// Positive heights lose the vertical padding, so 1000 with 20 + 20 gives 960; negative
			// layout constants such as WRAP_CONTENT pass through unchanged.
			if (padding != null && height > 0)
				vpad = padding.top + padding.bottom;
			if (height > 0)
				contentContainer.setMaxGovernedHeight(height - vpad);
			else
				contentContainer.setMaxGovernedHeight(height);
		}
		super.setHeight(height);
	}
	
	@Override
	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) 
	{
		// The superclass keeps internalDismissListener, which calls whatever is stored here.
		this.dismissListener = onDismissListener;
	}
	
	@Override
	public void setWidth(int width) 
	{
		// Widths mean content width; 300 with 8 + 8 padding sets 316. Zero and negative constants
		// pass unchanged.
		if (padding != null && width > 0)
			super.setWidth(width + padding.left + padding.right);
		else super.setWidth(width);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) 
	{
		// The height is settled before the window first appears.
		updateHeight();
		super.showAtLocation(parent, gravity, x, y);
	}
	
	@SuppressLint("RtlHardcoded")
	@Override
	public void update(int x, int y, int width, int height) 
	{
		//noinspection MagicConstant
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N && (gravity & Gravity.RIGHT) != Gravity.RIGHT)
			super.update(x, y, width, height);
	}
	
	@Override
	public void update(int x, int y, int width, int height, boolean force) 
	{
		// The height is recomputed and replaces the height argument.
		updateHeight();
		super.update(x, y, width, getHeight(), force);
	}
	
}
