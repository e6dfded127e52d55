/*
 * Builds a popup of option rows ("ribbons") for a directory fragment: view mode, sort order, a
 * file-type filter and an apply-to checkbox, each row shown only when the fragment's container,
 * arguments and URI scheme allow it. RibbonListAdapter makes one row per group, and each row holds
 * a RibbonItemsAdapter in a flexbox. That adapter tracks the selected item and sends clicks to the
 * fragment as switchViewMode, setSort or setFilter. applyCheckBox is shared state: the item
 * adapters set it when they inflate the checkbox layout, and clicks and onDismiss read it. On
 * dismiss, the checkbox state decides whether per-folder preferences are wiped or the URI is
 * recorded. The fragment then saves its settings again, and an analytics event is sent if the
 * options differ from initialOptions.
 */
package com.fenlerel.libfilemng.fragment.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.inapp.googleplay.IntentUtils;
import app.resources2.BrowserMenuController;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.navigation.DirectoryView;
import app.inapp.files.vault.VaultUtils;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.ImageViewThemed;
import com.fenlerel.libfilemng.filters.AllFilesFilter;
import com.fenlerel.libfilemng.filters.AudioFilesFilter;
import com.fenlerel.libfilemng.filters.DocumentsFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.filters.VideoFilesFilter;
import com.fenlerel.libfilemng.fragment.VaultLoginFullScreenDialog;
import com.fenlerel.libfilemng.library.LibraryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ViewOptionsDialog implements PopupWindow.OnDismissListener {
    /**
     * Position in this list is the int that loadFilter reads from preferences: 0 all files, 1
     * documents, 2 video, 3 audio, 4 images. The Filter ribbon and initSelection use the same
     * order, so reordering it changes the meaning of saved values.
     */
    public static final List<FileExtFilter> fileFilters = Collections.unmodifiableList(Arrays.asList(
            AllFilesFilter.ALL_FILES,
            new DocumentsFilter(), new VideoFilesFilter(), new AudioFilesFilter(), new ImageFilesFilter()));
    /**
     * ARGB colour chosen by theme, used to tint the label, icon and arrow of the selected item
     * only.
     */
    public final int accentColor;
    public final Context context;
    public final LayoutInflater inflater;
    public final boolean darkTheme;
    public final DirFragment fragment;
    public final List<RibbonGroup> ribbonGroups;
    public final View anchorView;
    @SuppressWarnings("FieldCanBeLocal")
    public final int rippleRes;

    public PopupWindow popupWindow;
    /**
     * Set by RibbonItemsAdapter.initViews once a holder with a checkbox is inflated, and null
     * before that, so every reader checks for null first.
     */
    public AppCompatCheckBox applyCheckBox;
    public RibbonListAdapter ribbonAdapter;
    /**
     * Baseline that onDismiss compares against to decide whether to send analytics; Debug.check
     * guards the comparison against null.
     */
    public ViewOptionsSnapshot initialOptions;

    /**
     * Group order (ViewMode if allowed, Sort, Filter if allowed, ApplyTo if allowed) becomes the
     * row order in RibbonListAdapter.
     */
    public ViewOptionsDialog(DirFragment fragment, View anchorView) {
        context = fragment.getContext();
        darkTheme = ThemeUtils.isDarkTheme(context);
        accentColor = darkTheme ? 0xff2196f3 : 0xffffca28;
        inflater = LayoutInflater.from(context);
        this.anchorView = anchorView;
        this.fragment = fragment;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rippleRes = AppHooks.resolveThemeResourceId(
                    context.getTheme(),
                    android.R.attr.selectableItemBackgroundBorderless);
        } else {
            rippleRes = -1;
        }

        List<RibbonGroup> groupsBuilder = new ArrayList<>();
        // The view-mode group needs both the container's permission and the "disable-view-change"
        // argument to be absent or false; the fragment is expected to have arguments.
        if (fragment.container.canChangeViewMode() && !fragment.getArguments().getBoolean("disable-view-change", false)) {
            groupsBuilder.add(new RibbonGroup(RibbonType.ViewMode,
                    StringResources.view_mode,
                    new RibbonItem(DrawableIds.ic_list_view_grey, StringResources.list_menu, false, DirViewMode.List),
                    new RibbonItem(DrawableIds.ic_grid_view_grey, StringResources.grid, false, DirViewMode.Grid)
            ));
        }
        // initSelection indexes this list by DirSort ordinal, so the item order must follow the
        // enum's declaration order of Name, Size, Type and Modified. Every sort item has an arrow
        // for its direction.
        groupsBuilder.add(new RibbonGroup(RibbonType.Sort,
                StringResources.sortBy_menu,
                new RibbonItem(DrawableIds.ic_sort_name, StringResources.sortBy_name, true, DirSort.Name),
                new RibbonItem(DrawableIds.ic_filter_size, StringResources.sortBy_size, true, DirSort.Size),
                new RibbonItem(DrawableIds.ic_sort_file_type, StringResources.sortBy_type, true, DirSort.Type),
                new RibbonItem(DrawableIds.ic_calendar, StringResources.pdf_menu_insert_date, true, DirSort.Modified)
        ));
        // Deep-search URIs are unwrapped so the scheme checks below look at the underlying
        // location.
        Uri uriUnwrapped = UriOps.unwrapDeepSearchUri(fragment.getCurrentUri());
        // Only the presence of these three argument keys counts here, not their values; library
        // ("lib") URIs get no filter row either.
        if (!uriUnwrapped.getScheme().equals("lib") &&
            !fragment.getArguments().containsKey("fileEnableFilter") &&
            !fragment.getArguments().containsKey("backup_config_dir_peek_mode") &&
            !fragment.getArguments().containsKey("category_folders_tab_dir_open")
        ) {
            // Item positions 0 to 4 must match the indices that initSelection assigns to each
            // filter class and the order of fileFilters.
            groupsBuilder.add(new RibbonGroup(RibbonType.Filter,
                    StringResources.show_only,
                    new RibbonItem(DrawableIds.ic_document, StringResources.all_types, false, AllFilesFilter.ALL_FILES),
                    new RibbonItem(DrawableIds.ic_filter_document, StringResources.analyzer_catname_documents, false, new DocumentsFilter()),
                    new RibbonItem(DrawableIds.ic_video_colored, StringResources.analyzer_catname_videos, false, new VideoFilesFilter()),
                    new RibbonItem(DrawableIds.ic_music_colored, StringResources.analyzer_catname_music, false, new AudioFilesFilter()),
                    new RibbonItem(DrawableIds.ic_photo_colored, StringResources.analyzer_catname_pictures, false, new ImageFilesFilter())
            ));
        }

        // the "apply to" ribbon is not offered for these schemes and modes
        final String scheme = uriUnwrapped.getScheme();
        // Unlike the filter check, these argument flags are read as boolean values. The
        // literal-first equals calls let a null scheme pass.
        if (!"srf".equals(scheme) && !"bookmarks".equals(scheme) && !"trash".equals(scheme) && !"lib".equals(scheme) &&
                !fragment.getArgs().getBoolean("category_folders_tab_dir_open", false)
                && !fragment.getArgs().getBoolean("analyzer2", false)
                && !fragment.container.isApplyToDisabled()) {
            groupsBuilder.add(new RibbonGroup(RibbonType.ApplyTo,
                    StringResources.apply_to_ribbon_v2,
                    new ApplyToItem(StringResources.this_folder_only_checkbox)
            ));
        }
        // Wrapped unmodifiable, because RibbonListAdapter sizes its item count and itemAdapters
        // array from this list once, at construction.
        ribbonGroups = Collections.unmodifiableList(groupsBuilder);
    }

    /**
     * Adds the current URI to the shared appliedOnceUris set only when global is true; false
     * leaves the set as it is and removes nothing.
     */
    public static void markGlobal(ViewOptionsDialog self, boolean global) {
        if (global) {
            BrowserMenuController.appliedOnceUris.add(self.fragment.getCurrentUri());
        }
    }

    /**
     * Size and Modified start with the flag true, and Name and Type with false. The result becomes
     * each sort item's starting ascending value, and updateSelection restores it when an item
     * loses selection. For example, the first click on Size passes true to setSort.
     */
    public static boolean isReversedSort(DirSort type) {
        if (type == DirSort.Size || type == DirSort.Modified) {
            return true;
        }

        return false;
    }

    @Override
    public void onDismiss() {
        // Preferences change only when the checkbox was inflated and is enabled; otherwise the
        // dialog goes straight to analytics.
        if (applyCheckBox != null && applyCheckBox.isEnabled()) {
            boolean checked = applyCheckBox.isChecked();
            Uri currentUri = fragment.getCurrentUri();

            // Unchecked clears the whole appliedOnceUris set, not only this URI, and wipes the
            // preferences stored for the current URI. It then sets a global "applied once" flag,
            // using a separate key for vault URIs.
            if (!checked) {
                BrowserMenuController.appliedOnceUris.clear();
                BrowserMenuController.getPrefsFor(currentUri).edit().clear().apply();
                BrowserMenuController.globalPrefs.edit().putBoolean(VaultUtils.isVaultUri(currentUri)
                                ? "global_vault_view_options_applied_once"
                                : "global_view_options_applied_once", true)
                        .apply();
            } else {
                // Checked records the current URI, as markGlobal does during clicks.
                BrowserMenuController.appliedOnceUris.add(fragment.getCurrentUri());
            }

            // These run after the preferences change, so the fragment's view mode, sort and filter
            // are stored again under the keys that now apply.
            DirectoryView listener = fragment.browserCallbacks;
            if (listener != null) {
                // The cast assumes that any directory listener attached to this fragment is a
                // BrowserMenuController.
                BrowserMenuController viewModel = (BrowserMenuController) listener;
                fragment.saveViewMode(viewModel.viewMode);
                fragment.saveSort();
                viewModel.setFileFilter(fragment.fileFilter);
            }
        }
        // Analytics fire only when view mode, sort or filter differs from the snapshot. A change
        // in sort direction alone does not count, because sortReverse is not compared.
        if (Debug.check(initialOptions != null)) {
            final DirViewMode dvm = fragment.viewMode;
            final DirSort sort = fragment.sortMode;
            final FileExtFilter showOnly = fragment.fileFilter;
            // True when the checkbox exists and is unchecked; it is sent as the "global" field.
            final boolean applyToDir = applyCheckBox != null && !applyCheckBox.isChecked();
            if (initialOptions.viewMode != dvm ||
                    initialOptions.sort != sort ||
                    !FileExtFilter.areFiltersEqual(initialOptions.filter, showOnly)) {
                // Each changed value is null when unchanged; only whether it is null is reported,
                // while the current values are sent in full.
                DirViewMode changedDvm = initialOptions.viewMode != dvm ? dvm : null;
                DirSort changedSort = initialOptions.sort != sort ? sort : null;
                FileExtFilter changedShowOnly = FileExtFilter.areFiltersEqual(initialOptions.filter, showOnly) ? null : showOnly;
                // calculate show_only
                final String showOnlyStr;
                // Filter classes map to library type names; the all-files filter and any other
                // class report "all".
                if (showOnly instanceof AudioFilesFilter) {
                    showOnlyStr = LibraryType.audio.name();
                } else if (showOnly instanceof VideoFilesFilter) {
                    showOnlyStr = LibraryType.video.name();
                } else if (showOnly instanceof ImageFilesFilter) {
                    showOnlyStr = LibraryType.image.name();
                } else if (showOnly instanceof DocumentsFilter) {
                    showOnlyStr = LibraryType.document.name();
                } else {
                    showOnlyStr = "all";
                }
                AnalyticsEvent ev = AnalyticsFactory.create("view_options");
                ev.put("view_mode", dvm.name());
                ev.put("view_mode_changed", changedDvm != null);
                ev.put("sort", sort.name());
                ev.put("sort_changed", changedSort != null);
                ev.put("show_only", showOnlyStr);
                ev.put("show_only_changed", changedShowOnly != null);
                ev.put("global", applyToDir);

                Uri uriUnwrapped = UriOps.unwrapDeepSearchUri(fragment.getCurrentUri());
                String location = BrowserMenuController.getSpecialFolderKey(uriUnwrapped);
                String from = null;
                String pictures = Environment.DIRECTORY_PICTURES;
                String dcim = Environment.DIRECTORY_DCIM;
                // A fixed location name from BrowserMenuController takes precedence; otherwise the
                // standard public DCIM, Movies and Pictures folders are matched by exact URI only.
                if (uriUnwrapped.equals(Uri.fromFile(Environment.
                        getExternalStoragePublicDirectory(dcim)))) {
                    from = "Dcim";
                } else if (uriUnwrapped.equals(Uri.fromFile(Environment.
                        getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)))) {
                    from = "Movies";
                } else if (uriUnwrapped.equals(Uri.fromFile(Environment.
                        getExternalStoragePublicDirectory(pictures)))) {
                    from = "Pictures";
                }
                if (location != null) {
                    ev.put("location", location);
                } else if (from != null) {
                    ev.put("location", from);
                } else {
                    // Fallback when neither a special-folder key nor a media folder matched. The
                    // Downloads folder itself reports "Downloads", a direct child reports
                    // "DownloadsDir", and anything deeper reports "DownloadsDeepDir". Any other
                    // location sends the event without a location field.
                    Uri downloadsUri = IntentUtils.getDownloadsUri();
                    if (IntentUtils.isSameUri(uriUnwrapped, downloadsUri)) {
                        ev.put("location", "Downloads");
                    } else if (IntentUtils.isAncestor(downloadsUri, uriUnwrapped)) {
                        // Compares the immediate parent with the Downloads URI to tell one level
                        // deep from several levels deep.
                        if (UriOps.getParent(uriUnwrapped).equals(downloadsUri)) {
                            ev.put("location", "DownloadsDir");
                        } else {
                            ev.put("location", "DownloadsDeepDir");
                        }
                    }
                }
                ev.send();
            }
        }
        // Clears the fragment's reference only if it still points at this dialog, so a dialog
        // opened later is not detached.
        if (Debug.check(fragment.viewOptionsDialog == this)) {
            fragment.viewOptionsDialog = null;
        }
    }

    /**
     * Reads a stored index into fileFilters. A missing key (-1) returns fallback, and an index
     * outside 0 to 4 is reported through Debug.check and also returns fallback. For example, a
     * stored 2 returns the shared VideoFilesFilter instance from fileFilters, not the one held by
     * the ribbon item. fallback may be null, so callers can get null back.
     */
    public static FileExtFilter loadFilter(SharedPreferences prefs, String key, @Nullable FileExtFilter fallback) {
        int f = prefs.getInt(key, -1);
        if (f == -1) {
            return fallback;
        }

        if (Debug.check(f >= 0 && f < fileFilters.size())) {
            return fileFilters.get(f);
        } else {
            return fallback;
        }
    }

    /**
     * Decides how onItemClick reacts to a click and how initSelection finds the starting selection
     * for a group.
     */
    public enum RibbonType {
        ViewMode,
        Sort,
        Filter,
        ApplyTo
    }

    /**
     * The item list cannot change size, but its RibbonItem objects stay mutable through their
     * ascending field, and that state lasts across rebinds.
     */
    public static class RibbonGroup {
        public final RibbonType type;
        public final int titleRes;
        public final List<RibbonItem> items;

        public RibbonGroup(RibbonType type, int titleRes, RibbonItem... items) {
            this.type = type;
            this.titleRes = titleRes;
            this.items = Collections.unmodifiableList(Arrays.asList(items));
        }
    }

    /**
     * tag holds a DirViewMode, DirSort or FileExtFilter, matching the group type that onItemClick
     * casts by, or null for ApplyToItem. For sort items, ascending starts as isReversedSort(tag),
     * flips on a repeated click, is overwritten from the fragment's sortReverse by initSelection,
     * and picks the arrow drawable.
     */
    public static class RibbonItem {
        public final int labelRes;
        public final boolean hasArrow;
        public final Object tag;
        public final int iconRes;
        public boolean ascending;

        public RibbonItem(int iconRes, int labelRes, boolean hasArrow, Object tag) {
            this.iconRes = iconRes; //might be 0
            this.labelRes = labelRes;
            this.hasArrow = hasArrow;
            this.tag = tag;
            if (tag instanceof DirSort) {
                ascending = isReversedSort((DirSort) tag);
            }
        }
    }

    /**
     * Has no icon and no tag; getItemViewType gives it the checkbox layout, and onItemClick skips
     * all three tag-based branches for it.
     */
    public static class ApplyToItem extends RibbonItem {
        public ApplyToItem(int labelRes) {
            super(0, labelRes, false, null);
        }
    }

    /**
     * Immutable values that onDismiss compares with the fragment's current view mode, sort and
     * filter.
     */
    public static class ViewOptionsSnapshot {
        public final DirViewMode viewMode;
        public final DirSort sort;
        public final FileExtFilter filter;
        public final boolean global;

        public ViewOptionsSnapshot(DirViewMode viewMode, DirSort sort, FileExtFilter filter, boolean global) {
            this.viewMode = viewMode;
            this.sort = sort;
            this.filter = filter;
            this.global = global;
        }
    }

    /**
     * Shared by both adapters; each adapter's initViews fills in the views its layout has.
     * checkBox is non-null only for the apply-to layout, and itemsView only for group rows.
     */
    public class RibbonViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        public final RibbonBaseAdapter adapter;
        public TextView label;
        public ImageViewThemed icon;
        public ImageViewThemed arrow;
        public AppCompatCheckBox checkBox;
        public RecyclerView itemsView;

        public RibbonViewHolder(View v, RibbonBaseAdapter adapter) {
            super(v);
            this.adapter = adapter;
        }

        /**
         * getAdapterPosition is negative while the holder has no bound position, and the click is
         * then dropped. onItemClick runs before the checkbox toggles, so it reads the checkbox
         * state from before this click.
         */
        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            if (Debug.checkFalse(adapterPosition < 0)) {
                return;
            }
            adapter.onItemClick(adapterPosition);
            if (checkBox != null && checkBox.isEnabled()) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }

    /**
     * The view type is the layout resource id itself, so onCreateViewHolder inflates viewType
     * directly, and subclasses can switch layouts by returning another id.
     */
    public abstract class RibbonBaseAdapter
            extends RecyclerView.Adapter
    {
        public final int layoutRes;
        public final int itemCount;

        public RibbonBaseAdapter(int layoutRes, int itemCount) {
            this.layoutRes = layoutRes;
            this.itemCount = itemCount;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            return layoutRes;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RibbonViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(viewType, null);
            RibbonViewHolder vh = new RibbonViewHolder(v, this);
            initViews(vh);
            return vh;
        }

        /**
         * Asserts by default. RibbonListAdapter keeps this default and never sets click listeners
         * on its rows, so only item adapters handle clicks.
         */
        public void onItemClick(int position) {
            Debug.failAssert();
        }

        public abstract void bindItem(RibbonViewHolder vh, int position);

        public abstract void initViews(RibbonViewHolder vh);
    }

    /**
     * itemAdapters keeps the adapter currently set for each group row, indexed by row position.
     */
    public class RibbonListAdapter
            extends RibbonBaseAdapter
    {
        public RibbonItemsAdapter[] itemAdapters;

        public RibbonListAdapter() {
            super(LayoutRes.ribbon, ribbonGroups.size());
            itemAdapters = new RibbonItemsAdapter[ribbonGroups.size()];
        }

        @Override
        public void bindItem(RibbonViewHolder vh, int position) {
            RibbonGroup group = ribbonGroups.get(position);
            vh.label.setText(AppContext.get().getString(group.titleRes));
            // Each bind creates a new layout manager and a new items adapter, replacing the one
            // stored for that row. The new adapter recomputes its selection from the fragment,
            // while sort direction lives on the shared RibbonItem objects.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            vh.itemsView.setLayoutManager(layoutManager);
            layoutManager.onAttachedToWindow(vh.itemsView);
            itemAdapters[position] = new RibbonItemsAdapter(ribbonGroups.get(position));
            vh.itemsView.setAdapter(itemAdapters[position]);
        }

        @Override
        public void initViews(RibbonViewHolder vh) {
            vh.label = (TextView) vh.itemView.findViewById(ViewIds.ribbon_label);
            vh.itemsView = (RecyclerView) vh.itemView.findViewById(ViewIds.ribbon_items);
            // With no item animator, the notifyItemChanged calls on selection changes redraw rows
            // without a change animation.
            vh.itemsView.setItemAnimator(null);
        }
    }

    public class RibbonItemsAdapter
            extends RibbonBaseAdapter
    {
        /**
         * -1 means nothing is selected; the ApplyTo group stays at -1 until its item is clicked.
         */
        public int selectedIndex = -1;
        /**
         * Taken from the first inflated label, and used to restore the normal colour on items that
         * are not selected.
         */
        public ColorStateList defaultTextColors;
        public final RibbonGroup group;

        public RibbonItemsAdapter(RibbonGroup group) {
            super(LayoutRes.ribbon_item, group.items.size());
            this.group = group;
            // Runs before the adapter is attached, so any notifyItemChanged calls it makes have no
            // observers yet.
            initSelection();
        }

        @Override
        public void bindItem(RibbonViewHolder vh, int position) {
            RibbonItem item = group.items.get(position);
            vh.label.setText(item.labelRes);
            if (item instanceof ApplyToItem) {
                vh.label.setTextColor(defaultTextColors);
                if (!vh.checkBox.isEnabled()) {
                    VaultLoginFullScreenDialog.tintCheckBox(false, context, vh.checkBox);
                }
                vh.itemView.setOnClickListener(vh);
                return;
            }

            // Only sort items have arrows. The arrow is INVISIBLE on unselected items so it keeps
            // its space, and GONE on the others. When ascending is true the drop-down drawable is
            // shown.
            if (item.hasArrow) {
                int arrowRes = item.ascending
                        ? DrawableIds.ic_arrow_drop_down
                        : DrawableIds.ic_arrow_drop_up_black_24dp;
                vh.arrow.setImageResource(arrowRes);
                if (position == selectedIndex) {
                    vh.arrow.setVisibility(View.VISIBLE);
                } else {
                    vh.arrow.setVisibility(View.INVISIBLE);
                }
            } else {
                vh.arrow.setVisibility(View.GONE);
            }
            vh.icon.setImageResource(item.iconRes);
            // The selected item is tinted with accentColor; the others get their theme tint back
            // via updateColorFilter, and the arrow filter is cleared.
            if (position == selectedIndex) {
                vh.label.setTextColor(accentColor);
                vh.icon.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
                vh.arrow.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            } else {
                vh.label.setTextColor(defaultTextColors);
                vh.icon.updateColorFilter();
                vh.arrow.clearColorFilter();
            }
            vh.itemView.setOnClickListener(vh);
        }

        @Override
        public void initViews(RibbonViewHolder vh) {
            vh.label = (TextView) vh.itemView.findViewById(ViewIds.ribbon_item_label);
            if (defaultTextColors == null) {
                defaultTextColors = vh.label.getTextColors();
            }

            vh.icon = (ImageViewThemed) vh.itemView.findViewById(ViewIds.ribbon_item_icon);
            vh.arrow = (ImageViewThemed) vh.itemView.findViewById(ViewIds.ribbon_item_arrow);
            vh.checkBox = (AppCompatCheckBox) vh.itemView.findViewById(ViewIds.ribbon_checkbox);
            // Only holders whose layout has a checkbox set the shared field, so it points at the
            // latest checkbox found.
            if (vh.checkBox != null) {
                applyCheckBox = vh.checkBox;
            }
            // The ripple background goes only on items without a checkbox, and only when a
            // positive theme resource was resolved.
            if (rippleRes > 0 && vh.checkBox == null) {
                vh.itemView.findViewById(ViewIds.ribbon_item_ripple_box).setBackgroundResource(rippleRes);
            }
        }

        /**
         * global is read before RibbonViewHolder toggles the checkbox. In the Sort group, clicking
         * the selected item flips its direction, while clicking another item uses that item's
         * current direction. For example, with Name selected, clicking Size calls setSort(Size,
         * true), and clicking Size again calls setSort(Size, false).
         */
        @Override
        public void onItemClick(int position) {
            final RibbonItem item = group.items.get(position);
            final boolean global = applyCheckBox != null && applyCheckBox.isChecked();
            if (group.type == RibbonType.ViewMode) {
                markGlobal(ViewOptionsDialog.this, global);
                fragment.switchViewMode((DirViewMode) item.tag);
            } else if (group.type == RibbonType.Sort) {
                if (selectedIndex == position) {
                    item.ascending = !item.ascending;
                    notifyItemChanged(selectedIndex);
                }
                markGlobal(ViewOptionsDialog.this, global);
                fragment.setSort((DirSort) item.tag, item.ascending);
            } else if (group.type == RibbonType.Filter) {
                markGlobal(ViewOptionsDialog.this, global);
                // The filter is saved for the unwrapped URI before the fragment applies it.
                BrowserMenuController.saveFilterOption(
                        (FileExtFilter) item.tag,
                        UriOps.unwrapDeepSearchUri(fragment.getCurrentUri())
                );
                fragment.setFilter((FileExtFilter) item.tag);
            }
            // A disabled checkbox blocks both the selection change and, in
            // RibbonViewHolder.onClick, the toggle.
            if (item instanceof ApplyToItem) {
                if (applyCheckBox != null && !applyCheckBox.isEnabled()) {
                    //special rule - if checkbox disabled, don't change selection
                    return;
                }
            }
            updateSelection(position);
        }

        @Override
        public int getItemViewType(int position) {
            RibbonItem item = group.items.get(position);
            if (item instanceof ApplyToItem) {
                return LayoutRes.sort_this_folder_only_layout;
            }
            return super.getItemViewType(position);
        }

        /**
         * ViewMode uses arrIndex. Sort uses DirSort ordinal, with Nothing leaving no selection,
         * and copies fragment.sortReverse into the selected item. Filter maps classes to indices 0
         * to 4; an unknown class asserts and stays at -1. ApplyTo stays at -1.
         */
        public void initSelection() {
            int sel = -1;
            if (group.type == RibbonType.ViewMode) {
                sel = fragment.viewMode.arrIndex;
            } else if (group.type == RibbonType.Sort) {
                DirSort currSort = fragment.sortMode;
                if (currSort != DirSort.Nothing) {
                    sel = currSort.ordinal();
                    if (fragment.sortReverse != group.items.get(sel).ascending) {
                        group.items.get(sel).ascending = fragment.sortReverse;
                        notifyItemChanged(sel);
                    }
                }
            } else if (group.type == RibbonType.Filter) {
                FileExtFilter current = fragment.fileFilter;
                if (AllFilesFilter.isAllFiles(current)) {
                    sel = 0;
                } else if (current instanceof DocumentsFilter) {
                    sel = 1;
                } else if (current instanceof VideoFilesFilter) {
                    sel = 2;
                } else if (current instanceof AudioFilesFilter) {
                    sel = 3;
                } else if (current instanceof ImageFilesFilter) {
                    sel = 4;
                } else {
                    Debug.failAssert();
                }
            } else {
                Debug.check(group.type == RibbonType.ApplyTo);
            }
            updateSelection(sel);
        }

        /**
         * Does nothing when the index is unchanged. Otherwise it resets the old sort item to its
         * default direction and redraws both rows. Each step also enables and tints the checkbox.
         * For example, moving Sort selection from 0 to 1 resets Name's ascending to false and
         * redraws rows 0 and 1.
         */
        public final void updateSelection(int newSel) {
            if (selectedIndex == newSel) {
                return;
            }

            int prevSel = selectedIndex;
            if (prevSel >= 0) {
                RibbonItem item = group.items.get(prevSel);
                if (item.tag instanceof DirSort) {
                    item.ascending = isReversedSort((DirSort) item.tag);
                }
                // selectedIndex still equals prevSel here, because it is reassigned only below.
                notifyItemChanged(selectedIndex);
                if (applyCheckBox != null) {
                    applyCheckBox.setEnabled(true);
                    VaultLoginFullScreenDialog.tintCheckBox(true, context, applyCheckBox);
                }
            }
            selectedIndex = newSel;
            if (newSel >= 0) {
                notifyItemChanged(newSel);
                if (applyCheckBox != null) {
                    applyCheckBox.setEnabled(true);
                    VaultLoginFullScreenDialog.tintCheckBox(true, context, applyCheckBox);
                }
            }
        }
    }
}
