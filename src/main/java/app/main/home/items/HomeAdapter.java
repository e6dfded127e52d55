package app.main.home.items;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import agitation.card.AgitationBarFragment;
import app.directory.DirectoryUpdateListener;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.home.HomeItem;
import java.util.List;

/**
 * Adapter of the home grid. The agitation card sits in a locked, full-width holder that cannot be
 * dragged; storage tiles use a HeaderHolder, shortcuts an EntryHolder and tools a FooterHolder,
 * and any of these three can be dropped on another.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Container {
        void onItemClicked(HomeItem item);

        /** A long click opens the analyzer on the tile's location. */
        void openItemAnalyzer(HomeItem item, boolean longClick);

        /** The agitation card was closed: its item leaves the list. */
        void removeAgitationCard();

        /** Compact tiles show no detail line. */
        boolean isCompactLayout();
    }

    public final List<HomeItem> items;
    public final Container container;
    public final Fragment fragment;

    /** Rebinds the tile of a location whose content changed. */
    public final DirectoryUpdateListener updateListener = new DirectoryUpdateListener() {
        @Override
        public void onDirectoryUpdated(@NonNull Uri uri, @Nullable Boolean fav, @Nullable Boolean shared) {
            for (int i = 0; i < items.size(); i++) {
                if (uri.equals(items.get(i).uri)) {
                    notifyItemChanged(i);
                }
            }
        }
    };

    public HomeAdapter(List<HomeItem> items, Container container, Fragment fragment) {
        this.items = items;
        this.container = container;
        this.fragment = fragment;
    }

    public class LockedHolder extends RecyclerView.ViewHolder {
        public LockedHolder(View itemView) {
            super(itemView);
        }

        public void bind() {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            lp.setFullSpan(true);
            FragmentActivity act = fragment.getActivity();
            if (!(act instanceof FcFileBrowserWithDrawer)) {
                return;
            }
            AgitationBarFragment bar = ((FcFileBrowserWithDrawer) act).agitationBar;
            ViewGroup card = (ViewGroup) itemView;
            if (bar != null && bar.dismissed) {
                // Removing during a bind is not allowed, so it runs after the layout pass.
                itemView.post(container::removeAgitationCard);
            } else if (bar == null || bar.activeItem == null) {
                // The card is bound once the agitation loads (see BrowserRefreshTask).
                List<ViewGroup> pending = ((FcFileBrowserWithDrawer) act).pendingCards;
                if (!pending.contains(card)) {
                    pending.add(card);
                }
            } else {
                bar.activeItem.onBindView(card);
                bar.showInContainer(card, false);
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ImageView icon;
        public final TextView label;
        public final TextView detail;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.list_item_icon);
            label = itemView.findViewById(R.id.list_item_label);
            detail = itemView.findViewById(R.id.list_item_detail_label);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bind(HomeItem item) {
            icon.setImageResource(item.iconResId);
            label.setText(item.title);
            detail.setText(item.description);
            detail.setVisibility(container.isCompactLayout() ? View.GONE : View.VISIBLE);
            itemView.setSelected(item instanceof ToolItem && ((ToolItem) item).highlighted);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                container.onItemClicked(items.get(pos));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return false;
            }
            container.openItemAnalyzer(items.get(pos), true);
            return true;
        }
    }

    public class HeaderHolder extends ItemHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class EntryHolder extends ItemHolder {
        public EntryHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterHolder extends ItemHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        HomeItem item = items.get(position);
        if (item instanceof AgitationItem) return 0;
        if (item instanceof StorageItem) return 1;
        if (item instanceof ToolItem) return 3;
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new LockedHolder(inflater.inflate(R.layout.fb_go_premium_card, parent, false));
        }
        View v = inflater.inflate(R.layout.storages_item_remote, parent, false);
        if (viewType == 1) return new HeaderHolder(v);
        if (viewType == 3) return new FooterHolder(v);
        return new EntryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LockedHolder) {
            ((LockedHolder) holder).bind();
        } else {
            ((ItemHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
