/*
 * Runs a transparent purchase activity that has no visible layout of its own. onCreate maps the
 * PurchasedFrom intent extra to a feature, a product id, a popup title and a tracking source, and
 * stores the product and source in _extra. It then either opens a premium dialog or starts a
 * purchase at once. Price requests, layout setup, width sizing and price errors are no-ops, and
 * the buy listener always starts the yearly purchase. requestFinished closes the activity for the
 * sources that skip the dialog, so the source lists in onCreate and requestFinished must be kept
 * in step.
 */
package com.fenlerel.files.GoPremium;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DialogUtils;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.SubscriptionSku;
import app.premium.GoPremiumHelper;
import app.resources2.ThemeUtils;
import app.files.fragment.PremiumDialogHelper;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.GoPremiumDialog;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.util.GoPremiumPopupDialog;
import com.fenlerel.monetization.GoPremiumTracking;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.types.LicenseLevel;

public class GoPremiumFCFeature extends GoPremiumFC
{
    /**
     * A plain transparent view that is the whole content view and is returned by getManLayout.
     */
    public View manLayout;

    /**
     * Set in onCreate and returned by getTrackingSource; it is null before onCreate runs.
     */
    public GoPremiumTracking.Source trackingSource;
    /**
     * The raw PurchasedFrom intent extra. It may be null, and null matches none of the string
     * checks.
     */
    public String purchasedFrom;

    /**
     * Left empty because the content is only the transparent manLayout, which has nothing to size.
     */
    @Override
    public void determineWidth()
    {
        // Do nothing
    }

    @Override
    public View getManLayout()
    {
        return manLayout;
    }

    @Override
    public View.OnClickListener getBuyClickListener()
    {
        // Every buy tap starts the yearly purchase; only onCreate can start the monthly one
        // directly.
        return  view -> startBuyYearIAP();
    }

    @Override
    public InAppPurchaseApi.Price getPriceMonthly()
    {
        return super.getPriceMonthly();
    }

    /**
     * Price errors are not shown, since the activity has no price views.
     */
    @Override
    public void handlePricesError(int errorCode)
    {
        // Do nothing
    }

    @Override
    public void initLayout()
    {
        // do nothing
    }

    @Override
    public boolean showLoginToSavePurchase()
    {
        return false;
    }

    /**
     * Prices are not requested here; onCreate sets the product to buy through
     * _extra.forcedProductDef instead.
     */
    @Override
    public void requestPrices()
    {
        // do nothing
    }

    @Override
    public GoPremiumTracking.Source getTrackingSource()
    {
        return trackingSource;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The base onCreate runs before the transparent view becomes the content view.
        super.onCreate(savedInstanceState);

        manLayout = new View(this);
        manLayout.setBackgroundColor(Color.TRANSPARENT);
        setContentView(manLayout);
        purchasedFrom = getIntent().getStringExtra("PurchasedFrom");
        // The default title comes from the source string. The _NOW branches replace it with the
        // action text, while the _TRIAL and promo branches keep it.
        int popupTitleResId = GoPremiumHelper.getPopupTitleResId(purchasedFrom);
        String subscriptionIdToUse = getString(popupTitleResId);

        String productId;

        FeaturesCheck featuresCheck = null;

        // The pricing plan's firstRun level picks the default source: pro gives
        // GO_PERSONAL_WITH_TRIAL, and any other level or null gives GO_PREMIUM_WITH_TRIAL.
        LicenseLevel lastRun = LicenseManager.peekInstance().pricingPlan.firstRun;
        if (LicenseLevel.pro.equals(lastRun))
        {
            trackingSource = GoPremiumTracking.Source.GO_PERSONAL_WITH_TRIAL;
        }
        else
        {
            trackingSource = GoPremiumTracking.Source.GO_PREMIUM_WITH_TRIAL;
        }

        // The default product is kept by sources that no branch below changes, such as
        // promo_popup_50_gb or an unmatched value.
        productId = MonetizationUtils.getDefaultProductId();

        // Each feature has a _NOW and a _TRIAL source. Both set the feature and the feature
        // product id, but only _NOW switches the title to the action text and the tracking source
        // to the non-trial GO_PREMIUM or GO_PERSONAL, using the same pro check.
        if ("TRASH_BIN_NOW".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.TRASH_BIN;
            subscriptionIdToUse = getString(R.string.fc_go_premium_message_action_v2);
            if (!LicenseLevel.pro.equals(lastRun))
            {
                trackingSource = GoPremiumTracking.Source.GO_PREMIUM;
            }
            else
                trackingSource = GoPremiumTracking.Source.GO_PERSONAL;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("TRASH_BIN_TRIAL".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.TRASH_BIN;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("STORAGE_INFO_NOW".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.STORAGE_INFO;
            subscriptionIdToUse = getString(R.string.fc_go_premium_message_action_v2);
            if (!LicenseLevel.pro.equals(lastRun))
            {
                trackingSource = GoPremiumTracking.Source.GO_PREMIUM;
            }
            else
                trackingSource = GoPremiumTracking.Source.GO_PERSONAL;

            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("STORAGE_INFO_TRIAL".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.STORAGE_INFO;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("HIDDEN_FILES_FOLDERS_NOW".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.HIDDEN_FILES_FOLDERS;
            subscriptionIdToUse = getString(R.string.fc_go_premium_message_action_v2);
            if (!LicenseLevel.pro.equals(lastRun))
            {
                trackingSource = GoPremiumTracking.Source.GO_PREMIUM;
            }
            else
                trackingSource = GoPremiumTracking.Source.GO_PERSONAL;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("HIDDEN_FILES_FOLDERS_TRIAL".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.HIDDEN_FILES_FOLDERS;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("BOOKMARKS_NOW".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.BOOKMARKS;
            subscriptionIdToUse = getString(R.string.fc_go_premium_message_action_v2);
            if (!LicenseLevel.pro.equals(lastRun))
            {
                trackingSource = GoPremiumTracking.Source.GO_PREMIUM;
            }
            else
                trackingSource = GoPremiumTracking.Source.GO_PERSONAL;

            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("BOOKMARKS_TRIAL".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.BOOKMARKS;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("CONVERT_FILES_NOW".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.CONVERT_FILES;
            subscriptionIdToUse = getString(R.string.fc_go_premium_message_action_v2);
            if (!LicenseLevel.pro.equals(lastRun))
            {
                trackingSource = GoPremiumTracking.Source.GO_PREMIUM;
            }
            else
                trackingSource = GoPremiumTracking.Source.GO_PERSONAL;

            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("CONVERT_FILES_TRIAL".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.CONVERT_FILES;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("SECURE_MODE_NOW".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.SECURE_MODE;
            subscriptionIdToUse = getString(R.string.fc_go_premium_message_action_v2);
            if (!LicenseLevel.pro.equals(lastRun))
            {
                trackingSource = GoPremiumTracking.Source.GO_PREMIUM;
            }
            else
                trackingSource = GoPremiumTracking.Source.GO_PERSONAL;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("SECURE_MODE_TRIAL".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.SECURE_MODE;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("VAULT_NOW".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.VAULT;
            subscriptionIdToUse = getString(R.string.fc_go_premium_message_action_v2);
            if (!LicenseLevel.pro.equals(lastRun))
            {
                trackingSource = GoPremiumTracking.Source.GO_PREMIUM;
            }
            else
                trackingSource = GoPremiumTracking.Source.GO_PERSONAL;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("VAULT_TRIAL".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.VAULT;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("promo_popup_50_gb_notification".equalsIgnoreCase(purchasedFrom))
        {
            // Promo sources leave featuresCheck null, and all of them except promo_popup_50_gb
            // take a product id derived from the source string. Promo matching ignores case, while
            // the feature sources above must match exactly.
            productId = MonetizationUtils.getPromoProductId(purchasedFrom);
        }
        else if ("promo_popup_50_gb".equalsIgnoreCase(purchasedFrom))
        {
            productId = MonetizationUtils.getDefaultProductId();
        }
        else if ("promo_popup_unused_files".equalsIgnoreCase(purchasedFrom)
                || "promo_popup_3_months".equalsIgnoreCase(purchasedFrom)
                || "promo_popup_personal".equalsIgnoreCase(purchasedFrom)
                || "promo_popup_personal_notification".equalsIgnoreCase(purchasedFrom))
        {
            productId = MonetizationUtils.getPromoProductId(purchasedFrom);
        }
        else if ("MUSIC_PLAYER_NOW".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.MUSIC_PLAYER;
            subscriptionIdToUse = getString(R.string.fc_go_premium_message_action_v2);
            if (!LicenseLevel.pro.equals(lastRun))
            {
                trackingSource = GoPremiumTracking.Source.GO_PREMIUM;
            }
            else
                trackingSource = GoPremiumTracking.Source.GO_PERSONAL;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if ("MUSIC_PLAYER_TRIAL".equals(purchasedFrom))
        {
            featuresCheck = FeaturesCheck.MUSIC_PLAYER;
            productId = MonetizationUtils.getFeatureProductId();
        }
        else if (!"convert_files_screen".equalsIgnoreCase(purchasedFrom)
                && !"drive_tile_badge".equalsIgnoreCase(purchasedFrom) && !"REMOVE_ADS_EULA".equalsIgnoreCase(purchasedFrom))
        {
            // Any other source except the three excluded ones is read as the name of a
            // FeaturesCheck constant, so a source equal to a constant's name selects that
            // constant.
            try
            {
                // A null or unknown name makes valueOf throw. The error is reported and
                // featuresCheck stays null, so the dialog opens without a feature.
                featuresCheck = FeaturesCheck.valueOf(purchasedFrom);
            }
            catch (Throwable e)
            {
                Debug.reportNonFatal(e, e.getMessage());
            }
        }

        // The request extra carries the product to buy and the tracking source into the purchase
        // calls that follow.
        _extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
        // The parse result is cast to SubscriptionSku; the yearlySku check further down reads this
        // object.
        _extra.forcedProductDef = (SubscriptionSku) SubscriptionSku.parse(productId, true);
        _extra.source = trackingSource;

        // Sources in this list skip any dialog and go straight to a purchase, while every other
        // source sees a popup or dialog first. The same list, plus drive_tile_badge, decides in
        // requestFinished whether to finish.
        if (!"convert_files_screen".equalsIgnoreCase(purchasedFrom)
                && !"promo_popup_50_gb".equalsIgnoreCase(purchasedFrom)
                && !"promo_popup_unused_files".equalsIgnoreCase(purchasedFrom)
                && !"promo_popup_50_gb_notification".equalsIgnoreCase(purchasedFrom)
                && !"promo_popup_3_months".equalsIgnoreCase(purchasedFrom)
                && !"promo_popup_personal".equalsIgnoreCase(purchasedFrom)
                && !"promo_popup_personal_notification".equalsIgnoreCase(purchasedFrom)
                && !"REMOVE_ADS_EULA".equalsIgnoreCase(purchasedFrom))
        {
            // drive_tile_badge shows the 5 GB promotion popup, titled from its source string,
            // instead of the feature dialog.
            if ("drive_tile_badge".equalsIgnoreCase(purchasedFrom))
            {
                popupTitleResId = GoPremiumHelper.getPopupTitleResId(purchasedFrom);
                subscriptionIdToUse = getString(popupTitleResId);

                GoPremiumPopupDialog.newInstanceWithPromotion(GoPremiumPopupDialog.Type.PREMIUM_POPUP_5_GB, subscriptionIdToUse, true, null).show(getSupportFragmentManager(),
                        "premiumPopupTag");
            }
            else
            {
                // Captured for onRedirect, where this would refer to the anonymous listener.
                GoPremiumFCFeature feature = this;
                GoPremiumDialog dialog = new GoPremiumDialog(this, R.layout.go_premium_dialog_layout_v2, featuresCheck,
                        new PremiumDialogHelper.Listener()
                        {
                            // Set by onKeepOpen so the next dismiss leaves the activity open. It
                            // is reset after each dismiss, so it covers one dismiss only.
                            public boolean suppressFinish = false;
                            @Override
                            public void onDismiss()
                            {
                                // Without the flag, dismissing the dialog finishes the activity,
                                // because the transparent screen has nothing else to show.
                                if(!suppressFinish)
                                    finish();
                                suppressFinish = false;
                            }

                            @Override
                            public void onRedirect(@NonNull String redirectionReason, @Nullable String from)
                            {
                                // The redirection reason gets the suffix " from Go Premium" and is
                                // passed to start together with this activity.
                                start(feature, redirectionReason + " from Go Premium");
                            }

                            @Override
                            public void onKeepOpen()
                            {
                                suppressFinish = true;
                            }
                        }, subscriptionIdToUse);

                DialogUtils.showDialog(dialog);
            }
        }
        else if (TextUtils.isEmpty(_extra.forcedProductDef.yearlySku()))
        {
            // Reached only for the direct-purchase sources. A product with no yearly SKU is bought
            // monthly; otherwise the yearly purchase starts, as the buy listener does.
            startBuyMonthlyIAP();
        }
        else
        {
            startBuyYearIAP();
        }

    }

    @Override
    public void onGoPremiumCreate()
    {
        // content view is set in onCreate
    }

    @Override
    public void updateSystemUiFlags()
    {
        // Dims the window behind the transparent activity to 60%.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.6f);
    }

    @Override
    public void onActivityCreateSetTheme()
    {
        ThemeUtils.applyTheme(this);
    }

    @Override
    public void requestFinished(final int flags)
    {
        // The base handling and the finish check run under one lock on this activity.
        synchronized (this)
        {
            super.requestFinished(flags);
            // For any flags value other than 8, the activity finishes when the source is a
            // direct-purchase source or drive_tile_badge. REMOVE_ADS_EULA finishes for every flags
            // value. Feature sources are left to the dialog's own dismiss handling.
            if ((flags != 8
                    && ("convert_files_screen".equalsIgnoreCase(purchasedFrom)
                        || "promo_popup_50_gb".equalsIgnoreCase(purchasedFrom)
                        || "promo_popup_unused_files".equalsIgnoreCase(purchasedFrom)
                        || "promo_popup_50_gb_notification".equalsIgnoreCase(purchasedFrom)
                        || "promo_popup_3_months".equalsIgnoreCase(purchasedFrom)
                        || "promo_popup_personal".equalsIgnoreCase(purchasedFrom)
                        || "promo_popup_personal_notification".equalsIgnoreCase(purchasedFrom)
                        || "drive_tile_badge".equalsIgnoreCase(purchasedFrom)))
                    || "REMOVE_ADS_EULA".equalsIgnoreCase(purchasedFrom))
            {
                finish();
            }
        }
    }


}
