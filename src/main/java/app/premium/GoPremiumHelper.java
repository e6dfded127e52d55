/*
 * Helps the premium purchase flow: it checks cached prices and owned purchases for the active
 * store type, builds the purchase handler or payment chooser to use, picks which premium screen
 * component to open for a feature, formats price texts with spans, and works out when a payment
 * expires. Most entry points read the store type from AdSettings2.getStore() and return results
 * through InAppPurchaseApi.RequestCallback.requestFinished(int). Remote config values decide the
 * payment method list and whether feature popups can buy directly. All members are static, and the
 * four ComponentName constants are the only class-level state.
 */
package app.premium;

import android.content.ComponentName;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging.Logger;
import app.ui.common.DeviceUtils;
import app.inapp.googleplay.GooglePlayInAppBilling;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.PurchaseListenerAdapter;
import app.inapp.googleplay.SubscriptionSku;
import app.resources.strings2.StringResourceIds;
import b.a.d0.a.account.ServerUrls;
import app.tagmanager.RemoteConfig;
import app.config2.AdSettings2;
import app.ui.AppContext;
import app.ui.common.DateFormats;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Stateless static helper; callers pass the store type explicitly or let methods read the current
 * one from AdSettings2.
 */
public class GoPremiumHelper {
    /**
     * These constants are built when the class is first loaded and call AppContext.get() at that
     * time, so the application context must be set before any member of this class is touched.
     */
    public static final ComponentName featureComponent = new ComponentName(AppContext.get(), "com.fenlerel.files.GoPremium.GoPremiumFCFeature");
    public static final ComponentName monthYearSheetComponent = new ComponentName(AppContext.get(), "com.fenlerel.files.GoPremium.GoPremiumFCMonthYearBottomSheet");
    public static final ComponentName subscriptionsComponent = new ComponentName(AppContext.get(), "com.fenlerel.files.GoPremium.GoPremiumFCSubscriptions");
    public static final ComponentName fcComponent = new ComponentName(AppContext.get(), "com.fenlerel.files.GoPremium.GoPremiumFC");


    /**
     * Fetches the price for the products described by productsKey; the parsed SubscriptionSku is
     * forced into the request so the fetch uses exactly these products. Only store types 0 and 10
     * query a store; any other type finishes at once with 0.
     */
    public static void checkPurchase(String productsKey, int storeType, InAppPurchaseApi.RequestCallback callback) {
        InAppPurchaseApi.SubscriptionPriceRequestExtra requestExtra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
        requestExtra.forcedProductDef = (SubscriptionSku) SubscriptionSku.parse(productsKey, true);

        // Store 0 calls the billing class directly, while store 10 is reached by reflection so
        // this class compiles and loads without the store-specific class.
        if (storeType == 0) {
            GooglePlayInAppBilling.fetchPriceAsync(new PurchaseListenerAdapter(callback), requestExtra);
        } else if (storeType == 10) {
            try {
                // If the class or the static method is missing, or the invoke throws, the error
                // goes to Debug.checkThrowable and the callback is never called.
                Class c = Class.forName("com.fenlerel.registration2.HuaweiInApp");
                Method getPrice = c.getMethod("getInAppPurchasePrice", InAppPurchaseApi.PriceRequestListener.class, InAppPurchaseApi.SubscriptionPriceRequestExtra.class);
                getPrice.invoke(null, new PurchaseListenerAdapter(callback), requestExtra);
            } catch (Throwable e) {
                Debug.checkThrowable(e);
            }
        } else {
            // A null callback is allowed only in this branch; in the other branches it is handed
            // on to the listener adapter.
            if (callback != null) {
                callback.requestFinished(0);
            }
        }
    }

    /**
     * Fetches prices only when at least one of the needed SKUs has no cached price; otherwise it
     * finishes at once. The callback must be non-null when everything is cached.
     */
    public static void checkPremiumPurchase(String productId, InAppPurchaseApi.RequestCallback callback) {
        // The product id is first replaced by the promo popup configuration, and that resolved id
        // is also what checkPurchase receives.
        final String finalProductId = MonetizationUtils.getPromoPopupConfig(productId);
        SubscriptionSku info = (SubscriptionSku) SubscriptionSku.parse(finalProductId, true);

        // Each SKU type the product covers adds its own check, and |= keeps force true once any
        // check fails; for example, a cached monthly price with an uncached yearly price still
        // sets force.
        boolean force = false;
        if (info.isMonthlyType()) {
            force |= getPrice(info.monthlySku(),
                    AdSettings2.getStore()) == null;
        }
        if (info.isYearlyType()) {
            force |= getPrice(info.yearlySku(),
                    AdSettings2.getStore()) == null;
        }
        if (info.isOneoffType()) {
            force |= getPrice(info.oneoffSku(),
                    AdSettings2.getStore()) == null;
        }

        // getPrice only knows store types 0 and 10, so for any other store every lookup is null
        // and this always goes through checkPurchase.
        if (force) {
            checkPurchase(finalProductId, AdSettings2.getStore(), callback);
        } else {
            callback.requestFinished(0);
        }
    }

    /**
     * Defers the ownership check until remote config is ready, so store-specific checks see the
     * final configuration.
     */
    public static void checkPurchasedAsync(final InAppPurchaseApi.RequestCallback callback) {
        RemoteConfig.runWhenReady(new Runnable() {
            @Override
            public void run() {
                // The store is read inside run(), not when the Runnable is created, so a store
                // change before config is ready is taken into account.
                checkPurchasedInStore(callback, AdSettings2.getStore());
            }
        }, null);
    }

    /**
     * Chooses how ownership is checked for each store type. Store types 1, 7 and 9 first ask the
     * billing class for owned items and fall back to their own check only when that result is not
     * 7. Several branches call the callback without a null check, so callers should pass a
     * non-null callback.
     */
    public static void checkPurchasedInStore(final InAppPurchaseApi.RequestCallback callback, int storeType) {
        if (storeType == 0) {
            // When debug URLs are on, the premium purchase is unset and 8 is reported without any
            // store query.
            if (ServerUrls.isDebugEnabled()) {
                LicenseManager.peekInstance().unsetPremiumPurchaseWithInApp(6, true);
                callback.requestFinished(8);
            } else {
                GooglePlayInAppBilling.checkOwnedItems(callback);
            }
        } else if (storeType == 1) {
            // A result of 7 from the first check is passed through unchanged; any other result is
            // dropped and the store-specific class, loaded by name through IntentUtils, decides
            // instead.
            GooglePlayInAppBilling.checkOwnedItems(new InAppPurchaseApi.RequestCallback() {
                @Override
                public void requestFinished(int result) {
                    if (result == 7) {
                        if (callback != null) {
                            callback.requestFinished(result);
                        }
                    } else {
                        IntentUtils.invokeStoreCheck("checkIsPurchased", callback, "com.fenlerel.registration2.SamsungInApp");
                    }
                }
            });
        } else if (storeType == 3) {
            if (ServerUrls.isDebugEnabled()) {
                LicenseManager.peekInstance().unsetPremiumPurchaseWithInApp(8, true);
                callback.requestFinished(8);
            } else {
                IntentUtils.invokeStoreCheck("checkIsPurchased", callback, "com.fenlerel.registration2.AmazonInApp");
            }
        } else if (storeType == 4) {
            IntentUtils.invokeStoreCheck("checkIsPurchased", callback, "com.fenlerel.registration2.NokiaInApp");
        } else if (storeType == 5) {
            // Store type 5 never queries anything and always reports 6.
            if (callback != null) {
                callback.requestFinished(6);
            }
        } else if (storeType == 6) {
            IntentUtils.invokeStoreCheck("checkIsPurchased", callback, "com.fenlerel.registration2.FortumoNookInApp");
        } else if (storeType == 7) {
            // Same pass-through pattern as store type 1, with log lines that mark which path was
            // taken.
            GooglePlayInAppBilling.checkOwnedItems(new InAppPurchaseApi.RequestCallback() {
                @Override
                public void requestFinished(int result) {
                    if (result == 7) {
                        Logger.log(3, "PayPalInApp", "PayPalInApp: (1) product is bought through GooglePlayInApp");
                        if (callback != null) {
                            callback.requestFinished(result);
                        }
                    } else {
                        Logger.log(3, "PayPalInApp", "PayPalInApp: (1) GooglePlayInApp result = " + result);
                        IntentUtils.invokeStoreCheck("checkIsPurchased", callback, "com.fenlerel.registration2.PayPalInApp");
                    }
                }
            });
        } else if (storeType == 9) {
            // When the first check does not return 7, ownership is decided only from payment data
            // already held by LicenseManager, with no network request in this branch.
            GooglePlayInAppBilling.checkOwnedItems(new InAppPurchaseApi.RequestCallback() {
                @Override
                public void requestFinished(int result) {
                    if (result == 7) {
                        Logger.log(3, "WebInApp", "WebInApp: (1) product is bought through GooglePlayInApp");
                        if (callback != null) {
                            callback.requestFinished(result);
                        }
                    } else {
                        Logger.log(3, "WebInApp", "WebInApp: (2) product is NOT bought through GooglePlayInApp");
                        InAppPurchaseApi.RequestCallback requestCallback = callback;
                        LicenseManager licenseManager = LicenseManager.peekInstance();
                        // resolvedType is 16 when LicenseManager reports web premium, 17 when the
                        // activation type is already 17 and extra data exists, and 0 otherwise; 0
                        // is never used, because its payment string is null.
                        int resolvedType;
                        String extraPaymentInDb;
                        if (licenseManager.isWebIapPremium()) {
                            extraPaymentInDb = LicenseManager.ExtraData.getExtraString(licenseManager.extraData);
                            resolvedType = 16;
                        } else if (licenseManager.premiumActivationType == 17 && !TextUtils.isEmpty(LicenseManager.ExtraData.getExtraString(licenseManager.extraData))) {
                            extraPaymentInDb = LicenseManager.ExtraData.getExtraString(licenseManager.extraData);
                            resolvedType = 17;
                        } else {
                            extraPaymentInDb = null;
                            resolvedType = 0;
                        }

                        // A missing or empty stored payment string reports 8.
                        if (TextUtils.isEmpty(extraPaymentInDb)) {
                            if (requestCallback != null) {
                                requestCallback.requestFinished(8);
                            }
                        } else {
                            Payments.PaymentIn paymentIn = null;
                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                // Unknown JSON properties are ignored, so the stored payment may
                                // carry fields that Payments.PaymentIn does not declare.
                                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                                paymentIn = mapper.readValue(extraPaymentInDb, Payments.PaymentIn.class);
                                LicenseManager.ExtraData extraData = new LicenseManager.ExtraData(extraPaymentInDb);
                                ArrayList<Payments.PaymentIn> pays = new ArrayList<Payments.PaymentIn>(1);
                                pays.add(paymentIn);
                                // The parsed payment is stored again as a one-element list,
                                // together with ExtraData built from the same JSON string.
                                LicenseManager.peekInstance().setPremiumPurchasedWithInApp(resolvedType, pays, extraData);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }


                            // paymentIn is set as soon as readValue succeeds, so the result is 6
                            // only when parsing itself fails; an exception in the later ExtraData
                            // or LicenseManager steps is printed and still leads to 7.
                            if (paymentIn == null) {
                                if (requestCallback != null) {
                                    requestCallback.requestFinished(6);
                                }
                            } else {
                                if (requestCallback != null) {
                                    requestCallback.requestFinished(7);
                                }
                            }
                        }
                    }
                }
            });
        } else if (storeType == 10) {
            IntentUtils.invokeStoreCheck("checkIsPurchased", callback, "com.fenlerel.registration2.HuaweiInApp");
        } else {
            // Store type 8 and any unlisted value end here with 6.
            callback.requestFinished(6);
        }

    }



    /**
     * With debug URLs enabled, handlers for stores 0, 3 and 10 are wrapped in DisabledPaymentHandler.
     * Store 9 needs Lollipop or later. Store 8 and unknown types, including -1, return null.
     */
    public static PurchaseHandler createPurchaseHandler(PremiumUtils activity, int storeType) {
        PurchaseHandler h = null;

        // Read once, so every handler created in this call uses the same debug setting.
        boolean protect = ServerUrls.isDebugEnabled();

        if (storeType == 0) {
            h = new GooglePlayPurchaseHandler(activity);
            if (protect) {
                h = new DisabledPaymentHandler(activity, h);
            }
        } else if (storeType == 1) {
            h = IntentUtils.instantiateHandler(activity, "com.fenlerel.office.GoPremium.SamsungPurchaseHandler");
        } else if (storeType == 3) {
            h = IntentUtils.instantiateHandler(activity, "com.fenlerel.office.GoPremium.AmazonPurchaseHandler");
            if (protect) {
                h = new DisabledPaymentHandler(activity, h);
            }
        } else if (storeType == 4) {
            h = IntentUtils.instantiateHandler(activity, "com.fenlerel.office.GoPremium.NokiaPurchaseHandler");
        } else if (storeType == 5) {
            h = IntentUtils.instantiateHandler(activity, "com.fenlerel.office.GoPremium.AlipayPurchaseHandler");
        } else if (storeType == 6) {
            h = IntentUtils.instantiateHandler(activity, "com.fenlerel.office.GoPremium.FortumoNookPurchaseHandler");
        } else if (storeType == 7) {
            h = IntentUtils.instantiateHandler(activity, "com.fenlerel.office.GoPremium.PayPalPurchaseHandler");
        } else if (storeType == 9) {
            // Below Lollipop, h stays null for store type 9, and callers fall back as they do for
            // an unknown type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                h = new CreditCardPaymentMethod(activity);
            }
        } else if (storeType == 10) {
            h = IntentUtils.instantiateHandler(activity, "com.fenlerel.registration2.HuaweiPurchaseHandler");
            if (protect) {
                h = new DisabledPaymentHandler(activity, h);
            }
        }
        return h;
    }

    /**
     * Builds the handler shown to the user: a PaymentChooser when the FCPaymentMethods remote
     * string yields at least one handler, otherwise the single handler for the current store,
     * which may be null.
     */
    public static PurchaseHandler getPurchaseHandler(PremiumUtils activity) {
        PurchaseHandler result = null;

        // Example: "GOOGLE,PAYPAL,FOO" with store 0 gives handlers for types 0 and 7, and the type
        // 0 handler becomes the default; "FOO" maps to -1 and is skipped.
        String code = RemoteConfig.getString("FCPaymentMethods", null);
        if (code != null) {
            // Names are matched exactly after a plain split, so case must match and spaces are not
            // trimmed; "GOOGLE, PAYPAL" leaves " PAYPAL" unmatched.
            String[] methods = code.split(",");
            PurchaseHandler defaultHandler = null;
            ArrayList<PurchaseHandler> handlers = new ArrayList();
            ArrayList<Integer> paymentTypes = new ArrayList();
            if (methods != null) {
                for (String m : methods) {
                    // -1 marks an unknown name; createPurchaseHandler returns null for it, so it
                    // never reaches the lists.
                    int paymentType = -1;
                    if ("GOOGLE".equals(m)) {
                        paymentType = 0;
                    } else if ("SAMSUNG".equals(m)) {
                        paymentType = 1;
                    } else if ("AMAZON".equals(m)) {
                        paymentType = 3;
                    } else if ("NOKIA".equals(m)) {
                        paymentType = 4;
                    } else if ("ALIPAY".equals(m)) {
                        paymentType = 5;
                    } else if ("FORTUMO_NOOK".equals(m)) {
                        paymentType = 6;
                    } else if ("PAYPAL".equals(m)) {
                        paymentType = 7;
                    } else if ("KDDI".equals(m)) {
                        paymentType = 8;
                    } else if ("WEB".equals(m)) {
                        paymentType = 9;
                    }

                    // "KDDI" maps to 8, for which createPurchaseHandler returns null, so that
                    // entry is skipped like an unknown name.
                    PurchaseHandler handler = createPurchaseHandler(activity, paymentType);
                    if (handler != null) {
                        handlers.add(handler);
                        paymentTypes.add(paymentType);
                        // Both lists grow together, so handlers and paymentTypes stay
                        // index-aligned for PaymentChooser.
                        if (paymentType == AdSettings2.getStore()) {
                            defaultHandler = handler;
                        }
                    }
                }
            }

            // When every listed name was skipped, the chooser is not built and the single-store
            // fallback below is used.
            if (handlers.size() != 0) {
                if (defaultHandler == null) {
                    // When the current store is not in the remote list, a separate default handler
                    // is created outside the listed ones; it may be null, for example for store 8.
                    defaultHandler = createPurchaseHandler(activity, AdSettings2.getStore());
                }

                result = new PaymentChooser(activity, defaultHandler, handlers, paymentTypes);
            }
        }

        // Covers a missing remote string and a list that produced no handlers.
        if (result == null) {
            result = createPurchaseHandler(activity, AdSettings2.getStore());
        }

        return result;
    }

    /**
     * Picks the popup title from cached prices only: if either the monthly or the yearly SKU has a
     * non-empty free trial period, the trial label is used, otherwise the default title. Uncached
     * prices, or a store other than 0 or 10, give the default title.
     */
    public static int getPopupTitleResId(String productId) {
        productId = MonetizationUtils.getPromoPopupConfig(productId);
        SubscriptionSku info = (SubscriptionSku) SubscriptionSku.parse(productId, true);
        InAppPurchaseApi.Price monthlyPrice = getPrice(info.monthlySku(), AdSettings2.getStore());
        InAppPurchaseApi.Price yearlyPrice = getPrice(info.yearlySku(), AdSettings2.getStore());

        int titleResId = StringResourceIds.go_premium_popup_title;
        // Both flags are false when a price is not cached, so the default title is shown until
        // prices are fetched.
        boolean monthlyWithTrial = monthlyPrice != null && !TextUtils.isEmpty(monthlyPrice.getFreeTrialPeriod());
        boolean yearlyWithTrial = yearlyPrice != null && !TextUtils.isEmpty(yearlyPrice.getFreeTrialPeriod());

        if (monthlyWithTrial || yearlyWithTrial) {
            titleResId = StringResourceIds.fc_gopremium_monthly_no_days_label;
        }
        return titleResId;
    }

    /**
     * Maps a feature or source name to a premium screen. The checks run in order and the first
     * match wins: the remote-gated feature list, then feature sources, then the month/year sheet
     * and user trial names, then direct purchasing. A null feature matches no name and reaches the
     * final block.
     */
    public static ComponentName getComponentForFeature(@Nullable String feature) {
        // The list applies only while the remote flag featurePopupCanBuy is true; the promo and
        // badge names ignore case, and the rest must match exactly.
        if (RemoteConfig.getBoolean("featurePopupCanBuy", false) && ("BOOKMARKS".equals(feature)
                || "TRASH_BIN".equals(feature)
                || "HIDDEN_FILES_FOLDERS".equals(feature)
                || "ANALYZER_SHOW_HIDDEN_FILES_ENTRY".equals(feature)
                || "SECURE_MODE".equals(feature)
                || "STORAGE_INFO".equals(feature)
                || "SECURE_MODE_FOLDER".equals(feature)
                || "DORLERIA_ADD_CONTENT".equals(feature)
                || "CONVERT_FILES".equals(feature)
                || "convert_files_screen".equals(feature)
                || "MUSIC_PLAYER".equals(feature)
                || "promo_popup_50_gb".equalsIgnoreCase(feature)
                || "promo_popup_unused_files".equalsIgnoreCase(feature)
                || "promo_popup_50_gb_notification".equalsIgnoreCase(feature)
                || "promo_popup_3_months".equalsIgnoreCase(feature)
                || "promo_popup_personal".equalsIgnoreCase(feature)
                || "promo_popup_personal_notification".equalsIgnoreCase(feature)
                || "drive_tile_badge".equalsIgnoreCase(feature)
                || "VAULT".equals(feature)
                || "VAULT_MOVE_FOLDERS".equals(feature)
                || "VAULT_MOVE_FILES".equals(feature)
                || "VAULT_MOVE_TO_FOLDER_IN_VAULT".equals(feature)
        )) {
            return featureComponent;
        }

        // Checked even when the remote flag is off, so feature sources and "REMOVE_ADS_EULA"
        // always lead to the feature component.
        if (MonetizationUtils.isFeatureSource(feature) || "REMOVE_ADS_EULA".equals(feature)) {
            return featureComponent;
        } else {
            // The win-back names are folded into showFCMonthYear, so they open the month/year
            // sheet like the names listed there.
            boolean showFCMonthYearScheduled =
                    "Win back customer involuntary".equals(feature) ||
                            "Win back customer involuntary promo".equals(feature) ||
                            "Win back customer voluntary".equals(feature) ||
                            "Win back customer voluntary with promo".equalsIgnoreCase(feature) ||
                            "Win back customer subscription key".equals(feature);

            // Example: "Edit Document" is not checked by MonetizationUtils.isFeatureSource; if it
            // is not a feature source, it lands here and returns monthYearSheetComponent.
            boolean showFCMonthYear =
                    "Convert pro to premium".equals(feature) ||
                            "fc_drive_upload_pro".equals(feature) ||
                            "Upgrade agitation bar trial".equals(feature) ||
                            "Upgrade agitation bar trial from Drawer".equals(feature) ||
                            "Auto prompt for trial".equals(feature) ||
                            "Auto prompt for trial Eula".equals(feature) ||
                            "Auto prompt for trial on return to app".equals(feature) ||
                            "Edit Document".equals(feature) ||
                            "RemoveAds banner label".equals(feature) ||
                            "Personal promo notification".equals(feature) ||
                            "premium_badge".equals(feature) ||
                            "convert_files_screen_upgrade_internal".equals(feature) ||
                            "Upgrade agitation bar edit mode".equals(feature) ||
                            "X Free Edit Documents Left Snackbar".equals(feature) ||
                            showFCMonthYearScheduled;

            // The user trial names also open the month/year sheet.
            boolean showFCUserTrial =
                    "AdditionalTrialFromDelete".equals(feature) ||
                            "AdditionalTrialFromImages".equals(feature) ||
                            "AdditionalTrialFromMusic".equals(feature) ||
                            "AdditionalTrialFromVideo".equals(feature);

            // A null or non-SubscriptionSku result from resolveObject disables direct purchasing,
            // which leads to fcComponent.
            if (!showFCMonthYear && !showFCUserTrial) {
                Object resolved = IntentUtils.resolveObject(true, null);
                SubscriptionSku premiumInfo = resolved instanceof SubscriptionSku ? (SubscriptionSku) resolved : null;
                // Direct purchasing needs a yearly or monthly product; a one-off-only product
                // leads to fcComponent.
                boolean directPurchasingIsEnabled = premiumInfo != null && (premiumInfo.isYearlyType() || premiumInfo.isMonthlyType());
                // The two convert names here give the same component as the general
                // directPurchasingIsEnabled branch below.
                if (directPurchasingIsEnabled && ("convert_files_screen_internal".equals(feature) || "auto_convert_files_screen".equals(feature))) {
                    return subscriptionsComponent;
                } else if (directPurchasingIsEnabled && ("convert_files_screen_upgrade_internal".equals(feature) || "auto_convert_files_screen_pro".equals(feature))) {
                    return monthYearSheetComponent;
                } else if (directPurchasingIsEnabled) {
                    return subscriptionsComponent;
                } else {
                    return fcComponent;
                }
            } else {
                return monthYearSheetComponent;
            }
        }
    }


    /**
     * Strikes through the first occurrence of oldPriceText, then makes the first occurrence of
     * discountText 1.5 times larger and bold. Both strings must occur in sourceText; when indexOf
     * returns -1, setSpan is given a negative start and throws.
     */
    public static SpannableStringBuilder buildStrikethroughText(String sourceText, String oldPriceText, String discountText) {
        SpannableStringBuilder priceSpannable = new SpannableStringBuilder(sourceText);
        // Only the first match is used; for example, with old price "$10.00" and discount "$1",
        // the discount span starts at 0, inside the old price.
        int startIndex = sourceText.indexOf(oldPriceText);
        priceSpannable.setSpan(new StrikethroughSpan(), startIndex, startIndex + oldPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The discount is searched from the start of the text again, not after the old price.
        startIndex = sourceText.indexOf(discountText);
        priceSpannable.setSpan(new RelativeSizeSpan(1.5f), startIndex, startIndex + discountText.length(), 0);
        priceSpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, startIndex + discountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpannable;
    }

    /**
     * Bolds the first occurrence of discountText inside boldText, and on tablets also enlarges it
     * by 1.1; discountText must occur in boldText, or setSpan throws.
     */
    public static SpannableStringBuilder buildBoldText(String boldText, String discountText) {
        SpannableStringBuilder boldSpannable = new SpannableStringBuilder(boldText);
        int startIndex = boldText.indexOf(discountText);
        boldSpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, startIndex + discountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On phones the emphasis is bold only, with no size change.
        if (DeviceUtils.isTablet()) {
            boldSpannable.setSpan(new RelativeSizeSpan(1.1f), startIndex, startIndex + discountText.length(), 0);
        }
        return boldSpannable;
    }

    /**
     * Builds the price line for a monthly or yearly price. With an introductory price, the intro
     * sentence is bolded; without one, the regular price is struck through and the discount is
     * enlarged. Returns null when the price is neither monthly nor yearly, so callers must handle
     * null.
     */
    public static SpannableStringBuilder buildPriceText(InAppPurchaseApi.Price price, String priceText, String discountText) {
        String delimiter;
        // The delimiter only separates the intro sentence from the price sentence; the
        // strikethrough texts always join their parts with a single space.
        if (DeviceUtils.isTablet()) {
            delimiter = "\n";
        } else {
            delimiter = " ";
        }

        // The intro string is passed as the text to bold, and the combined text starts with it, so
        // the bold span covers exactly the intro sentence.
        if (price.isMonthly() && price.hasIntroductoryPrice()) {
            String intro = AppContext.get().getString(StringResourceIds.go_personal_popup_days_monthly_intro, discountText);
            return buildBoldText(intro + delimiter + AppContext.get().getString(StringResourceIds.go_personal_popup_price_monthly_intro, priceText), intro);
        } else if (price.isMonthly() && !price.hasIntroductoryPrice()) {
            // The formatted sentence must contain priceText and discountText verbatim, or
            // buildStrikethroughText throws when it sets its spans.
            return buildStrikethroughText(AppContext.get().getString(StringResourceIds.document_accessibility_focus, priceText, discountText) + " " + AppContext.get().getString(StringResourceIds.fc_gopremium_monthly_price_3), priceText, discountText);

        } else if (price.isYearly() && price.hasIntroductoryPrice()) {
            String intro = AppContext.get().getString(StringResourceIds.go_personal_popup_days_yearly_intro, discountText);
            return buildBoldText(intro + delimiter + AppContext.get().getString(StringResourceIds.go_personal_popup_price_yearly_intro, priceText), intro);
        } else if (price.isYearly() && !price.hasIntroductoryPrice()) {
            return buildStrikethroughText(AppContext.get().getString(StringResourceIds.document_accessibility_focus, priceText, discountText) + " " + AppContext.get().getString(StringResourceIds.fc_gopremium_yearly_price_2), priceText, discountText);
        } else {
            // Reached for a price that reports neither monthly nor yearly.
            return null;
        }
    }


    /**
     * Gives the reverse of the name-to-type mapping in getPurchaseHandler for the current store;
     * store type 10 and any other unlisted value return null.
     */
    public static String getStoreKey() {
        int store = AdSettings2.getStore();
        if (store == 0) {
            return "GOOGLE";
        } else if (store == 1) {
            return "SAMSUNG";
        } else if (store == 3) {
            return "AMAZON";
        } else if (store == 4) {
            return "NOKIA";
        } else if (store == 5) {
            return "ALIPAY";
        } else if (store == 6) {
            return "FORTUMO_NOOK";
        } else if (store == 7) {
            return "PAYPAL";
        } else if (store == 8) {
            return "KDDI";
        } else if (store == 9) {
            return "WEB";
        } else {
            return null;
        }
    }

    /**
     * Try to get the cached price.
     */
    public static @Nullable
    InAppPurchaseApi.Price getPrice(String productId, int storeType) {
        // Store types 0 and 10 both read the same cache; null here, for an uncached id or another
        // store, is what makes checkPremiumPurchase fetch prices.
        if (storeType == 0) {
            return GooglePlayInAppBilling.getCachedPrice(productId);
        } else if (storeType == 10) {
            return GooglePlayInAppBilling.getCachedPrice(productId);
        }

        return null;
    }

    /**
     * Returns validTo while it is still in the future; once it has passed, projects the next
     * renewal date from validFrom for ids ending in ".monthly" or ".yearly". Any other id returns
     * validFrom itself. validFrom and the item id must be non-null when validTo has passed.
     */
    public static @Nullable
    Date getExpirationDate(@NonNull Payments.PaymentIn pay) {
        Date validUntil = pay.getValidTo();
        // Without validTo no date is projected, even for recurring items.
        if (validUntil == null) {
            return null;
        }

        // DateFormats.mockTimeMillis, when set, replaces the current time for the validTo check
        // only. The calendars below come from DateFormats.now().
        Date now = DateFormats.mockTimeMillis != null ? new Date(DateFormats.mockTimeMillis) : new Date();
        // A future validTo is returned as is, with no projection from validFrom.
        if (validUntil.after(now)) {
            return validUntil;
        }

        Calendar cal = DateFormats.now();
        Calendar today = DateFormats.now();

        // cal keeps validFrom's time of day, so the same-day comparison below also depends on the
        // time.
        cal.setTime(pay.getValidFrom());

        // Example: validFrom on Jan 31 and today on Feb 10 of a non-leap year give Feb 28; today
        // on Mar 5 gives Mar 31.
        if (pay.getInAppItemId().endsWith(".monthly")) {
            int monthDay = cal.get(Calendar.DAY_OF_MONTH);
            // Moving to the 1st before setting the day keeps Calendar from rolling over, for
            // example from Feb 31 into March.
            cal.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
            cal.set(Calendar.DAY_OF_MONTH, Math.min(cal.getActualMaximum(Calendar.DAY_OF_MONTH), monthDay));


            // Once the renewal moment in this month is reached or passed, the date moves to the
            // next month; month 12 rolls into January of the next year through Calendar's lenient
            // set.
            if (today.after(cal) || today.equals(cal)) {
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, 1);
            }
            // After the move to the 1st, the day from validFrom is restored and clamped to the new
            // month's length; for example, Jan 31 advanced from April gives May 31.
            monthDay = Math.max(monthDay, cal.get(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.DAY_OF_MONTH, Math.min(cal.getActualMaximum(Calendar.DAY_OF_MONTH), monthDay));
        } else if (pay.getInAppItemId().endsWith(".yearly")) {
            int monthDay = cal.get(Calendar.DAY_OF_MONTH);
            // The yearly renewal keeps validFrom's month and day in the current year; Feb 29
            // becomes Feb 28 in a non-leap year.
            cal.set(today.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
            cal.set(Calendar.DAY_OF_MONTH, Math.min(cal.getActualMaximum(Calendar.DAY_OF_MONTH), monthDay));

            // If this year's renewal moment has already passed, the date moves to the same month
            // next year.
            if (today.after(cal) || today.equals(cal)) {
                cal.set(cal.get(Calendar.YEAR) + 1, cal.get(Calendar.MONTH), 1);
            }

            monthDay = Math.max(monthDay, cal.get(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.DAY_OF_MONTH, Math.min(cal.getActualMaximum(Calendar.DAY_OF_MONTH), monthDay));
        }
        // For ids with neither suffix, cal still holds validFrom.
        return cal.getTime();
    }

    /**
     * Returns a localized store label for store types 0 and 10; any other store triggers a debug
     * assertion and still gets the same label as store 0.
     */
    public static String getStoreDisplayName() {
        int store = AdSettings2.getStore();
        if (store == 0) {
            return AppContext.get().getString(StringResourceIds.go_premium_google_play);
        } else if (store == 10) {
            return AppContext.get().getString(StringResourceIds.go_premium_huawei);
        } else {
            // The assertion reports an unnamed store, and execution then continues with the
            // fallback label.
            Debug.failAssertWith("Define a new store name!!!");
            return AppContext.get().getString(StringResourceIds.go_premium_google_play);
        }
    }
}
