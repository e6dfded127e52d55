/*
 * Lets the user choose which shortcuts, tools and storage accounts appear on the home screen,
 * shown as a fullscreen dialog with a checkable list. When the activity is created a
 * ShortcutsLoader starts. Its result goes through populateItems, which builds the ordered row list
 * and, only when no saved state exists, seeds checkedItems from the "visibleItems" argument by
 * matching each row's uri. The adapter renders those rows, and taps toggle checkedItems by adapter
 * position, so items and checkedItems must stay index-aligned. The array survives recreation
 * through the saved instance state. On dismiss, every checked row is handed to the parent fragment
 * through SelectionListener.
 */
package com.fenlerel.files.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.inapp.googleplay.LicenseManager;
import app.dorbenix.FullscreenDialog;

import app.home.screen.ShortcutsLoader;
import app.main.home.items.ShortcutItem;
import app.main.home.items.StorageItem;
import app.main.home.items.ToolItem;
import app.core.settings.ads.AdSettings;
import app.ui.AppHooks;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.ThemeSettingDialogFragment;
import com.fenlerel.monetization.MonetizationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a dialog for selecting entries to add to home
 */
public class AddHomeItemsDialog extends DialogFragment implements LoaderManager.LoaderCallbacks, ThemeSettingDialogFragment.ThemeChangeListener {

    /**
     * Rows in display order, rebuilt by populateItems. The list is empty until the loader
     * delivers, so a dismiss before then reports an empty selection.
     */
    public List<HomeItem> items = new ArrayList<>(0);
    /**
     * Checked state per row, indexed by the same positions as items. It is created once, either
     * from the saved state or on the first populateItems call, and is not resized afterwards.
     */
    public boolean checkedItems[];

    /**
     * Must be implemented by the parent fragment, because onDismiss casts getParentFragment() to
     * it and the cast fails otherwise.
     */
    public interface SelectionListener {
        void onItemsSelected(List<HomeItem> items);
    }

    /**
     * Created with the fragment, so it already exists when onCreateView attaches it and when
     * onLoadFinished notifies it.
     */
    public ItemAdapter adapter = new ItemAdapter();


    /**
     * Builds the row list in a fixed order: the optional theme row, the categories header, each
     * ShortcutItem and ToolItem in loader order, then an accounts header and every StorageItem. Any
     * other HomeItem type is dropped.
     */
    public void populateItems(List items) {

        // Clearing first keeps a repeated loader delivery from appending duplicate rows.
        this.items.clear();

        // When this row is added it sits at position 0, which onThemeSelected relies on.
        if (!MonetizationUtils.isThemeSwitchHidden()) {
            this.items.add(new UpgradeItem());
        }
        // add the category items
        this.items.add(new HeaderItem(getActivity().getString(R.string.home_subheader_categories)));
        // Storage items are held back here so they land after all category rows, whatever order
        // the loader returns them in.
        ArrayList<StorageItem> accountItems = new ArrayList<>();
        for (Object mitem : items) {
            HomeItem item = (HomeItem) mitem;
            if (item instanceof ShortcutItem || item instanceof ToolItem) {
                this.items.add(item);
            } else if (item instanceof StorageItem) {
                //we add the containers later
                accountItems.add((StorageItem)item);
            }
        }

        // With no storage items the accounts header is left out too, so an empty section never
        // shows.
        if (accountItems.size() > 0) {
            this.items.add(new HeaderItem(getActivity().getString(R.string.home_subheader_accounts)));
            this.items.addAll(accountItems);
        }

        // This is skipped when onCreate restored the array, so checks made before recreation
        // survive the reload. Example: a theme row, a header and three shortcuts give five
        // entries, and a shortcut starts checked only if its uri is in the caller's list.
        if (checkedItems == null) {
            checkedItems = new boolean[this.items.size()];
            // The caller must supply this list in the fragment arguments. Without it, the
            // contains() call below fails on null.
            ArrayList visibleItems=getArguments().getParcelableArrayList("visibleItems");
            for (int i = 0; i < this.items.size(); i++) {
                checkedItems[i] = visibleItems.contains(this.items.get(i).uri);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Position 0 is the theme row only while the theme switch is shown. Otherwise this call
     * rebinds the categories header, which changes nothing visible.
     */
    @Override
    public void onThemeSelected(int selectedTheme) {
        //update the theme name in the change theme item
        adapter.notifyItemChanged(0);
    }

    /**
     * A section title that cannot be checked; only its label is set.
     */
    public static class HeaderItem extends HomeItem {
        public HeaderItem(String label) {
            this.label = label;
        }
    }

    /**
     * A row with no data of its own. getItemViewType gives it type 6, which onCreateViewHolder
     * builds as a ThemeSwitchHolder showing the current theme name.
     */
    public static class UpgradeItem extends HomeItem {

    }

    /**
     * Reads items and checkedItems directly from the enclosing dialog, so both must be rebuilt
     * together through populateItems.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types: 6 for UpgradeItem, 2 for StorageItem, 5 for an enabled ToolItem and 4 for a
         * disabled one, 3 for a header, and 1 for everything else, such as a ShortcutItem.
         * onCreateViewHolder must map each number to its holder.
         */
        @Override
        public int getItemViewType(int position) {

            HomeItem item = items.get(position);
            if (item instanceof UpgradeItem) {
                return 6;
            }

            if (item instanceof StorageItem) {
                return 2;
            } else if (item instanceof ToolItem) {
                // An enabled ToolItem gets type 5, which builds a LockedCategoryHolder. A
                // disabled one gets type 4, a plain CategoryHolder.
                if (item.enabled)
                    return 5;
                else
                    return 4;
            } else if (item instanceof HeaderItem) {
                return 3;
            }
            return 1;
        }


        /**
         * Dispatches on the holder class, not the item type. LockedCategoryHolder extends
         * CategoryHolder and so takes the category branch. Type 1 rows, such as shortcuts, arrive
         * as UpgradeHolder and show their label with a checkbox.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AccountHolder) {

                StorageItem container = (StorageItem) items.get(position);
                AccountHolder holderC = (AccountHolder)holder;
                holderC.accountNameView.setText(container.label);
                holderC.accountTypeView.setText(container.description);

                // The tag carries the bound HomeItem on the checkbox. Toggling itself goes through the
                // adapter position, not the tag.
                holderC.checkBox.setTag(container);
                // The box state always comes from checkedItems, so a recycled holder never keeps
                // the previous row's check.
                holderC.checkBox.setChecked(checkedItems[position]);

            } else if (holder instanceof CategoryHolder) {
                HomeItem category = items.get(position);
                CategoryHolder holderC = (CategoryHolder) holder;
                holderC.categoryNameView.setText(category.label);
                holderC.checkBox.setTag(category);
                holderC.checkBox.setChecked(checkedItems[position]);
            } else if (holder instanceof HeaderHolder) {
                HeaderHolder holderH = (HeaderHolder)holder;
                holderH.labelView.setText(items.get(position).label);
            } else if (holder instanceof UpgradeHolder) {
                UpgradeHolder upgradeHolder = (UpgradeHolder)holder;
                upgradeHolder.titleView.setText(items.get(position).label);
                upgradeHolder.checkBox.setTag(items.get(position));
                upgradeHolder.checkBox.setChecked(checkedItems[position]);
            } else if(holder instanceof ThemeSwitchHolder) {
                // The theme row has no checkbox; binding only refreshes its subtitle, which is
                // what onThemeSelected triggers.
                ThemeSwitchHolder themeSwitchHolder = (ThemeSwitchHolder) holder;
                themeSwitchHolder.subtitleView.setText(ThemeSettingDialogFragment.getCurrentThemeName());
            }
        }

        /**
         * Must cover every number getItemViewType returns. Any number not listed here, in practice
         * 6, falls through to the theme switch row.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 2) {
                return new AccountHolder(inflater.inflate(R.layout.home_add_account, parent, false));
            } else if (viewType == 4) {
                return new CategoryHolder(inflater.inflate(R.layout.home_add_category, parent, false));
            } else if (viewType == 5) {
                return new LockedCategoryHolder(inflater.inflate(R.layout.home_add_category, parent, false));
            } else if (viewType == 3) {
                return new HeaderHolder(inflater.inflate(R.layout.home_add_header, parent, false));
            } else if (viewType == 1) {
                // Type 1 rows, such as shortcuts, reuse the category layout with its checkbox.
                return new UpgradeHolder(inflater.inflate(R.layout.home_add_category, parent, false));
            } else {
                //viewtype 6 => change theme
                return new ThemeSwitchHolder(inflater.inflate(R.layout.switch_theme_layout, parent, false));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Base class for rows with a checkbox. The row and the box share one listener, so a tap on
         * either toggles the same entry.
         */
        public class CheckableHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public CheckBox checkBox;

            public CheckableHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                checkBox = itemView.findViewById(R.id.check_box);
                checkBox.setOnClickListener(this);
            }

            /**
             * Flips the entry at the holder's current position and rebinds the row, so
             * onBindViewHolder sets the box from the array. On a tap on the box, the CheckBox has
             * already toggled itself, and the rebind applies the same value.
             */
            @Override
            public void onClick(View view) {
                //only the checkbox and the row itself toggle the item
                if (!view.equals(checkBox) && !view.equals(itemView))
                    return;
                // NO_POSITION occurs while the row is being removed or the data set is being
                // refreshed; such taps are ignored.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    checkedItems[pos] = !checkedItems[pos];
                    adapter.notifyItemChanged(pos);
                }
            }
        }

        public class CategoryHolder extends CheckableHolder {
            public TextView categoryNameView;

            public CategoryHolder(View itemView) {
                super(itemView);
                categoryNameView = itemView.findViewById(R.id.category_name);
                checkBox = itemView.findViewById(R.id.check_box);
            }
        }

        /**
         * Used for enabled ToolItems. When ads are on and no valid license exists, the row and the
         * box are disabled and receive no taps, so the entry keeps its initial state.
         */
        public class LockedCategoryHolder extends CategoryHolder {


            public LockedCategoryHolder(View itemView) {
                super(itemView);
                boolean hasLicense = LicenseManager.peekInstance().isLicenseValid();
                if (AdSettings.isEnabled() && !hasLicense) {
                    checkBox.setEnabled(false);
                    itemView.setEnabled(false);
                }

            }
        }

        /**
         * Row for a StorageItem: the label is shown as the account name and the description as the
         * account type.
         */
        public class AccountHolder extends CheckableHolder {
            public TextView accountTypeView;
            public TextView accountNameView;

            public AccountHolder(View itemView) {
                super(itemView);
                accountTypeView = itemView.findViewById(R.id.account_type);
                accountNameView = itemView.findViewById(R.id.account_name);
            }
        }

        public class UpgradeHolder extends CheckableHolder {
            public TextView titleView;

            public UpgradeHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.category_name);
            }
        }

        public class HeaderHolder extends RecyclerView.ViewHolder {
            public TextView labelView;

            public HeaderHolder(View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.label);
            }
        }

        /**
         * Row for the UpgradeItem. It cannot be checked; tapping it opens the theme picker
         * instead.
         */
        public class ThemeSwitchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView subtitleView;

            public ThemeSwitchHolder(View itemView) {
                super(itemView);
                // The one TypedValue is reused for both attribute lookups. With resolveRefs set to
                // true, resolveAttribute fills resourceId, which the background and colour calls
                // then read.
                TypedValue outValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.fb_list_item_bg, outValue, true);
                itemView.setBackgroundResource(outValue.resourceId);

                TextView titleView = itemView.findViewById(R.id.change_theme_title);
                subtitleView = itemView.findViewById(R.id.change_theme_subtitle);
                subtitleView.setText(ThemeSettingDialogFragment.getCurrentThemeName());
                getActivity().getTheme().resolveAttribute(R.attr.customize_item_title_color, outValue, true);
                titleView.setTextColor(ContextCompat.getColor(getActivity(), outValue.resourceId));
                // Only the horizontal padding is changed, to 16dp on each side; the layout's
                // vertical padding is kept.
                itemView.setPadding(AppHooks.dpToPx(16.0f), itemView.getPaddingTop(), AppHooks.dpToPx(16.0f), itemView.getPaddingBottom());
                itemView.setOnClickListener(this);
            }

            /**
             * Logs the analytics event, then shows the picker as a child fragment under this
             * dialog's fragment manager.
             */
            @Override
            public void onClick(View v) {
                AnalyticsEvent event = AnalyticsFactory.createEvent("fc_theme_switched");
                event.put("fc_theme_switched_from", "Home");
                event.send();

                //show dialog
                new ThemeSettingDialogFragment().show(getChildFragmentManager(), "themeSettings");
            }
        }
    }

    /**
     * The loader starts only here, after onCreate has had its chance to restore checkedItems, so
     * populateItems sees the saved array.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader with id 0 reuses an existing loader after recreation and delivers its last
        // result again instead of loading afresh.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // This is null when the state was saved before any load finished; populateItems then
            // builds the array from the arguments.
            checkedItems = savedInstanceState.getBooleanArray("itemChecked");
        }
    }

    /**
     * Builds only the window. The list comes from onCreateView, which DialogFragment places into
     * this dialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        FullscreenDialog dialog = new FullscreenDialog(getActivity());
        dialog.setTitle(R.string.customize_title);
        dialog.toolbar.setTitleTextAppearance(getActivity(), R.style.FMToolbarTitleTextAppearance);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @NonNull
    @Override
    public Loader<List<HomeItem>> onCreateLoader(int id, @Nullable Bundle args) {
        // The raw cast bridges ShortcutsLoader to the loader type the interface declares; the
        // callbacks receive its result as an untyped List.
        return (Loader) new ShortcutsLoader();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.home_add_items_container, container, false);
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //pass the checked entries to the parent
        List<HomeItem> selectedItems = new ArrayList<>();
        // Walks items by index, so checkedItems must be at least as long as items. Before any
        // load, items is empty, the loop does not run, and an empty list is passed on.
        for (int i = 0; i < items.size(); i++) {
            if (checkedItems[i]) {
                selectedItems.add(items.get(i));
            }
        }

        SelectionListener listener = (SelectionListener) getParentFragment();
        listener.onItemsSelected(selectedItems);
    }

    /**
     * Every delivery rebuilds the rows. populateItems casts each element of data to HomeItem.
     */
    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        populateItems((List) data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The array is stored as is. If no load has finished yet it may be null, and onCreate then
        // reads null back.
        outState.putBooleanArray("itemChecked", checkedItems);
    }
}
