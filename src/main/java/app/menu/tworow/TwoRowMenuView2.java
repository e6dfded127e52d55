/*
 * A horizontally scrolling base view for a toolbar menu, with static helpers that build and update
 * the view of each menu item. inflateItem creates an item view and sets its title, countdownAndRun
 * tracks several such inflations to run a final step once, and linkRows chains keyboard focus
 * between views. bindItem copies an item's state onto the view found through the ItemTag stored on
 * the item. dispatchItemClick sends clicks to the listener, and the static click timestamps it
 * keeps are shared by every instance.
 */
package app.menu.tworow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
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
import app.common.ui.toolbar.tworow.model.CheckableMenuItem;
import app.resources2.LayoutRes;
import app.dimens.ViewIds;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.tworowsmenu.ToggleButtonWithTooltip;
import com.fenlerel.android.ui.tworowsmenu.TwoRowMenuHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TwoRowMenuView2 extends HorizontalScrollView implements View.OnClickListener, TwoRowMenuView, Condition2, View.OnLongClickListener {

    /**
     * Shared by all instances: dispatchItemClick reads clickEndMillis to drop any non-excluded
     * click that comes within 300 ms of the previous handled one.
     */
    public static long clickStartMillis;
    public static long clickEndMillis;
    public float iconOffset;
    public HashSet<Integer> excludedIds;

    @Override
    public void setExcludedIds(Collection<? extends Integer> excludedIds) {
        throw null;
    }

    public long getLastTouchEventTimeStamp() {
        return lastTouchTime;
    }

    @Override
    public int getRows() {
        return 1;
    }

    /**
     * Acts only on CompoundButton views. A checkable item's checked state is copied to the button,
     * and a non-checkable item always leaves the button unchecked. setChecked is called only when
     * the states differ.
     */
    public static void syncCheckedState(View v, ToolbarMenuItem item) {
        if (v instanceof CompoundButton) {
            if (item.isCheckable()) {
                CompoundButton cb = (CompoundButton) v;
                if (cb.isChecked() != item.isChecked()) {
                    cb.setChecked(item.isChecked());
                }
            } else {
                CompoundButton cb = (CompoundButton) v;
                if (cb.isChecked()) {
                    cb.setChecked(false);
                }
            }
        }
    }

    public ToolbarMenu menu;

    public MenuActionListener listener;
    public List<TwoRowMenuView> nestedRows;
    public boolean allItemsDisabled;

    public boolean allItemsUnfocusable;
    public RectF fadeBounds;
    public LinearGradient leftFade;
    public LinearGradient rightFade;
    public int backgroundColor;
    public long lastTouchTime;

    protected TwoRowMenuView2(Context context) {
        super(context);
    }

    public static class ItemTag {
        public View itemView;
        public ImageView iconView;
    }

    /**
     * The button's state goes to the item only when the item is checkable, otherwise the item is
     * set unchecked. When a listener exists, excludedIds must be non-null. Example: clickEndMillis
     * is 1000 and a click comes at 1250; 250 is not above 300, so it is dropped and refresh()
     * restores the views. A listener exception is logged, needUpdate stays true and the row is
     * refreshed. Finally the view is matched to the item again, since the listener may have
     * changed it.
     */
    public static void dispatchItemClick(ToolbarMenuItem item, View view, MenuActionListener listener, HashSet<Integer> excludedIds, TwoRowMenuView twoRowMenuView) {
        if (view instanceof CompoundButton) {
            item.setChecked((((CompoundButton) view).isChecked()) && item.isCheckable());
        }
        // stays set when the click was swallowed, so the row gets refreshed
        boolean needUpdate = true;
        if (listener != null) {
            try {
                // Excluded ids skip the 300 ms gate and do not change either timestamp.
                if (excludedIds.contains(item.getItemId())) {
                    listener.onMenuItemClick(item, view);
                    needUpdate = false;
                } else if ((SystemClock.uptimeMillis() - clickEndMillis) > 300L) {
                    clickStartMillis = SystemClock.uptimeMillis();
                    listener.onMenuItemClick(item, view);
                    // Stamped after the listener returns, so the 300 ms window counts from the end
                    // of handling, and a slow listener delays the next click.
                    clickEndMillis = SystemClock.uptimeMillis();
                    needUpdate = false;
                }
            } catch (Exception ex) {
                Debug.logException(ex);
            }
        } else {
            // With no listener nothing is dispatched and no refresh runs.
            needUpdate = false;
        }
        if (needUpdate) {
            twoRowMenuView.refresh();
        }
        syncCheckedState(view, item);
    }

    public interface IconApplier {
        void applyIcon(View v, MenuItem item);

        boolean accepts(View view);
    }

    /**
     * True for any TextView or ImageView subclass, so buttons and toggle buttons count as well.
     */
    public static boolean isContentView(final View view) {
        if (view instanceof TextView) {
            return true;
        } else if (view instanceof ImageView) {
            return true;
        }
        return false;
    }

    @Override
    public View getTopRowView(final int item) {
        return null;
    }

    @Override
    public View getBottomRowView(final int item) {
        return null;
    }

    public void j_placeholder_never_used_guard() {
    }

    /** Inflates the view of a menu item with factory, labels it with the item's title and hands it to callback. */
    public static void inflateItem(ToolbarMenuItem item, Context context, ItemFactory factory, ViewGroup parent,
                                   int layoutId, AsyncLayoutInflater.OnInflateFinishedListener callback) {
        // The title is applied inside the inflate callback, before callback runs, because the view
        // exists only once inflation has finished.
        factory.inflate(layoutId, parent, (view, resId, p) -> {
            // A ToggleButton shows its textOn/textOff labels in place of plain text, so both are
            // set to the title to keep it shown in either state.
            if (view instanceof ToggleButton) {
                ((ToggleButton) view).setTextOn(item.getTitle());
                ((ToggleButton) view).setTextOff(item.getTitle());
            }
            if (view instanceof TextView)
                ((TextView) view).setText(item.getTitle());
            callback.onInflateFinished(view, resId, p);
        });
    }

    /** Counts one inflation done; the last one runs done. */
    public static void countdownAndRun(AtomicInteger pending, @Nullable Runnable done) {
        // Example: pending starts at 3, and the third call brings it to 0 and runs done once. Any
        // later call takes it below zero and does nothing. With a null done, calls only count
        // down.
        if (pending.decrementAndGet() == 0 && done != null)
            done.run();
    }

    /** Chains keyboard focus from prev to next and back. */
    public static void linkRows(@Nullable View prev, @Nullable View next) {
        if (prev == null || next == null)
            return;
        // Links use view ids, so both views need ids of their own for the focus chain to find
        // them.
        prev.setNextFocusDownId(next.getId());
        prev.setNextFocusRightId(next.getId());
        next.setNextFocusUpId(prev.getId());
        next.setNextFocusLeftId(prev.getId());
    }

    /**
     * Puts the state of item on its view (found through its ItemTag): shown, enabled (dimmed too
     * with useAlphaForDisable), focusable, checked, and a changed title or icon (the icon always
     * with forceIcon).
     */
    public static void bindItem(ToolbarMenuItem item, boolean useAlphaForDisable, IconApplier iconApplier,
                                boolean allItemsDisabled, boolean allItemsNotFocusable, boolean forceIcon) {
        // Items without an ItemTag or a bound view are skipped silently, for example before their
        // view has been inflated.
        ItemTag tag = (ItemTag) item.getTag();
        if (tag == null || tag.itemView == null)
            return;
        View v = tag.itemView;
        ViewUtils.setShownOrHidden(v, item.isVisible());
        // allItemsDisabled overrides the item's own enabled flag, and the result also sets the
        // alpha below: 1 when enabled, 0.3 when disabled.
        boolean enabled = item.isEnabled() && !allItemsDisabled;
        ViewUtils.setEnabledIfChanged(v, enabled);
        if (useAlphaForDisable)
            ViewUtils.applyAlpha(v, enabled ? 1f : 0.3f);
        // Focusability is set on every bind, not only when it changes.
        v.setFocusable(!allItemsNotFocusable);
        syncCheckedState(v, item);
        // The flag is cleared only after the title is applied, so a view that is not a TextView
        // keeps it set.
        if (item.isTitleChanged() && v instanceof TextView) {
            ((TextView) v).setText(item.getTitle());
            item.clearTitleChanged();
        }
        // The icon-changed flag is cleared only when the applier accepts the view. forceIcon
        // reapplies the icon even if it has not changed.
        if ((forceIcon || item.isIconChanged()) && iconApplier.accepts(v)) {
            iconApplier.applyIcon(v, item);
            item.clearIconChanged();
        }
    }
}
