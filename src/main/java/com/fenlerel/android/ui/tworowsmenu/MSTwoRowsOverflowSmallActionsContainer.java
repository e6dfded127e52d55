/*
 * A single horizontal row that inflates one view per menu item and wires each view up as a
 * clickable button with an icon. performAction starts inflation for every item and counts
 * completions with a shared counter, which starts at the item count and grows by one for each
 * nested submenu container; the done action is run through TwoRowMenuView2.countdownAndRun.
 * clearSelection rebinds each item's state and links the visible, focusable views in menu order,
 * then last back to first. It stores the two ends as firstView and lastView, which the
 * RowViewSource getters return. Clicks find the item by view id and dispatch through
 * TwoRowMenuView2 along with the checked-id set.
 */
package com.fenlerel.android.ui.tworowsmenu;

import com.fenlerel.filemao.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.ui.common.ViewUtils;
import app.ui.widget.inflate.CheckableItemFactory;
import app.ui.widget.inflate.ItemFactory;
import app.ui.widget.inflate.PlainItemFactory;
import app.ui.widget.menu.ToolbarMenu;
import app.ui.widget.menu.ToolbarMenuItem;
import app.menu.tworow.MenuActionListener;
import app.menu.tworow.OverflowSmallActionsAdapter;
import app.menu.tworow.RowViewSource;
import app.menu.tworow.TwoRowMenuView;
import app.menu.tworow.TwoRowMenuView2;
import app.common.ui.toolbar.tworow.model.CheckableMenuItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class MSTwoRowsOverflowSmallActionsContainer extends LinearLayout implements TwoRowMenuView, View.OnClickListener, RowViewSource {
    public MenuActionListener listener;
    public ToolbarMenu menu;
    public boolean useAlphaForDisable = true;
    public boolean centerButtonDrawable = false;
    public boolean makeButtonWhite = false;

    /**
     * Ids gathered by setCheckedItems. This class only adds to the set, and hands it to submenu
     * containers and to dispatchItemClick.
     */
    public HashSet<Integer> itemIds = new HashSet<>();

    public View firstView;
    public View lastView;

    /**
     * Holds the most recently inflated nested container, and the listener and checked ids are
     * forwarded only to that one.
     */
    public TwoRowMenuView subMenuContainer;

    public static void applyIconTo(MSTwoRowsOverflowSmallActionsContainer thiz, View v, Drawable d, Drawable badge) {
        thiz.applyIcon(v, d, badge);
    }

    public LinearLayout itemsRow;

    public MSTwoRowsOverflowSmallActionsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styled attributes supply the button layout id and the three icon flags. Defaults are the
        // field initializers, except makeButtonWhite, which defaults to false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MSTwoRowsToolbar);
        buttonId = a.getResourceId(R.styleable.MSTwoRowsToolbar_mstrt_buttonId, 0);
        useAlphaForDisable = a.getBoolean(R.styleable.MSTwoRowsToolbar_mstrt_useAlphaForDisable, useAlphaForDisable);
        centerButtonDrawable = a.getBoolean(R.styleable.MSTwoRowsToolbar_mstrt_centerButtonDrawable, centerButtonDrawable);
        makeButtonWhite = a.getBoolean(R.styleable.MSTwoRowsToolbar_mstrt_button_make_white, false);
        a.recycle();

        // The container itself is the row that items go into, and any children from XML are
        // removed first.
        itemsRow = this;
        itemsRow.setBaselineAligned(false);
        itemsRow.setOrientation(LinearLayout.HORIZONTAL);
        itemsRow.removeAllViews();
        ViewConfiguration vc = ViewConfiguration.get(getContext());

        int touchSlop = vc.getScaledTouchSlop();
    }

    public int buttonId;

    @Override
    public View getViewAt(int i) {
        // Ignores the index and returns lastView, and getRows reports a single row.
        return lastView;
    }

    @Override
    public void setCheckedItems(Collection<? extends Integer> ids) {
        // Ids are merged into the set rather than replacing it.
        itemIds.addAll(ids);
        if (subMenuContainer != null) subMenuContainer.setCheckedItems(ids);
    }

    @Override
    public int performAction(ToolbarMenu menu, @Nullable Runnable doneAction, Collection<Integer> matchFilters) {
        this.menu = menu;

        Context context = getContext();
        PlainItemFactory simpleInflater = new PlainItemFactory(context);
        CheckableItemFactory checkableInflater = new CheckableItemFactory(context);

        final int count = menu.size();
        // Each item's callback counts down once, and each submenu adds one count that its own done
        // action later counts down.
        AtomicInteger pending = new AtomicInteger(count);

        Runnable inflationDoneCallback = new Runnable() {
            @Override
            public void run() {
                if (doneAction != null) {
                    doneAction.run();
                }
            }
        };

        for (int i = 0; i < count; i++) {
            ToolbarMenuItem item = menu.getItemAt(i);
            final int index = i;

            // Items whose id is in matchFilters get the checkable factory and pass
            // TwoRowMenuHelper.matchAll to their submenu. Other items pass the same filters down.
            Collection<Integer> subMatches = (matchFilters.contains(item.getItemId()) ? TwoRowMenuHelper.matchAll : matchFilters);
            ItemFactory itemFactory = (matchFilters.contains(item.getItemId()) ? checkableInflater : simpleInflater);

            TwoRowMenuView2.inflateItem(item, context, itemFactory, itemsRow, buttonId, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {

                    // First and last are chosen by menu index, not by the order in which inflation
                    // finishes.
                    if (index == 0) {
                        firstView = view;
                    }

                    if (index == (count - 1)) {
                        lastView = view;
                    }

                    if (item.hasSubMenu() && view instanceof TwoRowMenuView) {
                        TwoRowMenuView trmc = (TwoRowMenuView) view;
                        // Adds one count for this submenu, which the nested done action counts
                        // down when the submenu finishes.
                        pending.incrementAndGet();
                        trmc.setListener(listener);
                        subMenuContainer = trmc;
                        trmc.setCheckedItems(itemIds);

                        trmc.performAction((ToolbarMenu) item.getSubMenu(),
                                () -> TwoRowMenuView2.countdownAndRun(pending, inflationDoneCallback),
                                subMatches);
                    }

                    TwoRowMenuView2.ItemTag tag = new TwoRowMenuView2.ItemTag();
                    tag.itemView = view;

                    // Every item view routes its clicks here, and the view id set below is what
                    // onClick uses to find the item.
                    view.setOnClickListener(MSTwoRowsOverflowSmallActionsContainer.this);
                    MenuItem menuItem = item;
                    Drawable premiumBadge = null;
                    // Only checkable items marked premium get a badge, and applyIcon passes it on
                    // only to ImageViewWithBadge views.
                    if (menuItem instanceof CheckableMenuItem) {
                        CheckableMenuItem checkableItem = (CheckableMenuItem) menuItem;
                        if (checkableItem.premium) {
                            premiumBadge = checkableItem.getPremiumBadge();
                        }
                    }
                    MSTwoRowsOverflowSmallActionsContainer.applyIconTo(MSTwoRowsOverflowSmallActionsContainer.this, view,
                            menuItem.getIcon(), premiumBadge);
                    // noinspection ResourceType
                    view.setId(item.getItemId());

                    // Views are appended when their callback runs, so the row follows completion
                    // order.
                    itemsRow.addView(view);

                    if (item.isVisible()) {
                        ViewUtils.show(view);
                    } else {
                        ViewUtils.hide(view);
                    }

                    // The tag ties the menu item to its view, and clearSelection reads it back.
                    item.setTag(tag);
                    // Counts down once for this item, after its view is fully set up.
                    TwoRowMenuView2.countdownAndRun(pending, inflationDoneCallback);
                }
            });
        }

        // With no items no callback ever runs, so the done action is run directly here.
        if (count == 0) {
            inflationDoneCallback.run();
        }

        return 0;
    }

    @Override
    public View getHeaderViewAt(int i) {
        return firstView;
    }

    public boolean allItemsDisabled;
    public boolean allItemsNotFocusable;

    @Override
    public void setAllItemsEnabled(boolean enable) {
        // Only stores the flag, which takes effect at the next clearSelection.
        this.allItemsDisabled = !enable;
    }

    @Override
    public void setAllItemsFocusable(boolean allow) {
        this.allItemsNotFocusable = !allow;
    }

    @Override
    public void clearSelection() {
        // Requires performAction to have set menu first.
        OverflowSmallActionsAdapter adapter = new OverflowSmallActionsAdapter(this);

        final int size = menu.size();
        for (int i = 0; i < size; i++) {
            TwoRowMenuView2.bindItem(menu.getItemAt(i), useAlphaForDisable, adapter,
                    allItemsDisabled, allItemsNotFocusable, false);
        }

        View prev = null;
        View first = null;
        View last = null;

        for (int i = 0; i < size; i++) {
            ToolbarMenuItem item = menu.getItemAt(i);
            TwoRowMenuView2.ItemTag tag = (TwoRowMenuView2.ItemTag) item.getTag();

            // Only visible items that are nested containers or focusable views join the chain.
            // Items without a tag or a view are skipped.
            boolean add = tag != null && tag.itemView != null && tag.itemView.getVisibility() == View.VISIBLE &&
                    (tag.itemView instanceof TwoRowMenuView || tag.itemView.isFocusable());

            // The first qualifying view starts the chain, and each later one is linked after the
            // previous one.
            if (add && prev == null) {
                first = tag.itemView;
                prev = first;
            } else if (add && prev != null) {
                last = tag.itemView;
                TwoRowMenuView2.linkRows(prev, last);
                prev = last;
            }
        }

        // Example: with qualifying views A, B and C, the loop links A to B and B to C, and this
        // call links C back to A.
        TwoRowMenuView2.linkRows(last, first);
        firstView = first;
        lastView = last;
    }

    public final void applyIcon(View item, Drawable drawable, Drawable premiumBadge) {

        // For a state list whose current state is a transition, startTransition(0) moves to its
        // second layer immediately.
        if (drawable instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) drawable;
            Drawable current = sld.getCurrent();
            if (current instanceof TransitionDrawable) {
                ((TransitionDrawable) current).startTransition(0);
            }
        }

        if (makeButtonWhite && drawable != null) {
            // SRC_IN with white recolors every drawn pixel white and keeps its alpha.
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        // Text views take the icon as their background when centering is on, and otherwise as a
        // left compound drawable. Image views take it as their image, and other view types are
        // left unchanged.
        if (item instanceof TextView) {
            if (centerButtonDrawable) {
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).setGravity(Gravity.CENTER);
                }
                item.setBackground(drawable);
            } else {
                ((TextView) item).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            return;
        } else if (item instanceof ImageView) {
            ImageView imageView = (ImageView) item;
            imageView.setImageDrawable(drawable);
            if (item instanceof ImageViewWithBadge) {
                ((ImageViewWithBadge) item).setPremiumBadge(premiumBadge);
            }
            return;
        }
    }

    @Override
    public int getRows() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the container itself is disabled.
        if (!isEnabled()) return;

        int viewId = v.getId();

        ToolbarMenuItem item = menu.findItem(viewId);

        // A toggle with no matching item is unchecked, so it does not stay on.
        if (item != null) {
            TwoRowMenuView2.dispatchItemClick(item, v, listener, itemIds, this);
        } else {
            if (v instanceof ToggleButton) {
                ((ToggleButton) v).setChecked(false);
            }
        }
    }

    @Override
    public void setListener(MenuActionListener listener) {
        this.listener = listener;
        // Also forwarded to the latest nested container, so a listener set after inflation still
        // reaches it.
        if (subMenuContainer != null) subMenuContainer.setListener(listener);
    }
}
