/*
 * Builds native ad views in two list styles, chosen by recentChats. createView inflates that
 * style's layout and registers its asset views with the UnifiedNativeAdView. It fills the
 * headline, body and call to action, shows either a tinted star rating with price or an advertiser
 * line, and then binds the ad. createPlaceholderView inflates a matching placeholder whose asset
 * views blink together with one shared animation once it is attached to a window. getFilesFactory
 * lazily creates the shared files-style instance.
 */
package app.ads.nativeviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import core.app.office.res.LayoutIds;
import app.res.strings.StringIds;
import app.resources2.ViewIds;
import app.ads.banner.nativead.NativeAdViewFactory;
import app.ui.common.ViewUtils;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.natives.view.FrameLayoutWithAnimation;
import com.fenlerel.monetization.MonetizationUtils;

public class RecentNativeAdFactory implements NativeAdViewFactory {

    /**
     * True selects the chats layouts and the smaller fixed text sizes; false selects the files
     * layouts and keeps the layout's own sizes.
     */
    public final boolean recentChats;

    public static RecentNativeAdFactory filesInstance;
    public static RecentNativeAdFactory chatsInstance;

    public RecentNativeAdFactory(boolean recentChats) {
        this.recentChats = recentChats;
    }

    /**
     * Creates the files-style factory (recentChats false) on first call and returns that same
     * instance on later calls.
     */
    public static NativeAdViewFactory getFilesFactory() {
        if (filesInstance == null) {
            filesInstance = new RecentNativeAdFactory(false);
        }
        return filesInstance;

    }

    /**
     * Skips null views, which are ids absent from the inflated layout, and views that already
     * carry an animation, so a view never has its running animation replaced.
     */
    public static void applyFadeAnimation(View view, Animation fadeInfaded) {
        if (view != null && view.getAnimation() == null) {
            view.setAnimation(fadeInfaded);
        }
    }

    @Override
    public View createView(Context context, UnifiedNativeAd nativeAd) {
        int layoutId = recentChats ? LayoutIds.native_ad_recent_chats : LayoutIds.native_ad_recent_files;
        // The cast requires the root of both ad layouts to be a UnifiedNativeAdView.
        UnifiedNativeAdView bannerView = (UnifiedNativeAdView) View.inflate(context, layoutId, null);
        RatingBar ratingBar = bannerView.findViewById(ViewIds.ad_rating);
        TextView priceView = bannerView.findViewById(ViewIds.ad_text_price);
        TextView headlineView = bannerView.findViewById(ViewIds.ad_text_headline);
        TextView bodyView = bannerView.findViewById(ViewIds.ad_text_body);
        TextView advertiserView = bannerView.findViewById(ViewIds.ad_text_advertiser);
        TextView actionView = bannerView.findViewById(ViewIds.ad_cta_button);
        View storeView = bannerView.findViewById(ViewIds.ad_store_view);

        // Each asset view is registered before setNativeAd, which binds the ad to the views
        // registered at that moment.
        bannerView.setHeadlineView(headlineView);

        bannerView.setBodyView(bodyView);

        MediaView media = bannerView.findViewById(ViewIds.ad_mediaview);
        bannerView.setMediaView(media);

        bannerView.setCallToActionView(actionView);

        bannerView.setStarRatingView(ratingBar);
        bannerView.setPriceView(priceView);
        bannerView.setStoreView(storeView);

        // headlineView and actionView are used without null checks, so both layouts must contain
        // them; the body and advertiser views may be absent.
        headlineView.setText(nativeAd.getHeadline());
        if (bodyView != null) {
            bodyView.setText(nativeAd.getBody());
        }

        actionView.setText(nativeAd.getCallToAction());

        // set when the rating and price are hidden, so the advertiser line is shown instead
        boolean show = false;

        // The rating path runs only for a positive rating; a null or 0 rating goes straight to the
        // advertiser fallback.
        if (nativeAd.getStarRating() != null && nativeAd.getStarRating() > 0) {
            try {
                ratingBar.setRating(nativeAd.getStarRating().floatValue());
                Drawable progressDrawable = ratingBar.getProgressDrawable();
                TypedValue value = new TypedValue();
                // Tints the rating stars with the theme's native_ad_rating_color; if the attribute
                // does not resolve, value.data stays at its default.
                context.getTheme().resolveAttribute(R.attr.native_ad_rating_color, value, true);
                progressDrawable.setColorFilter(value.data, PorterDuff.Mode.SRC_IN);
                ratingBar.setProgressDrawable(progressDrawable);
                bannerView.setStarRatingView(ratingBar);
                String price = nativeAd.getPrice();
                // A null price leaves the price view's layout text as it is but still shows it; an
                // empty price shows the localized "free" string upper-cased.
                if (price != null) {
                    if (price.length() > 0) {
                        priceView.setText(price);

                    } else {
                        priceView.setText(context.getString(StringIds.free).toUpperCase());
                    }
                }

                ViewUtils.show(ratingBar);
                ViewUtils.show(priceView);
            } catch (Exception ex) {
                ViewUtils.hide(ratingBar);
                ViewUtils.hide(priceView);
                show = true;
            }

        } else {

            ViewUtils.hide(ratingBar);
            ViewUtils.hide(priceView);
            show = true;

        }


        // The advertiser line appears only when the rating row is hidden and the layout has the
        // view.
        if (show && advertiserView != null) {

            ViewUtils.show(advertiserView);

            // With no advertiser name, the advertiser view is re-registered as the body view and
            // shows the body text, replacing the body registration made earlier.
            if (!TextUtils.isEmpty(nativeAd.getAdvertiser())) {
                bannerView.setAdvertiserView(advertiserView);
                advertiserView.setText(nativeAd.getAdvertiser());
            } else {

                bannerView.setBodyView(advertiserView);
                advertiserView.setText(nativeAd.getBody());
            }
        }

        // Called only after every asset view has been registered and filled.
        bannerView.setNativeAd(nativeAd);

        if (recentChats) {

            // Chat rows use fixed sp sizes, 16 for the headline and 12 for the button, body and
            // advertiser, whatever the layout sets.
            headlineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            if (bodyView != null) {
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            if (advertiserView != null) {
                advertiserView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }

        return bannerView;
    }

    /**
     * Inflates the style's placeholder layout; the cast requires its root to be a
     * FrameLayoutWithAnimation.
     */
    public View createPlaceholderView(Context context) {
        int layoutId = recentChats ? LayoutIds.native_ad_recent_chats_placeholder : LayoutIds.native_ad_recent_files_placeholder;
        FrameLayoutWithAnimation placeholderView = (FrameLayoutWithAnimation) View.inflate(context, layoutId, null);

        // Runs on attach: it gives each placeholder asset view the one shared blink animation,
        // then resets and starts it so every view blinks in step.
        Runnable runnable = () -> {
            applyFadeAnimation(placeholderView.findViewById(ViewIds.ad_text_price), MonetizationUtils.blinkAnimation);
            applyFadeAnimation(placeholderView.findViewById(ViewIds.ad_mediaview), MonetizationUtils.blinkAnimation);
            applyFadeAnimation(placeholderView.findViewById(ViewIds.ad_text_headline), MonetizationUtils.blinkAnimation);
            applyFadeAnimation(placeholderView.findViewById(ViewIds.ad_content_image_ad_badge), MonetizationUtils.blinkAnimation);
            applyFadeAnimation(placeholderView.findViewById(ViewIds.ad_text_advertiser), MonetizationUtils.blinkAnimation);
            applyFadeAnimation(placeholderView.findViewById(ViewIds.ad_text_body), MonetizationUtils.blinkAnimation);
            applyFadeAnimation(placeholderView.findViewById(ViewIds.ad_cta_button), MonetizationUtils.blinkAnimation);
            MonetizationUtils.blinkAnimation.reset();
            MonetizationUtils.blinkAnimation.start();
        };

        // The background is wrapped before the attach runnable is set, so the placeholder has its
        // inset background before it is shown.
        AdLogicFactory.wrapBackgroundWithInset(placeholderView);
        placeholderView.setAttachedToWindowRunnable(runnable);

        return placeholderView;
    }
}
