/*
 * Header holder for the analyzer list: it shows the used-storage percentage, a usage chart and a
 * grid of per-type categories, and opens the library shortcuts screen on click. bind copies what
 * it needs from AnalyzerState (type sizes, other size, vault and APK sizes) into fields. onClick
 * later packs those fields into the fragment arguments, so a click sees only data from the last
 * bind. The loading state turns the chevron and the More label into blinking grey placeholders.
 */
package app.analyzer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ThemeUtils;
import app.navigation.PlayerHost;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.ui.AppContext;
import app.base.ui.ThemeAttrs;

import com.fenlerel.analyzer2.AnalyzerCategoryItem;
import com.fenlerel.analyzer2.Chart2;
import com.fenlerel.analyzer2.LibraryShortcutsFragment;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.library.LibraryType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoriesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public PlayerHost navigator;
    public final RecyclerView categoriesGrid;
    public List<AnalyzerCategoryItem> categories;
    public long vaultSize, apkSize;

    public AnalyzerState model;
    public TextView usedPercentage;
    public TextView moreLabel;
    public ImageView chevron;
    public Chart2 chart;

    public CategoriesHolder(View view, PlayerHost nav) {
        super(view);
        View cardRoot = view.findViewById(R.id.card_root);
        cardRoot.setOnClickListener(this);
        this.navigator = nav;
        usedPercentage = view.findViewById(R.id.analyzer_used_storage_percentage);
        moreLabel = view.findViewById(R.id.more);
        chevron = view.findViewById(R.id.chevron);

        categoriesGrid = view.findViewById(R.id.categories_grid);
        // The span count starts at 2, and each bind sets it again for orientation and screen size.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(null, 2);
        categoriesGrid.setLayoutManager(gridLayoutManager);

        chart = view.findViewById(R.id.analyzer_chart_v2);


        // The borderless ripple is applied only from API 21; earlier versions keep the layout
        // background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        cardRoot.setBackgroundResource(ThemeAttrs.getResourceId(view.getContext().getTheme(),
                android.R.attr.selectableItemBackgroundBorderless));
    }

    @SuppressWarnings("deprecation")
    public final void bind(AnalyzerState model) {
        this.model = model;
        Map<LibraryType, Long> data = model.sizeByType;

        long otherSize = model.getOtherSize();

        int screenWidthDp = itemView.getContext().getResources().getConfiguration().screenWidthDp;
        GridLayoutManager gridLayoutManager = (GridLayoutManager) categoriesGrid.getLayoutManager();
        Configuration config = itemView.getContext().getResources().getConfiguration();
        // Three columns appear only in landscape or on a large screen, and only when screenWidthDp
        // reaches the analyzer_threshold_category_columns_count dimension; otherwise there are
        // two.
        if( config.orientation == Configuration.ORIENTATION_LANDSCAPE || DialogUtils.isLargeScreen(itemView.getContext(), false)) {
            if (screenWidthDp >= AppContext.get().getResources().getDimension(R.dimen.analyzer_threshold_category_columns_count)) {
                gridLayoutManager.setSpanCount(3);
            } else {
                gridLayoutManager.setSpanCount(2);
            }
        } else {
            gridLayoutManager.setSpanCount(2);
        }

        // The list is rebuilt on each bind in the map's enum order; a value of -1 means that type
        // is still unknown.
        categories = new ArrayList<>();
        for (Map.Entry<LibraryType, Long> pair : data.entrySet()) {
            categories.add(new AnalyzerCategoryItem(pair.getKey(), pair.getValue()));
        }

        // The last entry has a null type and carries what getOtherSize computes; it is -1 while
        // any type is still unknown.
        categories.add(new AnalyzerCategoryItem(null, otherSize));


        vaultSize = model.vaultSize;
        apkSize = model.apkSize;

        // Loading here follows model.isLoading, not card sizes; the grey shade follows
        // isLightTheme, and a text colour equal to the background hides the label.
        if(model.isLoading){
            int skeletonGray = AppContext.get().getResources().getColor(R.color.skeleton_gray);
            int skeletonGrayDark = AppContext.get().getResources().getColor(R.color.skeleton_gray_dark_theme);
            chevron.setImageDrawable(null);
            if (ThemeUtils.isLightTheme(itemView.getContext())) {
                chevron.setBackgroundColor(skeletonGray);
                moreLabel.setBackgroundColor(skeletonGray);
                moreLabel.setTextColor(skeletonGray);
            } else {
                chevron.setBackgroundColor(skeletonGrayDark);
                moreLabel.setBackgroundColor(skeletonGrayDark);
                moreLabel.setTextColor(skeletonGrayDark);
            }
            AnalyzerState.animateLoading(chevron, true);
            AnalyzerState.animateLoading(moreLabel, true);
        } else {
            chevron.setImageResource(R.drawable.ic_chevron_right);
            chevron.setBackgroundColor(Color.TRANSPARENT);
            moreLabel.setBackgroundColor(Color.TRANSPARENT);
            if (ThemeUtils.isLightTheme(itemView.getContext())) {
                moreLabel.setTextColor(AppContext.get().getResources().getColor(R.color.go_premium_payment_method_title));
                chevron.setColorFilter(AppContext.get().getResources().getColor(R.color.go_premium_payment_method_title));
            } else {
                chevron.setColorFilter(AppContext.get().getResources().getColor(R.color.on_boarding_secondary));
                moreLabel.setTextColor(AppContext.get().getResources().getColor(R.color.on_boarding_secondary));
            }
            AnalyzerState.animateLoading(chevron, false);
            AnalyzerState.animateLoading(moreLabel, false);
        }

        // A new adapter is created on each bind rather than updating the old one, and the grid is
        // frozen afterwards so it does not scroll or lay out on its own.
        final RecyclerView.Adapter<?> adapter = new AnalyzerCategoryItem.CategoryAdapter(categories);
        categoriesGrid.setAdapter(adapter);
        categoriesGrid.setLayoutFrozen(true);
        usedPercentage.setText(AppContext.get().getString(R.string.percent, model.storageInfo.percent));
        // Above 90 percent the label turns red; otherwise it uses the theme's
        // analyzer_chart_data_color attribute.
        if(model.storageInfo.percent > 90){
            usedPercentage.setTextColor(AppContext.get().getResources().getColor(R.color.fb_red));
        } else {
            TypedValue chartLabelColorTv = new TypedValue();
            usedPercentage.getContext().getTheme().resolveAttribute(R.attr.analyzer_chart_data_color, chartLabelColorTv, true);
            usedPercentage.setTextColor(chartLabelColorTv.data);
        }

        // The slices are cleared first because the same holder can be bound again.
        chart.slices.clear();
        chart.baseTotal = model.storageInfo.start;

        // The chart gets one slice of storageInfo.length over a base of storageInfo.start, red
        // above 90 percent like the label, otherwise coloured by theme.
        if(model.storageInfo.percent > 90) {
            chart.addSlice(model.storageInfo.length, R.color.fb_red, true);
        } else if(ThemeUtils.isLightTheme(itemView.getContext())) {
            chart.addSlice(model.storageInfo.length, R.color.jalbenex_onboarding_btn_ok_light, true);
        } else {
            chart.addSlice(model.storageInfo.length, R.color.on_boarding_secondary, true);
        }


        // postInvalidate requests a redraw so the chart shows the new slice.
        chart.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        // The premium check runs first; the screen opens only when that check passes and the model
        // has finished loading. The context must be a FragmentActivity for the cast to succeed.
        if(
            FeaturesCheck.checkAndShowPremium((FragmentActivity) ctx, FeaturesCheck.STORAGE_INFO) &&
            !model.isLoading
        ) {
            // analytics
            AnalyticsEvent e = AnalyticsFactory.newEvent("analyzer_card_opened");
            e.putParam("card_opened", "Categories");
            e.logAsEvent();
            // open card
            Bundle args = new Bundle();
            args.putSerializable("viewMode", DirViewMode.List);
            args.putParcelable("rootUri", model.rootUri);
            args.putString("analyzer2_selected_card", "Categories");
            args.putLong("vaultSize", vaultSize);
            args.putLong("apkCategorySize", apkSize);
            // The categories from the last bind go to the fragment, including the null-type entry
            // for the remaining size.
            AppUtils.putList(args, "libraries", categories);
            LibraryShortcutsFragment fc = new LibraryShortcutsFragment();
            fc.setArguments(args);
            navigator.openFragment(fc);
        }
    }
}
