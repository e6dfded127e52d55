/*
 * Runs a "personal" go-premium promotion on top of the base commander. It renames config keys and
 * builds button and message text from the personal SKU's price, with its own colors, artwork and
 * labels. start() works on a background executor. When push is enabled it initializes remote
 * config and the license manager, calls init(), and defers an eligibility check to the post-init
 * hook. That check shows the notification only when every condition holds, records that it was
 * shown, and posts the matching callback through AppUtils.post.
 */
package app.promo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.async.BackgroundTask2;
import app.config2.AdSettings2;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.SubscriptionSku;
import app.about.NetworkUtils;
import app.premium.GoPremiumHelper;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.fenlerel.libfilemng.util.GoPremiumPopupDialog;
import com.fenlerel.monetization.GoPremiumPromotionFileCommander;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.util.Locale;

public class PersonalPromotionCommander extends GoPremiumPromotionFileCommander {
    /**
     * Filled from CacheCleaner.getDaysToShow() in initWithTagManager; start's check requires it to
     * be above zero.
     */
    public int promoCount;

    public PersonalPromotionCommander(@Nullable SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * Parses the personal SKU config, prefers the monthly SKU and falls back to the yearly one
     * when monthly is empty, then looks up its price for the current IAP provider.
     */
    public InAppPurchaseApi.Price getPersonalPrice() {
        String personalSkuMonthly = MonetizationUtils.getPromoPopupConfig("promo_popup_personal");
        SubscriptionSku sku = (SubscriptionSku) SubscriptionSku.parse(personalSkuMonthly, true);
        String personalSku = sku.monthlySku();
        if (TextUtils.isEmpty(personalSku)) {
            personalSku = sku.yearlySku();
        }

        InAppPurchaseApi.Price priceItem = GoPremiumHelper.getPrice(personalSku, AdSettings2.getIapProvider());
        // When no price is known yet, the raw config string is passed to checkPurchase and null is
        // still returned, so every caller handles a null price.
        if (priceItem == null) {
            GoPremiumHelper.checkPurchase(personalSkuMonthly, AdSettings2.getIapProvider(), null);
        }

        return priceItem;
    }

    @Override
    public Intent createNotificationIntent() {
        Intent intent = super.createNotificationIntent();
        intent.putExtra("notification_from_alarm", "GoPremiumPromotionPersonal");
        return intent;
    }

    @Override
    public String getActionButtonText() {
        // Three outcomes: no price gives the try-again label, a price with a free trial period
        // gives the trial button text upper-cased with English rules, and any other price gives
        // the upgrade-now text.
        InAppPurchaseApi.Price priceItem = this.getPersonalPrice();
        if (priceItem == null) {
            return AppContext.get().getString(StringResources.try_again_label);
        } else {
            return priceItem.getFreeTrialPeriod() != null ? AppContext.get().getString(StringResources.go_premium_fc_trial_button).toUpperCase(Locale.ENGLISH) : AppContext.get().getString(StringResources.go_premium_popup_upgrade_now);
        }
    }

    @Override
    public Drawable getCardDrawable() {
        return DialogUtils.getDrawable(DrawableIds.ic_personal_promo_illustration);
    }

    @Override
    public String getEventLabel() {
        return "personal_promo";
    }

    @Override
    public String getGtmString(String name, String defaultValue) {
        // Redirects base keys to personal ones, for example "go_premium_promotion_title" becomes
        // "personal_promotion_title"; every "intent" substring then becomes
        // "personal_promotion_intent".
        return super.getGtmString(name.replace("go_premium_promotion", "personal_promotion").replace("intent", "personal_promotion_intent"), defaultValue);
    }

    @Override
    public CharSequence getMessage() {
        // Every call recomputes the price, and a null price yields the error text.
        InAppPurchaseApi.Price priceItem = this.getPersonalPrice();
        if (priceItem != null) {
            String oldPrice = null;
            String discountPercent = getDiscount(priceItem);
            if (discountPercent != null) {
                // When a discount exists, the struck-out price is built from the discount value.
                oldPrice = priceItem.getPriceDiscountedAndFormatted(getDiscountFloat(priceItem), false);
            }

            if (priceItem.hasIntroductoryPrice()) {
                // Assigned last, so an introductory offer's full price replaces any discount-based
                // old price.
                oldPrice = priceItem.getPriceNonDiscountedFormatted(false);
            }

            String validPrice = priceItem.getPriceFormatted();
            oldPrice = oldPrice != null ? oldPrice : "";
            validPrice = validPrice != null && !TextUtils.isEmpty(validPrice) ? MonetizationUtils.formatPrice(validPrice, false) : "";
            // The styled message needs both prices non-empty; otherwise the plain message gets ""
            // for the old price and "..." as the price.
            return !TextUtils.isEmpty(oldPrice) && !TextUtils.isEmpty(validPrice) ? GoPremiumPopupDialog.buildPersonalMessage(AppContext.get().getString(StringResources.go_premium_personal_popup_msg, AppContext.get().getString(StringResources.app_name), oldPrice, validPrice), oldPrice, validPrice) : AppContext.get().getString(StringResources.go_premium_personal_popup_msg, AppContext.get().getString(StringResources.app_name), "", "...");
        } else {
            return AppContext.get().getString(StringResources.go_premium_error);
        }
    }

    @Override
    public String getPurchasedFrom() {
        return "Personal promo notification";
    }

    @Override
    public void initWithTagManager() {
        super.initWithTagManager();
        // Assigned after super, so these hex RGB values without '#' replace whatever the base set.
        this.banderolBackgroundColor = "bd3c80";
        this.banderolTextColor = "ffffff";
        // Computed here and again on each getActionButtonText call, so this copy reflects the
        // price known at init.
        this.banderolActionButtonText = this.getActionButtonText();
        this.promoCount = CacheCleaner.getDaysToShow();
    }

    @Override
    public boolean isRunningNow() {
        // Both the base schedule and CacheCleaner's check for today must pass.
        return super.isRunningNow() && CacheCleaner.shouldShowToday();
    }

    @Override
    public void setLayoutAndCardResource(@NonNull ViewGroup messageViewGroup) {
        ViewGroup imageContainer = messageViewGroup.findViewById(ViewIds.go_premium_image_container);
        // Inflates the personal illustration into the base layout's image container, using the
        // activity held by the base class.
        LayoutInflater.from(activity).inflate(LayoutRes.fb_go_premium_card_image_personal, imageContainer);
    }

    @Override
    public void start(final Runnable ifNoNotificationShown, final Runnable ifNotificationShown) {
        // Kept in fields because the post-init runnable reads them later, after start has
        // returned.
        this._ifNoNotificationShown = ifNoNotificationShown;
        this._ifNotificationShown = ifNotificationShown;
        (new BackgroundTask2() {
            @Override
            public void doInBackground() {
                if (NetworkUtils.isPushEnabled()) {
                    RemoteConfig.initialize();
                    // Makes sure a LicenseManager instance exists before init(), because the
                    // deferred check calls isPremium on it.
                    if (LicenseManager.peekInstance() == null) {
                        LicenseManager.getInstance();
                    }

                    PersonalPromotionCommander.this.init();
                    PersonalPromotionCommander.this.setOnPostInit(new Runnable() {
                        @Override
                        public void run() {
                            boolean isPremium = LicenseManager.getInstance().isPremium();
                            boolean promotionAllowed = AdSettings2.isPromotionAllowed();
                            boolean shown = false;
                            // All seven conditions must hold: promotion allowed, not premium,
                            // enabled, notifications allowed, promoCount above zero, CacheCleaner
                            // due, and no earlier personal notification.
                            if (promotionAllowed && !isPremium && PersonalPromotionCommander.this._enabled
                                    && AppUtils.isNotificationAllowed() && PersonalPromotionCommander.this.promoCount > 0
                                    && CacheCleaner.isDue()
                                    && !CacheCleaner.prefs.getBoolean("personal_notification_showed_once", false)) {
                                shown = PersonalPromotionCommander.this.showNotification();
                            }

                            if (!shown) {
                                AppUtils.post(PersonalPromotionCommander.this._ifNoNotificationShown);
                            } else if (shown) {
                                // The once-only flag is set only after showNotification returns
                                // true, so a failed show leaves later starts eligible.
                                PrefsHelper.putBoolean2(CacheCleaner.prefs, "personal_notification_showed_once", true);
                                AppUtils.post(PersonalPromotionCommander.this._ifNotificationShown);
                            }
                        }
                    });
                } else {
                    // Without push, init() is skipped and only the no-notification callback is
                    // posted.
                    AppUtils.post(PersonalPromotionCommander.this._ifNoNotificationShown);
                }

            }
        }).executeOnExecutor(AppUtils.executor);
    }
}
