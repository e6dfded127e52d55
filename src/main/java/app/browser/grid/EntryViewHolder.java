/*
 * Holds one row of the file browser list or grid. ItemSelectionSetter.onCreateViewHolder makes the
 * holder the click, long-click and touch listener of its itemView, and the adapter's
 * onBindViewHolder and onViewRecycled set and reset entry and position. Child views are reached
 * through findCachedView, which every getter calls and which remembers found views and misses, so
 * each id is searched in the view tree at most once. Clicks and long clicks first clear the
 * adapter's focused row and are then passed to adapter.host.
 */
package app.browser.grid;

import android.annotation.SuppressLint;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompatOS;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ThemeUtils;
import app.resources2.ViewIds;
import app.dorbenix.SecondaryClickDetector;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.ImageViewThemed;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.office.chat.AvatarView;

public class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, View.OnLayoutChangeListener, Runnable {

    /**
     * Stored in viewCache for ids whose search found nothing, so a repeat request returns null
     * without searching again; an absent key means the id was never searched.
     */
    public static final Object notFoundMarker = "not-found";
    /**
     * Shared by all holders; each construction takes its current value as uniqueId and then
     * increments it, so the first holder gets 0.
     */
    public static int instanceCounter;

    @Nullable
    public ImageView thumbnailView;
    @Nullable
    public BaseEntry entry;
    /**
     * Selection state from the last bind; the next bind compares it with the current selection to
     * decide whether the grid icon padding animates.
     */
    public boolean selectedState;
    /**
     * -1 before the first bind and after recycling.
     */
    public int position = -1;
    @Nullable
    public ThumbnailLoader.ThumbnailTask recycleCallback;
    public final ItemSelectionSetter adapter;
    public final int uniqueId = instanceCounter++;
    public boolean ignoreClicks;

    /**
     * Grayscale filter built once in the static block; setIconEnabled applies it to disabled icons
     * in light themes.
     */
    public static ColorFilter grayscaleFilter;

    static {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(matrix);
    }

    /**
     * One-slot cache of the last id asked for, checked before viewCache. It starts at id 0 with a
     * null view, so a request for id 0 returns null without a search.
     */
    public int cachedViewId;
    public View cachedView;
    /**
     * Last seen size of the laid-out view; -1 makes the first report always count as a change.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    /** Set once the entry has added this holder as the icon's layout listener. */
    public boolean listenerAttached;
    public SparseArray<Object> viewCache = new SparseArray<>();

    public EntryViewHolder(View view, ItemSelectionSetter adapter) {
        super(view);
        this.adapter = adapter;
    }

    /**
     * Enabling restores the themed color filter, or clears the filter of a plain ImageView, at
     * full alpha 0xff. Disabling in a light theme applies the grayscale filter at alpha 0x80 (128
     * of 255, about half); in a dark theme it keeps the current filter and only lowers alpha to
     * 0x4d (77 of 255, about 30%). A null view is ignored.
     */
    public static void setIconEnabled(ImageView thumbnail, boolean isEnabled) {
        if (thumbnail == null)
            return;

        if (isEnabled) {
            if (thumbnail instanceof ImageViewThemed) {
                ((ImageViewThemed) thumbnail).updateColorFilter();
            } else {
                thumbnail.setColorFilter(null);
            }
            thumbnail.setImageAlpha(0xff);
        } else {
            if (ThemeUtils.isLightTheme(thumbnail.getContext())) {
                thumbnail.setColorFilter(grayscaleFilter);
                thumbnail.setImageAlpha(0x80);
            } else
                thumbnail.setImageAlpha(0x4d);
        }
        thumbnail.setEnabled(isEnabled);
    }

    /**
     * A repeat of the previous id is answered from cachedView; any other id goes to viewCache and,
     * on its first request only, is searched in itemView and stored as the view or as
     * notFoundMarker. Example: getLabel, getIconView, getLabel searches the tree twice and answers
     * the third call from viewCache. The cast is unchecked, so asking for the wrong view type
     * fails with ClassCastException in the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findCachedView(int viewId) {
        // Not thread-safe: must be called on the main thread
        Debug.check(AppHooks.isMainThread());

        if (cachedViewId != viewId) {
            cachedViewId = viewId;
            Object result = viewCache.get(viewId);
            if (result instanceof View) {
                cachedView = (View) result;
            } else if (result == notFoundMarker) {
                cachedView = null;
            } else {
                Debug.check(result == null);
                View view = itemView.findViewById(viewId);
                if (view != null) {
                    viewCache.put(viewId, view);
                } else {
                    viewCache.put(viewId, notFoundMarker);
                    view = null;
                }
                cachedView = view;
            }
        }

        return (T) cachedView;
    }

    public <T extends View> T findViewById(int viewId) {
        return findCachedView(viewId);
    }

    public <T extends View> T findView(int viewId) {
        return findCachedView(viewId);
    }

    public <T extends View> T getView(int viewId) {
        return findCachedView(viewId);
    }

    public ImageView getIcon() {
        return getIconView();
    }

    public TextView getTitle() {
        return getLabel();
    }

    public SwitchCompatOS getSwitch() {
        return getBackupSwitch();
    }

    public View getSettingsButton() {
        return getOpenSettings();
    }

    public View getUpgradeCard() {
        return getUpgradeStorageLayout();
    }

    public ImageView getMenuButton() {
        return getMenuIcon();
    }

    public TextView getExtensionView() {
        return findCachedView(ViewIds.file_name_ext);
    }

    /** Shown in place of the menu icon on entries with one direct action. */
    public View getActionButton() {
        return findCachedView(com.fenlerel.filemao.R.id.entry_item_action);
    }

    /** The number of files in a folder entry; null where the layout has none. */
    public TextView getCountView() {
        return findCachedView(com.fenlerel.filemao.R.id.list_item_count);
    }

    public TextView childCountView() {
        return getCountView();
    }

    /** The total play time of a music entry or folder (icon and text); null where the layout has none. */
    public View getDurationContainer() {
        return findCachedView(com.fenlerel.filemao.R.id.duration_container);
    }

    public View getDurationLayout() {
        return getDurationContainer();
    }

    public View durationContainer() {
        return getDurationContainer();
    }

    public ImageView getDurationIcon() {
        return findCachedView(com.fenlerel.filemao.R.id.duration_icon);
    }

    public ImageView durationIcon() {
        return getDurationIcon();
    }

    public TextView getDurationText() {
        return findCachedView(com.fenlerel.filemao.R.id.duration_text);
    }

    public TextView getDurationView() {
        return getDurationText();
    }

    public TextView durationView() {
        return getDurationText();
    }


    public LottieAnimationView getAnimatedIcon() {
        return findCachedView(ViewIds.animated_icon);
    }

    public View getEntryArrow() {
        return findCachedView(ViewIds.entry_item_arrow);
    }

    public ImageViewThemed getBackupIcon() {
        return findCachedView(ViewIds.backup_icon);
    }

    public SwitchCompatOS getBackupSwitch() {
        return findCachedView(ViewIds.backup_up_switch);
    }

    public View getOpenSettings() {
        return findCachedView(ViewIds.open_settings);
    }

    public ImageView getBackupPropertiesIcon() {
        return findCachedView(ViewIds.backup_entry_properties);
    }

    public TextView getDescription() {
        return findCachedView(ViewIds.list_item_description);
    }

    public ImageView getFileLocationIcon() {
        return findCachedView(ViewIds.file_location_imageview);
    }

    public ImageView getFileLocationImage() {
        return findCachedView(ViewIds.file_location_image_view);
    }

    public ImageView getIconView() {
        return findCachedView(ViewIds.list_item_icon);
    }

    public AvatarView getAvatar() {
        return findCachedView(ViewIds.chat_list_item_icon);
    }

    public View getIndicatorsLayout() {
        return findCachedView(ViewIds.indicators_layout);
    }

    public ImageView getSharedIcon() {
        return findCachedView(ViewIds.is_shared_imageview);
    }

    public ImageView getLabelIcon() {
        return findCachedView(ViewIds.label_icon);
    }

    /**
     * Anything thrown while handling the click is logged and not passed on to the view's click
     * dispatch.
     */
    @Override
    public void onClick(View view) {
        try {
            handleClick(view);
        } catch (Throwable e) {
            Debug.logThrowable(e);
        }
    }

    /**
     * Compares the view's current size, not the passed bounds, with the last seen one. On a change
     * it stores the size and posts this holder to the main handler, so run() rebinds the row
     * outside this callback. Example: a first report of 120x120 differs from -1x-1 and posts; a
     * repeat at 120x120 posts nothing.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        if ((view.getWidth() != lastWidth) || (view.getHeight() != lastHeight)) {
            lastWidth = view.getWidth();
            lastHeight = view.getHeight();
            AppContext.mainHandler.post(this);
        }
    }

    /**
     * Offers the long click to the host only for enabled entries; when the host takes it, the row
     * is rebound and the event consumed. Anything thrown, including from a null entry on an
     * unbound holder, is logged and counts as not handled.
     */
    @Override
    public boolean onLongClick(View view) {
        try {
            adapter.clearFocusPosition();

            if (entry.isEnabled()) {
                if (adapter.host.onEntryLongClick(entry, view)) {
                    adapter.notifyItemChanged(position);
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            Debug.logThrowable(e);
            return false;
        }
    }

    /**
     * A secondary mouse button press, as SecondaryClickDetector judges it, becomes a consumed long
     * click; other touches return false so normal click detection still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            boolean result = false;
            if (SecondaryClickDetector.isSecondaryButtonPress(motionEvent)) {
                view.performLongClick();
                result = true;
            }

            return result;
        } catch (Throwable e) {
            Debug.logThrowable(e);
            return false;
        }
    }

    public ImageView getMenuIcon() {
        return findCachedView(ViewIds.entry_item_menu);
    }

    public TextView getChatDate() {
        return findCachedView(ViewIds.chat_item_date);
    }

    public View getMusicDividerView() {
        return findCachedView(ViewIds.music_category_info_divider);
    }

    /**
     * Posted by onLayoutChange; rebinds the position the holder has when the post runs.
     */
    @Deprecated
    @Override
    public void run() {
        adapter.notifyItemChanged(position);
    }

    public TextView getLabel() {
        return findCachedView(ViewIds.list_item_label);
    }

    public ProgressBar getProgressBar() {
        return findCachedView(ViewIds.list_progress_bar);
    }

    public RecyclerView getSearchResults() {
        return findCachedView(ViewIds.search_results_view);
    }

    public View getSelectionBorder() {
        return findCachedView(ViewIds.fb_grid_item_selection_border);
    }

    public TextView getFileSize() {
        return findCachedView(ViewIds.file_size);
    }

    public View getUpgradeStorageLayout() {
        return findCachedView(ViewIds.upgrade_storage_layout);
    }

    public ImageView getUploadStatusIcon() {
        return findCachedView(ViewIds.upload_download_status_imageview);
    }

    /**
     * With callbacks set, a menu-icon click goes to host.onEntryClick and stops if the host takes
     * it, and a backup-properties click goes to host.onEntrySelected and always stops. Any other
     * click, including a menu-icon click the host declined, reaches onEntryMenuClick only for
     * openable entries, and the row is rebound when that call returns true.
     */
    public final void handleClick(View view) {
        adapter.clearFocusPosition();

        if (adapter.callbacks != null) {
            if ((view == getMenuIcon()) && adapter.host.onEntryClick(entry, view)) {
                return;
            } else if (view == getBackupPropertiesIcon()) {
                adapter.host.onEntrySelected(entry);
                return;
            }
        }

        if (!entry.isOpenable()) {
            return;
        }

        if (adapter.host.onEntryMenuClick(entry, view)) {
            adapter.notifyItemChanged(position);
        }
    }
}
