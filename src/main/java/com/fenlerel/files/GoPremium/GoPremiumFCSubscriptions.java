/*
 * Runs the subscription offer screen, which is always in one of three states, loading, price list
 * or error, each shown as its own panel (fc_loading, fc_subscriptions, fc_error) inside the
 * container that getManLayout returns. onResume first shows the loading panel and then asks for
 * prices. updatePricesAndButtons then shows the price panel or the error panel, depending on
 * network availability and the status code. Each state hides the other two panels and wires that
 * panel's own close button. Each state also queues a window resize, which also runs after
 * configuration changes.
 */
package com.fenlerel.files.GoPremium;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config2.AdSettings2;
import app.storage.saf.SafHelper;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.inapp.googleplay.LicenseManager;
import app.ui.common.ViewUtils;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.filemao.R;
import com.fenlerel.monetization.GoPremiumTracking;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.types.LicenseLevel;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class GoPremiumFCSubscriptions extends GoPremiumFCMonthYearBottomSheet {


    @Override
    public boolean isPremiumUser() {
        // This screen reports a non-premium user no matter what the license says.
        return false;
    }

    @Override
    public GoPremiumTracking.Source getTrackingSource() {
       // Users whose current license level is pro are tracked under GO_PERSONAL. Every other
       // level, including no upgrade, is tracked under GO_PREMIUM.
       return LicenseManager.peekInstance().licenseInfo.licenseLevel == LicenseLevel.pro ? GoPremiumTracking.Source.GO_PERSONAL: GoPremiumTracking.Source.GO_PREMIUM;
    }

    @Override
    public void init() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void requestPrices() {
        super.requestPricesImpl();
    }

    @Override
    public void handlePricesError(int status) {
        // The checks run in order, so a missing network wins over a missing account. For example,
        // a device that is online but has no account of type "com.google" gets
        // cannot_access_account.
        String errorMessage;

        if (!DialogUtils.isNetworkAvailable()) {
            errorMessage = getString(R.string.check_internet_connectivity);
        }
        else if (android.accounts.AccountManager.get(this).getAccountsByType("com.google").length == 0) {
            errorMessage = getString(R.string.cannot_access_account);
        } else {
           errorMessage = getString(R.string.go_premium_error);
        }

        // The error text view may be absent from the layout, so the message is only set when it
        // exists.
        TextView errorMessageTV = findViewById(R.id.error_msg);

        if (errorMessageTV != null) {
            errorMessageTV.setText(errorMessage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //We always show "Loading..." screen first
        showLoadingState();

        //Then we attempt to request the prices
        requestPrices();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshWindowLayout();
    }

    public final void refreshWindowLayout() {
        // Posting to the container defers the window adjustment to a later pass of the UI thread's
        // queue. By then the content view is attached and findViewById can resolve it.
        getManLayout().post(new Runnable() {
            @Override
            public void run() {
                adjustWindowLayout(GoPremiumFCSubscriptions.this);

                getManLayout().invalidate();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.gopremiumfc_subscriptions_main;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void animateIn() {
    }

    @Override
    public void showEntryAnimation() {
    }

    @Override
    public void resetPricesAndShowButtonsPrv(int status) {
        // A reset re-renders with the same status; there is no separate reset path.
        updatePricesAndButtons(status);
    }

    @Override
    public void updatePricesAndButtons(int status) {
        // Prices are shown only when the network is up and status is 0. Status 0 while offline
        // still falls through to the error panel.
        if (DialogUtils.isNetworkAvailable() && status == 0) {

            refreshWindowLayout();
            //Check for success
            ViewUtils.hide(getManLayout().findViewById(R.id.fc_error));
            ViewUtils.hide(getManLayout().findViewById(R.id.fc_loading));
            if (getPlaceholderView() != null) {
                getPlaceholderView().setAnimation(null);
            }
            ViewUtils.show(getManLayout().findViewById(R.id.fc_subscriptions));
            setCloseButtonListener(R.id.subs_close);

           // The same monthly and yearly prices feed every text and button updater, so all rows
           // stay consistent with one price fetch.
           InAppPurchaseApi.Price priceYearly = getPriceYearly();
           InAppPurchaseApi.Price priceMonthly = getPriceMonthly();

            //Modifying text accordingly
            updateRow1Title(priceMonthly, priceYearly);
            updateRow2Title(priceMonthly, priceYearly);
            updateSubtitle(priceMonthly, priceYearly);
            updateHintText(priceMonthly, priceYearly, null);
            updateButtons(priceMonthly, priceYearly, null);
            updateSaveRibbon(priceMonthly, priceYearly, null);

            TextView ms_cloud = findViewById(R.id.DorleRiaMsg);
            // The cloud quota (50 GB) and conversion count (1200) are fixed values formatted into
            // the localized strings.
            ms_cloud.setText(getString(R.string.fc_gopremium_dorleria_row_msg, String.valueOf(50) + " " + getString(R.string.file_size_gb)));
            TextView conversions = findViewById(R.id.ConvFilesMsg);
            conversions.setText(getString(R.string.go_premium_fc_trial_point3, Integer.valueOf(1200)));

            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout5);
            ImageView convertOption = (ImageView) findViewById(R.id.convertOption);
            // The convert feature row and its icon are removed when SafHelper.isAdFreeEnabled()
            // returns false.
            if (!SafHelper.isAdFreeEnabled()){
                ViewUtils.hide(convertOption);
                ViewUtils.hide(linearLayout);
            }

            LinearLayout noAdsView = (LinearLayout) findViewById(R.id.linearLayout3);
            ImageView noAdsImage = (ImageView)  findViewById(R.id.NoAds);
            // The no-ads row is hidden when ads are disabled, since there would be nothing to
            // remove.
            if (!AdLogicFactory.isAdsEnabled()){
                ViewUtils.hide(noAdsView);
                ViewUtils.hide(noAdsImage);
            }

        } else {
            refreshWindowLayout();
            ViewUtils.hide(getManLayout().findViewById(R.id.fc_subscriptions));
            ViewUtils.hide(getManLayout().findViewById(R.id.fc_loading));

            if (getPlaceholderView() != null) {
                getPlaceholderView().setAnimation(null);
            }

            ViewUtils.show(getManLayout().findViewById(R.id.fc_error));
            // The close listener is rebound to the error panel's own button, because each panel
            // has a separate close view.
            setCloseButtonListener(R.id.err_close);
            // This runs after the error panel is made visible, so the message is written into the
            // panel now on screen.
            handlePricesError(status);

            Button retry = findViewById(R.id.error_btn_try_again);

            if (retry != null) {
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status checked here is the one captured when the error was shown.
                        // Status 3 with a working network runs billingUnavailableResolution; any
                        // other case restarts the same loading-then-request sequence that onResume
                        // uses.
                        if (DialogUtils.isNetworkAvailable() && status == 3) {
                            billingUnavailableResolution.run();
                        } else {
                            showLoadingFromStatic(GoPremiumFCSubscriptions.this);
                            requestPrices();
                        }
                    }
                });
            }
        }
    }

    @Nullable
    public final View getPlaceholderView() {
        // The placeholder is optional in the layout, so every caller null-checks it before
        // touching its animation.
        return getManLayout().findViewById(R.id.constraint_placeholders);
    }

    public final void setCloseButtonListener(int buttonID) {
        // Each panel has its own close button id (load_close, subs_close, err_close). Every state
        // change rebinds the one now visible.
        View closeBtn = findViewById(buttonID);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public final void showLoadingState() {
        refreshWindowLayout();
        ViewUtils.hide(getManLayout().findViewById(R.id.fc_subscriptions));
        ViewUtils.hide(getManLayout().findViewById(R.id.fc_error));
        ViewUtils.show(getManLayout().findViewById(R.id.fc_loading));

        if (getPlaceholderView() != null) {
            // The blink animation is a shared static from MonetizationUtils. The price and error
            // states detach it again with setAnimation(null).
            getPlaceholderView().setAnimation(MonetizationUtils.blinkAnimation);
            MonetizationUtils.blinkAnimation.start();
        }

        setCloseButtonListener(R.id.load_close);
    }

    @Override
    public void finishGoPremium() {
        finish();
    }

    @Override
    public boolean isUnusedFilesMode() {
        // Unused-files mode requires a promo to be set and that promo to not be the usage kind;
        // with no promo it is false.
        return _promo != null && !_promo.isUsage();
    }

    @Override
    public View getManLayout() {
        return findViewById(R.id.parent_layout_container);
    }


    // On large or elongated screens the activity is shown as a centered dimmed dialog, otherwise it is kept in portrait
    public static void adjustWindowLayout (GoPremiumFCSubscriptions parent) {
        // The window turns into a centered, dimmed dialog when the screen is large or its aspect
        // ratio exceeds 2.2. Sizes are given in dp and multiplied by density, so with density 2 a
        // portrait dialog is 1096 by 1160 px. In landscape it is 548 dp wide and full height. An
        // elongated portrait screen uses its full screenWidthDp as the width instead of 548 dp.
        Configuration configuration = parent.getResources().getConfiguration();

        if (parent.getWindow() != null && (DialogUtils.isLargeScreen(parent, false) || ViewUtils.isAspectRatioAbove(parent.getResources().getConfiguration(), 2.2))) {
            parent.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            parent.getWindow().setDimAmount(0.6f);

            float scale = parent.getResources().getDisplayMetrics().density;
            float pixelWidth;
            float width= 548f;
            float pixelHeight;
            float height = 580f;

            parent.getWindow().setGravity(Gravity.CENTER);

            if ( configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pixelWidth = Math.round(scale * width);
                pixelHeight = MATCH_PARENT;
            } else {

                if (ViewUtils.isAspectRatioAbove(parent.getResources().getConfiguration(), 2.2)) {
                    pixelWidth = Math.round(parent.getResources().getConfiguration().screenWidthDp * scale);
                } else {
                    pixelWidth = Math.round(scale * width);
                }
                pixelHeight = Math.round(scale * height);
            }

            parent.getWindow().setLayout((int) pixelWidth, (int) pixelHeight);

            // Status and navigation bar colors can only be set on Lollipop (API 21) and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                parent.getWindow().setStatusBarColor(Color.TRANSPARENT);
                parent.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            }

            DialogUtils.applyWindowStyle(parent.getWindow());
        } else {
            // Phone-sized screens skip the dialog styling and are locked to portrait instead.
            AppUtils.setOrientation(parent, Configuration.ORIENTATION_PORTRAIT);
        }
    }

    public static void showLoadingFromStatic(GoPremiumFCSubscriptions parent) {
        // Gives the retry click listener a static way to show the loading panel on this activity.
        parent.showLoadingState();
    }
}
