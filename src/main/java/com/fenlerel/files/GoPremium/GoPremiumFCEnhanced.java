/*
 * Builds the enhanced go-premium screen. onGoPremiumCreate inflates the layout and header, fills
 * the feature rows and calls setPrices. setPriceButtonText then picks one price, monthly before
 * yearly, for the price button and the discount message. The chosen price is kept in currentPrice,
 * and BuyClickListener uses the same monthly-first rule when it passes a tap to the purchase
 * handler. updateHeaderText restyles the header by the added flag, and getTrackingSource maps the
 * PurchasedFrom intent extra to a tracking source.
 */
package com.fenlerel.files.GoPremium;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DialogUtils;
import app.storage.saf.SafHelper;
import app.ui.AppContext;
import app.ui.common.ViewUtils;

import com.fenlerel.filemao.R;
import com.fenlerel.monetization.GoPremiumTracking;
import com.fenlerel.registration2.InAppPurchaseApi;

public class GoPremiumFCEnhanced extends GoPremiumFC
{
    /**
     * Header label from the inflated header layout; it stays null until onGoPremiumCreate runs,
     * which is why updateHeaderText checks it.
     */
    public TextView headerText;

    public TextView messageText;
    public LinearLayout bottomTextLayout;

    /**
     * Price last chosen by setPriceButtonText. It is only overwritten when a monthly or yearly
     * price exists, so a later call with neither keeps the earlier choice.
     */
    public InAppPurchaseApi.Price currentPrice = null;

    @Override
    public boolean emptyPrices()
    {
        // True only when neither price is loaded; one monthly or yearly price is enough to count
        // as not empty.
        return getPriceMonthly() == null && getPriceYearly() == null;
    }

    @Override
    public View.OnClickListener getBuyClickListener()
    {
        return new BuyClickListener();
    }

    @Override
    public GoPremiumTracking.Source getTrackingSource()
    {
        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            String from = b.getString("PurchasedFrom");
            // Both matches ignore case; any other value, a missing extra or no extras at all falls
            // back to the base class's source.
            if ("auto_prompt".equalsIgnoreCase(from))
                return GoPremiumTracking.Source.GO_PREMIUM_SPLASH_ADDITIONAL;
            else if ("fresh_install".equalsIgnoreCase(from))
                return GoPremiumTracking.Source.GO_PREMIUM_SPLASH_FRESH;
        }
        return super.getTrackingSource();
    }

    @Override
    public void onGoPremiumCreate()
    {
        setContentView(R.layout.goprofc);

        ViewGroup headerRoot = findViewById(R.id.header);
        // The header layout is inflated into the header container before the lookups below, so
        // findViewById can find header_text.
        getLayoutInflater().inflate(R.layout.goprofc_header_enhanced, headerRoot);
        headerText = findViewById(R.id.header_text);
        messageText = findViewById(R.id.message);
        bottomTextLayout = findViewById(R.id.bottom_text_layout);

        // On API 21 and above the status bar is made translucent; updateSystemUiFlags is empty, so
        // nothing else here changes the system UI.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        TextView txtConvFilesMsg = findViewById(R.id.ConvFilesMsg);
        // The integer is passed as the format argument of the row string.
        txtConvFilesMsg.setText(AppContext.get().getString(R.string.fc_gopremium_convert_row_msg, 1200));

        TextView f_dorleRiaMessage = findViewById(R.id.driveMessage);
        // The size text is the number, a space and the localized gigabyte unit, inserted into the
        // row string.
        String gigs = String.valueOf(50) + " " + AppContext.get().getString(R.string.file_size_gb);
        f_dorleRiaMessage.setText(AppContext.get().getString(R.string.fc_gopremium_dorleria_row_msg, gigs));

        setPrices();

        // The price button may be absent, so the listener is attached only when it exists.
        GoPremiumButtonFC priceButton = priceButton();
        if (priceButton != null)
            priceButton.setOnClickListener(new BuyClickListener());

        ViewGroup convertRow = findViewById(R.id.ConvertFilesRow);
        // The convert-files row stays visible only when SafHelper.isAdFreeEnabled() returns true.
        if (!SafHelper.isAdFreeEnabled())
            ViewUtils.hide(convertRow);
    }

    @Override
    public void setPriceButtonText()
    {
        // if both monthly and yearly prices are present, the monthly price is used
        if (getPriceMonthly() != null)
        {
            currentPrice = getPriceMonthly();
        }
        else if (getPriceYearly() != null)
        {
            currentPrice = getPriceYearly();
        }

        if (currentPrice != null)
        {
            // The last argument is true when no promo usage is active.
            priceButton().setPriceAnimated(currentPrice, true, !_promo.isUsage());

            Double introductoryPrice = currentPrice.getIntroductoryPrice();
            boolean isTrialAvailable = currentPrice.getFreeTrialPeriod() != null;

            // Discount in percent. With promo usage it is the rounded saving of the introductory
            // price over the full price, or 50 when there is no introductory price; otherwise it
            // is the promo discount fraction times 100, rounded, so 0.4 gives 40.
            long discount = _promo.isUsage() ?
                    introductoryPrice != null ?
                            InAppPurchaseApi.Price.roundIapSaving(introductoryPrice, currentPrice.getPrice()) : 50 :
                    Math.round(_promo.getDiscountFloat(currentPrice) * 100);
            String discountStr = getResources().getString(R.string.go_premium_enh_header_text_argument,
                    discount);
            // Four texts are possible: a trial and a non-trial variant, each for a non-usage promo
            // or for an introductory price. With promo usage and no introductory price it stays
            // null.
            String messageText = null;
            if (isTrialAvailable)
            {
                if (! _promo.isUsage())
                    messageText = getResources().getString(R.string.go_premium_enh_message_text_promo,
                                                           discountStr);
                else if (currentPrice.getIntroductoryPrice() != null)
                    messageText = getResources().getString(R.string.go_premium_enh_message_text_introductory,
                                                        discountStr);
            } else
            {
                if (! _promo.isUsage())
                    messageText = getResources().getString(R.string.go_premium_enh_message_text_promo_v3,
                                                        discountStr);
                else if (currentPrice.getIntroductoryPrice() != null)
                    messageText = getResources().getString(R.string.go_premium_enh_message_text_introductory_v3,
                                                           discountStr);
            }

            // A null or empty message hides both the message view and the bottom text layout; the
            // view keeps its old text but is not shown.
            if (TextUtils.isEmpty(messageText))
            {
                ViewUtils.hide(this.messageText);
                ViewUtils.hide(bottomTextLayout);
            } else
            {
                ViewUtils.show(this.messageText);
                ViewUtils.show(bottomTextLayout);
            }

            if (!TextUtils.isEmpty(messageText))
            {
                // Only the first occurrence of the formatted discount inside the message is
                // enlarged 1.5 times.
                int start = messageText.indexOf(discountStr);
                int end = start + discountStr.length();
                Spannable spannableMsg = new SpannableString(messageText);
                RelativeSizeSpan largerTextSpan = new RelativeSizeSpan(1.5f);
                spannableMsg.setSpan(largerTextSpan, start, end, 0);
                this.messageText.setText(spannableMsg);
            }
        }
    }

    @Override
    public void updateSystemUiFlags()
    {
        // do nothing
    }

    @Override
    public void updateHeaderText(@Nullable String text, boolean added)
    {
        int textStyle, textSize;
        Drawable warningDrawable;
        // When added is true the passed text is ignored and the fixed header string is shown bold
        // at 24sp with no icon. Otherwise the given text is shown bold italic at 18sp with a
        // warning icon.
        if (added)
        {
            text = AppContext.get().getString(R.string.go_premium_enh_header_text);
            textStyle = Typeface.BOLD;
            textSize = 24;
            warningDrawable = null;
        } else
        {
            textStyle = Typeface.BOLD_ITALIC;
            textSize = 18;
            warningDrawable = DialogUtils.getDrawable(R.drawable.ic_warning_outline);
        }

        if (headerText != null)
        {
            headerText.setText(text);
            headerText.setTypeface(null, textStyle);
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // The icon goes in the top slot; passing null there removes an icon set by an earlier
            // call.
            headerText.setCompoundDrawablesWithIntrinsicBounds(null, warningDrawable, null, null);
        }
    }

    /**
     * Used for the price button in onGoPremiumCreate and returned by getBuyClickListener.
     */
    public class BuyClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Taps are ignored while the price button's progress bar is visible.
            if (priceButton().progressBar.getVisibility() == View.VISIBLE)
                return;

            if (_purchaseHandler != null)
            {
                // Monthly is chosen whenever it exists, the same rule setPriceButtonText uses for
                // the shown price.
                if (getPriceMonthly() != null)
                    _purchaseHandler.onMonthClick(_extra);
                else
                    _purchaseHandler.onYearClick(_extra);

                // The tap is tracked only when a purchase handler exists, and it uses the raw
                // PurchasedFrom extra.
                SafHelper.trackBuyTapped(getIntent().getStringExtra("PurchasedFrom"));
            }
        }
    }
}
