/*
 * Feeds a RecyclerView on the home screen with a mixed list of HomeItem objects, picking one of
 * five view types per item from its runtime class and inflating a matching layout and holder.
 * getItemViewType maps the item class to a number, onCreateViewHolder turns that number into a
 * holder, and onBindViewHolder fills it in. Every holder reports taps to one ItemClickListener,
 * resolving the item from its current adapter position. All holders share the adapter's
 * clickEnabled flag, so one delayed click blocks every other click and long click until it fires,
 * and selectedItems drives the selected state shown on each row.
 */
package com.fenlerel.files.home;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.NativeAdContainer;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

import java.util.ArrayList;
import java.util.List;

public final class HomeScreenAdapter extends RecyclerView.Adapter
{
    /**
     * Divisor for binary gigabytes, used to turn a storage item's byte counts into the values
     * shown in its capacity label and bar.
     */
    public static double BYTES_PER_GB = 1024.0 * 1024.0 * 1024.0;

    private final class AdViewHolder extends BaseItemViewHolder
    {
        public AdViewHolder(View itemView)
        {
            super(itemView);
            // The ad is configured and refreshed only when the view found inside the inflated
            // layout really is a NativeAdContainer; otherwise the holder stays a plain row with no
            // ad work.
            final View adLayoutView = itemView.findViewById(R.id.facebook_ad_layout);
            if (adLayoutView instanceof NativeAdContainer)
            {
                ((NativeAdContainer) itemView).setAdType(AdLogicFactory.NativeAdsType.HOME_SCREEN_FC);
                ((NativeAdContainer) adLayoutView).refreshAd();
            }
        }
    }

    private final class GoPremiumViewHolder extends BaseItemViewHolder
    {
        public GoPremiumViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    private final class RemoteItemViewHolder extends ItemViewHolder
    {
        public RemoteItemViewHolder(View itemView)
        {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
        }
    }

    /**
     * Holder for rows with an icon, a label and a detail line, used directly for type 3 and,
     * through RemoteItemViewHolder, for type 2.
     */
    private class ItemViewHolder extends BaseItemViewHolder
    {
        ImageView icon;
        TextView label;
        TextView detail;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
            label = (TextView) itemView.findViewById(R.id.list_item_label);
            detail = (TextView) itemView.findViewById(R.id.list_item_detail_label);
        }
    }

    private final class StorageViewHolder extends BaseItemViewHolder implements View.OnClickListener
    {
        private ImageView icon;
        private TextView title;
        private ProgressBar progressBar;
        private TextView capacityLabel;
        private FrameLayout infoLayout;

        public StorageViewHolder(View v)
        {
            super(v);

            icon = (ImageView) v.findViewById(R.id.storage_icon);
            title = (TextView) v.findViewById(R.id.storage_title);
            progressBar = (ProgressBar) v.findViewById(R.id.storage_capacity_progress);
            capacityLabel = (TextView) v.findViewById(R.id.storage_capacity_label);
            infoLayout = (FrameLayout) v.findViewById(R.id.storage_info);
            // Only the info area is wired here; the whole row still reaches this same onClick
            // through the listener set in the base constructor, and the view passed in tells the
            // two apart.
            infoLayout.setOnClickListener(this);
        }

        @Override
        public final void onClick(final View view)
        {
            // Unlike the base holder, every tap here is delayed by 300 ms, even while a selection
            // exists.
            if (clickEnabled)
            {
                clickEnabled = false;
                view.postDelayed(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        // The position is read again after the delay because the row may have
                        // moved or been removed meanwhile; NO_POSITION skips the dispatch but
                        // clicks are still re-enabled.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION)
                        {
                            if (view.equals(infoLayout))
                                listener.onItemInfoClick(items.get(pos), view);
                            else if (view.equals(itemView))
                                listener.onItemClick(items.get(pos));
                        }
                        clickEnabled = true;
                    }
                }, 300);
            }
        }
    }

    /**
     * Base of every holder: registers itself for click and long click on the whole row and maps
     * the holder's position to the item in items.
     */
    public class BaseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        public BaseItemViewHolder(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(final View v)
        {
            // clickEnabled belongs to the adapter, so while any holder's delayed click is pending,
            // taps on all rows are ignored.
            if (clickEnabled)
            {
                //without a selection, the click is delayed and further clicks are blocked meanwhile
                if (selectedItems.size() == 0)
                {
                    clickEnabled = false;
                    v.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dispatchClick();
                            clickEnabled = true;
                        }
                    }, 300);
                }
                else
                    dispatchClick();
            }
        }

        private void dispatchClick()
        {
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION)
                listener.onItemClick(items.get(pos));
        }

        @Override
        public boolean onLongClick(View v)
        {
            // While clicks are blocked the long click is not consumed, since it returns false;
            // otherwise it is consumed even when the position is gone.
            if (clickEnabled)
            {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    listener.onItemLongClick(items.get(pos));
                return true;
            }
            return false;
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(HomeItem item);

        void onItemInfoClick(HomeItem item, View anchorView);

        void onItemLongClick(HomeItem storageEntry);
    }

    private List<HomeItem> items;
    private final ItemClickListener listener;
    /**
     * Items currently marked as selected, tested with contains, so membership follows HomeItem
     * equality; read on every bind and changed by toggleSelection.
     */
    ArrayList<HomeItem> selectedItems;
    /**
     * Shared by all holders and false only during the 300 ms wait of a delayed click.
     */
    private boolean clickEnabled = true;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        BaseItemViewHolder vh = (BaseItemViewHolder) holder;
        int type = getItemViewType(position);
        HomeItem currItem = items.get(position);

        // Set for every row type, including premium and ad rows, so a recycled view never keeps a
        // stale selected state.
        vh.itemView.setSelected(selectedItems.contains(currItem));
        if (type == 2)
        {
            ItemViewHolder vh2 = (ItemViewHolder) vh;
            HomeStorageEntry storageEntry = (HomeStorageEntry) currItem;
            vh2.icon.setImageResource(storageEntry.iconResId);
            vh2.label.setText(storageEntry.label);
            vh2.detail.setText(storageEntry.description);
        }
        else if (type == 1)
        {
            StorageViewHolder vh2 = (StorageViewHolder)vh;
            StorageSpaceItem storage = (StorageSpaceItem)currItem;
            vh2.icon.setImageResource(storage.iconResId);
            vh2.title.setText(storage.title);

            // A value of -1 in either count means the size is unknown, which is shown as "???"
            // with an empty bar.
            if (storage.freeBytes != -1 && storage.totalBytes != -1)
            {
                double freeSpace = (double) storage.freeBytes  / BYTES_PER_GB;
                double totalSpace = (double) storage.totalBytes / BYTES_PER_GB;
                // The format string receives free and total gigabytes as doubles, in that order.
                String capacityStr = TrackingApplication.get().getResources().getString(R.string.internal_storage_space);
                vh2.capacityLabel.setText(String.format(capacityStr, freeSpace, totalSpace));

                // The bar shows the used share scaled to the bar's maximum and truncated: with 20
                // GB free of 64 GB and a max of 100, (64 - 20) / 64 * 100 = 68.75 gives 68. A
                // total of 0 gives NaN, which the int cast turns into 0 and the check below raises
                // to 1.
                int progress = (int) ((totalSpace - freeSpace) / totalSpace * vh2.progressBar.getMax());
                //never show an empty bar
                if (progress <= 0)
                    progress = 1;
                vh2.progressBar.setProgress(progress);
            }
            else
            {
                vh2.capacityLabel.setText("???");
                vh2.progressBar.setProgress(0);
            }

            // When the storage info feature is not allowed, the info area is hidden, so
            // onItemInfoClick cannot be triggered from this row.
            if (!FeaturesCheck.isFeatureAllowed(FeaturesCheck.STORAGE_INFO))
                vh2.infoLayout.setVisibility(View.GONE);
        }
        else if (type == 3)
        {
            ItemViewHolder vh2 = (ItemViewHolder)vh;
            EntryHomeItem storageEntry = (EntryHomeItem) currItem;

            vh2.icon.setImageResource(storageEntry.iconResId);
            vh2.label.setText(storageEntry.title);
            if (storageEntry.hasUser())
            {
                if (!TextUtils.isEmpty(storageEntry.getUser()))
                    vh2.detail.setText(storageEntry.getUser());
                else
                    vh2.detail.setText(R.string.smb_server_guest);
            }
            else
                vh2.detail.setText("");
        }
        else if (type == 4)
        {
            //make the ad view occupy a whole row by setting the full span
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) vh.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each view type gets its own layout; types 2 and 3 share the remote item layout and
        // differ only in holder class.
        BaseItemViewHolder vh = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView;
        if (viewType == 0) //premium item
        {
            itemView = layoutInflater.inflate(R.layout.home_item_go_premium, parent, false);
            vh = new GoPremiumViewHolder(itemView);
        }
        else if (viewType == 1) //storage item
        {
            itemView = layoutInflater.inflate(R.layout.storages_item_storage, parent, false);
            vh = new StorageViewHolder(itemView);
        }
        else if(viewType == 4) //ad item
        {
            itemView = layoutInflater.inflate(R.layout.facebook_native_ad_container, parent, false);
            vh = new AdViewHolder(itemView);
        }
        else //remote item
        {
            itemView = layoutInflater.inflate(R.layout.storages_item_remote, parent, false);
            if (viewType == 2)
                vh = new RemoteItemViewHolder(itemView);
            if (viewType == 3)
                vh = new ItemViewHolder(itemView);
        }
        return vh;
    }

    /**
     * The list is kept by reference, so the caller's later changes to it are what the adapter
     * shows and counts.
     */
    HomeScreenAdapter(List<HomeItem> items, ItemClickListener listener)
    {
        this.items = items;
        this.listener = listener;
        selectedItems = new ArrayList<>();
    }

    public final void toggleSelection(HomeItem storageEntry)
    {
        if (selectedItems.contains(storageEntry))
            selectedItems.remove(storageEntry);
        else
            selectedItems.add(storageEntry);
        // The changed row is rebound so onBindViewHolder refreshes its selected state from
        // selectedItems.
        notifyItemChanged(items.indexOf(storageEntry));
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position)
    {
        int type;
        // The order of checks decides the type when an item matches more than one class; any other
        // class throws, so every item in items must be one of these five kinds.
        HomeItem currItem = items.get(position);
        if (currItem instanceof HomeStorageEntry)
            type = 2;
        else if (currItem instanceof StorageSpaceItem)
            type = 1;
        else if (currItem instanceof EntryHomeItem)
            type = 3;
        else if(currItem instanceof GoPremiumHomeItem)
            type = 0;
        else if(currItem instanceof AdHomeItem)
            type = 4;
        else
            throw new IllegalStateException("Unknown item in HomeScreen's adapter");
        return type;
    }
}
