/*
 * Feeds the analyzer screen's RecyclerView from an AnalyzerState. Position 0 is always the
 * categories header, and each later position maps to items[position - 1]. View types are layout
 * resource ids, so onCreateViewHolder inflates the type directly and picks the matching holder
 * class. A null card slot gets type 0 and an empty placeholder view. Binding pushes each card's
 * title, icon, thumbnails and size into its holder, and draws grey blinking placeholders while the
 * card's size is still 0.
 */
package app.analyzer;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.PlayerHost;
import app.files2.FileExtUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;

import java.util.List;

public class AnalyzerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PlayerHost navigator;
    public AnalyzerState data;

    public AnalyzerAdapter(AnalyzerState data, PlayerHost nav) {
        this.data = data;
        this.navigator = nav;
        // Ids come from getItemId: 0 for the header and the card's iconRes otherwise, so two cards
        // with the same icon share an id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // One extra row holds the header; with no state the list is empty rather than showing a
        // lone header.
        return data == null ? 0 : data.items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return 0;
        }
        AnalyzerCard item = data.items.get(position - 1);
        // Slots emptied by AnalyzerState.removeItem hold null and get id -1.
        return item == null ? -1 : item.iconRes;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.analyzer2_card_item_categories;
        }
        AnalyzerCard item = data.items.get(position - 1);
        if (item == null) {
            // Type 0 makes onCreateViewHolder return a blank view for the empty slot.
            return 0;
        }

        return item instanceof LargestFoldersCard ?
                R.layout.analyzer2_advanced_card_item :
                R.layout.analyzer2_card_item;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if( position == 0 ) {
            CategoriesHolder categoriesHolder = (CategoriesHolder) holder;
            // A failure while binding the header is logged instead of being thrown out of
            // onBindViewHolder.
            try {
                categoriesHolder.bind(data);
            } catch (Throwable th) {
                Debug.logThrowable(th);
            }
            return;
        }
        AnalyzerCard item = data.items.get(position - 1);
        // This is checked before the null test; instanceof is false for null, so an empty slot
        // falls through to the return below.
        if (item instanceof LargestFoldersCard) {
            LargestFoldersCard.LargestFoldersHolder h = (LargestFoldersCard.LargestFoldersHolder) holder;
            h.card = item;
            int accentColor = h.darkTheme ? h.titleColor : h.accentColor;

            h.labelView.setText(h.card.title);
            h.detailsView.setTextColor(accentColor);
            h.chevronView.setBackgroundColor(Color.TRANSPARENT);
            h.chevronView.setColorFilter(accentColor);
            h.imageView.setImageResource(R.drawable.ic_largest_folders_illustration);

            return;
        }

        if (item == null) {
            return;
        }

        AnalyzerCard.CardHolder cardHolder = (AnalyzerCard.CardHolder) holder;
        cardHolder.item = item;

        // A size of 0 counts as still loading; the same test blocks clicks in CardHolder.onClick.
        boolean isLoading = item.hasNoSize();

        int loadingColor = cardHolder.darkTheme ? AnalyzerCard.CardHolder.skeletonGray : AnalyzerCard.CardHolder.skeletonGrayDark;
        int accentColor = cardHolder.darkTheme ? AnalyzerCard.CardHolder.premiumTitleColor : AnalyzerCard.CardHolder.fabYellow;

        cardHolder.icon.setImageResource(cardHolder.item.iconRes);
        cardHolder.label.setText(cardHolder.item.title);

        // The thumbnail row is unfrozen only while its adapter swaps data and notifies, then
        // frozen again so it does not lay out or scroll on its own.
        cardHolder.thumbnails.setLayoutFrozen(false);
        AnalyzerFileThumbnail.FileThumbnailAdapter thumbnailAdapter = cardHolder.thumbnailAdapter;
        AnalyzerCard card = cardHolder.item;
        List<AnalyzerFileThumbnail> cardItems = card.items;
        int sortOrder = card.sortOrder;
        thumbnailAdapter.items = cardItems;
        // The card's last constructor value is the thumbnail size the loader computed.
        int previousSortOrder = thumbnailAdapter.thumbSize;
        // A fresh thumbnail adapter has size 0. A recycled holder is expected to be rebound only
        // to cards with the same thumbnail size.
        Debug.assertTrue(previousSortOrder == 0 || previousSortOrder == sortOrder);
        thumbnailAdapter.thumbSize = sortOrder;
        thumbnailAdapter.notifyDataSetChanged();
        cardHolder.thumbnails.setLayoutFrozen(true);

        // Only sizes above 0 go through FileExtUtils.formatFileSize; anything else shows the
        // placeholder string.
        String sizeStr = cardHolder.item.size > 0 ?
                FileExtUtils.formatFileSize(cardHolder.item.size) :
                "?????";

        if (isLoading) {
            // While loading, the chevron loses its icon and becomes a blinking block in the
            // loading colour; once loaded the icon returns, tinted with the accent colour, and the
            // blink is cleared.
            AnalyzerState.animateLoading(cardHolder.chevron, true);
            cardHolder.chevron.setImageDrawable(null);
            cardHolder.chevron.setBackgroundColor(loadingColor);
        } else {
            AnalyzerState.animateLoading(cardHolder.chevron, false);
            cardHolder.chevron.setImageResource(R.drawable.ic_chevron_right);
            cardHolder.chevron.setBackgroundColor(Color.TRANSPARENT);
            cardHolder.chevron.setColorFilter(accentColor);
        }

        cardHolder.freeUpLabel.setBackgroundColor(isLoading ?
                loadingColor :
                Color.TRANSPARENT);

        // While loading, the text colour equals the background colour, so the label reads as a
        // plain grey bar.
        if (isLoading) {
            AnalyzerState.animateLoading(cardHolder.freeUpLabel, true);
            cardHolder.freeUpLabel.setTextColor(loadingColor);
        } else {
            AnalyzerState.animateLoading(cardHolder.freeUpLabel, false);
            cardHolder.freeUpLabel.setTextColor(accentColor);
        }

        // The size string fills the action label's format argument, and this includes the
        // placeholder while loading.
        String freeUpStr = AppContext.get().getString(R.string.fc_analyzer_card_action_string, sizeStr);
        cardHolder.freeUpLabel.setText(freeUpStr);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Blank holder for null card slots (view type 0); nothing is bound to it.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;

        if (viewType == R.layout.analyzer2_card_item_categories) {
            holder = new CategoriesHolder(v, navigator);
        } else if (viewType == R.layout.analyzer2_card_item) {
            holder = new AnalyzerCard.CardHolder(v, navigator);
        } else if (viewType == R.layout.analyzer2_advanced_card_item) {
            holder = new LargestFoldersCard.LargestFoldersHolder(v, navigator);
        } else {
            // Any other type is an unexpected id; the assertion reports it and null is returned.
            Debug.failAssertWith(viewType);
            holder = null;
        }

        return holder;
    }
}
