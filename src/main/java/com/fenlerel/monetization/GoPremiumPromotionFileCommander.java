/*
 * Go-premium promotion card for the file manager. initWithTagManager reads the banderol settings
 * (colors, message, button text, close flag, icon URL) through getGtmString into public fields.
 * onBindView then applies them to the card, using string resources and getMessage where a value is
 * empty. Subclasses change where settings come from by overriding getGtmString, and change the
 * image through setLayoutAndCardResource. If binding happens before initWithTagManager, every
 * field is still null and the defaults show.
 */
package com.fenlerel.monetization;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.display.BitmapCache;
import app.image.display.DelegatingDrawable;
import app.files2.FontUtils;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.ui.AppContext;
import agitation.card.Agitation;
import agitation.card.BindableAgitation;
import app.premium.GoPremiumHelper;
import app.premium.PremiumUtils;
import app.util.DialogUtils;

import com.fenlerel.office.monetization.GoPremiumPromotion;

public class GoPremiumPromotionFileCommander extends GoPremiumPromotion implements BindableAgitation {
    public GoPremiumPromotionFileCommander(@Nullable SharedPreferences prefs) {
        super(prefs);
    }

    public static GoPremiumPromotion createInstance() {
        return new GoPremiumPromotionFileCommander(null);
    }

    /**
     * Config keys for the banderol settings; initWithTagManager reads each one once into the
     * matching field below.
     */
    public static final String TAG_MANAGER_FEATURE_BANDEROL_ACTION_BUTTON_TEXT = "banderolActionButtonText";
    public static final String TAG_MANAGER_FEATURE_BANDEROL_BACKGROUND_COLOR = "banderolBackgroundColor";
    public static final String TAG_MANAGER_FEATURE_BANDEROL_TEXT_COLOR = "banderolTextColor";
    public static final String TAG_MANAGER_FEATURE_BANDEROL_CARD_MESSAGE = "banderolCardMessage";
    public static final String TAG_MANAGER_FEATURE_BANDEROL_CUSTOM_ICON_URL = "banderolCustomIconUrl";
    public static final String TAG_MANAGER_FEATURE_BANDEROL_SHOULD_SHOW_CLOSE_BUTTON = "banderolShouldShowCloseButton";

    /**
     * Raw strings from getGtmString, null until initWithTagManager runs. Colors are hex text and
     * the close flag is boolean text.
     */
    public String banderolActionButtonText;
    public String banderolBackgroundColor;
    public String banderolTextColor;
    public String banderolCardMessage;
    public String banderolCustomIconUrl;
    public String banderolShouldShowCloseButton;

    public static final String INTENT_EXTRA_START_PURCHASE_FROM_CARD = "purchase_from_card";

    @Override
    public void startGoPremiumActivity(@NonNull String origin) {
        PremiumUtils.startGoPremiumFCActivity(this.activity, origin);
    }

    @Override
    public ComponentName getGoPremiumComponent() {
        // Uses the "home_card_tapped" feature whatever the origin is.
        return GoPremiumHelper.getComponentForFeature("home_card_tapped");
    }

    @Override
    public void featureShown(@Nullable Agitation agitation) {
    }

    @Override
    public String getActionButtonText() {
        // An empty or null config value falls back to the fc_go_premium_action string.
        return !TextUtils.isEmpty(banderolActionButtonText) ? banderolActionButtonText : AppContext.get().getString(StringResources.fc_go_premium_action);
    }

    @Override
    public boolean shouldShowCloseButtonOnNextWindowFocusGain() {
        // Boolean.valueOf gives true only for "true" in any case; null or any other text gives
        // false.
        return Boolean.valueOf(banderolShouldShowCloseButton);
    }

    @Override
    public void initWithTagManager() {
        // A null default means a missing key leaves the field null, which the getters and
        // onBindView treat as "use the built-in value".
        banderolBackgroundColor = getGtmString(TAG_MANAGER_FEATURE_BANDEROL_BACKGROUND_COLOR, null);
        banderolTextColor = getGtmString(TAG_MANAGER_FEATURE_BANDEROL_TEXT_COLOR, null);
        banderolCardMessage = getGtmString(TAG_MANAGER_FEATURE_BANDEROL_CARD_MESSAGE, null);
        banderolActionButtonText = getGtmString(TAG_MANAGER_FEATURE_BANDEROL_ACTION_BUTTON_TEXT, null);
        banderolShouldShowCloseButton = getGtmString(TAG_MANAGER_FEATURE_BANDEROL_SHOULD_SHOW_CLOSE_BUTTON, null);
        banderolCustomIconUrl = getGtmString(TAG_MANAGER_FEATURE_BANDEROL_CUSTOM_ICON_URL, null);
        super.initWithTagManager();
    }

    @Override
    public void refresh() {

    }

    public Drawable getCardDrawable() {
        // The receipt drawable serves as the icon whenever no custom URL is set, and as the
        // placeholder while one loads.
        Drawable d = DialogUtils.getDrawable(DrawableIds.receipt);
        if (!TextUtils.isEmpty(banderolCustomIconUrl)) {
            // Returns the wrapper at once, still showing the receipt icon. onLoaded swaps in the
            // bitmap; on error the receipt stays.
            final DelegatingDrawable delegatingDrawable = new DelegatingDrawable(d);
            BitmapCache.loadBitmap(banderolCustomIconUrl, new BitmapCache.BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    BitmapDrawable bd = new BitmapDrawable(AppContext.get().getResources(), bitmap);
                    delegatingDrawable.setDrawable(bd);
                }

                @Override
                public void onError(Exception e) {

                }
            });
            return delegatingDrawable;
        }
        return d;
    }

    @Override
    public void onBindView(@NonNull ViewGroup configureView) {
        // The image area is set up first, then the colors and texts.
        setLayoutAndCardResource(configureView);

        View root = configureView.findViewById(ViewIds.go_premium_btn);
        TextView goPremiumText = (TextView) configureView.findViewById(ViewIds.go_premium_text);
        TextView actionText = (TextView) configureView.findViewById(ViewIds.go_premium_action);

        View close = configureView.findViewById(ViewIds.close_button);

        // hasBgColor false means "no color". A null or non-hex string throws during parsing and leaves it false.
        int bgColor = -1;
        boolean hasBgColor = false;
        try {
            // Values above 7fffffff overflow int and throw, so "80ff0000" gives no color, while
            // "7fff0000" parses and gets its alpha replaced.
            bgColor = Integer.valueOf(banderolBackgroundColor, 16);
            // Forces full alpha over the RGB bits: "ff8000" gives 0xFFFF8000. Opaque white
            // "ffffff" gives 0xFFFFFFFF.
            bgColor = 255 << 24 | (0x00FFFFFF & bgColor);
            hasBgColor = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hasBgColor) {
            // This try also absorbs a failing setBackgroundColor call, so a bad view never stops
            // the texts from being bound.
            try {
                root.setBackgroundColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same parsing and no-color rule as the background color.
        int textColor = -1;
        boolean hasTextColor = false;
        try {
            textColor = Integer.valueOf(banderolTextColor, 16);
            textColor = 255 << 24 | (0x00FFFFFF & textColor);
            hasTextColor = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(hasTextColor){
            try {
                goPremiumText.setTextColor(textColor);
                actionText.setTextColor(textColor);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        FontUtils.applyTypeface(goPremiumText, "Roboto-Light");
        FontUtils.applyTypeface(actionText, "Roboto-Medium");
        actionText.setText(getActionButtonText());
        // The card message wins over getMessage; the push subclass's getMessage makes the same
        // choice itself.
        goPremiumText.setText(!TextUtils.isEmpty(banderolCardMessage) ? banderolCardMessage : getMessage());
    }

    public void setLayoutAndCardResource(@NonNull ViewGroup configureView) {
        ViewGroup goPremiumImageContainer = (ViewGroup) configureView.findViewById(ViewIds.go_premium_image_container);
        // Usage promotions get the plain image. Others get the discount image with
        // getDiscountBadge text in its badge.
        if (isUsage()) {
            LayoutInflater.from(activity).inflate(LayoutRes.fb_go_premium_card_image_default, goPremiumImageContainer);
        } else {
            View inflate = LayoutInflater.from(activity).inflate(LayoutRes.fb_go_premium_card_image_discount, goPremiumImageContainer);
            TextView goPremiumText = (TextView) inflate.findViewById(ViewIds.go_premium_text_d);
            goPremiumText.setText(getDiscountBadge());
        }
        // A custom icon URL replaces the go_premium_image content with getCardDrawable's result.
        if(!TextUtils.isEmpty(banderolCustomIconUrl)){
            ImageView image = (ImageView) configureView.findViewById(ViewIds.go_premium_image);
            image.setImageDrawable(getCardDrawable());
        }
    }
}
