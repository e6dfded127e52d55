/*
 * Shows a promotional card in a banner slot, picked at random from built-in premium upsell cards
 * and items from OurAppsLoader, and falls back to the parent banner when cards are switched off.
 * createMsAdView inflates the layout, reads the theme and two remote config values, then calls
 * loadRandomBanner. That method fills the shared BannerCard.cards list once and asks the loader
 * for its items. The loader callback refreshes the screen-size flags and runs
 * loadRandomBannerImpl, which merges, filters, picks and paints one card. The public fields hold
 * the state of the card last painted, so openGoPremium reports whichever card is on screen, and
 * the enabled flag gates createMsAdView, openGoPremium and both resume methods.
 */
package com.fenlerel.android.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.tagmanager.RemoteConfig;
import app.inapp.googleplay.IntentUtils;
import app.analytics.AnalyticsFactory;
import app.premium.PremiumUtils;
import app.util.AppUtils;
import app.util.DialogUtils;
import lib.app.media.image.loader.Rule;
import lib.app.media.image.loader.SwappableDrawable;
import lib.app.ourapps.OurAppsLoader;
import com.fenlerel.filemao.R;
import app.resources2.ThemeUtils;

import com.fenlerel.monetization.AdRequestTracking;
import com.fenlerel.monetization.GaldeRelItem;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Random;

public class SmartAdBannerFCCards extends SmartAdBannerFC {

    /**
     * Remote config key for how many milliseconds the card stays up before ads resume;
     * createMsAdView reads it with a default of 10000.
     */
    public static final String TAG_MANAGER_SMART_AD_BANNER_DURATION = "smartAdBannerDuration";
    /**
     * Remote config key whose string decides which cards may show; createMsAdView reads it with a
     * default of "RemoveAds".
     */
    public static final String TAG_MANAGER_BANNER_CARD_LIST = "bannerCardList";

    /**
     * ARGB colors for the cards; most built-in cards use a light-theme and a dark-theme pair, and
     * getGaldeRelCardColor maps loader items to the background colors further down.
     */
    public static int whiteColor = 0xffffffff;
    public static int blackColor = 0xff000000;

    public static int removeAdsBtnColor               = 0xffffca28;
    public static int removeAdsBackgroundColor        = 0xff6bc8fc;

    public static int aquaMailBackgroundColor         = 0xff00838f;

    public static int secureFilesBtnColor             = 0xff00897b;
    public static int secureFilesBackgroundColor      = 0xff00395f;
    public static int secureFilesBtnColorDark         = 0xff00395f;
    public static int secureFilesBackgroundColorDark  = 0xff00897b;

    public static int restoreFilesBtnColor            = 0xff6bc59f;
    public static int restoreFilesBackgroundColor     = 0xff46466a;
    public static int restoreFilesBtnColorDark        = 0xff46466a;
    public static int restoreFilesBackgroundColorDark = 0xff6bc59f;

    public static int freeSpaceBtnColor               = 0xff92bada;
    public static int freeSpaceBackgroundColor        = 0xff002543;
    public static int freeSpaceBtnColorDark           = 0xff002543;
    public static int freeSpaceBackgroundColorDark    = 0xff92bada;

    public static int convertFilesBtnColor            = 0xffffffff;
    public static int convertFilesBackgroundColor     = 0xffb5088a;
    public static int convertFilesBackgroundColorDark = 0xffb5088a;

    public static int get50GBBtnColor                 = 0xffffffff;
    public static int get50GBBackgroundColor          = 0xfff28800;

    public static int mediaBackgroundColor            = 0xff3f7d32;
    public static int pdfBackgroundColor              = 0xff127ac3;
    public static int officeBackgroundColor           = 0xff1e63a9;

    public static int oxfordBackgroundColor           = 0xff6c839a;
    public static int tutorBackgroundColor            = 0xff1d1d1d;

    public static int getItAllBtnColor                = 0xffffe050;
    public static int getItAllBackgroundColor         = 0xff6f4bb4;

    /**
     * Screen flags written by updateDeviceConfigurations before each card is painted;
     * loadRandomBannerImpl also clears AdHeight90 on tablets.
     */
    public boolean isTablet;
    public boolean AdHeight50;
    public boolean AdHeight90;
    public boolean AdHeight32;
    public boolean isGaldeRelCard;

    /**
     * State of the card currently shown, rebuilt on every loadRandomBannerImpl call.
     */
    public Spanned descriptionText;
    public String descriptionTitleText;
    public String descriptionMsgText;
    public String descriptionMsgBuffer;
    public int descriptionTextMaxLines;
    public TextView descriptionTextView;
    public LinearLayout.LayoutParams buttonLayoutParams;
    public LinearLayout.LayoutParams iconLayoutParams;
    public AppCompatButton button;
    public View iconView;
    /**
     * Either a BannerCard trackingId or a loader item's appId; openGoPremium appends "_banner" to
     * it.
     */
    public String cardTrackingID;
    public int iconSize;
    public int iconMargin;
    public boolean isLightTheme;
    public String descriptionDelimiter;
    /**
     * Delay in milliseconds used by resumeAdMob and resumeFacebook.
     */
    public int adsDuration;
    /**
     * Three states: true shows cards, FALSE hands every overridden method to the parent, and null
     * still builds and fills the card view but leaves it GONE.
     */
    public Boolean enabled = true;
    /**
     * Set by createMsAdView before loadRandomBanner runs, because filterValidCardsOnly matches ids
     * against it.
     */
    public String bannerCardList;

    public SmartAdBannerFCCards(Context context) {
        super(context);
    }

    /**
     * Drops each BannerCard or loader item whose id is not found in bannerCardList. The check uses
     * String.contains, so the remote value is matched as plain text: "RemoveAds,Get50GB" keeps
     * those two cards and drops "SecureFiles". If nothing survives, a RemoveAds card is added, so
     * the random pick in loadRandomBannerImpl always has at least one element.
     */
    private void filterValidCardsOnly(ArrayList<Object> list) {

        ArrayList<Object> listOfInvalidCards = new ArrayList<>();

        for (Object object : list) {
            if (object instanceof BannerCard) {
                if (!bannerCardList.contains(((BannerCard) object).trackingId))
                    listOfInvalidCards.add(object);
                // A BannerCard is fully decided here and never reaches the GaldeRelItem check.
                // Objects of any other type are kept.
                continue;
            }
            if (object instanceof GaldeRelItem && !bannerCardList.contains(((GaldeRelItem) object).cardId)) {
                listOfInvalidCards.add(object);
            }
        }
        // Removal happens after the loop because removing from the list inside a for-each over it
        // would throw ConcurrentModificationException.
        list.removeAll(listOfInvalidCards);

        // The card added here has the same content as the last entry of BannerCard.cards.
        if (list.isEmpty()) {
            list.add(new BannerCard(
                    AppContext.get().getString(R.string.banner_remove_ads_description_msg),
                    AppContext.get().getString(R.string.remove_ads),
                    removeAdsBackgroundColor,
                    removeAdsBtnColor,
                    blackColor,
                    blackColor,
                    removeAdsBackgroundColor,
                    blackColor,
                    removeAdsBtnColor,
                    blackColor,
                    "RemoveAds"));
        }

    }

    /**
     * Builds fresh params, iconSize dp square and centred, with the given dp margins, and also
     * stores them in the iconLayoutParams field. The 26dp passed to the constructor is replaced at
     * once by iconSize.
     */
    private LinearLayout.LayoutParams getCorrectIconLayoutParams(int iconSize, int iconMarginTopBottom, int iconMarginLeftRight) {
        iconLayoutParams = new LinearLayout.LayoutParams(AppHooks.dpToPx(26), AppHooks.dpToPx(26));
        iconLayoutParams.gravity = Gravity.CENTER;
        iconLayoutParams.width = AppHooks.dpToPx(iconSize);
        iconLayoutParams.height = AppHooks.dpToPx(iconSize);
        iconLayoutParams.setMargins(
                AppHooks.dpToPx(iconMarginLeftRight),
                AppHooks.dpToPx(iconMarginTopBottom),
                AppHooks.dpToPx(iconMarginLeftRight),
                AppHooks.dpToPx(iconMarginTopBottom));
        return iconLayoutParams;
    }

    /**
     * Returns a transparent placeholder at once and swaps in the real bitmap when Rule.load calls
     * back, so the icon view can take the drawable before the image arrives.
     */
    private Drawable getDrawableGaldeRel(String iconURL) {
        final SwappableDrawable iconDrawable = new SwappableDrawable(new ColorDrawable(Color.TRANSPARENT));

        Rule.load(iconURL, new Rule.LoadListener() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // Scales the bitmap so its longer side becomes 48dp and keeps the aspect ratio.
                // For a 200x100 bitmap at density 3, px is 144 and the result is 144x72.
                int m = Math.max(w, h);

                int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, AppContext.get().getResources().getDisplayMetrics()));

                Drawable d = new BitmapDrawable(AppContext.get().getResources(), Bitmap.createScaledBitmap(bitmap, w * px / m, h * px / m, true));

                iconDrawable.setDrawable(d);
            }

            @Override
            public void onError(final Exception e) {

            }
        });

        return iconDrawable;
    }

    /**
     * Maps a loader item's id to a background color; any id not listed keeps black.
     */
    private int getGaldeRelCardColor(String cardId) {
        int backgroundColor = blackColor;
        switch (cardId) {
            case "AQUAMAIL":
                backgroundColor = aquaMailBackgroundColor;
                break;
            case "OFFICE_SUITE":
                backgroundColor = officeBackgroundColor;
                break;
            case "PDF_SCANNER":
                backgroundColor = pdfBackgroundColor;
                break;
            case "UBREADER":
                backgroundColor = mediaBackgroundColor;
                break;
            case "OXFORD_DICT":
                backgroundColor = oxfordBackgroundColor;
                break;
            case "TUTOR_EXTRA":
                backgroundColor = tutorBackgroundColor;
                break;
        }
        return backgroundColor;
    }

    /**
     * Opens the given store link in a new task; the same kind of listener is set on the button and
     * on the whole card, so either tap leads to the link.
     */
    private View.OnClickListener getGaldeRelOnClickListener(Uri clickURL) {
        return v -> {
            Intent intent = AppUtils.createViewIntent(clickURL);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivity(AppContext.get(), intent);
        };
    }

    /**
     * Derives the size flags from the current configuration in dp. A 360x640 screen sets only
     * AdHeight50, and 360x800 sets only AdHeight90. A width below 320 sets AdHeight32 whatever the
     * height, and the height check may set a second flag too. A height of exactly 380 with a width
     * of at least 320 sets none of them.
     */
    private void updateDeviceConfigurations(Context context) {
        Configuration config = context.getResources().getConfiguration();
        float screenHeight = config.screenHeightDp;
        float screenWidth = config.screenWidthDp;
        AdHeight32 = screenWidth < 320 || screenHeight < 380.0f;
        AdHeight90 = screenHeight > 700.0f;
        AdHeight50 = 380.0f < screenHeight && screenHeight <= 700.0f;
        isTablet = DialogUtils.isTabletLayout(getContext(), false);
    }

    /**
     * Returns the parent's view when cards are FALSE. Otherwise it inflates the card layout with
     * taps routed to openGoPremium, until a loader card replaces those listeners.
     */
    @Override
    public View createMsAdView(Context context, ViewGroup parent) {

        if (Boolean.FALSE.equals(enabled)) {
            return super.createMsAdView(context, parent);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.ad_layout_banner_cards, parent, false);
        view.setOnClickListener(v -> openGoPremium());
        view.findViewById(R.id.failback_gopro_btn).setOnClickListener(v -> openGoPremium());

        ViewUtils.hide(view);

        // Theme, duration and card list are read before loadRandomBanner because its loader
        // callback reads these fields when it filters and paints the card.
        isLightTheme = ThemeUtils.isLightTheme(context);

        adsDuration = RemoteConfig.getInt(TAG_MANAGER_SMART_AD_BANNER_DURATION, 10_000);

        bannerCardList = RemoteConfig.getString(TAG_MANAGER_BANNER_CARD_LIST, "RemoveAds");

        loadRandomBanner(view);

        // A null flag still lets the card be built but keeps the view out of the layout.
        if (enabled == null) {
            view.setVisibility(View.GONE);
        }

        AnalyticsFactory.create("add_banner_shown").send();

        return view;
    }

    @Override
    public AdRequestTracking.Container getAdRequestContainer() {
        return AdRequestTracking.Container.SMART_AD_BANNER_FC_CARDS;
    }

    /**
     * Loads a random {@link BannerCard} type card among the list from {@link BannerCard#cards}
     * and prepares it for presentation. The external "Our Apps" cards are candidates too.
     */
    public void loadRandomBanner(View view) {

        // A new list is made per call, so items from earlier loads do not pile up;
        // loadRandomBannerImpl fills it.
        ArrayList<Object> galdeRelAndBannerCardsList = new ArrayList<>();

        // BannerCard.cards is static, so the built-in cards are created once per process, with the
        // strings of the locale active at that moment, and every banner instance reuses them.
        if (BannerCard.cards.isEmpty()) {
            BannerCard.cards.add(new BannerCard(
                    AppContext.get().getString(R.string.banner_get_it_all_description_msg),
                    AppContext.get().getString(R.string.banner_get_it_all_button_msg),
                    getItAllBackgroundColor,
                    getItAllBtnColor,
                    blackColor,
                    whiteColor,
                    getItAllBackgroundColor,
                    whiteColor,
                    getItAllBtnColor,
                    blackColor,
                    "GetItAll"));

            BannerCard.cards.add(new BannerCard(
                    AppContext.get().getString(R.string.banner_get_50_gb_description_msg, 50),
                    AppContext.get().getString(R.string.banner_get_50_gb_button_msg, 50),
                    get50GBBackgroundColor,
                    get50GBBtnColor,
                    blackColor,
                    whiteColor,
                    get50GBBackgroundColor,
                    whiteColor,
                    get50GBBtnColor,
                    blackColor,
                    "Get50GB"));

            BannerCard.cards.add(new BannerCard(
                    AppContext.get().getString(R.string.banner_secure_files_description_msg),
                    AppContext.get().getString(R.string.banner_secure_files_button_msg),
                    secureFilesBackgroundColor,
                    secureFilesBtnColor,
                    whiteColor,
                    whiteColor,
                    secureFilesBackgroundColorDark,
                    whiteColor,
                    secureFilesBtnColorDark,
                    whiteColor,
                    "SecureFiles"));

            BannerCard.cards.add(new BannerCard(
                    AppContext.get().getString(R.string.banner_restore_files_description_msg),
                    AppContext.get().getString(R.string.banner_restore_files_button_msg),
                    restoreFilesBackgroundColor,
                    restoreFilesBtnColor,
                    blackColor,
                    whiteColor,
                    restoreFilesBackgroundColorDark,
                    blackColor,
                    restoreFilesBtnColorDark,
                    whiteColor,
                    "RestoreFiles"));

            BannerCard.cards.add(new BannerCard(
                    AppContext.get().getString(R.string.banner_free_up_space_description_msg),
                    AppContext.get().getString(R.string.banner_free_up_space_button_msg),
                    freeSpaceBackgroundColor,
                    freeSpaceBtnColor,
                    blackColor,
                    whiteColor,
                    freeSpaceBackgroundColorDark,
                    blackColor,
                    freeSpaceBtnColorDark,
                    whiteColor,
                    "FreeUpSpace"));

            BannerCard.cards.add(new BannerCard(
                    AppContext.getStringWithArgs(R.string.banner_convert_files_description_msg_v2, 1200),
                    AppContext.get().getString(R.string.fc_premium_feature_convert),
                    convertFilesBackgroundColor,
                    convertFilesBtnColor,
                    blackColor,
                    whiteColor,
                    convertFilesBackgroundColorDark,
                    whiteColor,
                    convertFilesBtnColor,
                    blackColor,
                    "ConvertFiles"));

            BannerCard.cards.add(new BannerCard(
                    AppContext.get().getString(R.string.banner_remove_ads_description_msg),
                    AppContext.get().getString(R.string.remove_ads),
                    removeAdsBackgroundColor,
                    removeAdsBtnColor,
                    blackColor,
                    blackColor,
                    removeAdsBackgroundColor,
                    blackColor,
                    removeAdsBtnColor,
                    blackColor,
                    "RemoveAds"));
        }

        // Screen flags are recomputed inside the callback so they match the configuration at the
        // moment the card is painted, not when the view was created.
        new OurAppsLoader()
                .load(galdeRel -> {

                    updateDeviceConfigurations(getContext());
                    loadRandomBannerImpl(view, galdeRelAndBannerCardsList, galdeRel);
                });
    }

    /**
     * Removes hidden loader items from galdeRel itself, so the caller's list changes too. It then
     * merges the loader items ahead of the built-in cards, filters them and picks one with equal
     * chance. The picked item decides the text, colors, icon and click targets, and the layout
     * steps after that run for both kinds.
     */
    public void loadRandomBannerImpl(View view,
                                     ArrayList<Object> galdeRelAndBannerCardsList,
                                     ArrayList<GaldeRelItem> galdeRel) {
        // An explicit ListIterator is used because removing through it during iteration is
        // allowed.
        for (ListIterator<GaldeRelItem> li = galdeRel.listIterator(); li.hasNext(); ) {
            final GaldeRelItem ourApp = li.next();
            if (ourApp.hidden) {
                li.remove();
            }
        }
        galdeRelAndBannerCardsList.addAll(galdeRel);
        galdeRelAndBannerCardsList.addAll(BannerCard.cards);

        filterValidCardsOnly(galdeRelAndBannerCardsList);

        // nextInt never gets zero here, because filterValidCardsOnly always leaves at least one
        // card.
        Object item = galdeRelAndBannerCardsList.get(new Random().nextInt(galdeRelAndBannerCardsList.size()));

        button = view.findViewById(R.id.failback_gopro_btn);
        descriptionTextView = view.findViewById(R.id.description_text);
        iconView = view.findViewById(R.id.icon);

        final GradientDrawable btnBg = new GradientDrawable();
        btnBg.setCornerRadius(AppHooks.dpToPx(2));

        String buttonText = "";
        // Zero defaults are all overwritten in both branches, because an item is either a
        // BannerCard or an GaldeRelItem here.
        int backgroundColor = 0;
        int buttonColor = 0;
        int descriptionColor = 0;
        int buttonTextColor = 0;
        Drawable iconDrawable = null;
        // Built-in cards take the color set of the current theme. On tablets the message follows
        // the bold title after a line break; on phones only the title, app name plus "Premium", is
        // shown, and the message is only kept in descriptionMsgBuffer.
        if (item instanceof BannerCard) {
            isGaldeRelCard = false;
            BannerCard bannerCard = (BannerCard) item;
            cardTrackingID = bannerCard.trackingId;
            buttonText = bannerCard.buttonText;
            backgroundColor = isLightTheme ? bannerCard.lightBackgroundColor : bannerCard.darkBackgroundColor;
            buttonColor = isLightTheme ? bannerCard.lightButtonColor : bannerCard.darkButtonColor;
            descriptionColor = isLightTheme ? bannerCard.lightDescriptionColor : bannerCard.darkDescriptionColor;
            buttonTextColor = isLightTheme ? bannerCard.lightButtonTextColor : bannerCard.darkButtonTextColor;
            descriptionMsgBuffer = bannerCard.descriptionMsg;
            descriptionTextMaxLines = AdHeight32 ? 1 : 2;

            if (isTablet) {
                descriptionDelimiter = "<br>";
                descriptionMsgText = bannerCard.descriptionMsg;
            } else {
                descriptionDelimiter = "";
                descriptionMsgText = "";
            }

            descriptionTitleText = AppContext.get().getString(R.string.app_name) + " " + AppContext.get().getString(R.string.premium);
            iconDrawable = DialogUtils.getDrawable(R.drawable.fc_launcher_vector);

        } else {
            // Loader items always show their title and description, on one line separated by
            // spaces on short screens and split by a line break otherwise. Colors come from
            // resources and getGaldeRelCardColor, and both the button and the card open the item's
            // market link, replacing the go-premium listeners set in createMsAdView.
            isGaldeRelCard = true;
            GaldeRelItem galdeRelItem = (GaldeRelItem) item;
            cardTrackingID = galdeRelItem.appId;
            descriptionTitleText = galdeRelItem.title;
            descriptionMsgText = galdeRelItem.description;
            descriptionMsgBuffer = descriptionMsgText;
            buttonText = AppContext.get().getString(R.string.fc_go_premium_message_action_v2);
            buttonColor = AppContext.get().getResources().getColor(R.color.white);
            descriptionColor = AppContext.get().getResources().getColor(R.color.white);
            buttonTextColor = AppContext.get().getResources().getColor(R.color.go_premium_navigation_bar);
            descriptionDelimiter = AdHeight32 ? "    " : "<br>";
            iconDrawable = getDrawableGaldeRel(galdeRelItem.imageSrc);
            backgroundColor = getGaldeRelCardColor(galdeRelItem.appId);
            button.setOnClickListener(getGaldeRelOnClickListener(Uri.parse(galdeRelItem.marketUrl)));
            view.setOnClickListener(getGaldeRelOnClickListener(Uri.parse(galdeRelItem.marketUrl)));
        }

        // Tablets never get the tall-icon layout, even on tall screens; the field is written back,
        // so it stays false until updateDeviceConfigurations runs again.
        AdHeight90 = AdHeight90 && !isTablet;

        // On tall phone screens the icon grows to 40dp, with 25dp above and below and 8dp on each
        // side.
        if (AdHeight90) {
            iconSize = 40;
            iconMargin = 25;
            iconLayoutParams = getCorrectIconLayoutParams(iconSize, iconMargin, 8);
            iconView.setLayoutParams(iconLayoutParams);
        }

        btnBg.setColor(buttonColor);
        button.setText(buttonText);
        button.setBackground(btnBg);
        button.setTextColor(buttonTextColor);
        descriptionTextView.setTextColor(descriptionColor);

        // On phones the icon and the button both get 8dp side margins, and their existing top and
        // bottom margins are kept.
        if (!isTablet) {
            // The casts require the button and the icon to sit inside a LinearLayout in the
            // inflated layout.
            buttonLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            iconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();

            iconLayoutParams.setMargins(AppHooks.dpToPx(8),
                    iconLayoutParams.topMargin,
                    AppHooks.dpToPx(8), iconLayoutParams.bottomMargin);
            iconView.setLayoutParams(iconLayoutParams);

            buttonLayoutParams.setMargins(AppHooks.dpToPx(8),
                    buttonLayoutParams.topMargin,
                    AppHooks.dpToPx(8),
                    buttonLayoutParams.bottomMargin);
            button.setLayoutParams(buttonLayoutParams);
            buttonLayoutParams.gravity = Gravity.CENTER;
        }

        // Builds "<b>title</b>", then the delimiter, then the message; for a built-in card on a
        // phone both of those are empty, so only the bold title remains.
        descriptionText = Html.fromHtml(new StringBuilder("<b>")
                .append(descriptionTitleText)
                .append("</b>").append(descriptionDelimiter).append(descriptionMsgText).toString());

        SpannableString spannableString = new SpannableString(descriptionText);
        // The title comes first in the parsed text, so its length marks the range drawn 15%
        // larger.
        spannableString.setSpan(new RelativeSizeSpan(1.15f), 0, descriptionTitleText.length(), 0);
        descriptionTextView.setText(spannableString);
        iconView.setBackground(iconDrawable);

        // The background color goes on root_layout, not on the view passed in.
        View rootLayout = view.findViewById(R.id.root_layout);
        rootLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * With cards on, logs the tap and opens the premium screen with a source tag built from the
     * card on screen, such as "Get50GB_banner".
     */
    @Override
    public void openGoPremium() {
        if (Boolean.FALSE.equals(enabled)) {
            super.openGoPremium();
            return;
        }
        AnalyticsFactory.create("add_banner_tapped").send();
        PremiumUtils.startGoPremiumFCActivity(getContext(), cardTrackingID + "_banner");
    }

    /**
     * With cards on, the parent's resume is deferred by adsDuration milliseconds, 10000 by
     * default, so the card stays up first; the method reference calls the parent's version, not
     * this override.
     */
    @Override
    public void resumeAdMob() {
        if (Boolean.FALSE.equals(enabled)) {
            super.resumeAdMob();
            return;
        }
        postDelayed(SmartAdBannerFCCards.super::resumeAdMob, adsDuration);
    }

    /**
     * Same deferral as resumeAdMob, for the parent's resumeFacebook.
     */
    @Override
    public void resumeFacebook() {
        if (Boolean.FALSE.equals(enabled)) {
            super.resumeFacebook();
            return;
        }
        postDelayed(SmartAdBannerFCCards.super::resumeFacebook, adsDuration);
    }

    /**
     * Enabling hides the image ad view, while disabling only changes the flag; this method can
     * never set the null state.
     */
    @Override
    public void setBannerCardsEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            ViewUtils.hide(_imageMsAdView);
        }
    }

    /**
     * Immutable content and theme colors for one built-in card.
     */
    public static class BannerCard {
        /**
         * Shared by all banner instances and filled once by loadRandomBanner.
         */
        public static ArrayList<BannerCard> cards = new ArrayList<>();

        public final String descriptionMsg;
        public final String buttonText;
        public final int lightBackgroundColor;
        public final int lightButtonColor;
        public final int lightButtonTextColor;
        public final int lightDescriptionColor;
        public final int darkBackgroundColor;
        public final int darkDescriptionColor;
        public final int darkButtonColor;
        public final int darkButtonTextColor;
        public final String trackingId;

        /**
         * The light colors come in the order background, button, button text, description, but the
         * dark ones in the order background, description, button, button text. Callers must follow
         * this order; in the RemoveAds card, for example, both button slots take
         * removeAdsBtnColor.
         */
        public BannerCard(
                String descriptionMsg,
                String buttonText,
                int lightBackgroundColor,
                int lightButtonColor,
                int lightButtonTextColor,
                int lightDescriptionColor,
                int darkBackgroundColor,
                int darkDescriptionColor,
                int darkButtonColor,
                int darkButtonTextColor,
                String trackingId
        ) {
            this.descriptionMsg = descriptionMsg;
            this.buttonText = buttonText;
            this.lightBackgroundColor = lightBackgroundColor;
            this.lightButtonColor = lightButtonColor;
            this.lightButtonTextColor = lightButtonTextColor;
            this.lightDescriptionColor = lightDescriptionColor;
            this.darkBackgroundColor = darkBackgroundColor;
            this.darkDescriptionColor = darkDescriptionColor;
            this.darkButtonColor = darkButtonColor;
            this.darkButtonTextColor = darkButtonTextColor;
            this.trackingId = trackingId;
        }
    }
}
