/*
 * Builds and shows a dialog that promotes the premium subscription in one of five layouts, and
 * opens the purchase screen when its button is tapped. A caller either creates the fragment
 * through the static factories, which put the popup kind and an optional promotion URI into the
 * arguments, or calls loadPromotion. loadPromotion waits for a promotion's conditions, fills the
 * text fields from the store price and only then shows the dialog. onCreateView reads the
 * arguments, picks the layout, merges any text already set on the instance with the chosen Type's
 * defaults and URI query values, then wires the buttons. A local broadcast receiver registered
 * there closes the dialog when the license state changes, and it is unregistered on dismiss, on
 * destroy or on that change.
 */
package com.fenlerel.libfilemng.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.serial.util.StringUtils;
import app.config2.AdSettings2;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.ui.common.ViewUtils;
import app.inapp.googleplay.BannerReceiver;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.premium.GoPremiumHelper;
import app.premium.PremiumUtils;
import app.promotion.ConditionsListener;
import app.promo.PersonalPromotionCommander;
import app.resources.strings2.PluralIds;
import app.resources.strings2.StringResourceIds;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.syncprefs.PrefsHelper;
import app.promo.CacheCleaner;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.resources2.ViewIds;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.monetization.GoPremiumPromotion;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.util.Objects;

public class GoPremiumPopupDialog extends DialogFragment implements BannerReceiver.PremiumStateListener {
    /**
     * Host of the URI that opened the popup. It stays empty unless onCreateView finds a host in
     * the activity intent or the promotion URI. It then decides the purchase source, the analytics
     * event, the click target and the dismiss callback.
     */
    public String promoHost = "";
    /**
     * Set only by loadPromotion; its listener reads it back to check whether a discount is
     * running.
     */
    public GoPremiumPromotion promotion = null;

    /**
     * Static, so the latest call to newInstanceWithPromotion sets it for every instance;
     * onCreateView uses it as the button text when no text was set before.
     */
    public static String promotionName;
    /**
     * Also static and written by the factory; onDismiss finishes the host activity when it is
     * true.
     */
    public static boolean finishActivityOnDismiss;

    /**
     * The factories leave these texts null. loadPromotion may fill them before the dialog is
     * shown, and onCreateView keeps any non-empty value and takes the Type default otherwise.
     */
    public String titleFirstText = null;
    public String titleSecondText = null;
    public String buttonText = null;
    public String descriptionText = null;
    public String subtitleText = null;
    /**
     * Used instead of descriptionText by the personal layouts, where the price may carry spans; it
     * stays null unless loadPromotion's success branch ran.
     */
    public CharSequence styledDescription = null;
    /**
     * Read only for the personal layouts, where it goes into the view placed just above the
     * button.
     */
    public String descriptionAboveButton = null;
    /**
     * Source key used by loadPromotion to look up the promotion product: the personal popup key by
     * default, or the URI host when a URI is given.
     */
    public String promoSource = null;
    /**
     * Reports license changes to onLicenseChanged. Each cleanup path sets it to null after
     * unregistering, so a later path skips the unregister.
     */
    public BannerReceiver notificationReceiver = null;

    /**
     * Each constant bundles a layout, the view ids inside it, default texts and a purchase source
     * key. Its texts are resolved through AppContext when the enum class is first initialized, so
     * they are fixed in the locale active then, and AppContext must be ready before any Type is
     * touched.
     */
    public enum Type {
        /**
         * The index is what the factories store in the arguments, and the switch in onCreateView
         * maps it back; a new constant needs a matching case there, or it falls to the default.
         */
        PREMIUM_POPUP_5_GB(0,
                LayoutRes.go_prem_popup_layout_5_gb,
                ViewIds.popup_title_first,
                AppContext.get().getString(StringResources.go_premium_popup_title_5_gb_first),
                ViewIds.popup_button,
                ViewIds.popup_description,
                AppContext.get().getString(StringResources.go_premium_popup_description_5_gb_v2, StringUtils.newBuilder("50 ").append(AppContext.get().getString(StringResources.file_size_gb)).toString()),
                ViewIds.popup_title_second,
                AppContext.get().getString(StringResources.go_premium_popup_title_5_gb_second, StringUtils.newBuilder("5 ").append(AppContext.get().getString(StringResources.file_size_gb)).toString()),
                "promo_popup_50_gb",
                ViewIds.close_button,
                ViewIds.subtitle),

        PREMIUM_POPUP_UNUSED_FILES(1,
                LayoutRes.go_prem_popup_layout_unused_files,
                ViewIds.popup_title_first,
                AppContext.get().getString(StringResources.go_premium_enh_header_text_argument_v2, 30),
                ViewIds.popup_button,
                ViewIds.popup_description,
                AppContext.get().getString(StringResources.go_premium_popup_description_unused_files),
                ViewIds.popup_title_second,
                AppContext.get().getString(StringResources.app_name) + " " + AppContext.get().getString(StringResources.premium),
                "promo_popup_unused_files",
                ViewIds.close_button,
                ViewIds.subtitle),

        /**
         * This first title is only a default: onCreateView rebuilds it from the live price and
         * intro period when a price is found.
         */
        PREMIUM_POPUP_3_MONTHS(2,
                LayoutRes.go_prem_popup_layout_3_months,
                ViewIds.popup_title_first,
                AppContext.get().getString(StringResources.go_premium_popup_title_promo_first,
                        AppContext.get().getResources().getQuantityString(ResourceIds.go_premium_popup_month_plurals, 3, 3), "$0.99"),
                ViewIds.popup_button,
                ViewIds.popup_description,
                AppContext.get().getString(StringResources.go_premium_popup_description_promo, AppContext.get().getString(StringResources.app_name)),
                ViewIds.popup_title_second,
                "",
                "promo_popup_3_months",
                ViewIds.close_button,
                ViewIds.subtitle),

        PREMIUM_POPUP_PERSONAL(3,
                LayoutRes.go_prem_popup_layout_personal,
                ViewIds.popup_title_first,
                AppContext.get().getString(StringResources.go_premium_personal_popup_msg_title),
                ViewIds.popup_button,
                ViewIds.popup_description,
                AppContext.get().getString(StringResources.go_premium_personal_popup_msg, AppContext.get().getString(StringResources.app_name), "", ""),
                ViewIds.popup_title_second,
                "",
                "promo_popup_personal",
                ViewIds.close_button,
                ViewIds.subtitle),

        /**
         * Shares the personal purchase source key with the constant above, so onCreateView gives
         * both the same personal-layout handling.
         */
        PREMIUM_POPUP_PERSONAL_OS(4,
                LayoutRes.go_prem_popup_layout_personal_os,
                ViewIds.popup_title_first,
                AppContext.get().getString(StringResources.go_personal_office_title_v2),
                ViewIds.popup_button,
                ViewIds.popup_description,
                AppContext.get().getString(StringResources.go_premium_personal_popup_description_os_v2, AppContext.get().getString(StringResources.app_name), "", ""),
                ViewIds.popup_title_second,
                AppContext.get().getString(StringResources.go_premium_personal_popup_msg_v2, AppContext.get().getString(StringResources.app_name), 50),
                "promo_popup_personal",
                ViewIds.close_button,
                ViewIds.subtitle),
        ;

        public final int index;
        public final int layoutId;
        public final int titleFirstId;
        public final int buttonId;
        public final int descriptionId;
        public final String titleSecondText;
        public final String descriptionText;
        public final String purchasedFrom;
        public final int closeButtonId;
        public final String titleFirstText;
        public final int titleSecondId;
        public final int subtitleId;

        Type(int index, int layoutId, int titleFirstId, final String titleFirstText, int buttonId,
             int descriptionId, final String descriptionText,
             int titleSecondId, final String titleSecondText,
             final String purchasedFrom,
             int closeButtonId,
             int subtitleId
        ) {
            this.index = index;

            this.layoutId = layoutId;
            this.titleFirstId = titleFirstId;
            this.buttonId = buttonId;
            this.descriptionId = descriptionId;

            this.titleSecondText = titleSecondText;
            this.descriptionText = descriptionText;
            this.purchasedFrom = purchasedFrom;
            this.closeButtonId = closeButtonId;

            this.titleFirstText = titleFirstText;
            this.titleSecondId = titleSecondId;
            this.subtitleId = subtitleId;
        }

    }

    /**
     * Filled by onCreateView from the ids of the chosen Type, then used by every setText call and
     * click listener there.
     */
    public View rootView = null;
    public Button button = null;
    public TextView titleSecondView = null;
    public TextView descriptionView = null;
    public AppCompatImageView closeButton = null;
    public TextView titleFirstView = null;
    public TextView subtitleView = null;

    /**
     * Returns price as styled text: the discount substring is struck through (and also bold on the
     * new promo screen), and the duration substring is bold. Each substring is found with indexOf,
     * so only its first occurrence is styled. With price "$9.99 $4.99 / month", discount "$9.99"
     * and duration "$4.99 / month", the strike covers 0 to 5 and the bold covers 6 to 19.
     */
    public static SpannableStringBuilder buildPersonalMessage(String price, @Nullable String discount, String duration) {
        try {
            // Both stay 0 when there is no discount, and then no strike span is set.
            int start = 0, end = 0;
            if(!TextUtils.isEmpty(discount)) {
                start = price.indexOf(discount);
                end = start + discount.length();
            }
            // If duration, or a non-empty discount, is not in price, indexOf gives -1. setSpan
            // then throws on the negative start, and the catch returns the plain fallback instead.
            int pricePositionStart = price.indexOf(duration);
            int pricePositionEnd = pricePositionStart + duration.length();

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(price);
            if(!TextUtils.isEmpty(discount)) { // striked discount price
                StrikethroughSpan strikeDiscount = new StrikethroughSpan();
                ssBuilder.setSpan(
                        strikeDiscount,
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if(CacheCleaner.isNewPromoScreen()) // bold the striked price too
                    ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // bold the price text
            ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), pricePositionStart, pricePositionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ssBuilder;
        } catch(final Throwable e) {
            // Any failure ends here, including a null price or duration. The fallback is the
            // unstyled personal message with an empty discount and an ellipsis in the price slot.
            Debug.logThrowable(e);
            price = AppContext.get().getString(StringResources.go_premium_personal_popup_msg, AppContext.get().getString(StringResources.app_name), "", "...");
            return new SpannableStringBuilder(price);
        }
    }

    /**
     * Shorthand that also resets promotionName to null and finishActivityOnDismiss to false, since
     * the factory below writes both statics on every call.
     */
    public static GoPremiumPopupDialog newInstance(Type type, Uri promotionUri) {
        return newInstanceWithPromotion(type, null, false, promotionUri);
    }

    /**
     * Writes the two static values, then puts the Type index and, when present, the URI into the
     * arguments. These arguments let the fragment rebuild its type after recreation; the static
     * values are not among them.
     */
    public static GoPremiumPopupDialog newInstanceWithPromotion(Type type, String promotionName, boolean finishActivityOnDismiss, Uri promotionUri) {
        GoPremiumPopupDialog.promotionName = promotionName;
        GoPremiumPopupDialog.finishActivityOnDismiss = finishActivityOnDismiss;
        GoPremiumPopupDialog fragment = new GoPremiumPopupDialog();
        // The capacity is only an initial size; the bundle still grows when the URI is added.
        Bundle args = new Bundle(1);
        args.putInt("PopupDialogExtra", type.index);

        if(promotionUri != null) {
            args.putParcelable("PopupDialogExtraUri", promotionUri);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks a promotion, fills the text fields once its conditions are reported, and then shows
     * the dialog on fm. With a null fm the fields are still filled, but nothing is shown or
     * recorded in the preferences.
     */
    public void loadPromotion(Uri promotionUri, final FragmentManager fm) {
        promoSource = "promo_popup_personal";

        if(promotionUri != null) {
            promoSource = promotionUri.getHost();
        }

        // A last path segment of PersonalPromo, in any case, selects the personal promotion; any
        // other URI, or a null one, uses today's promotion.
        if(promotionUri != null && "PersonalPromo".equalsIgnoreCase(promotionUri.getLastPathSegment())) { // If is a premium personal promo
            String promotionName = promotionUri.getQueryParameter("promotion_name");
            // The personal promotion (its price comes from the "promo_popup_personal" config).
            promotion = new PersonalPromotionCommander(null);
        } else {
            promotion = GoPremiumPromotion.createTodaysPromotion();
        }

        promotion.setOnConditionsReadyListener(new ConditionsListener.ConditionsReadyListener() {
            @Override
            public void onConditionsReady(ConditionsListener conditions) {
                // The promotion's products for this source, else the default subscription products.
                String productId = MonetizationUtils.getPromoProductId(promoSource);
                // An empty lookup for this source falls back to the default product id, the same
                // rule onCreateView uses.
                if(TextUtils.isEmpty(productId))
                    productId = MonetizationUtils.getDefaultProductId();

                InAppPurchaseApi.Price price = GoPremiumHelper.getPrice(productId, AdSettings2.getPriceOptions());

                boolean isConditionsReady = conditions.areConditionsReady();

                // The priced text needs ready conditions, a known price and a network; otherwise
                // the error texts in the else branch are set.
                if(isConditionsReady && price != null && AppHooks.isAnyNetworkConnected()) {
                    String title = AppContext.get().getString(StringResources.go_personal_office_title_v2);

                    // get discounted price only if the promotion is running
                    String discount = null;
                    // A discount is formatted only while the promotion is ready, running now and
                    // gives a discount for this price; otherwise it stays null.
                    if(promotion != null && promotion.areConditionsReady() && promotion.isRunningNow() && promotion.getDiscount(price) != null) {
                        discount = price.getPriceDiscountedAndFormatted(promotion.getDiscountFloat(price), CacheCleaner.isNewPromoScreen());
                    }

                    // An introductory price overrides whatever the promotion branch set, so the
                    // intro case wins when both apply.
                    if (price != null && price.hasIntroductoryPrice()) {
                        discount = price.getPriceNonDiscountedFormatted(true);
                    }

                    // Empty rather than null, so the format calls below do not print the word
                    // null.
                    if(discount == null)
                        discount = "";

                    String nonDiscount = MonetizationUtils.formatPrice(price.getPriceFormatted(), !CacheCleaner.isNewPromoScreen());

                    // Plain default description; on the new promo screen
                    // GoPremiumHelper.buildPriceText replaces it.
                    CharSequence styledDescription = AppContext.get().getString(StringResources.go_premium_personal_popup_msg, AppContext.get().getString(StringResources.app_name), discount, nonDiscount);
                    String descriptionText = "";

                    // Only the new promo screen gets the extra description text. The four cases
                    // pick month or year and whether there is an intro price; a price that is
                    // neither monthly nor yearly leaves it empty.
                    if(CacheCleaner.isNewPromoScreen()) {
                        styledDescription = GoPremiumHelper.buildPriceText(price, discount, nonDiscount);

                        if(price.isMonthly() && price.hasIntroductoryPrice()) {
                            descriptionText = AppContext.get().getString(
                                    StringResourceIds.go_premium_description_intro,
                                    nonDiscount,
                                    AppContext.get().getString(StringResourceIds.go_premium_period_month),
                                    discount,
                                    AppContext.get().getString(StringResourceIds.go_premium_period_month),
                                    GoPremiumHelper.getStoreDisplayName()
                            );
                        } else if(price.isMonthly() && !price.hasIntroductoryPrice()) {
                            descriptionText = AppContext.get().getString(
                                    StringResourceIds.go_premium_description_promo,
                                    nonDiscount,
                                    AppContext.get().getString(StringResourceIds.go_premium_period_month),
                                    GoPremiumHelper.getStoreDisplayName()
                            );
                        } else if(price.isYearly() && price.hasIntroductoryPrice()) {
                            descriptionText = AppContext.get().getString(
                                    StringResourceIds.go_premium_description_intro,
                                    nonDiscount,
                                    AppContext.get().getString(StringResourceIds.go_premium_period_year),
                                    discount,
                                    AppContext.get().getString(StringResourceIds.go_premium_period_year),
                                    GoPremiumHelper.getStoreDisplayName()
                            );
                        } else if(price.isYearly() && !price.hasIntroductoryPrice()) {
                            descriptionText = AppContext.get().getString(
                                    StringResourceIds.go_premium_description_promo,
                                    nonDiscount,
                                    AppContext.get().getString(StringResourceIds.go_premium_period_year),
                                    GoPremiumHelper.getStoreDisplayName()
                            );
                        }
                    }

                    // These writes happen before show below, so onCreateView finds them non-empty
                    // and keeps them over the Type defaults.
                    titleFirstText = title;
                    GoPremiumPopupDialog.this.styledDescription = styledDescription;
                    GoPremiumPopupDialog.this.descriptionText = descriptionText;
                    descriptionAboveButton = AppContext.get().getString(StringResources.go_premium_subtitle2);
                } else {
                    // No network takes priority. With a network but no price or promotion the line
                    // is cleared, and when only the conditions are not ready it keeps its earlier
                    // value.
                    if (!AppHooks.isAnyNetworkConnected()) {
                        descriptionAboveButton = AppContext.get().getString(StringResources.internet_required_to_upgrade);
                    } else if (price == null || promotion == null) {
                        descriptionAboveButton = null;
                    }
                    titleFirstText = AppContext.get().getString(StringResources.go_premium_error);
                    // A single space rather than empty, so onCreateView does not replace it with
                    // the Type's default description.
                    descriptionText = " ";
                    buttonText = AppContext.get().getString(StringResources.try_again_label);
                }

                // The shown flag, the timestamp, the notification reset and
                // CacheCleaner.onPromoShown run only when show was called. They run even if show
                // swallowed a state-loss error.
                if(fm != null) {
                    show(fm, "premiumPopupTag");

                    // Set once and never cleared in this code.
                    if (!CacheCleaner.prefs.getBoolean("personal_promotion_showed_once", false)) {
                        PrefsHelper.putBoolean(CacheCleaner.prefs, "personal_promotion_showed_once", true);
                    }
                    long now = System.currentTimeMillis();
                    PrefsHelper.putLong(CacheCleaner.prefs, "last_time_shown", now);

                    // Reset the notification preference since the popup was just shown
                    PrefsHelper.putBoolean(CacheCleaner.prefs, "personal_notification_showed_once", false);

                    CacheCleaner.onPromoShown();
                }
            }
        });
        // Called after the listener is attached, so the listener is in place before the promotion
        // starts.
        promotion.init();
    }

    /**
     * One of three cleanup paths for the receiver, together with onDismiss and onLicenseChanged;
     * whichever runs first unregisters it.
     */
    @Override
    public void onDestroy() {
        if (notificationReceiver != null) {
            BroadcastHelper.localBroadcastManager.unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With no arguments, index stays -1 and the switch picks the unused-files popup. With
        // arguments that lack the key, getInt returns 0 and the 5 GB popup is chosen.
        Bundle args = getArguments();
        int index = -1;
        Uri promotionUri = null;
        if(args != null) {
            index = args.getInt("PopupDialogExtra");
            promotionUri = args.getParcelable("PopupDialogExtraUri");
        }

        Dialog dialog = getDialog();
        if(dialog != null) {
            // Taps outside the dialog are ignored, so it is dismissed through the close button or
            // the code paths below.
            dialog.setCanceledOnTouchOutside(false);
        }

        Type type;

        switch (index) {
            case 0:
                type = Type.PREMIUM_POPUP_5_GB;
                break;
            case 1:
                type = Type.PREMIUM_POPUP_UNUSED_FILES;
                break;
            case 2:
                type = Type.PREMIUM_POPUP_3_MONTHS;
                break;
            case 3:
                type = Type.PREMIUM_POPUP_PERSONAL;
                break;
            case 4:
                type = Type.PREMIUM_POPUP_PERSONAL_OS;
                break;
            default:
                type = Type.PREMIUM_POPUP_UNUSED_FILES;
        }

        // Only a warning: the popup is still built without a connection.
        if(!DialogUtils.hasConnection(AppContext.get(), false)) {
            AppUtils.showConnectionWarning(getActivity(), 1);
        }

        rootView = inflater.inflate(type.layoutId, container);

        button = rootView.findViewById(type.buttonId);
        titleSecondView =  rootView.findViewById(type.titleSecondId);
        descriptionView = rootView.findViewById(type.descriptionId);
        closeButton = rootView.findViewById(type.closeButtonId);
        titleFirstView = rootView.findViewById(type.titleFirstId);
        subtitleView = rootView.findViewById(type.subtitleId);

        // Throws if the fragment has no activity. The activity's launch URI host takes priority
        // over the promotion URI host read just below.
        final Intent intent = Objects.requireNonNull(getActivity()).getIntent();
        if (intent != null) {
            final Uri data = intent.getData();
            if (data != null) {
                promoHost = data.getHost();
            }
        }

        // try to get the promoHost from the uri
        if(TextUtils.isEmpty(promoHost) && promotionUri != null && !TextUtils.isEmpty(promotionUri.getHost())) {
            promoHost = promotionUri.getHost();
        }

        // Registered on each view creation; the cleanup paths unregister it.
        notificationReceiver = new BannerReceiver(this);
        notificationReceiver.register();

        String promoFrom = null;

        // The purchase source is the host when known, else the Type's key. A host of screen gives
        // promo_popup_personal_notification; an empty host with the 5 GB type gives
        // promo_popup_50_gb.
        if(!TextUtils.isEmpty(promoHost)) {
            promoFrom = promoHost;
        } else {
            promoFrom = type.purchasedFrom;
        }

        if("screen".equalsIgnoreCase(promoHost)) {
            promoFrom = "promo_popup_personal_notification";
        }

        String productId = MonetizationUtils.getPromoProductId(promoFrom);
        if(TextUtils.isEmpty(productId))
            productId = MonetizationUtils.getDefaultProductId();

        InAppPurchaseApi.Price price = GoPremiumHelper.getPrice(productId, AdSettings2.getPriceOptions());

        // Read here only for the analytics event at the end.
        int screenVersion = CacheCleaner.getScreenVariant();

        // Values set by loadPromotion or by a caller are kept; null or empty ones fall back to the
        // Type.
        if (TextUtils.isEmpty(titleFirstText)) {
            titleFirstText = type.titleFirstText;
        }

        if(TextUtils.isEmpty(titleSecondText)) {
            titleSecondText = type.titleSecondText;
        }

        if(TextUtils.isEmpty(descriptionText)) {
            descriptionText = type.descriptionText;
        }

        // The button text falls back to the promotion name
        if(TextUtils.isEmpty(buttonText)) {
            // promotionName is static and null after newInstance, so the button text can stay null
            // here unless a branch below sets it.
            buttonText = promotionName;
        }

        // Only for the 3-months type: rebuilds the first title from the live price and its intro
        // period, and keeps the Type default when no price is found.
        if("promo_popup_3_months".equalsIgnoreCase(type.purchasedFrom)) {
            String nonDiscounted = null;
            String per = null;

            if(price != null) {
                // Default period text of three months, kept when the intro period is missing or
                // cannot be parsed.
                per = AppContext.get().getResources().getQuantityString(
                        PluralIds.months_plurals,
                        3,
                        3);
                try
                {
                    // Parses a period such as P3M: dropping the leading P gives 3M, the last
                    // letter M is the unit, and the rest, 3, is parsed, so formatPeriod gets M and
                    // 3. A mixed period such as P1Y2M leaves 1Y2 to parse; that throws, and the
                    // three-month default is kept.
                    String period = price.introductoryPricePeriod();
                    if (period != null && !period.isEmpty())
                    {
                        period = period.substring(1);
                        String perUnits = period.substring(period.length() - 1);
                        period = period.substring(0, period.length() - 1);
                        per = MonetizationUtils.formatPeriod(perUnits, Integer.parseInt(period));
                    }
                } catch(Throwable t) {
                    t.printStackTrace();
                }

                nonDiscounted = MonetizationUtils.formatPrice(price.getPriceFormatted(), true);
            }

            // Both parts are needed; otherwise the Type's default title stays.
            if(!TextUtils.isEmpty(per) && !TextUtils.isEmpty(nonDiscounted)) {
                titleFirstText = AppContext.get().getString(StringResources.go_premium_popup_title_promo_first, per, nonDiscounted);
            }
        } else if("promo_popup_personal".equalsIgnoreCase(type.purchasedFrom) ||
                "promo_popup_personal_notification".equalsIgnoreCase(type.purchasedFrom)) {
            // The personal layouts have two extra text views. This local descriptionView shadows
            // the field, which later receives styledDescription instead.
            TextView descriptionView = rootView.findViewById(ViewIds.bottom_description);
            ViewUtils.setText(descriptionView, descriptionText);

            descriptionView = rootView.findViewById(ViewIds.description_above_button);
            ViewUtils.setText(descriptionView, descriptionAboveButton);
        } else if("promo_popup_50_gb".equalsIgnoreCase(promoFrom)) {
            // Matched on promoFrom rather than the type key, so any type whose host is
            // promo_popup_50_gb also lands here; the button text comes from the popup title
            // resource.
            buttonText = getString(GoPremiumHelper.getPopupTitleResId(promoFrom));
        } else if(promotionUri != null) {
            // Any other type with a promotion URI takes all five texts from its query, replacing
            // earlier values, so a missing parameter yields null.
            titleFirstText = promotionUri.getQueryParameter("titleFirst");
            titleSecondText = promotionUri.getQueryParameter("titleSecond");
            subtitleText = promotionUri.getQueryParameter("subtitle");
            descriptionText = promotionUri.getQueryParameter("description");
            buttonText = promotionUri.getQueryParameter("button");

            // Hide the views that are empty
            if(!TextUtils.isEmpty(titleSecondText))
                ViewUtils.show(titleSecondView);
            else
                ViewUtils.hide(titleSecondView);

            if(!TextUtils.isEmpty(subtitleText))
                ViewUtils.show(subtitleView);
            else
                ViewUtils.hide(subtitleView);
        }

        // set the text in views
        ViewUtils.setText(titleFirstView, titleFirstText);

        // The personal layouts show the styled description, which is null unless loadPromotion
        // succeeded. The others parse descriptionText as HTML and also set the second title.
        if("promo_popup_personal".equalsIgnoreCase(type.purchasedFrom) ||
                "promo_popup_personal_notification".equalsIgnoreCase(type.purchasedFrom)) {
            ViewUtils.setText(descriptionView, styledDescription);
        } else {
            ViewUtils.setText(descriptionView, Html.fromHtml(descriptionText));
            ViewUtils.setText(titleSecondView, titleSecondText);
        }

        ViewUtils.setText(subtitleView, subtitleText);
        ViewUtils.setText(button, buttonText);

        // Set OnClickListener for button
        {
            // promoFrom is reassigned above, so it is copied into a final local that the anonymous
            // listener can capture.
            final String purchaseSource = promoFrom;
            final Uri promotionUriFinal = promotionUri;
            final Intent launchIntent = intent;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String opened_from = "";
                    // opened_from is only filled for the personal host. It marks a launch from the
                    // alarm notification, which carries the notification_from_alarm extra, apart
                    // from an automatic one.
                    if("promo_popup_personal".equalsIgnoreCase(promoHost)) {
                        opened_from = launchIntent != null && launchIntent.hasExtra("notification_from_alarm") ? "Personal promo notification" : "Auto";
                    }

                    String promoFromFinal = purchaseSource;
                    // A screen host opens the purchase screen with the URI's promotion name (empty
                    // without a URI) and the notification source. Other hosts pass the purchase
                    // source, with " from Go Premium" appended for the 50 GB source, giving
                    // "promo_popup_50_gb from Go Premium".
                    if("screen".equalsIgnoreCase(promoHost)) {
                        String promotionNameFinal = promotionUriFinal != null ? promotionUriFinal.getQueryParameter("promotion_name") : "";
                        PremiumUtils.startGoPremiumFCActivity(getActivity(), null, promotionNameFinal, "promo_popup_personal_notification");
                    } else {
                        if ("promo_popup_50_gb".equalsIgnoreCase(promoFromFinal)) {
                            promoFromFinal += " " + "from Go Premium";
                            PremiumUtils.startGoPremiumFCActivity(getContext(), promoFromFinal, opened_from);
                        } else {
                            PremiumUtils.startGoPremiumFCActivity(getContext(), promoFromFinal, opened_from);
                        }
                    }
                }
            });
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoPremiumPopupDialog.this.dismiss();
            }
        });
        // Removes the title area from the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        AnalyticsEvent event;
        // The personal host sends its own event with the launch origin and the screen variant, and
        // all other hosts send the generic event. Both events record the Type key, not promoFrom.
        if("promo_popup_personal".equalsIgnoreCase(promoHost)) {
            String opened_from = intent != null && intent.hasExtra("notification_from_alarm") ? "Personal promo notification" : "Auto";
            event =  AnalyticsFactory.create("personal_promo_shown");
            event.put("promo_popup", type.purchasedFrom);
            event.put("opened_from", opened_from);
            event.put("personal_promotion_screen_variant", screenVersion);
        } else {
            event =  AnalyticsFactory.create("promo_popup_shown");
            event.put("promo_popup", type.purchasedFrom);
        }
        event.send();

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (notificationReceiver != null) {
            BroadcastHelper.localBroadcastManager.unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }

        // finishActivityOnDismiss is static, so its value comes from the latest factory call.
        Activity activity = getActivity();

        if(finishActivityOnDismiss) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else {
            // Only a FileBrowserActivity host is told, and only for the screen host.
            if(activity instanceof FileBrowserActivity && "screen".equalsIgnoreCase(promoHost)) {
                ((FileBrowserActivity)activity).onPromoPopupDismissed();
            }
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onLicenseChanged(boolean status, int errorCode) {
        if (notificationReceiver != null) {
            BroadcastHelper.localBroadcastManager.unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, once the dialog window exists. A dimAmount of 0.80f with
        // FLAG_DIM_BEHIND darkens the content behind the dialog to 80 percent.
        Window window = getDialog().getWindow();
        if (window != null) {

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            if (layoutParams != null) {
                layoutParams.dimAmount = 0.80f;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // FragmentManager throws IllegalStateException when the commit comes after the state is
        // saved, and that case is dropped silently. Any other throwable, including one with a null
        // message, goes to Debug.checkThrowable.
        try {
            super.show(manager, tag);
        } catch(Throwable t) {
            if(t.getMessage() == null || !t.getMessage().contains("after onSaveInstanceState"))
                Debug.checkThrowable(t);
        }
    }
}
