/*
 * Shows a bottom-sheet screen that offers a yearly and a monthly subscription and fills its
 * titles, bullets, price texts, save ribbon and buttons from the current prices. openForPurchase
 * starts the screen for a result with a source tag, or finishes the caller when no purchase is
 * possible. init reads the tag and builds the price request. Auto-prompt sources then render at
 * once, and other sources render through resetPricesAndShowButtonsPrv. updatePricesAndButtons sets
 * the shared pricesHidden flag before it calls each update method, because those methods read it,
 * and the close and continue actions finish with RESULT_OK.
 */
package com.fenlerel.files.GoPremium;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.SubscriptionSku;
import app.navigation.ActivityLauncher;
import app.config2.AdSettings2;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.premium.GoPremiumHelper;
import app.eula.UsageStats;
import app.util.AppUtils;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.core.premium.PremiumFeatures;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.ui.BottomOfferOtherActivity;
import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.InAppPurchaseApi.Price;

/**
 * Fields used here without a declaration, such as _extra, _promo, _purchaseHandler,
 * popupContainer, closeListener and billingUnavailableResolution, come from
 * GoPremiumFCBottomTrial. Their values are set or read by the overrides below.
 */
public class GoPremiumFCMonthYearBottomSheet extends GoPremiumFCBottomTrial {
    /**
     * Holds the source tag from the "PurchasedFrom" extra, read in init. It is compared against
     * fixed source strings to choose auto-prompt behaviour and whether the continue-with-ads link
     * appears, and it may be null when the extra is missing.
     */
    public String purchasedFrom;
    /**
     * Is recomputed on every updatePricesAndButtons call and is true only for a premium user with
     * request status 3 or 60. While it is true, titles fall back to generic text, the subtitle and
     * hint are hidden, and the main button runs the billing resolution instead of a purchase.
     */
    public boolean pricesHidden = false;

    /**
     * Never opens the sheet when the payments provider reports that it cannot purchase. In that
     * case an onboarding caller finishes through finishWithResult with RESULT_OK, and any other
     * caller simply finishes without a result.
     */
    public static void openForPurchase(final Activity activity, final int requestCode, String purchasedFrom) {
        if (!LicenseManager.peekInstance().getPaymentsProvider().canPurchase()) {
            if (activity instanceof OnBoardingActivity) {
                ((OnBoardingActivity) activity).finishWithResult(Activity.RESULT_OK, null);
            } else {
                activity.finish();
            }
        } else {
            Intent intent = new Intent(activity, GoPremiumFCMonthYearBottomSheet.class);
            // The key must match the one read in init, or purchasedFrom stays null and no
            // auto-prompt behaviour applies.
            intent.putExtra("PurchasedFrom", purchasedFrom);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Is shared by the close view and the continue-with-ads link. It first removes itself from the
     * clicked view, so a second tap on that same view cannot run onContinueClicked again, and a
     * null view skips that step.
     */
    public View.OnClickListener continueClickListener = v -> {
        if (v != null) {
            v.setOnClickListener(null);
        }
        onContinueClicked();
    };

    /**
     * The result is set before dismissing so the caller receives RESULT_OK. UsageStats is started
     * only if it is not already running, the same guard onResume uses.
     */
    public final void onContinueClicked() {
        setResult(RESULT_OK);
        dismiss(true);
        if (!UsageStats.isStarted()) {
            UsageStats.start();
        }
    }

    @Override
    public void init() {
        purchasedFrom = getIntent().getStringExtra("PurchasedFrom");
        _extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
        // The parsed product definition supplies the yearly and monthly SKUs that
        // updatePricesAndButtons looks up prices for. If it is null, that method does nothing.
        _extra.forcedProductDef = (SubscriptionSku) SubscriptionSku.parse(MonetizationUtils.getSubscriptionConfig(), true);
        _extra.source = getTrackingSource();
        // Only the seven auto-prompt sources render the sheet during init, passing RESULT_OK as
        // the status. Other sources keep the layout defaults until resetPricesAndShowButtonsPrv is
        // called.
        if (isAutoPromptSource())
            updatePricesAndButtons(RESULT_OK);
    }

    /**
     * Returns without touching any view when _extra or its product definition is missing.
     */
    public void updatePricesAndButtons(int requestStatus) {
        if (_extra != null && _extra.forcedProductDef != null) {
            Price yearly = GoPremiumHelper.getPrice(_extra.forcedProductDef.yearlySku(), AdSettings2.getPriceConfig());
            Price monthly = GoPremiumHelper.getPrice(_extra.forcedProductDef.monthlySku(), AdSettings2.getPriceConfig());
            // Must run before the update methods below, since they all read pricesHidden. For
            // example, a premium user with status 60 gets true, while a non-premium user with
            // status 3 gets false.
            pricesHidden = (isPremiumUser() && (requestStatus == 3 || requestStatus == 60));

            // With no yearly and no monthly price and a RESULT_OK status, the sheet closes with
            // RESULT_OK and never shows. With any other status it goes on to render the fallback
            // texts.
            if (yearly == null && monthly == null && requestStatus == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
                return;
            }

            // Each update method looks up its own views and returns early if they are absent, so a
            // layout without one of them only skips that part.
            updateRow1Title(monthly, yearly);
            updateRow2Title(monthly, yearly);
            updateSubtitle(monthly, yearly);
            updateHintText(monthly, yearly, _extra.forcedProductDef);
            updateButtons(monthly, yearly, _extra.forcedProductDef);
            updateSaveRibbon(monthly, yearly, _extra.forcedProductDef);

            // The check icon is sized to 24dp and its bounds are set by hand, because
            // setCompoundDrawablesRelative draws the drawable with whatever bounds it already has.
            int size = AppHooks.dpToPx(24);
            int colorId = ContextCompat.getColor(this, R.color.color_00569a_ffffff);
            Drawable check = AppUtils.getTintedDrawable(R.drawable.ic_check, colorId);
            check.setBounds(0, 0, size, size);

            TextView tvDesc1 = findViewById(R.id.go_premium_point1);
            TextView tvDesc2 = findViewById(R.id.go_premium_point2);
            TextView tvDesc3 = findViewById(R.id.go_premium_point3);
            TextView tvDesc4 = findViewById(R.id.go_premium_point4);

            // Premium users get the ad-free bullet in point1 and premium text in point3. Free
            // users get the ad bullet in point3 and lose point1 when ads are disabled. Both texts
            // are formatted with 1200.
            if (this.isPremiumUser()) {
                tvDesc1.setText(String.format(getString(R.string.go_premium_fc_trial_point5), 1200));
                if (!PremiumFeatures.isAdFreeEnabled()) {
                    ViewUtils.hide(tvDesc1);
                }
                tvDesc3.setText(R.string.go_premium_fc_trial_point6);
            } else {
                tvDesc3.setText(getString(R.string.go_premium_fc_trial_point3, 1200));
                if (!PremiumFeatures.isAdFreeEnabled()) {
                    ViewUtils.hide(tvDesc3);
                }
                if (!AdLogicFactory.areAdsEnabled()) {
                    ViewUtils.hide(tvDesc1);
                }
            }

            // Point2 is built from the number 50, a space and the GB unit string, so the number
            // and unit stay outside the translated template.
            tvDesc2.setText(getString(R.string.fc_gopremium_dorleria_row_msg, String.valueOf(50) + " " + getString(R.string.file_size_gb)));

            // The same Drawable instance is set on all four bullets, so a change to its bounds or
            // tint shows on every one of them.
            tvDesc1.setCompoundDrawablesRelative(check, null, null, null);
            tvDesc2.setCompoundDrawablesRelative(check, null, null, null);
            tvDesc3.setCompoundDrawablesRelative(check, null, null, null);
            tvDesc4.setCompoundDrawablesRelative(check, null, null, null);

            // When the ad-free feature is off, the ad-free bullet is hidden: point1 for premium
            // users and point3 for free users.
            if (!PremiumFeatures.isAdFreeEnabled()) {
                if (isPremiumUser()) {
                    ViewUtils.hide(tvDesc1);
                } else {
                    ViewUtils.hide(tvDesc3);
                }
            }
            if (this.isPremiumUser()) {
                ViewUtils.hide(tvDesc4);
            }

            // Closing uses the continue listener, so dismissing through the close view also
            // reports RESULT_OK rather than a cancel.
            View closeView = findViewById(R.id.close);
            closeView.setOnClickListener(continueClickListener);

            // The first auto-prompt source needs the showContinueWithAds setting as well, while
            // the return-to-app source always qualifies.
            boolean showLimitedAds = (("Auto prompt for trial".equals(purchasedFrom) && MonetizationUtils.showContinueWithAds())
                    || "Auto prompt for trial on return to app".equals(purchasedFrom));

            // The underlined continue-with-ads link is made visible only for non-premium users
            // while ads are enabled. Otherwise it keeps its layout visibility.
            if (showLimitedAds && !isPremiumUser() && AdLogicFactory.areAdsEnabled()) {
                TextView btnContinue = findViewById(R.id.go_premium_button_continue_with_ads);
                btnContinue.setPaintFlags(btnContinue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                btnContinue.setOnClickListener(continueClickListener);
                btnContinue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses exact, case-sensitive matches against seven tags. Because equals is called on the
     * literal, a null purchasedFrom yields false. Both init and onBackPressed depend on this
     * result.
     */
    public final boolean isAutoPromptSource() {
        return "Auto prompt for trial".equals(purchasedFrom) || "Auto prompt for trial on return to app".equals(purchasedFrom)
                || "ONBOARDING_EULA_FRAGMENT".equals(purchasedFrom)
                || "AdditionalTrialFromImages".equals(purchasedFrom)
                || "AdditionalTrialFromVideo".equals(purchasedFrom)
                || "AdditionalTrialFromMusic".equals(purchasedFrom)
                || "AdditionalTrialFromDelete".equals(purchasedFrom);
    }

    /**
     * Always returns false here, so every unused-files branch in the update methods runs only if a
     * subclass overrides this.
     */
    public boolean isUnusedFilesMode() {
        return false;
    }

    /**
     * Runs from onStart, so the shown flag and the timestamp are rewritten on every start, not
     * only the first.
     */
    public void showEntryAnimation() {
        PrefsHelper.putBoolean("prefsTrialVersionFC", "trialShownOnFirstLaunch", true);

        PrefsHelper.putLong("prefsTrialVersionFC", "trialScreenTimestamp", System.currentTimeMillis());

        // Focus is requested 200 ms later, and the null check covers layouts without the main
        // button.
        AppContext.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button btnContinue = (MaterialButton) findViewById(R.id.go_premium_button_main);
                if (btnContinue != null) {
                    btnContinue.requestFocus();
                }
            }
        }, 200);

        // The dim behind the window, at 0.4, is applied only once the fly-in animation ends, so
        // the sheet slides in over an undimmed background.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fly_in_bottom);
        popupContainer = findViewById(R.id.parent_layout_container);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Window wind = getWindow();
                if (wind != null) {
                    WindowManager.LayoutParams lp = wind.getAttributes();
                    lp.dimAmount = 0.4f;
                    wind.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    wind.setAttributes(lp);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popupContainer.startAnimation(animation);

        // Bottom-sheet state changes are reported to a callback that is given this activity.
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(findViewById(R.id.fab_bottom_popup_container));
        behavior.addBottomSheetCallback(new BottomOfferOtherActivity.SheetStateCallback(this));

        // Tapping the outer container runs the inherited closeListener, not continueClickListener.
        popupContainer.setOnClickListener(closeListener);
    }

    /**
     * Picks the first matching case. Premium or hidden prices give the generic title, then come
     * unused-files mode, a monthly intro price, a yearly intro price and no prices at all, and
     * otherwise a title with the trial days. A monthly intro price wins over a yearly one.
     */
    public void updateRow1Title(@Nullable Price monthly, @Nullable Price yearly) {
        TextView row1Title = findViewById(R.id.go_premium_row1_title);
        if (row1Title == null) {
            return;
        }

        if (isPremiumUser() || pricesHidden) {
            row1Title.setText(R.string.go_personal_popup_title_first);
        } else {
            if (isUnusedFilesMode()) {
                row1Title.setText(R.string.go_premium_popup_subtitle_unused_files);
            } else if (monthly != null && monthly.hasIntroductoryPrice()) {
                row1Title.setText(R.string.go_premium_monthly_title);
            } else if (yearly != null && yearly.hasIntroductoryPrice()) {
                row1Title.setText(R.string.go_premium_year_title);
            } else if (yearly == null && monthly == null) {
                row1Title.setText(R.string.go_personal_popup_title_first);
            } else {
                row1Title.setText(getString(R.string.go_premium_monthly_yearly_title1, getFreeTrialDays(monthly, yearly)));
            }
        }
    }

    /**
     * Premium users always see the plus-edition label, even with hidden prices. Non-premium users
     * with hidden prices see the plain premium label.
     */
    public void updateRow2Title(@Nullable Price monthly, @Nullable Price yearly) {
        TextView row2Title = findViewById(R.id.go_premium_row2_title);
        if (row2Title == null) {
            return;
        }

        if (isPremiumUser()) {
            row2Title.setText(R.string.fc_premium_plus_edition);
        } else {
            if (pricesHidden) {
                row2Title.setText(R.string.premium);
            } else {
                if (isUnusedFilesMode()) {
                    // The yearly price is preferred over the monthly one. The struck-through
                    // figure is the non-discounted price when an intro price exists, and otherwise
                    // the price discounted by the promo percentage.
                    String priceFormmated = null;
                    String discountFormatted = null;
                    boolean setSmall = false;

                    if (yearly != null) {
                        float discount = _promo.getDiscountFloat(yearly);
                        priceFormmated = yearly.getPriceFormatted();
                        discountFormatted = yearly.hasIntroductoryPrice() ? yearly.getPriceNonDiscountedFormatted(true) : yearly.getPriceDiscountedAndFormatted(discount);
                        // A currency code longer than one character, such as a three-letter code
                        // rather than a symbol, shrinks the text so it fits.
                        setSmall = yearly.getCurrency() != null && yearly.getCurrency().length() > 1;
                    } else if (monthly != null) {
                        float discount = _promo.getDiscountFloat(monthly);
                        priceFormmated = monthly.getPriceFormatted();
                        discountFormatted = monthly.hasIntroductoryPrice() ? monthly.getPriceNonDiscountedFormatted(true) : monthly.getPriceDiscountedAndFormatted(discount);
                        setSmall = monthly.getCurrency() != null && monthly.getCurrency().length() > 1;
                    }

                    if (!TextUtils.isEmpty(priceFormmated) && !TextUtils.isEmpty(discountFormatted)) {
                        if (setSmall) {
                            // If either string is longer than 4 characters the smallest size is
                            // used. For example, a price of 5 characters picks the smallest size,
                            // while two 4-character strings pick the smaller one.
                            int fontSizeResId = priceFormmated.length() > 4 || discountFormatted.length() > 4 ? R.dimen.goPremiumRow2TitleSize_smallest : R.dimen.goPremiumRow2TitleSize_smaller;

                            row2Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(fontSizeResId));
                        }
                        row2Title.setText(priceFormmated);

                        TextView row2TitleDiscount = findViewById(R.id.go_premium_row2_title_discount);
                        if (row2TitleDiscount != null) {
                            if (setSmall)
                                row2TitleDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.goPremiumRow2DiscountTitleSize_small));
                            row2TitleDiscount.setText(discountFormatted);
                            row2TitleDiscount.setPaintFlags(row2TitleDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            ViewUtils.show(row2TitleDiscount);
                        }
                    }
                } else {
                    // In normal mode an intro price shows its actual price, with monthly checked
                    // before yearly. Otherwise the text is the premium label when there are no
                    // prices, or the fixed monthly-yearly title.
                    if (monthly != null && monthly.hasIntroductoryPrice()) {
                        row2Title.setText(monthly.getPriceFormatted());
                    } else if (yearly != null && yearly.hasIntroductoryPrice()) {
                        row2Title.setText(yearly.getPriceFormatted());
                    } else if (yearly == null && monthly == null) {
                        row2Title.setText(R.string.premium);
                    } else {
                        row2Title.setText(R.string.go_premium_monthly_yearly_title2);
                    }
                }
            }
        }
    }

    /**
     * Returns when the label view is missing. If the remote flag goeremiumShowSaveLabel is false
     * (default true), the ribbon is hidden regardless of prices.
     */
    public void updateSaveRibbon(@Nullable Price monthly, @Nullable Price yearly, @Nullable SubscriptionSku promo) {
        View saveRibbon = findViewById(R.id.go_premium_save_ribbon);
        TextView saveRibbonText = findViewById(R.id.go_premium_save_ribbon_label);
        if (saveRibbonText == null) {
            return;
        }

        if (!RemoteConfig.getBoolean("goPremiumShowSaveLabel", true)) {
            ViewUtils.hide(saveRibbon);
            return;
        }

        if (isUnusedFilesMode()) {
            // In unused-files mode the saving comes from the intro price against the full price,
            // or else from the promo discount. Yearly is preferred, and with no prices the saving
            // is 0, which hides the ribbon.
            final long savePercent;
            if (yearly != null) {
                if (yearly.hasIntroductoryPrice()) {
                    savePercent = Price.roundIapSaving(yearly.getIntroductoryPrice(), yearly.getPrice());
                } else {
                    savePercent = _promo.getDiscountInt(yearly);
                }
            } else if (monthly != null) {
                if (monthly.hasIntroductoryPrice()) {
                    savePercent = Price.roundIapSaving(monthly.getIntroductoryPrice(), monthly.getPrice());
                } else {
                    savePercent = _promo.getDiscountInt(monthly);
                }
            } else {
                savePercent = 0;
            }

            if (savePercent > 0) {
                saveRibbonText.setText(getString(R.string.save_percent, savePercent));
                ViewUtils.show(saveRibbon);
            } else {
                ViewUtils.hide(saveRibbon);
            }
        } else {
            // With both prices, the saving compares the yearly price per month with the monthly
            // price.
            if (yearly != null && monthly != null) {
                final long savePercent = Price.roundIapSaving(yearly.getPriceYearlyForMonth().doubleValue(), monthly.getPrice().doubleValue());
                saveRibbonText.setText(getString(R.string.save_percent, savePercent));
                ViewUtils.show(saveRibbon);
            } else if (_extra != null && promo != null && promo.hasMonthly() && promo.hasYearly()) {
                saveRibbonText.setText(getString(R.string.save_percent, RemoteConfig.getInt("trialPopupDefaultSavedPercent", 50)));
                ViewUtils.show(saveRibbon);
            } else {
                ViewUtils.hide(saveRibbon);
            }
        }
    }

    public void updateSubtitle(@Nullable Price monthly, @Nullable Price yearly) {
        TextView subtitle = findViewById(R.id.go_premium_subtitle);
        TextView subtitleHint = findViewById(R.id.go_premium_subtitle_hint);
        if (subtitle == null) {
            return;
        }

        SpannableStringBuilder txt = null;
        // For visible premium prices, intro-pricing support builds the price text from the yearly
        // price, or the monthly one when yearly is null. Without that support the subtitle shows
        // the free-trial days in capitals and a black typeface.
        if (isPremiumUser() && !pricesHidden) {
            if (VersionCompatibilityUtils.isIntroPricingSupported()) {
                Price p = (yearly != null) ? yearly : monthly;
                txt = GoPremiumHelper.buildPriceText(p, p.getPriceNonDiscountedFormatted(true), MonetizationUtils.formatPrice(p.getPriceFormatted(), false));
            } else {
                subtitle.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                txt = new SpannableStringBuilder(String.format(getString(R.string.fc_gopremium_label_free_allcaps), getFreeTrialDays(monthly, yearly)));
            }
        } else {
            if (isUnusedFilesMode()) {
                if (yearly != null) {
                    txt = new SpannableStringBuilder(getString(R.string.fc_gopremium_yearly_price_2));
                } else if (monthly != null) {
                    txt = new SpannableStringBuilder(getString(R.string.fc_gopremium_monthly_price_3));
                }
            } else {
                // With both prices, only the yearly price is shown. An intro price switches the
                // single-price texts to their non-discounted variants.
                if (monthly != null && yearly != null) {
                    txt = buildBoldSubtitle(R.string.go_premium_year_subtitle, yearly.getPriceFormatted());
                } else if (yearly != null) {
                    if (yearly.hasIntroductoryPrice()) {
                        txt = buildBoldSubtitle(R.string.go_premium_yearly_subtitle2, yearly.getPriceNonDiscountedFormatted(true));
                    } else {
                        txt = buildBoldSubtitle(R.string.go_premium_year_subtitle, yearly.getPriceFormatted());
                    }
                } else if (monthly != null) {
                    if (monthly.hasIntroductoryPrice()) {
                        txt = buildBoldSubtitle(R.string.go_premium_monthly_subtitle2, monthly.getPriceNonDiscountedFormatted(true));
                    } else {
                        txt = buildBoldSubtitle(R.string.go_premium_monthly_subtitle, monthly.getPriceFormatted());
                    }
                }
            }
        }

        // Hidden prices hide both views. A premium user or non-empty text shows them. No prices at
        // all hides them, and any other case makes them invisible rather than hidden.
        if (pricesHidden) {
            ViewUtils.hide(subtitle);
            ViewUtils.hide(subtitleHint);
        } else if (isPremiumUser() || (txt != null && txt.length() > 0)) {
            subtitle.setText(txt);
            ViewUtils.show(subtitle);
            ViewUtils.show(subtitleHint);
        } else if (yearly == null && monthly == null) {
            ViewUtils.hide(subtitle);
            ViewUtils.hide(subtitleHint);
        } else {
            ViewUtils.makeInvisible(subtitle);
            ViewUtils.makeInvisible(subtitleHint);
        }
    }

    public void updateHintText(@Nullable Price monthly, @Nullable Price yearly, @Nullable SubscriptionSku promo) {
        int stringId = R.string.go_premium_description_multiple;
        int hintTextId = R.string.go_premium_description_intro;

        TextView hintText = findViewById(R.id.go_premium_hint);
        if (hintText == null) {
            return;
        }

        if (pricesHidden) {
            ViewUtils.hide(hintText);
        } else {
            if (isPremiumUser()) {
                if (yearly != null) {
                    // Every template gets the same five arguments. Java formatting ignores extra
                    // arguments, so shorter templates simply use the first ones.
                    int currentStringId = !VersionCompatibilityUtils.isIntroPricingSupported() ? R.string.go_premium_description_trial_go_personal : hintTextId;
                    hintText.setText(getString(currentStringId,
                            yearly.getPriceFormatted(),
                            getString(R.string.go_premium_period_year),
                            yearly.getPriceNonDiscountedFormatted(true),
                            getString(R.string.go_premium_period_year),
                            GoPremiumHelper.getStoreDisplayName()));
                } else if (monthly != null) {
                    int currentStringId = !VersionCompatibilityUtils.isIntroPricingSupported() ? R.string.go_premium_description_trial_go_personal : hintTextId;
                    hintText.setText(getString(currentStringId,
                            monthly.getPriceFormatted(),
                            getString(R.string.go_premium_period_month),
                            monthly.getPriceNonDiscountedFormatted(true),
                            getString(R.string.go_premium_period_month),
                            GoPremiumHelper.getStoreDisplayName()));
                }
                ViewUtils.show(hintText);
            } else {
                // With both prices, the hint names only the store. It uses no price, since the
                // buttons carry the prices.
                if (monthly != null && yearly != null) {
                    hintText.setText(getString(stringId, GoPremiumHelper.getStoreDisplayName()));
                    ViewUtils.show(hintText);
                } else if (yearly != null) {
                    // For a single price, the template depends on its type: an intro price uses
                    // the intro text, a free trial uses the trial text, and anything else uses the
                    // promo text.
                    if (yearly.hasIntroductoryPrice()) {
                        hintText.setText(getString(hintTextId,
                                yearly.getPriceFormatted(),
                                getString(R.string.go_premium_period_year),
                                yearly.getPriceNonDiscountedFormatted(true),
                                getString(R.string.go_premium_period_year),
                                GoPremiumHelper.getStoreDisplayName()));
                    } else if (yearly.getFreeTrialPeriod() != null) {
                        hintText.setText(getString(R.string.go_premium_description_trial,
                                yearly.getPriceFormatted(),
                                getString(R.string.go_premium_period_year),
                                GoPremiumHelper.getStoreDisplayName()));
                    } else {
                        hintText.setText(getString(R.string.go_premium_description_promo,
                                yearly.getPriceFormatted(),
                                getString(R.string.go_premium_period_year),
                                GoPremiumHelper.getStoreDisplayName()));
                    }
                    ViewUtils.show(hintText);
                } else if (monthly != null) {
                    if (monthly.hasIntroductoryPrice()) {
                        hintText.setText(getString(hintTextId,
                                monthly.getPriceFormatted(),
                                getString(R.string.go_premium_period_month),
                                monthly.getPriceNonDiscountedFormatted(true),
                                getString(R.string.go_premium_period_month),
                                GoPremiumHelper.getStoreDisplayName()));
                    } else if (monthly.getFreeTrialPeriod() != null) {
                        hintText.setText(getString(R.string.go_premium_description_trial,
                                monthly.getPriceFormatted(),
                                getString(R.string.go_premium_period_month),
                                GoPremiumHelper.getStoreDisplayName()));
                    } else {
                        hintText.setText(getString(R.string.go_premium_description_promo,
                                monthly.getPriceFormatted(),
                                getString(R.string.go_premium_period_month),
                                GoPremiumHelper.getStoreDisplayName()));
                    }
                    ViewUtils.show(hintText);
                } else if (promo != null && (promo.hasYearly() || promo.hasMonthly())) {
                    ViewUtils.hide(hintText);
                } else {
                    Debug.reportError("No monthly / yearly found _extra = " + _extra);
                }
            }
        }
    }

    /**
     * New listeners are created on every call and replace whatever the buttons held before.
     */
    public void updateButtons(@Nullable Price monthly, @Nullable Price yearly, @Nullable SubscriptionSku promo) {
        TextView btnMain = findViewById(R.id.go_premium_button_main);
        TextView btnSecondary = findViewById(R.id.go_premium_button_secondary);
        if (btnMain == null || btnSecondary == null) {
            return;
        }

        final View.OnClickListener buyMonthlyOnClick = v -> startBuyMonthIAP();
        final View.OnClickListener buyYearlyOnClick = v -> startBuyYearIAP();
        final View.OnClickListener resolutionListener = v -> billingUnavailableResolution.run();

        // With prices hidden, the main button runs the inherited billingUnavailableResolution and
        // the secondary button is hidden.
        if (pricesHidden) {
            ViewUtils.hide(btnSecondary);
            btnMain.setOnClickListener(resolutionListener);
        } else {
            // With both prices, the main button buys yearly and the secondary buys monthly,
            // labelled with the monthly price. The main label changes to continue only when the
            // yearly price has no free trial, so a trial keeps the layout's text.
            if (yearly != null && monthly != null) {
                btnMain.setOnClickListener(buyYearlyOnClick);
                if (yearly.getFreeTrialPeriod() == null) {
                    btnMain.setText(R.string.continue_btn);
                }
                btnSecondary.setOnClickListener(buyMonthlyOnClick);
                btnSecondary.setText(getString(R.string.go_premium_trial_monthly_subscribe_price, monthly.getPriceFormatted()));
            } else if (yearly != null) {
                btnMain.setOnClickListener(buyYearlyOnClick);
                if (yearly.getFreeTrialPeriod() == null) {
                    btnMain.setText(R.string.continue_btn);
                }
                ViewUtils.hide(btnSecondary);
            } else if (monthly != null) {
                btnMain.setOnClickListener(buyMonthlyOnClick);
                if (monthly.getFreeTrialPeriod() == null) {
                    btnMain.setText(R.string.continue_btn);
                }
                ViewUtils.hide(btnSecondary);
            } else if (promo != null && promo.hasYearly()) {
                btnMain.setOnClickListener(buyYearlyOnClick);
                btnMain.setText(R.string.continue_btn);
                ViewUtils.hide(btnSecondary);
            } else if (promo != null && promo.hasMonthly()) {
                btnMain.setOnClickListener(buyMonthlyOnClick);
                btnMain.setText(R.string.continue_btn);
                ViewUtils.hide(btnSecondary);
            } else {
                Debug.reportError("No monthly / yearly found _extra = " + _extra);
            }
        }
    }

    @Override
    public void finishGoPremium() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Queries the payments provider on each call without caching, so two calls during one update
     * can give different answers if the status changes in between.
     */
    public boolean isPremiumUser() {
        return LicenseManager.peekInstance().getPaymentsProvider().isPremium();
    }

    @Override
    public int getLayoutId() {
        return R.layout.go_premium_fc_trial_yearly_monthly;
    }

    @Override
    public void resetPricesAndShowButtonsPrv(int requestStatus) {
        updatePricesAndButtons(requestStatus);
    }

    @Override
    public void setPrices() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);

        if (!isAutoPromptSource()) {
            finish();
        }
    }

    /**
     * Takes the yearly trial length first and falls back to the monthly one when it is 0. For
     * example, yearly 0 and monthly 7 gives 7. If the result is still 0 with prices visible and
     * reportErrorIf returns true, the configured yearly period is used when a yearly price exists,
     * and otherwise the monthly period.
     */
    public final int getFreeTrialDays(@Nullable Price monthly, @Nullable Price yearly) {
        int yearlyTrialDays = 0;

        if (yearly != null) {
            yearlyTrialDays = yearly.getFreeTrialPeriodInDays();
        }
        if (yearlyTrialDays == 0 && monthly != null) {
            yearlyTrialDays = monthly.getFreeTrialPeriodInDays();
        }

        // Fall back to the configured trial length when no price reports one
        if (Debug.reportErrorIf(!pricesHidden && yearlyTrialDays == 0, "M: " + monthly + " Y: " + yearly)) {
            if (yearly != null) {
                yearlyTrialDays = MonetizationUtils.getYearlyTrialPeriod();
            } else {
                yearlyTrialDays = MonetizationUtils.getMonthlyTrialPeriod();
            }
        }
        return yearlyTrialDays;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (_purchaseHandler != null && isPremiumUser()) {
            _purchaseHandler.startPurchase(_extra);
        }
        if (!UsageStats.isStarted())
            UsageStats.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        showEntryAnimation();
    }

    /**
     * Bolds the first occurrence of the price in the formatted template. If the template does not
     * contain the price, indexOf gives -1 and the text stays plain. For example, the string "%s
     * per year" with "9.99" becomes "9.99 per year", with characters 0 to 4 in bold.
     */
    public final SpannableStringBuilder buildBoldSubtitle(int resId, String priceStr) {
        SpannableStringBuilder txt;
        txt = new SpannableStringBuilder(getString(resId, priceStr));
        int startPos = txt.toString().indexOf(priceStr);
        if (startPos >= 0) {
            txt.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return txt;
    }

}
