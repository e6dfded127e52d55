/*
 * Builds a vertical stack of horizontal button rows from a ToolbarMenu whose top-level items carry
 * sub-menus, one row per group, inflating each item view asynchronously and running the caller's
 * callback through shared counters. populateMenu must run first, since it stores the menu that
 * refresh and onClick read. refresh rebinds each sub-item's state, chains focus through each row's
 * visible focusable views and records the first and last per row in topRowViews and
 * bottomRowViews. Nested TwoRowMenuView items are populated recursively and kept in nestedRows, so
 * the listener and excluded ids reach them too. Clicks on toggle buttons are routed back to their
 * menu item by view id.
 */
package com.fenlerel.android.ui.tworowsmenu;

import com.fenlerel.filemao.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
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

import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.ui.widget.inflate.CheckableItemFactory;
import app.ui.widget.inflate.ItemFactory;
import app.ui.widget.inflate.PlainItemFactory;
import lib.base.android.ui.menu.Condition2;
import lib.base.android.ui.menu.ContainerCondition;
import app.menu.tworow.MenuActionListener;
import lib.base.android.ui.menu.SeparatorView;
import app.menu.tworow.TwoRowMenuView;
import lib.base.android.ui.menu.TwoRowsMenuUtils.ItemTag;
import app.ui.widget.menu.ToolbarMenu;
import app.ui.widget.menu.ToolbarMenuItem;
import app.resources2.ViewIds;
import app.util.DialogUtils;
import app.dorbenix.CenteredDrawable;

import com.fenlerel.android.ui.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static lib.base.android.ui.menu.TwoRowsMenuUtils.bindItem;
import static lib.base.android.ui.menu.TwoRowsMenuUtils.countdownAndRun;
import static lib.base.android.ui.menu.TwoRowsMenuUtils.dispatchItemClick;
import static lib.base.android.ui.menu.TwoRowsMenuUtils.inflateItem;
import static lib.base.android.ui.menu.TwoRowsMenuUtils.linkRows;

/**
 * Acts as its own click listener for inflated item views and as the Condition2 handed to
 * ContainerCondition in refresh.
 */
public class MSTwoRowsSmallActionsContainer extends LinearLayout implements TwoRowMenuView, View.OnClickListener, Condition2 {

    /**
     * Vertical outer row made in the constructor; it is the only direct child of this layout and
     * holds each group row, or a lone item directly.
     */
    public LinearLayout rowLayout;

    /**
     * Set by populateMenu and read by refresh and onClick, so those two must only run after
     * populateMenu.
     */
    public ToolbarMenu menu;
    public MenuActionListener listener;
    /**
     * Nested rows found during inflation; setListener and setExcludedIds forward to each of them.
     */
    public List<TwoRowMenuView> nestedRows;

    /**
     * Resource ids read from the mstrt attributes, 0 when absent; buttonId goes to inflateItem,
     * and a non-zero separatorId selects the divider drawable.
     */
    public int buttonId;
    public int separatorId;
    /**
     * Handed to bindItem for every sub-item on each refresh.
     */
    public boolean useAlphaForDisable = true;
    /**
     * Inverted copies of the flags given to setAllItemsEnabled and setAllItemsFocusable; only
     * refresh reads them.
     */
    public boolean allItemsDisabled;
    public boolean allItemsUnfocusable;
    /**
     * When true, setItemIcon draws the icon as a centred background instead of a left compound
     * drawable.
     */
    public boolean centerButtonDrawable = false;

    /**
     * One slot per group: populateMenu appends each group's first and last inflated view, and
     * refresh overwrites slot sm with the first and last visible focusable view, or null.
     */
    public ArrayList<View> topRowViews = new ArrayList<View>();
    public ArrayList<View> bottomRowViews = new ArrayList<View>();
    /**
     * Accumulates ids from setExcludedIds and is forwarded to nested rows and dispatchItemClick;
     * it is separate from the excludedIds parameter of populateMenu.
     */
    public HashSet<Integer> excludedIds = new HashSet<Integer>();


    public MSTwoRowsSmallActionsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults are the field initialisers, so a missing attribute keeps useAlphaForDisable
        // true and centerButtonDrawable false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MSTwoRowsToolbar);
        buttonId = a.getResourceId(R.styleable.MSTwoRowsToolbar_mstrt_buttonId, 0);
        separatorId = a.getResourceId(R.styleable.MSTwoRowsToolbar_mstrt_separatorId, 0);
        useAlphaForDisable = a.getBoolean(R.styleable.MSTwoRowsToolbar_mstrt_useAlphaForDisable, useAlphaForDisable);
        centerButtonDrawable = a.getBoolean(R.styleable.MSTwoRowsToolbar_mstrt_centerButtonDrawable, centerButtonDrawable);
        // The TypedArray must be recycled once its values are read.
        a.recycle();

        rowLayout = new LinearLayout(getContext());
        // Children are not aligned on text baselines, so rows of differing content stack by their
        // own heights.
        rowLayout.setBaselineAligned(false);
        rowLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams outerLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(outerLayoutParams);
        // Drops any children declared in XML so rowLayout is the sole child.
        removeAllViews();
        addView(rowLayout);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        vc.getScaledTouchSlop();

        nestedRows = new ArrayList<TwoRowMenuView>();
    }


    /**
     * Walks the top-level items synchronously, creating and attaching each group row at once,
     * while the item views arrive later through inflateItem callbacks that add them to their row.
     * The return value is always 0.
     */
    @Override
    public int populateMenu(final ToolbarMenu menu, @Nullable final Runnable onPopulated, final Collection<Integer> excludedIds) {

        this.menu = menu;

        final Context ctx = getContext();
        final PlainItemFactory plainItemFactory = new PlainItemFactory(ctx);
        final CheckableItemFactory checkableItemFactory = new CheckableItemFactory(ctx);

        final int n = menu.size();
        // This starts at the number of top-level items. Each sub-menu group counts it down once
        // its items are in; a top-level item without a sub-menu counts it down at once.
        final AtomicInteger bgThreadTasks = new AtomicInteger(n);

        // Only forwards to onPopulated; counting is left to countdownAndRun, which receives this
        // runnable together with bgThreadTasks.
        final Runnable decrementAndOnPopulated = new Runnable() {
            @Override
            public void run() {
                if (onPopulated != null)
                    onPopulated.run();
            }
        };

        // Looked up once and shared by every separator item in the menu; null when no separator
        // attribute was given.
        final Drawable dividerDrawable = separatorId != 0
                ? ((DialogUtils) null).getDrawable(separatorId) : null;

        for (int i = 0; i < n; ++i) {
            ToolbarMenuItem item = menu.getItemAt(i);
            // Top-level items without a sub-menu get no views and no slot in the row lists.
            if (!item.hasSubMenu()) {
                countdownAndRun(bgThreadTasks, decrementAndOnPopulated);
                continue;
            }

            // row holding the items of one sub-menu
            ViewGroup groupRowLayout;

            // create the supplied items
            final ToolbarMenu subMenu = (ToolbarMenu)item.getSubMenu();
            // A group of exactly one item gets no row of its own; a group of two or more gets a
            // horizontal row.
            final int m = subMenu.size();

            if (m == 1) {
                // put the lonesome item into the main row
                groupRowLayout = rowLayout;
            } else {
                // create the group layout
                final LinearLayout tmpRowLayout = new LinearLayout(getContext());
                tmpRowLayout.setBaselineAligned(false);
                tmpRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                groupRowLayout = tmpRowLayout;
            }

            // used for counting the items which are added to the group row
            final AtomicInteger bgThreadTasksCount = new AtomicInteger(m);
            // Runs once this group is complete and counts down the menu-wide counter; the local
            // name does not hide the static helper, since Java resolves method calls apart from
            // variables.
            final Runnable countdownAndRun = new Runnable() {
                @Override
                public void run() {
                    countdownAndRun(bgThreadTasks, decrementAndOnPopulated);
                }
            };

            // an excluded group makes all of its items excluded
            boolean excludeAllDirectly = excludedIds.contains(item.getItemId());

            // add the members of the group
            for (int j = 0; j< m; ++j) {

                final ToolbarMenuItem subItem = subMenu.getItemAt(j);
                // Copied to a final local so the callback can tell the first and last position in
                // the group.
                final int index = j;

                // excludedIds is the populateMenu parameter here, not the field. An excluded group
                // or item passes matchAll to nested rows and inflates with the checkable factory.
                final boolean excludeAllIndirectly =
                        excludeAllDirectly
                        || excludedIds.contains(subItem.getItemId());
                final Collection<Integer> localExcludedIds = excludeAllIndirectly
                        ? TwoRowMenuHelper.matchAll
                        : excludedIds;

                final ItemFactory itemFactory = excludeAllIndirectly
                        ? checkableItemFactory
                        : plainItemFactory;

                // Shadows the field: inside the callback rowLayout means this group's row, or the
                // outer row for a single-item group.
                final ViewGroup rowLayout = groupRowLayout;
                final int buttonId = this.buttonId;
                inflateItem(subItem, ctx, itemFactory, rowLayout, buttonId,
                        new AsyncLayoutInflater.OnInflateFinishedListener() {
                        @Override
                        public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {

                            // A single-item group is both first and last, so its view is appended
                            // to both lists.
                            if (index == 0) {
                                // first item
                                topRowViews.add(view);
                            }
                            if (index == m - 1) {
                                // this is the last item in the group
                                bottomRowViews.add(view);
                            }

                            if (subItem.hasSubMenu() && view instanceof TwoRowMenuView) {

                                TwoRowMenuView subMenuView = (TwoRowMenuView)view;
                                // Each nested sub-menu adds one to the group counter because its
                                // completion runnable makes one more countdown call; a group of 3
                                // with one nested item thus expects 4 calls, 3 from item callbacks
                                // and 1 from the nested row.
                                bgThreadTasksCount.incrementAndGet();

                                // The listener is read at inflation time; a later setListener
                                // still reaches this row through nestedRows.
                                subMenuView.setListener(listener);
                                nestedRows.add(subMenuView);
                                // Receives the accumulated field set, while populateMenu below
                                // receives localExcludedIds.
                                subMenuView.setExcludedIds(MSTwoRowsSmallActionsContainer.this.excludedIds);

                                subMenuView
                                        .populateMenu(
                                                (ToolbarMenu) subItem.getSubMenu(),
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        countdownAndRun(bgThreadTasksCount, countdownAndRun);
                                                    }
                                                },
                                                localExcludedIds);
                            }

                            // The tag keeps the inflated view so refresh can reach it from the
                            // menu item.
                            ItemTag tag = new ItemTag();
                            tag.itemView = view;

                            // When this test passes, the inflated view stays out of the row,
                            // enabled but unfocusable, and a SeparatorView built around it with
                            // the shared divider is added instead.
                            if (subItem.getItemId() == ViewIds.separator
                                    && Debug.check(dividerDrawable != null)) {

                                view.setEnabled(true);
                                view.setFocusable(false);

                                final ImageView icon = new SeparatorView(ctx, dividerDrawable, view, null);
                                // Copies the margin params into LinearLayout params so the row
                                // lays the separator out with its margins.
                                final ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                                        (MarginLayoutParams)icon.getLayoutParams());
                                icon.setLayoutParams(lp);
                                rowLayout.addView(icon);

                            } else {
                                // ToggleButton is a TextView, so toggle items get the click
                                // handler and their icon here.
                                if (view instanceof TextView)
                                    view.setOnClickListener(MSTwoRowsSmallActionsContainer.this);
                                if (view instanceof TextView)
                                    setItemIcon((TextView)view, subItem.getIcon());
                                // The view id becomes the menu item id, which onClick uses to find
                                // the item again.
                                view.setId(subItem.getItemId());
                                rowLayout.addView(view);
                            }

                            // Visibility follows the menu item now; refresh later reads it to
                            // choose each row's focus ends.
                            if (subItem.isVisible())
                                ViewUtils.show(view);
                            else
                                ViewUtils.hide(view);

                            subItem.setTag(tag);
                            // Counted last, after the view is tagged and placed, so the group
                            // cannot finish before its items are in place.
                            countdownAndRun(bgThreadTasksCount, countdownAndRun);
                        }
                    });
            }

            // Group rows are attached now, before their items inflate; single-item groups already
            // target rowLayout.
            if (groupRowLayout != rowLayout) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rowLayout.addView(groupRowLayout, lp);
            }
        }

        return 0;
    }


    /**
     * Rebinds every sub-item through bindItem, then chains focus through each group's visible
     * focusable views and wraps the last back to the first. Example: focusable views A, B, C call
     * linkRows with (A,B), (B,C), then (C,A), leaving leftMostView A and rightMostView C; with
     * only A focusable, rightMostView stays null and the final call gets (null, A).
     */
    @Override
    public void refresh() {

        // this is Condition2 instance
        final ContainerCondition condition = new ContainerCondition(this);

        // refresh all visibility and enabled flags
        // and assign top and bottom focusable items

        final int n = menu.size();

        // index of subMenu
        int sm = 0;

        for (int i = 0; i < n; ++i) {
            ToolbarMenuItem item = menu.getItemAt(i);
            // sm advances only for groups, matching the order in which populateMenu appended their
            // views.
            if (!item.hasSubMenu())
                continue;

            final ToolbarMenu subMenu = (ToolbarMenu)item.getSubMenu();
            final int m = subMenu.size();

            for (int j = 0; j < m; ++j) {
                final ToolbarMenuItem subItem = subMenu.getItemAt(j);
                bindItem(subItem, useAlphaForDisable, condition, allItemsDisabled, allItemsUnfocusable, false);
            }

            View leftMostView = null; // top in vertical mode
            View rightMostView = null; // bottom in verical mode

            View prevVisibleView = null;

            // Slots are cleared first so a group with no focusable view ends up null; the size
            // checks skip groups whose views have not been recorded yet.
            if (sm < topRowViews.size())
                topRowViews.set(sm, null);
            if (sm < bottomRowViews.size())
                bottomRowViews.set(sm, null);

            for (int j = 0; j< m; ++j) {

                // the final, flat item has a tag
                final ToolbarMenuItem subItem = subMenu.getItemAt(j);
                final ItemTag tag = (ItemTag)subItem.getTag();

                // A nested row counts as focusable whenever it is visible, whatever its own
                // focusable flag says.
                final boolean subItemFocusable =
                        tag != null
                        && tag.itemView != null
                        && tag.itemView.getVisibility() == View.VISIBLE
                        && (tag.itemView instanceof TwoRowMenuView
                            || tag.itemView.isFocusable());

                if (subItemFocusable && prevVisibleView == null) {
                    leftMostView = tag.itemView;
                    prevVisibleView = leftMostView;
                }
                else if (subItemFocusable && prevVisibleView != null) {
                    rightMostView = tag.itemView;
                    linkRows(prevVisibleView, rightMostView);
                    prevVisibleView = rightMostView;
                }
            }

            linkRows(rightMostView, leftMostView);

            if (sm < topRowViews.size())
                topRowViews.set(sm, leftMostView);
            if (sm < bottomRowViews.size())
                bottomRowViews.set(sm, rightMostView);

            sm++;
        }
    }


    @Override
    public void setExcludedIds(final Collection<? extends Integer> includedIds) {
        excludedIds.addAll(includedIds);

        final int n = nestedRows.size();
        for (int i = 0; i < n; ++i)
            nestedRows.get(i).setExcludedIds(includedIds);
    }


    /**
     * A null icon clears the background, compound drawable or image; views that are neither
     * TextView nor ImageView are left unchanged.
     */
    public final void setItemIcon(final View button, Drawable icon) {

        if (icon instanceof StateListDrawable) {
            // jump the transition of the current state to its end
            Drawable tmpIcon = ((StateListDrawable)icon).getCurrent();
            if (tmpIcon instanceof TransitionDrawable) {
                TransitionDrawable transition = (TransitionDrawable)tmpIcon;
                // A zero duration makes the transition end at once, so the icon shows its final
                // state.
                transition.startTransition(0);
            }
        }


        if (button instanceof TextView) {

            if (centerButtonDrawable) {

                // A bitmap is centred within its bounds, then wrapped with 22 dp converted to
                // pixels for both sizes.
                if (icon instanceof BitmapDrawable)
                    ((BitmapDrawable)icon).setGravity(Gravity.CENTER);

                if (icon != null) {
                    int dpToPx = AppHooks.dpToPx(22.0f);
                    icon = new CenteredDrawable(icon, dpToPx, dpToPx);
                }

                // The icon replaces the view's background rather than sitting beside its text.
                button.setBackground(icon);

            } else {

                ((TextView) button).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }

        } else if (button instanceof ImageView)
            ((ImageView)button).setImageDrawable(icon);
    }


    /**
     * Equals the number of first views appended by populateMenu, one per group once inflated.
     */
    @Override
    public int getRows() {
        return topRowViews.size();
    }

    @Override
    public View getTopRowView(int idx) {
        // Indices past the end give null.
        if (idx < topRowViews.size())
            return topRowViews.get(idx);
        return null;
    }

    @Override
    public View getBottomRowView(int idx) {
        if (idx < bottomRowViews.size())
            return bottomRowViews.get(idx);
        return null;
    }


    @Override
    public void setListener(MenuActionListener listener) {
        this.listener = listener;
        final int n = nestedRows.size();
        for (int i = 0; i < n; ++i)
            nestedRows.get(i).setListener(listener);
    }


    /**
     * Takes effect only at the next refresh, which passes the inverted flag to bindItem.
     */
    @Override
    public void setAllItemsEnabled(boolean f) {
        allItemsDisabled = !f;
    }

    @Override
    public void setAllItemsFocusable(boolean f) {
        allItemsUnfocusable = !f;
    }


    @Override
    public void onClick(View v) {

        // A disabled container ignores all item clicks.
        if (!isEnabled())
            return;

        // Only toggle buttons are dispatched; plain TextView items also get this listener, but
        // clicks on them do nothing here.
        if (v instanceof ToggleButton) {

            ToggleButton button = (ToggleButton)v;
            int viewId = button.getId();
            ToolbarMenuItem item = menu.findItem(viewId);

            // An id with no matching menu item unchecks the button instead of leaving it toggled.
            if (item != null)
                dispatchItemClick(item, button, listener, excludedIds, this);
            else
                button.setChecked(false);
        }
    }

}
