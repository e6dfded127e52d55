/*
 * Shows a list of promoted apps as cards in a RecyclerView, each with an image, title, body text
 * and an action label. onCreateViewHolder inflates a card, sets its holder as the click listener,
 * and stores the item padding and placeholder drawable in adapter fields that later binds read.
 * onBindViewHolder puts the App into the holder, sets edge margins, loads the image with two
 * fallbacks, and picks OPEN or GET by whether the package is installed. A click then launches the
 * installed app or opens the app's url, and sends an analytics event when AppPromos is enabled.
 */
package com.fenlerel.monetization;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.connect.client.utils.WebImageUtil;
import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.office.analytics.AnalyticsEvents;
import app.inapp.googleplay.IntentUtils;
import com.fenlerel.util.ActivityUtils;

import java.util.List;

public final class AppPromoAdapter extends RecyclerView.Adapter {
    /**
     * Spacing between cards, 8dp in pixels. It is set in onCreateViewHolder and read in
     * onBindViewHolder.
     */
    private int itemPadding;
    private List<AppPromos.App> apps;
    /**
     * Shown when both image URLs fail. The same Drawable instance is given to every card that
     * falls back to it.
     */
    Drawable placeholderImage;

    public static final class AppPromoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View cardView;
        /**
         * Set on each bind and read by onClick, so a click acts on the App most recently bound to
         * this holder.
         */
        AppPromos.App app;

        public AppPromoViewHolder(View itemView) {
            super(itemView);
            cardView = itemView;
        }

        @Override
        public final void onClick(View v) {
            // This is the same installed check that chose the OPEN or GET label in
            // onBindViewHolder.
            if (IntentUtils.isPackageInstalled(app.packageName)) {
                IntentUtils.launchApp(app.packageName);

                if (AppPromos.isEnabled()) {
                    AnalyticsEvents.event("Our Apps - OPEN button pressed").param("App Name", app.title).send();
                }
            } else {
                Intent intent = IntentUtils.createViewIntent(Uri.parse(app.url));
                // The intent is started from the application context rather than an Activity, so
                // Android needs it to start a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Context context = TrackingApplication.get();
                if (context != null) {
                    try {
                        // If no app can handle the url, the exception is caught and a toast is
                        // shown instead of a crash.
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ActivityUtils.showToast(-1);
                    }
                }

                if (AppPromos.isEnabled()) {
                    AnalyticsEvents.event("Our Apps - GET button pressed").param("App Name", app.title).send();
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppPromoViewHolder viewHolder = (AppPromoViewHolder) holder;
        viewHolder.app = apps.get(position);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.cardView.getLayoutParams();
        // For example, at a display density of 2.0, 15dp rounds to 30px. The first card gets a
        // 30px top margin and the last card a 30px bottom margin. A list with one item gets both.
        int dp15px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, TrackingApplication.get().getResources().getDisplayMetrics()));
        int topMargin = position == 0 ? dp15px : 0;
        int bottomMargin = position == getItemCount() - 1 ? dp15px : 0;
        if (layoutParams != null) {
            layoutParams.setMargins(0, topMargin, 0, bottomMargin);
        }

        // Asks for a new layout so the changed margins apply to a recycled view.
        viewHolder.cardView.requestLayout();

        // Every card but the last gets 8dp of bottom padding as the gap to the next card. The last
        // card gets 0 because its bottom margin already spaces it from the list edge.
        int bottomPadding = position != getItemCount() - 1 ? itemPadding : 0;
        viewHolder.cardView.setPadding(0, 0, 0, bottomPadding);

        final ImageView view = (ImageView) viewHolder.cardView.findViewById(ResourceIds.id.app_promo_image);

        // Tries imageUrl first and fallbackImageUrl on error. If both fail, the card shows the
        // placeholder drawable.
        WebImageUtil.loadImage(viewHolder.app.imageUrl, new WebImageUtil.ImageCallback() {
            @Override
            public final void onLoaded(Bitmap image) {
                view.setImageBitmap(image);
            }

            @Override
            public final void onError() {
                WebImageUtil.loadImage(viewHolder.app.fallbackImageUrl, new WebImageUtil.ImageCallback() {
                    @Override
                    public final void onLoaded(Bitmap image) {
                        view.setImageBitmap(image);
                    }

                    @Override
                    public final void onError() {
                        view.setImageDrawable(placeholderImage);
                    }
                });
            }
        });

        ((TextView) viewHolder.cardView.findViewById(ResourceIds.id.app_promo_title)).setText(viewHolder.app.title);
        ((TextView) viewHolder.cardView.findViewById(ResourceIds.id.app_promo_body)).setText(viewHolder.app.body);

        TextView actionView = (TextView) viewHolder.cardView.findViewById(ResourceIds.id.app_promo_action);
        // A null or empty package name goes straight to GET, so the installed check only runs for
        // real package names.
        if (viewHolder.app.packageName != null && !viewHolder.app.packageName.isEmpty() && IntentUtils.isPackageInstalled(viewHolder.app.packageName)) {
            actionView.setText(TrackingApplication.get().getString(ResourceIds.string.open));
        } else {
            actionView.setText(TrackingApplication.get().getString(ResourceIds.string.get));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.app_promo_card, parent, false);
        AppPromoViewHolder viewHolder = new AppPromoViewHolder(itemView);

        // The listener is set on the card_view child, not on the root itemView, so only taps on
        // that child count.
        viewHolder.cardView.findViewById(ResourceIds.id.card_view).setOnClickListener(viewHolder);

        // Recomputed on each holder creation, but the result stays the same for a given display.
        itemPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, TrackingApplication.get().getResources().getDisplayMetrics()));

        placeholderImage = AppCompatDrawableManager.get().getDrawable(TrackingApplication.get(), ResourceIds.drawable.ic_app_placeholder, false);

        return viewHolder;
    }

    public AppPromoAdapter(List<AppPromos.App> apps) {
        this.apps = apps;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero items, so the list shows nothing and get(position) in the
        // bind step is never reached.
        return apps != null && apps != null ? apps.size() : 0;
    }
}
