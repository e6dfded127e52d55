/*
 * Defines the analyzer card for largest folders and its view holder. The holder sets up its views
 * and ripple background, and on click runs a premium feature check, logs an analytics event and
 * opens LargestFoldersFragment for the card's folder. The card field must be assigned before a
 * click, since onClick reads its folderUri and title.
 */
package app.analyzer;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ThemeUtils;
import app.navigation.PlayerHost;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.analyzer2.LargestFoldersFragment;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

import java.io.File;
import java.util.List;

public class LargestFoldersCard extends AnalyzerCard {
    public LargestFoldersCard(String str, int iconId, Uri uri, List<File> storages, int tactic)
    {
        super(str, iconId, uri, null, tactic);
    }

    @Override
    public boolean hasNoSize()
    {
        // Reports that this card has a size to show.
        return false;
    }

    @Override
    public boolean equals(Object o)
    {
        // Any two LargestFoldersCard objects compare equal, whatever their fields hold.
        if (!(o instanceof LargestFoldersCard))
            return false;
        return true;
    }

    public static class LargestFoldersHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * Static, so both colors are resolved once from the application context when the class
         * loads, not per theme or activity.
         */
        public static final int titleColor
                = AppContext.get().getResources().getColor(R.color.go_premium_payment_method_title);
        public static final int accentColor
                = AppContext.get().getResources().getColor(R.color.fab_yellow_default);
        public TextView labelView;
        public TextView detailsView;
        public ImageView chevronView;
        public TextView descriptionView;
        public ImageView imageView;
        public boolean darkTheme;
        public AnalyzerCard card;
        public PlayerHost navigator;

        public LargestFoldersHolder(View v, PlayerHost nav)
        {
            super(v);
            navigator = nav;
            labelView = (TextView) v.findViewById(R.id.card_item_label);
            detailsView = (TextView) v.findViewById(R.id.details_advanced);
            chevronView = (ImageView) v.findViewById(R.id.chevron);
            imageView = (ImageView) v.findViewById(R.id.card_item_image);
            descriptionView =  (TextView) v.findViewById(R.id.card_item_description);
            darkTheme = ThemeUtils.isLightTheme(v.getContext());
            View root = v.findViewById(R.id.card_root);
            root.setOnClickListener(this);
            // Borderless ripple backgrounds are applied only from Lollipop on; older devices keep
            // the layout's own background.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return;
            root.setBackgroundResource(AppHooks.resolveThemeResourceId(v.getContext().getTheme(),
                    android.R.attr.selectableItemBackgroundBorderless));
        }

        @Override
        public void onClick(View v)
        {
            FragmentActivity activity = (FragmentActivity) v.getContext();
            // Nothing else happens, not even analytics, when the premium check returns false.
            if (!FeaturesCheck.checkAndShowPremium(activity, FeaturesCheck.STORAGE_INFO))
                return;

            AnalyticsEvent ev = AnalyticsFactory.newEvent("analyzer_card_opened");
            ev.putStringParam("card_opened", "Largest folders");
            ev.logAsEvent();

            Fragment fragment = new LargestFoldersFragment();
            Bundle args = new Bundle();
            // The fragment receives the folder uri, title and selected-card name through these
            // argument keys.
            args.putParcelable("folder_uri", card.folderUri);
            args.putString("title", card.title);
            args.putString("analyzer2_selected_card", "Largest folders");
            fragment.setArguments(args);
            navigator.openFragment(fragment);
        }
    }
}
