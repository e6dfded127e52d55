/*
 * Adapter that shows FileEntry rows as a list or a grid in a RecyclerView and routes row events to
 * an EntryListener host. setEntries swaps in a read-only list and asks for a full refresh;
 * getItemViewType returns a layout resource id that onCreateViewHolder inflates directly and wires
 * to a new EntryViewHolder. onBindViewHolder unbinds the holder's previous entry, applies
 * selection visuals, lets the entry bind itself, then attaches the click handler and, in TV mode,
 * focus and key listeners. highlightPosition and contextMenuPosition are consumed when their row
 * binds, while focusPosition lasts until clearFocusPosition or setEntries.
 */
package app.browser.grid;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import app.directory.DirectoryUpdateListener;
import app.resources2.AnimRes;
import app.resources2.AttrResources;
import app.resources2.ViewIds;
import app.navigation.Marker;
import app.navigation.PlayerHost;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.ui.common.GenericMotionRecyclerView;
import app.ui.widget.fastscroll.LabelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.updatemanager.DirUpdateManager;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.SortHeaderListGridEntry;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSelection;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;

import java.util.Collections;
import java.util.List;

public class ItemSelectionSetter extends RecyclerView.Adapter implements DirectoryUpdateListener, LabelProvider {
    /**
     * One ThumbnailLoader shared by all adapters, reachable under three names.
     */
    public static final ThumbnailLoader recycleHelper = new ThumbnailLoader();
    public static final ThumbnailLoader loader = recycleHelper;
    public static final ThumbnailLoader thumbnails = recycleHelper;
    /**
     * Loaded on first use by startIconAnimation and shared by every adapter; AnimationStarter
     * plays it.
     */
    public static Animation iconSelectionAnim;
    @NonNull
    public final LayoutInflater inflater;
    @NonNull
    public final EntryListener host;
    @Nullable
    public final Marker callbacks;
    @Nullable
    public final AppBarLayout appBar;
    @Nullable
    public final GenericMotionRecyclerView recyclerView;
    @NonNull
    public List<FileEntry> entries = Collections.emptyList();
    public boolean selectionEnabled;
    public boolean animating;
    /**
     * Passed to bindClickHandler on every bind; when false the icon, icon frame or footer loses
     * its click handler.
     */
    public boolean clickEnabled;
    public boolean longClickEnabled;
    /** Set by the fragment on every load: the rows' item menu, "navigate to" icon, compact rows, cloud status icon. */
    public boolean contextMenuEnabled, navigateToVisible, compactMode, showCloudStatus;
    /**
     * Cleared to -1 when its row binds and by setEntries with a non-null list.
     */
    public int highlightPosition;
    /** One-shot, like highlightPosition: when this row binds, its item menu opens. */
    public int contextMenuPosition = -1;
    public final BroadcastReceiver receiver = DirUpdateManager.createUnfilteredReceiver(this);
    /**
     * Row drawn activated and given focus on bind; -1 means none. It starts at 0, and only
     * setEntries with a non-null list or clearFocusPosition set it to -1.
     */
    public int focusPosition;
    public boolean suppressAnimations;
    @NonNull
    public DirSelection selection = DirSelection.EMPTY;
    /**
     * Set only by setEntries with a non-null list. While null, getItemViewType takes the grid
     * layout and onBindViewHolder attaches no click handler.
     */
    public DirViewMode viewMode;
    public boolean showHeaders;
    @Nullable
    public Runnable pendingRunnable;
    /** Icon size measured on the first bound row, reused for the thumbnails of the others. */
    public int cachedWidth;
    public int cachedHeight;
    public int lastFocusedPosition = -1;
    public int firstVisibleIndex = 0;
    public int lastVisibleIndex = 0;

    public ItemSelectionSetter(@NonNull Activity activity, @NonNull EntryListener host, @Nullable Marker callbacks, @Nullable AppBarLayout appBar, @Nullable GenericMotionRecyclerView recyclerView) {
        inflater = LayoutInflater.from(activity);
        this.host = host;
        this.callbacks = callbacks;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        setHasStableIds(true);
    }

    /**
     * Loads the animation once on the first call, then posts an AnimationStarter to the main
     * handler 5 ms later instead of starting it here; a null view does nothing.
     */
    public static void startIconAnimation(ItemSelectionSetter verboseAdapter, View view) {
        if (view == null) {
            return;
        }

        if (iconSelectionAnim == null) {
            iconSelectionAnim = AnimationUtils.loadAnimation(AppContext.get(), AnimRes.icon_selection);
        }

        AppContext.mainHandler.postDelayed(new AnimationStarter(verboseAdapter, view), 5);
    }

    /**
     * Refreshes the row whose entry has the updated uri, only when updateBookmarkAndShared reports
     * a change. A scan with no match leaves fe at the last entry, so the index check is what
     * detects a miss: with three entries and no match, i ends at 3 and the method returns. An
     * empty list leaves fe null.
     */
    @Override
    public void onDirectoryUpdated(@NonNull Uri updatedUri, @Nullable Boolean extraVisible, @Nullable Boolean hidden) {
        int i;
        FileEntry fe = null;
        for (i = 0; i < entries.size(); i++) {
            fe = entries.get(i);
            if (fe.getUri().equals(updatedUri)) {
                break;
            }
        }

        if (fe == null || i >= entries.size()) {
            return;
        }

        if (fe.updateBookmarkAndShared(extraVisible, hidden)) {
            notifyItemChanged(i);
        }
    }

    /**
     * Fast-scroll label: a negative position or a timestamp of 0 gives an empty string, a sort
     * header gives its name, and other entries give their timestamp as abbreviated month and
     * four-digit year.
     */
    @Override
    public String getLabel(int pos) {
        if (pos < 0) {
            return "";
        }
        FileEntry entry = entries.get(pos);
        if (entry instanceof SortHeaderListGridEntry) {
            return entry.getName();
        }
        if (entry.getTimestamp() == 0) {
            return "";
        }
        return BaseEntry.formatDateWithPattern("MMM yyyy", entry.getTimestamp());
    }

    /**
     * Sets the same padding on all four sides of the icon. Without animation it jumps straight to
     * to; otherwise it runs from from to to over 50 ms, easing out, and looks up the icon view
     * again on every frame.
     */
    public final void animatePadding(final EntryViewHolder holder, boolean animate, int from, int to) {
        if (!animate)
            holder.getIconView().setPadding(to, to, to, to);
        else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    holder.getIconView().setPadding(value, value, value, value);
                }
            });
            valueAnimator.setDuration(50);
            valueAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            valueAnimator.start();
        }
    }

    /**
     * Wires the icon, icon frame or grid footer of a row; a null view is skipped. With clicks
     * disabled the view loses its listener and clickability, and for a disabled entry a clickable
     * view only loses its listener. For an enabled entry a click first plays the icon animation,
     * in list mode or on directories only, preferring the animated icon when it exists and is
     * visible, then is passed to itemView as a long click, or as a plain click when the host is a
     * DirFragment whose container reports SelectionIgnoreFolders.
     */
    public final void bindClickHandler(@Nullable View view, @NonNull final EntryViewHolder holder, boolean clickEnabled) {
        if (view == null) {
            return;
        }

        if (!clickEnabled) {
            view.setOnClickListener(null);
            view.setClickable(false);
        } else {
            if (holder.entry.isEnabled()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isLongClickEnabled = false;
                        // In SelectionIgnoreFolders mode a plain click is used instead of a long press
                        final EntryListener host = holder.adapter.host;
                        if (host instanceof DirFragment) {
                            PlayerHost player = ((DirFragment) host).container;
                            if (null != player && player.getLongPress(holder.entry) == LongPressMode.SelectionIgnoreFolders) {
                                isLongClickEnabled = true;
                            }
                        }

                        if (viewMode == DirViewMode.List || holder.entry.isDirectory()) {
                            if (holder.getAnimatedIcon() != null && holder.getAnimatedIcon().getVisibility() == View.VISIBLE) {
                                startIconAnimation(ItemSelectionSetter.this, holder.getAnimatedIcon());
                            } else {
                                startIconAnimation(ItemSelectionSetter.this, holder.getIconView());
                            }
                        }
                        if (isLongClickEnabled) {
                            holder.itemView.performClick();
                        } else
                            holder.itemView.performLongClick();
                    }
                });
            } else if (view.isClickable()) {
                view.setOnClickListener(null);
            }

        }
    }

    /** Drops a pending item menu (contextMenuPosition). */
    public void closeMenus() {
        contextMenuPosition = -1;
    }

    /**
     * Does nothing when no row is focused. Otherwise it tells the host, asks for the old row to
     * rebind, then clears focusPosition; the rebind runs in a later layout pass, after the reset,
     * so the row comes back deactivated.
     */
    public void clearFocusPosition() {
        if (this.focusPosition == -1) {
            return;
        }

        this.host.onSelectionCleared();
        this.notifyItemChanged(this.focusPosition);
        this.focusPosition = -1;
    }

    public void submitEntries(@Nullable List<FileEntry> entries, DirViewMode viewMode, DirSort dirSort) {
        setEntries(entries, viewMode, dirSort);
    }

    /**
     * A null list empties the adapter but keeps viewMode, highlightPosition and focusPosition as
     * they were. A non-null list resets both positions, stores the view mode and is wrapped
     * read-only; the wrapper is a view, so later changes to the caller's list show through it.
     */
    public void setEntries(@Nullable List<FileEntry> entries, DirViewMode viewMode, DirSort dirSort) {
        if (entries == null) {
            this.entries = Collections.emptyList();
            notifyDataSetChanged();
            return;
        }

        highlightPosition = -1;
        focusPosition = -1;

        this.viewMode = viewMode;
        this.entries = Collections.unmodifiableList(entries);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).hashCode();
    }

    /**
     * In grid mode the entry picks its layout from the host's selection mode, so the same entry
     * can take different view types.
     */
    @Override
    public int getItemViewType(int position) {
        FileEntry entry = entries.get(position);
        if (viewMode == DirViewMode.List) {
            return entry.getLayoutResId();
        } else {
            return entry.getGridLayoutResId(host.isSelectionMode());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lets the outgoing entry unbind this holder before the holder is reused for
        // another entry.
        EntryViewHolder viewHolder = (EntryViewHolder) holder;
        if (viewHolder.entry != null) {
            viewHolder.entry.unbindViewHolder(viewHolder);
        }

        BaseEntry entry = (BaseEntry) entries.get(position);
        boolean isSelectionMode = ((EntryViewHolder) holder).adapter.host.isSelectionMode();


        // True only when the same entry is bound again and its selection changed since the last
        // bind; only then does the grid padding animate. Example: a selected entry that is
        // deselected and rebound animates from 14 dp to 0, while a holder getting a different
        // entry snaps.
        boolean isSelectedChanged = viewHolder.entry == entry && viewHolder.selectedState != selection.isSelected(entry);
        viewHolder.entry = entry;
        viewHolder.position = position;

        if (position == 0) {
            viewHolder.itemView.setTag("first_item");
        } else {
            viewHolder.itemView.setTag("");
        }

        viewHolder.selectedState = selection.isSelected(entry);


        // In grid mode, files, and folders too in selection mode, show selection as the footer
        // selector background plus 14 dp of icon padding; unselected rows get neither.
        if (viewMode == DirViewMode.Grid && (!viewHolder.entry.isDirectory() || isSelectionMode)) {

            if (viewHolder.getIconView() != null) {
                TypedValue a = new TypedValue();
                viewHolder.getIconView().getContext().getTheme().resolveAttribute(AttrResources.fb_selector_grid_footer, a, true);

                int padding = AppHooks.dpToPx(14.0F);
                if (viewHolder.selectedState) {
                    viewHolder.getIconView().setBackgroundResource(a.resourceId);
                    animatePadding(viewHolder, isSelectedChanged, 0, padding);
                } else {
                    viewHolder.getIconView().setBackgroundResource(0);
                    animatePadding(viewHolder, isSelectedChanged, padding, 0);
                }
            }
        }

        if (viewHolder.getSelectionBorder() != null) {
            if (viewHolder.selectedState) {
                viewHolder.getSelectionBorder().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getSelectionBorder().setVisibility(View.GONE);
            }
        }

        // A failure in the entry's own binding is logged with its uri and the rest of the bind
        // still runs.
        try {
            entry.bindViewHolder(viewHolder);
        } catch (Throwable e) {
            Debug.logThrowableWith(e, viewHolder.entry.getUri().toString());
        }

        // TV mode only: each bind installs fresh focus and key listeners tied to this holder; the
        // key listener also needs the app bar.
        if (recyclerView != null && DeviceUtils.isTvMode())
            viewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, viewHolder));

        if (DeviceUtils.isTvMode() && recyclerView != null && appBar != null) {
            viewHolder.itemView.setOnKeyListener(new KeyNavigationListener(this, viewHolder));
        }


        // The click target is the icon frame in list mode, the icon for grid directories outside
        // selection mode, and the grid footer otherwise.
        if (viewMode == DirViewMode.List) {
            bindClickHandler(viewHolder.findCachedView(ViewIds.list_item_icon_frame), viewHolder, clickEnabled);
        } else if (viewMode == DirViewMode.Grid) {
            if (entry.isDirectory() && !isSelectionMode) {
                bindClickHandler(viewHolder.getIconView(), viewHolder, clickEnabled);
            } else {
                bindClickHandler(viewHolder.findCachedView(ViewIds.grid_footer), viewHolder, clickEnabled);
            }
        }

        if (position == highlightPosition) {
            highlightPosition = -1;
        }
        // Reset before calling the host, so a rebind started from within onEntryMenuClick does not
        // open the menu again.
        if (position == contextMenuPosition) {
            contextMenuPosition = -1;
            host.onEntryMenuClick(entry, viewHolder.itemView);
        }

        // Rows other than the focused one are deactivated, clearing any state left on a reused
        // holder.
        if (position == focusPosition) {
            viewHolder.itemView.setActivated(true);
            viewHolder.itemView.requestFocus();
        } else {
            viewHolder.itemView.setActivated(false);
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        View view = inflater.inflate(layoutId, parent, false);
        view.setDuplicateParentStateEnabled(false);
        EntryViewHolder viewHolder = new EntryViewHolder(view, this);
        viewHolder.itemView.setOnClickListener(viewHolder);
        viewHolder.itemView.setOnLongClickListener(viewHolder);
        viewHolder.itemView.setOnTouchListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        EntryViewHolder h = (EntryViewHolder) holder;
        // Unbinds the entry on its way out. The holder is then cleared.
        h.entry.unbindViewHolder(h);
        h.selectedState = false;
        h.entry = null;
        h.position = -1;

        ThumbnailLoader.ThumbnailTask task = h.recycleCallback;
        if (task != null) {
            task.bindHolder(null);
        }
    }

}
