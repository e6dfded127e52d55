/*
 * Models one analyzer card (title, icon, folder URI, optional root folders, size, thumbnails)
 * together with the view holder that shows it and opens its detail screen. AnalyzerAdapter binds a
 * card into a CardHolder. On a click that passes the premium check, and once the card has a size,
 * the holder logs an analytics event. It then hands AnalyzerCardFragment the card's roots, folder
 * URI, title and origin through the arguments Bundle. Two cards count as the same card when they
 * share a class and the same MediaLocation reference.
 */
package app.analyzer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ThemeUtils;
import app.navigation.PlayerHost;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.util.AppUtils;
import app.ui.AppContext;
import app.base.ui.ThemeAttrs;

import com.fenlerel.analyzer2.AnalyzerCardFragment;
import com.fenlerel.analyzer2.MediaLocation;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AnalyzerCard {
    @NonNull
    public final String title;
    public final int iconRes;
    @NonNull
    public final Uri folderUri;
    @Nullable
    public final List<File> roots;
    /**
     * AnalyzerAdapter reads this as the thumbnail size for the card's thumbnail row.
     */
    public final int sortOrder;
    public int count;
    public int index;
    /**
     * 0 means not yet measured; hasNoSize treats it as loading both when binding and when handling
     * clicks.
     */
    public long size;
    @Nullable
    public MediaLocation location;
    @NonNull
    public final List<AnalyzerFileThumbnail> items = new ArrayList<>();

    public AnalyzerCard(@NonNull String title, int iconRes, @NonNull Uri folderUri, @Nullable List<File> roots, int sortOrderBy) {
        this.title = title;
        this.iconRes = iconRes;
        this.folderUri = folderUri;
        this.roots = roots;
        this.sortOrder = sortOrderBy;
        this.location = null;
    }

    public boolean hasNoSize() {
        return size == 0;
    }

    /**
     * Equal when both have the same concrete class and the same MediaLocation instance, compared
     * by reference; two cards of one class that both have a null location are equal.
     * AnalyzerState.putItem and removeItem rely on this through indexOf, so a new card replaces
     * the old one with the same location.
     */
    @Override
    public boolean equals(Object obj) {
        return
            obj != null &&
            getClass() == obj.getClass() &&
            this.location == (((AnalyzerCard) obj).location);
    }

    public static class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These colours are read once from the application context when the class is initialised,
         * and do not follow later theme or configuration changes.
         */
        public static final int skeletonGray = AppContext.get().getResources().getColor(R.color.skeleton_gray);
        public static final int skeletonGrayDark = AppContext.get().getResources().getColor(R.color.skeleton_gray_dark_theme);
        public static final int premiumTitleColor = AppContext.get().getResources().getColor(R.color.go_premium_payment_method_title);
        public static final int fabYellow = AppContext.get().getResources().getColor(R.color.fab_yellow_default);

        public AnalyzerCard item;
        public ImageView icon;
        public TextView label;
        public TextView freeUpLabel;
        public ImageView chevron;
        public RecyclerView thumbnails;
        public AnalyzerFileThumbnail.FileThumbnailAdapter thumbnailAdapter;
        public boolean darkTheme;

        public PlayerHost navigator;

        public CardHolder(View view, PlayerHost nav) {
            super(view);
            navigator = nav;

            icon = view.findViewById(R.id.card_icon);
            label = view.findViewById(R.id.card_item_label);
            thumbnails = view.findViewById(R.id.analyzer_thumbnails_recycler_view);
            thumbnailAdapter = new AnalyzerFileThumbnail.FileThumbnailAdapter();
            // Horizontal thumbnail row; it starts frozen, and AnalyzerAdapter unfreezes it only
            // around data updates.
            LinearLayoutManager llm =  new LinearLayoutManager(null, RecyclerView.HORIZONTAL, false);
            thumbnails.setLayoutManager(llm);
            thumbnails.setAdapter(thumbnailAdapter);
            thumbnails.setLayoutFrozen(true);

            freeUpLabel = view.findViewById(R.id.free_up);
            chevron = view.findViewById(R.id.chevron);

            // Fixed when the holder is created, from the view context's theme; AnalyzerAdapter
            // picks its loading and accent colours from this flag.
            darkTheme = ThemeUtils.isLightTheme(view.getContext());
            View cardRoot = view.findViewById(R.id.card_root);
            cardRoot.setOnClickListener(this);
            // The borderless ripple background is applied only from API 21 up; older devices keep
            // the layout's background.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            cardRoot.setBackgroundResource(ThemeAttrs.getResourceId(view.getContext().getTheme(),
                    android.R.attr.selectableItemBackgroundBorderless));
        }

        @Override
        public void onClick(View v) {
            Context ctx = v.getContext();
            // checkAndShowPremium runs first on every click, so its prompt can appear even for a
            // card still loading, which then opens nothing. The context must be a FragmentActivity
            // for the cast to succeed.
            if(
                FeaturesCheck.checkAndShowPremium((FragmentActivity) ctx, FeaturesCheck.STORAGE_INFO) &&
                !item.hasNoSize()
            ) {
                // A card without a location is reported with the "Largest files" origin; a
                // location whose origin is null triggers a non-fatal report.
                String firebaseOrigin = (item.location == null) ?
                    "Largest files" :
                    item.location.firebaseEventOrigin;
                Debug.reportNonFatalIfNotWith(
                    firebaseOrigin == null,
                    "EVENT_ANALYZER_CARD_OPENED, empty PARAM_ANALYZER_CARD_OPENED : " + item.location
                );
                // analytics
                AnalyticsEvent e = AnalyticsFactory.newEvent("analyzer_card_opened");
                e.putParam("card_opened", firebaseOrigin);
                e.logAsEvent();
                // open card
                AnalyzerCardFragment fcForFragment = new AnalyzerCardFragment();
                Bundle args = new Bundle();
                @Nullable List<File> roots = item.roots;
                // Roots go into the arguments only when present; otherwise the fragment gets only
                // the folder URI, title and origin.
                if( roots != null ) {
                    AppUtils.putList(args, "roots", roots);
                }
                args.putParcelable("folder_uri", item.folderUri);
                args.putString("title", item.title);
                args.putString("analyzer2_selected_card", firebaseOrigin);
                fcForFragment.setArguments(args);
                navigator.openFragment(fcForFragment);
            }
        }
    }
}
