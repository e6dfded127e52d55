/*
 * Shows a list of promoted apps as cards in a RecyclerView and handles taps on them.
 * onCreateViewHolder inflates a card, makes its holder the card's click listener, and sets the
 * shared padding and placeholder fields that onBindViewHolder then reads, so a bind relies on at
 * least one create having run first. Binding sets margins and spacing by position, starts an image
 * load through PromoImageCallback behind a placeholder, and labels the action button by whether
 * the package is installed. The holder keeps the bound item so its click handler can open the app,
 * hand off to one dictionary package, or open the store link.
 */
package app.promo;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.googleplay.IntentUtils;
import app.ui.AppContext;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.image.display.BitmapCache;
import app.image.display.DelegatingDrawable;

import com.fenlerel.monetization.GaldeRelItem;

import java.util.List;

public class GaldeRelAdapter extends RecyclerView.Adapter {

	public List<GaldeRelItem> items;
	public Drawable placeholder;
	/**
	 * Pixel gap below every card except the last, computed from 8dp in onCreateViewHolder; for
	 * example, at a density of 2.0 it is 16.
	 */
	public int itemPadding;

	public GaldeRelAdapter(List<GaldeRelItem> items) {
		this.items = items;
	}

	@Override
	public int getItemCount() {
		if (items == null) {
			return 0;
		}
		return (items == null ? 0 : items.size());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GaldeRelViewHolder vh = (GaldeRelViewHolder) holder;
		vh.item = items.get(position);
		// first item gets 15dp top margin, the last one 15dp bottom margin, the rest 0dp
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) vh.itemView.getLayoutParams();
		// 15dp rounded to pixels, for example 15 × 3.0 = 45. With three items, position 0 gets 45
		// on top, position 2 gets 45 below, and position 1 gets none; a single item gets both.
		int edgeMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, AppContext.get().getResources().getDisplayMetrics()));
		int topMargin = position == 0 ? edgeMargin : 0;
		int bottomMargin = position == getItemCount() - 1 ? edgeMargin : 0;

		if (margins != null) {
			margins.setMargins(0, topMargin, 0, bottomMargin);
		}
		// The params are changed in place, and recycled views carry margins from their previous
		// position, so a new layout pass is needed for the values to apply.
		vh.itemView.requestLayout();

		// padding between card views
		int bottomPadding = 0;
		if (position != getItemCount() - 1) {
			bottomPadding = itemPadding;
		}
		vh.itemView.setPadding(0, 0, 0, bottomPadding);

		ImageView imageView = vh.itemView.findViewById(ViewIds.app_promo_image);
		// set placeholder
		DelegatingDrawable delegatingDrawable = new DelegatingDrawable(placeholder);
		imageView.setImageDrawable(delegatingDrawable);
		BitmapCache.loadBitmap(vh.item.imageSrc, new PromoImageCallback(this, delegatingDrawable, imageView, vh));

		TextView title = vh.itemView.findViewById(ViewIds.app_promo_title);
		title.setText(vh.item.title);

		TextView description = vh.itemView.findViewById(ViewIds.app_promo_body);
		description.setText(vh.item.description);

		TextView actionButton = vh.itemView.findViewById(ViewIds.app_promo_action);
		String pkgName = vh.item.packageName;
		// The button shows the open label only for a non-empty package name that is installed; a
		// null or empty name gets the get label.
		if (pkgName != null && !pkgName.isEmpty() && DialogUtils.isAppInstalled(vh.item.packageName)) {
			actionButton.setText(AppContext.get().getString(StringResources.open));
		} else {
			actionButton.setText(AppContext.get().getString(StringResources.get));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.app_promo_card, parent, false);
		GaldeRelViewHolder item = new GaldeRelViewHolder(view);
		View cardView = item.itemView.findViewById(ViewIds.card_view);
		cardView.setOnClickListener(item);

		itemPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, AppContext.get().getResources().getDisplayMetrics()));
		placeholder = DialogUtils.getDrawable(DrawableIds.ic_app_placeholder);
		return item;
	}

	public static class GaldeRelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public View itemView;
		public GaldeRelItem item;

		public GaldeRelViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
		}

		@Override
		public void onClick(View v) {
			AnalyticsEvent trackingEvent = null;
			// Three branches are tried in order. An installed app is launched. Otherwise, one
			// dictionary package, when present and equal to the item's package, is started with
			// its search action on a named activity. Otherwise, the store link is opened. The
			// first two log the open event and the last logs the get event.
			if (DialogUtils.isAppInstalled(item.packageName)) {
				// if installed, open the app
				AppUtils.launchApp(item.packageName);
				if (GaldeRel.isTrackingEnabled()) {
					trackingEvent = AnalyticsFactory.newEvent("our_apps_open_button_pressed");
					trackingEvent.putParam("app_name", item.title);
				}
			} else if (DialogUtils.isPackagePresent("com.fenlerel.msdict.embedded.wireless.oxford.dictionaryofenglish.office")
					&& "com.fenlerel.msdict.embedded.wireless.oxford.dictionaryofenglish.office".equalsIgnoreCase(item.packageName)) {
				// if oxford is installed, open oxford specific protocol
				Intent integrateIntent = new Intent();
				// The activity is started from the application context, not an activity, and the
				// platform requires NEW_TASK in that case.
				integrateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				integrateIntent.setAction("com.fenlerel.msdict.intent.action.DICTIONARY_SEARCH");
				integrateIntent.setComponent(new ComponentName(item.packageName, "com.fenlerel.msdict.viewer.ArticleActivity"));
				IntentUtils.startContextActivity(AppContext.get(), integrateIntent);
				if (GaldeRel.isTrackingEnabled()) {
					trackingEvent = AnalyticsFactory.newEvent("our_apps_open_button_pressed");
					trackingEvent.putParam("app_name", item.title);
				}
			} else {
				// else open store to download the appropriate app
				Intent intent = AppUtils.createViewIntent(Uri.parse(item.marketUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				IntentUtils.startContextActivity(AppContext.get(), intent);
				if (GaldeRel.isTrackingEnabled()) {
					trackingEvent = AnalyticsFactory.newEvent("our_apps_get_button_pressed");
					trackingEvent.putParam("app_name", item.title);
				}
			}

			// An event exists only when GaldeRel tracking is enabled.
			if (trackingEvent != null) {
				trackingEvent.logAsEvent();
			}
		}
	}
}
