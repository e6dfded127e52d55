/*
 * A vertical, scrolling popup menu view that inflates one row per item of a ToolbarMenu into an
 * inner LinearLayout, wires each content row's clicks or switch changes back to itself, and
 * forwards item clicks and updates to an outside MenuActionListener through internalListener.
 * populateMenu inflates rows asynchronously and counts them down, together with any nested submenu
 * population, before it runs the caller's callback and then updateItemVisibility.
 * updateItemVisibility rebinds items, collapses runs of separators, hides a separator left after
 * the last visible item, and links focusable rows into a cycle. Clicks close the PopupWindow given
 * to setPopupWindow, but switches wait until their animation ends.
 */
package com.fenlerel.android.ui.tworowsmenu;

import com.fenlerel.filemao.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.SwitchCompatOS;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.util.DialogUtils;
import app.ui.common.ViewUtils;
import app.ui.widget.inflate.CheckableItemFactory;
import app.ui.widget.inflate.ItemFactory;
import app.ui.widget.inflate.PlainItemFactory;
import app.ui.widget.menu.ToolbarMenu;
import app.ui.widget.menu.ToolbarMenuItem;
import app.menu.tworow.ItemVisibilityCallback;
import app.menu.tworow.MenuActionListener;
import app.menu.tworow.PostLayoutRunnable;
import app.menu.tworow.TwoRowMenuView;
import app.menu.tworow.TwoRowMenuView2;
import app.common.ui.toolbar.tworow.model.CheckableMenuItem;

import com.fenlerel.android.ui.Debug;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class PopupMenuMSTwoRowsToolbar
	extends
		ScrollView
	implements
		View.OnClickListener,
		TwoRowMenuView, CompoundButton.OnCheckedChangeListener, SwitchCompatOS.AnimationEndListener
{
	/**
	 * Sole child of this ScrollView, which can host only one direct child, so every row is added
	 * here rather than to this view.
	 */
	public LinearLayout container;
	/**
	 * Set by setAllItemsEnabled and setAllItemsFocusable; they only take effect when
	 * updateItemVisibility next passes them to bindItem for each item.
	 */
	public boolean allItemsDisabled;
	public boolean allItemsNotFocusable;
	public MenuActionListener listener;
	public ToolbarMenu menu;
	/**
	 * Layout resource for every non-separator row, read from the style attribute; stays 0 when the
	 * attribute is absent.
	 */
	public int buttonId;
	public boolean useAlphaForDisable = true;
	/**
	 * When non-zero, setViewDrawables layers every icon over this drawable.
	 */
	public int buttonBackgroundId;
	public boolean makeButtonsWhite = false;
	public PopupWindow popupWindow;

	/**
	 * Submenus get this listener too, so a click inside a nested submenu also reaches listener and
	 * closes this popup.
	 */
	public MenuActionListener internalListener = new MenuActionListener()
	{
		@Override
		public void onMenuItemClick(@NonNull MenuItem item,
		                        @NonNull View view)
		{
			if (listener != null)
				listener.onMenuItemClick(item, view);
			dismissPopupUnlessSwitch(view);
		}

		@Override
		public void onMenuItemsUpdated(Menu menu, int status)
		{
			if (listener != null)
				listener.onMenuItemsUpdated(menu, status);
		}
	};

	/**
	 * Passed to dispatchItemClick and to each nested submenu as its excluded ids.
	 */
	public HashSet<Integer> itemIds = new HashSet<>();

	public PopupMenuMSTwoRowsToolbar(Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MSTwoRowsToolbar);
		buttonId = typedArray.getResourceId(R.styleable.MSTwoRowsToolbar_mstrt_buttonId, 0);
		useAlphaForDisable = typedArray.getBoolean(R.styleable.MSTwoRowsToolbar_mstrt_useAlphaForDisable, useAlphaForDisable);
		buttonBackgroundId = typedArray.getResourceId(R.styleable.MSTwoRowsToolbar_mstrt_buttonBackgroundId, 0);
		makeButtonsWhite = typedArray.getBoolean(R.styleable.MSTwoRowsToolbar_mstrt_button_make_white, false);
		typedArray.recycle();

		LayoutInflater inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		// Clears any children so that container ends up as the only child.
		this.removeAllViews();

		// Inflated against this view for its layout params but not attached; addView then adds it
		// with WRAP_CONTENT in both directions.
		container = (LinearLayout) inflater.inflate(LayoutRes.mstrt_linear_layout, this, false);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The second drawable is the premium badge only for a CheckableMenuItem with showPremiumBadge
	 * set; otherwise null is passed, which clears the end drawable.
	 */
	public static void applyItemIcon(PopupMenuMSTwoRowsToolbar self, View view, ToolbarMenuItem item)
	{
		self.setViewDrawables(view, item.getIcon(), (item instanceof CheckableMenuItem && ((CheckableMenuItem)item).showPremiumBadge ?
				((CheckableMenuItem)item).getPremiumBadge() : null));
	}

	public static void applyDrawables(PopupMenuMSTwoRowsToolbar self, View view, Drawable d0, Drawable d1)
	{
		self.setViewDrawables(view, d0, d1);
	}

	@Override
	public void setListener(MenuActionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void setExcludedIds(Collection<? extends Integer> itemIds) {}

	@Override
	public synchronized int populateMenu(final ToolbarMenu menu,
	                                     @Nullable final Runnable callback,
	                                     final Collection<Integer> itemIds)
	{
		this.menu = menu;
		final PopupMenuMSTwoRowsToolbar self = this;
		final Context context = getContext();
		final ItemFactory plainItemFactory = new PlainItemFactory(context);
		final ItemFactory checkableItemFactory = new CheckableItemFactory(context);
		final int itemCount = menu.size();
		// Counts down once per top-level item. When the last inflation, or the last submenu
		// population, reaches zero, finish runs. With an empty menu nothing counts down, so
		// finish runs directly.
		final AtomicInteger pending = new AtomicInteger(itemCount);
		// Runs the caller's callback first, then recomputes visibility and focus links over the
		// whole menu.
		final Runnable finish = new Runnable()
		{
			@Override
			public void run()
			{
				if (callback != null)
					callback.run();

				self.updateItemVisibility(menu);
			}
		};

		for (int i = 0; i < itemCount; ++i)
		{
			final ToolbarMenuItem item = menu.getItemAt(i);
			int inflateId = buttonId;
			// Separators use their own layout instead of buttonId.
			if (item.getItemId() == ViewIds.separator)
				inflateId = LayoutRes.mstrt_popup_item_separator;
			// Ids found in itemIds get checkable rows and their submenu gets matchAll; other items
			// get plain rows and pass itemIds down unchanged. With itemIds {5}, item 5 and all of
			// its submenu's items are checkable.
			final Collection<Integer> subMenuFilter = itemIds.contains(item.getItemId()) ?
					TwoRowMenuHelper.matchAll : itemIds;
			ItemFactory itemFactory = itemIds.contains(item.getItemId()) ? checkableItemFactory : plainItemFactory;

			TwoRowMenuView2.inflateItem(item, context, itemFactory,
			                            this.container, inflateId,
					new AsyncLayoutInflater.OnInflateFinishedListener()
					{
						@Override
						public void onInflateFinished(@NonNull View view,
						                              int resId,
						                              @Nullable ViewGroup parent)
						{
							boolean finishNeeded = true;

							if (item.hasSubMenu() && view instanceof TwoRowMenuView)
							{
								finishNeeded = false;

								final TwoRowMenuView subView = (TwoRowMenuView)view;
								subView.setListener(internalListener);
								subView.setExcludedIds(self.itemIds);
								// The submenu's completion counts down this menu's pending, so a
								// parent menu finishes only after every nested submenu has been
								// populated.
								subView.populateMenu((ToolbarMenu)item.getSubMenu(),
										()-> TwoRowMenuView2.countdownAndRun(pending, finish),
										subMenuFilter);
							}

							TwoRowMenuView2.ItemTag itemTag = new TwoRowMenuView2.ItemTag();
							itemTag.itemView = view;

							// Only non-separator content rows receive listeners and icons; a
							// SwitchCompat reports through onCheckedChanged instead of a click
							// listener.
							if (TwoRowMenuView2.isContentView(view) && item.getItemId() != ViewIds.separator)
							{
								if (view instanceof SwitchCompatOS)
									((SwitchCompatOS)view).setOnAnimationEndListener(self);

								if (view instanceof SwitchCompat)
									((SwitchCompat)view).setOnCheckedChangeListener(self);
								else
									view.setOnClickListener(self);

								applyItemIcon(self, view, item);
							}

							// The view id equals the item id, so handleClick can find the item
							// again with menu.findItem(view.getId()).
							if (item.getItemId() != ViewIds.separator)
								view.setId(item.getItemId());
							self.container.addView(view);

							// The tag keeps the row view so that updateItemVisibility can reach
							// each item's view.
							item.setTag(itemTag);

							if (item.isVisible())
								ViewUtils.show(view);
							else
								ViewUtils.hide(view);

							// Items with a submenu count down once their submenu has been populated
							if (finishNeeded)
								TwoRowMenuView2.countdownAndRun(pending, finish);
						}
					});
		}

		if (itemCount == 0)
			finish.run();

		// Always returns 0. Population finishes through callback, asynchronously unless the menu
		// is empty.
		return 0;
	}

	@Override
	public void refresh()
	{
		rebuild(true);
	}

	/**
	 * The dismissal is posted, so it runs only after the current click handling has returned.
	 */
	private void dismissPopupUnlessSwitch(View view)
	{
		if (!(view instanceof SwitchCompatOS))
			post(dismissPopup);
	}

	/**
	 * A disabled view only has its checked state inverted and sends no event. Otherwise the item
	 * is found by view id, echoes of an unchanged check state are dropped, and a click on a
	 * content view dispatches the item and records the view as pendingView. A compound button with
	 * no matching item is unchecked, and any exception is reported rather than thrown.
	 */
	public final void handleClick(View view)
	{
		if (menu == null)
			return;

		if (!view.isEnabled())
		{
			// Toggle the state of compound buttons.
			if (view instanceof CompoundButton)
			{
				final CompoundButton compoundButton = (CompoundButton)view;
				compoundButton.setChecked(!compoundButton.isChecked());
			}

			return;
		}

		int itemId = view.getId();
		ToolbarMenuItem item = menu.findItem(itemId);
		// Ignore clicks on checkable views whose checked state already matches
		// the item's, to avoid circular events.
		if ((view instanceof CompoundButton)
				&& (item != null)
				&& item.isCheckable()
				&& ((CompoundButton)view).isChecked() == item.isChecked())
		{
			return;
		}

		try
		{
			// A disabled popup ignores the click after the view checks above.
			if (!isEnabled())
				return;

			if (TwoRowMenuView2.isContentView(view))
			{
				dismissPopupUnlessSwitch(view);

				if (item != null)
				{
					// Switches dismiss the popup only once their animation has ended,
					// see onSwitchCompatAnimationFinished().
					TwoRowMenuView2.dispatchItemClick(item, view, internalListener, itemIds, this);
					pendingView = view; // since switch compat doesn't have a listener for click
					return;
				}

				if (view instanceof CompoundButton)
				{
					((CompoundButton)view).setChecked(false);
				}
			}
		}
		catch (Exception e)
		{
			Debug.reportException(e);
		}
	}

	public void refresh(boolean refreshTextsWhenDisabled)
	{
		rebuild(refreshTextsWhenDisabled);
	}

	/**
	 * d0 is the main icon and d1 the trailing badge; in right-to-left layouts the two are swapped,
	 * so the icon stays on the start side. A TransitionDrawable currently shown by a
	 * StateListDrawable is jumped to its end at once, because its duration is 0.
	 */
	@SuppressLint("RtlHardcoded")
	public final void setViewDrawables(View view, Drawable d0, Drawable d1)
	{
		if (d0 instanceof StateListDrawable)
		{
			Drawable currItem = ((StateListDrawable)d0).getCurrent();
			if (currItem instanceof TransitionDrawable)
				((TransitionDrawable)currItem).startTransition(0);
		}
		// d0 must not be null whenever buttonBackgroundId is set, because it is dereferenced
		// there.
		if (makeButtonsWhite && d0 != null)
			d0.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

		if (buttonBackgroundId != 0)
		{
			Drawable mergeWithDrawable = DialogUtils.getDrawable(buttonBackgroundId);
			// A BitmapDrawable has its gravity set to LEFT, so it draws at its intrinsic size
			// instead of being stretched over the background layer.
			if (d0 instanceof BitmapDrawable)
			{
				((BitmapDrawable)d0).setGravity(Gravity.LEFT);
			}
			// The background comes first in the array, so it is drawn beneath the icon.
			d0 = new LayerDrawable(new Drawable[]{mergeWithDrawable, d0});
		}

		if (view instanceof TextView)
		{
			int layoutDirection = getContext().getResources().getConfiguration().getLayoutDirection();
			if (layoutDirection == View.LAYOUT_DIRECTION_RTL)
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(d1, null, d0, null);
			else
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(d0, null, d1, null);
		}
		else if (view instanceof ImageView)
		{
			((ImageView)view).setImageDrawable(d0);

			// Image rows that can show a badge receive d1 as their premium badge.
			if (view instanceof ImageViewWithBadge)
			{
				((ImageViewWithBadge)view).setPremiumBadge(d1);
			}
		}
	}

	/**
	 * Does nothing when the flag is false; otherwise it tells the listener the items were updated,
	 * with status -1, and reapplies visibility, reporting any exception instead of throwing it.
	 */
	public void rebuild(boolean refreshTextsWhenDisabled)
	{
		if (!refreshTextsWhenDisabled)
			return;

		try
		{
			if (menu != null && internalListener != null)
			{
				internalListener.onMenuItemsUpdated(menu, -1);
				updateItemVisibility(menu);
			}
		}
		catch (Exception e)
		{
			Debug.reportException(e);
		}
	}

	public void updateItemVisibility(ToolbarMenu menu)
	{
		final int itemCount = menu.size();
		ItemVisibilityCallback visibilityCallback = new ItemVisibilityCallback(this);

		for (int i = 0; i < itemCount; i++)
		{
			final ToolbarMenuItem item = menu.getItemAt(i);
			TwoRowMenuView2.bindItem(item, useAlphaForDisable,
					visibilityCallback, allItemsDisabled,
					allItemsNotFocusable, false);
		}

		// Keeps a separator only when a visible non-separator item comes between it and the
		// previous kept separator; hidden items do not count. For A, sep, hidden C, sep, B the
		// second separator is hidden. A separator at the top stays visible.
		ToolbarMenuItem prev = null;
		for (int i = 0; i < itemCount; i++)
		{
			final ToolbarMenuItem item = menu.getItemAt(i);
			if (item.getItemId() == ViewIds.separator)
			{
				if (prev == null)
				{
					prev = item;
					prev.setVisible(true);
				}
				else
					item.setVisible(false);
			}
			else if (item.isVisible())
				prev = null;
		}

		// Walks back from the end to the first separator or visible item; if that is a separator
		// it is hidden, so A, sep, hidden B ends with no separator shown.
		for (int i = itemCount - 1; i >= 0; i--)
		{
			final ToolbarMenuItem item = menu.getItemAt(i);
			if (item.getItemId() == ViewIds.separator)
			{
				item.setVisible(false);
				break;
			}
			else if (item.isVisible())
				break;
		}

		View firstView = null;
		View prevView = null;
		View lastView = null;

		for (int i = 0; i < itemCount; i++)
		{
			final ToolbarMenuItem item = menu.getItemAt(i);
			TwoRowMenuView2.ItemTag tag = (TwoRowMenuView2.ItemTag)item.getTag();
			// A row takes part in focus linking only if it is visible and either focusable or a
			// nested menu view.
			boolean validView = tag != null && tag.itemView != null && tag.itemView.getVisibility() == View.VISIBLE &&
								(tag.itemView instanceof TwoRowMenuView || tag.itemView.isFocusable());

			if (validView && firstView == null)
			{
				prevView = firstView = tag.itemView;
			}
			else if (validView)
			{
				lastView = tag.itemView;
				TwoRowMenuView2.linkRows(prevView, lastView);
				prevView = lastView;
			}
		}

		// Closes the chain from the last linked row back to the first; with only one valid row
		// lastView is still null here.
		TwoRowMenuView2.linkRows(lastView, firstView);

		post(new PostLayoutRunnable(this));
	}

	/**
	 * Does nothing until setPopupWindow has supplied a window.
	 */
	public Runnable dismissPopup = new Runnable()
	{
		@Override
		public void run()
		{
			if (popupWindow != null)
				popupWindow.dismiss();
		}
	};

	/**
	 * Set by onCheckedChanged and by handleClick after dispatch; onSwitchCompatAnimationFinished
	 * acts only when the finished view is this one.
	 */
	public View pendingView;

	public void onCheckedChanged(CompoundButton compoundButton, boolean b)
	{
		pendingView = compoundButton;
	}

	public void onClick(View view)
	{
		handleClick(view);
	}

	/**
	 * With an unspecified width, each row is measured, the widest becomes an exact width, and it
	 * is set as every row's minimum width so that all rows line up. For rows 120 and 200 wide, the
	 * spec becomes EXACTLY 200 and both rows get a minimum width of 200.
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
		{
			// try to figure out width
			int childCount = container.getChildCount();

			// do the first pass
			int maxWidth = 0;
			for (int i = 0; i < childCount; ++i)
			{
				container.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
				maxWidth = Math.max(maxWidth, container.getChildAt(i).getMeasuredWidth());
			}
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
			for (int i = 0; i < childCount; ++i)
			{
				container.getChildAt(i).setMinimumWidth(maxWidth);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * When the recorded switch's animation ends, the click is handled then, and the popup is
	 * dismissed afterwards.
	 */
	public void onSwitchCompatAnimationFinished(View view)
	{
		if (pendingView != null)
		{
			if (pendingView == view)
			{
				handleClick(view);

				post(dismissPopup);
			}
		}
	}

	@Override
	public void setAllItemsEnabled(boolean enabled)
	{
		allItemsDisabled = !enabled;
	}

	@Override
	public void setAllItemsFocusable(boolean focusable)
	{
		allItemsNotFocusable = !focusable;
	}

	/**
	 * Without this call, clicks never close a popup.
	 */
	public void setPopupWindow(PopupWindow popupWindow)
	{
		this.popupWindow = popupWindow;
	}
}
