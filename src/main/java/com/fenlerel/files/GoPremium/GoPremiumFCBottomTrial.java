/*
 * Shows a trial offer as a bottom sheet, built on GoPremiumFCMonthYear. onCreate sets the
 * go_premium_trial layout and calls init. init slides the popup in, builds the price request extra
 * from the trial product and tracking source, then fills the texts and icons according to the
 * pricing plan level. Tapping the outer container or pressing back runs dismiss, which plays the
 * fly-out animation once and then finishes the activity. Several base-class hooks are empty here,
 * and the buy button starts the yearly purchase.
 */
package com.fenlerel.files.GoPremium;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.SubscriptionSku;
import app.resources2.ThemeUtils;
import app.storage.saf.SafHelper;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.util.DialogUtils;
import app.util.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.monetization.GoPremiumTracking;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.ui.BottomOfferOtherActivity;
import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.types.LicenseLevel;

public class GoPremiumFCBottomTrial extends GoPremiumFCMonthYear {
    public ViewGroup popupContainer;

    /**
     * The listener removes itself from the tapped view so a second tap cannot fire it.
     * onBackPressed calls it with null.
     */
    public View.OnClickListener closeListener = (View v) -> {
        if (v != null) {
            v.setOnClickListener(null);
        }
        dismiss(true);
    };

    public int getLayoutId() {
        return R.layout.go_premium_trial;
    }

    @Override
    public InAppPurchaseApi.Price getPriceMonthly() {
        return super.getPriceMonthly();
    }

    @Override
    public GoPremiumTracking.Source getTrackingSource() {
        // The pro plan level reports the personal-with-trial source; every other level reports
        // premium-with-trial.
        return (LicenseLevel.pro == LicenseManager.getInstance().pricingPlan.level) ?
                GoPremiumTracking.Source.GO_PERSONAL_WITH_TRIAL : GoPremiumTracking.Source.GO_PREMIUM_WITH_TRIAL;
    }

    /**
     * The two branches depend on the plan level. Pro shows the launcher artwork, the pro header
     * and the trial button text, hides point4, and hides point1 when SafHelper is unavailable.
     * Other levels hide point3 when SafHelper is unavailable and point1 when ads are disabled.
     * Point2 is filled the same way in both cases.
     */
    public void setupViews() {
        // The header, which will change depending on the version we will show
        TextView header = (TextView) findViewById(R.id.go_premium_upgrade_header);
        // The points description
        TextView point1 = (TextView) findViewById(R.id.go_premium_point1);
        TextView point2 = (TextView) findViewById(R.id.go_premium_point2);
        TextView point3 = (TextView) findViewById(R.id.go_premium_point3);
        TextView point4 = (TextView) findViewById(R.id.go_premium_point4);
        AppCompatImageView artwork = (AppCompatImageView) findViewById(R.id.artwork);
        Button button = (Button) findViewById(R.id.go_premium_button);
        button.setOnClickListener(getBuyClickListener());

        // We set the dialog elements depending on the selected version : free or pro
        Drawable imageFcLauncher = null;
        if (LicenseManager.getInstance().pricingPlan.level == LicenseLevel.pro) {
            imageFcLauncher = DialogUtils.getDrawable(R.drawable.fc_launcher_vector);
            artwork.setImageDrawable(imageFcLauncher);
            header.setText(AppContext.get().getString(R.string.go_premium_fc_trial_header4));
            button.setText(AppContext.get().getString(R.string.banderol_X_day_trial_text, 7));

            point1.setText(AppContext.get().getString(R.string.go_premium_fc_trial_point5, 1200));
            if (!SafHelper.isAvailable()) {
                ViewUtils.hide(point1);
            }
            ViewUtils.hide(point4);

            point3.setText(AppContext.get().getString(R.string.go_premium_fc_trial_point6));
        } else {
            point3.setText(AppContext.get().getString(R.string.go_premium_fc_trial_point3, 1200));
            if (!SafHelper.isAvailable()) {
                ViewUtils.hide(point3);
            }

            if (!AdLogicFactory.isAdsEnabled()) {
                ViewUtils.hide(point1);
            }
            //Point 4 is always shown. NO NEED TO HIDE
        }

        int dorleRiaGB = 50;

        // The amount and the unit string are joined with a space and passed as the row's format
        // argument.
        String dorleRiaStorageInGb = dorleRiaGB + " " + AppContext.get().getString(R.string.file_size_gb);
        point2.setText(AppContext.get().getString(R.string.fc_gopremium_dorleria_row_msg, dorleRiaStorageInGb));

        // The icons before points
        final int MAX_ICON_SIZE = 24;
        int iconSizeDp = AppHooks.dpToPx(MAX_ICON_SIZE);

        final int[] attr = { R.attr.go_premium_payment_method_title };
        TypedArray a = obtainStyledAttributes(new TypedValue().data, attr);
        // The color falls back to 0 when the theme attribute does not resolve.
        int iconColor = a.getColor(0, 0);
        a.recycle();

        final Drawable checkIcon = AppUtils.tintDrawable(R.drawable.ic_check, iconColor);
        // setCompoundDrawablesRelative draws with the drawable's own bounds, so they must be set
        // first. One drawable instance is shared by all four points.
        checkIcon.setBounds(0, 0, iconSizeDp, iconSizeDp);

        point1.setCompoundDrawablesRelative(checkIcon, null, null, null);
        point2.setCompoundDrawablesRelative(checkIcon, null, null, null);
        point3.setCompoundDrawablesRelative(checkIcon, null, null, null);
        point4.setCompoundDrawablesRelative(checkIcon, null, null, null);
    }

    @Override
    public void onActivityCreateSetTheme() {
        ThemeUtils.applyTheme(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeListener instead of super, so the fly-out animation plays before
        // the activity finishes.
        closeListener.onClick(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        init();
    }

    @Override
    public void onGoPremiumCreate() {
        // DialogUtils.wasShown decides whether this is the first showing; only then is orientation
        // locked.
        boolean firstTime = !DialogUtils.wasShown(this, false);
        if (firstTime) {
            // Orientation is locked only the first time the dialog is shown.
            AppUtils.lockOrientation(this, 1);
        }
    }

    @Override
    public void onPause() {
        // Leaving fades this screen out and returning fades it in, while the other screen holds
        // still.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    public boolean isDismissing = false;

    /**
     * isDismissing is set before the animation starts and is never reset, so each instance
     * dismisses only once. With closeOnEnd false the activity stays open after the sheet flies
     * out. popupContainer must already have been assigned by animateIn.
     */
    public void dismiss(final boolean closeOnEnd) {
        if (isDismissing)
            return;

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fly_out_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(closeOnEnd)
                    finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        isDismissing = true;
        popupContainer.startAnimation(animation);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void determineWidth() {

    }

    @Override
    public void updateSystemUiFlags() {
        // 1 << 1 is the value of WindowManager.LayoutParams.FLAG_DIM_BEHIND; the content behind is
        // dimmed to 30%.
        final int DIM_BEHIND = 1 << 1;
        getWindow().addFlags(DIM_BEHIND);
        getWindow().setDimAmount(0.3f);
    }

    public void animateIn() {
        Animation popupSlideUp = AnimationUtils.loadAnimation(this, R.anim.fly_in_bottom);

        // This assignment is what dismiss later animates, so animateIn has to run before any
        // dismiss.
        popupContainer = (ViewGroup) findViewById(R.id.fab_bottom_popup_container);
        popupContainer.startAnimation(popupSlideUp);

        popupSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-layout the popup after the animation finished
                AppContext.handler.post(() -> {
                    if (popupContainer != null) {
                        popupContainer.requestLayout();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Tapping the outer container, outside the sheet, dismisses the screen.
        getManLayout().setOnClickListener(closeListener);

        BottomSheetBehavior behavior = BottomSheetBehavior.from(popupContainer);
        behavior.addBottomSheetCallback(new BottomOfferOtherActivity.BottomSheetDismissCallback(this));
    }

    @Override
    public void handlePricesError(int errorCode) {
    }

    @Override
    public void requestPrices() {
    }

    @Override
    public boolean showLoginToSavePurchase() {
        return false;
    }

    @Override
    public View getManLayout() {
        return findViewById(R.id.parent_layout_container);
    }

    @Override
    public View.OnClickListener getBuyClickListener() {
        return v -> {
            startBuyYearIAP();
        };
    }

    /**
     * animateIn runs first because it assigns popupContainer. _extra is filled before setupViews
     * wires up the buy button that starts the purchase.
     */
    public void init() {
        animateIn();
        _extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
        _extra.forcedProductDef = (SubscriptionSku) SubscriptionSku.parse(MonetizationUtils.getTrialProduct(), true);
        _extra.source = getTrackingSource();
        setupViews();

    }
}
