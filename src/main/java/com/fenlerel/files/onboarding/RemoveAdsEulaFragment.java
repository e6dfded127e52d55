/*
 * Shows the EULA with a remove-ads offer, a continue-with-ads button and policy links. The wording
 * comes from a hash of the licence device id, so a given id always maps to the same one of two
 * variants. That variant is sent with the shown and clicked analytics events. Both buttons record
 * EULA acceptance and that onboarding was shown. Continuing with ads finishes onboarding at once.
 * Going premium first runs an asynchronous purchase check and finishes only on response 0 or 7;
 * otherwise it opens the premium screen.
 */
package com.fenlerel.files.onboarding;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.GooglePlayInAppBilling;
import app.config2.AdSettings2;
import app.ui.AppContext;
import app.eula.UsageStats;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.premium.GoPremiumHelper;
import app.premium.PremiumUtils;

import archive.ArchiveUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.filemao.R;
import com.fenlerel.registration2.InAppPurchaseApi;

public class RemoveAdsEulaFragment extends EulaAndPrivacyFragment {
    /**
     * Variant label sent as screen_variant in analytics and passed to the premium activity;
     * onViewCreated sets it.
     */
    public String screenVariant;

    @Override
    public void buildPolicyLinks() {
        eulaLinkHtml =
                "<a href=\""
                        + UsageStats.termsUrl
                        + "\">"
                        + getString(R.string.terms_conds_eula)
                        + "</a>";
        if (VersionCompatibilityUtils.handlesEulaLinksInApp())
            eulaLinkHtml =
                    "<a href=\""
                            + AppContext.get().getPackageName()
                            + "." + "eulascreen"
                            + "://" + "terms-of-use"
                            + "\">"
                            + getString(R.string.terms_conds_eula)
                            + "</a>";
        AdSettings2.onLinkCreated();
        privacyLinkHtml =
                "<a href=\""
                        + UsageStats.privacyUrl
                        + "\">"
                        + getString(R.string.terms_conds_privacy_policy)
                        + "</a>";
        if (VersionCompatibilityUtils.handlesEulaLinksInApp())
            privacyLinkHtml =
                    "<a href=\""
                            + AppContext.get().getPackageName()
                            + "." + "eulascreen"
                            + "://" + "privacy-policy"
                            + "\">"
                            + getString(R.string.terms_conds_privacy_policy)
                            + "</a>";
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remove_ads_eula, container, false);
    }

    @Override
    public void onViewCreated(final View root, @Nullable Bundle savedInstanceState) {
        // The policy text is set up before any button is configured.
        setupPolicyText(false);
        final Button goPremiumButton = (Button) root.findViewById(R.id.button_start);
        final Button continueWithAdsButton = (Button) root.findViewById(R.id.btn_continue_with_ads);
        final TextView eullMsgText = (TextView) root.findViewById(R.id.eula_info_message);

        String licenseDeviceId = LicenseManager.peekInstance().getForcedDeviceId();
        // hashCode % 1000 lies in -999..999 and Math.abs folds it into 0..999. For example, a hash
        // of -1234567 gives -567, then 567, which selects variant 2; values below 500 select
        // variant 1.
        int randomNumber = Math.abs(licenseDeviceId.hashCode() % 1000);

        // Set different remove ads button text and eula message
        String removeAdsButtonText;
        String continueWithAdsText;
        String eullaMessage;
        screenVariant = "screen variant 1";
        if (randomNumber < 500) { // 50% chance
            removeAdsButtonText = getString(R.string.remove_ads);
            continueWithAdsText = getString(R.string.continue_with_ads);
            eullaMessage = getString(R.string.ad_supported_version_text);
        } else {
            removeAdsButtonText = getString(R.string.fc_remove_ads_eula_button_variant_2, 7);
            continueWithAdsText = getString(R.string.fc_remove_ads_eula_continue_btn_variant_2);
            eullaMessage = getString(R.string.fc_remove_ads_eula_description_variant_2);
            screenVariant = "screen variant 2";
        }

        // The shown event is sent each time the view is created, tagged with the chosen variant.
        AnalyticsEvent e = AnalyticsFactory.createEvent("eula_with_premium_shown");
        e.putParam("screen_variant", screenVariant);
        e.send();

        goPremiumButton.setText(removeAdsButtonText);
        continueWithAdsButton.setText(continueWithAdsText);
        eullMsgText.setText(eullaMessage);

        // Set continue with ads button underlined
        continueWithAdsButton.setPaintFlags(continueWithAdsButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Check if user has premium switch to go premium fc screen if needed.
        goPremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance and the onboarding flag are recorded before the asynchronous purchase
                // check starts.
                UsageStats.clearEulaState();
                UsageStats.setEulaAccepted(true);
                ArchiveUtils.setOnboardingShown(true);
                GoPremiumHelper.checkPurchasedAsync(new InAppPurchaseApi.PaymentCallback() {
                    @Override
                    public boolean onPaymentResult(Payments.PaymentIn paymentIn) {
                        return paymentIn != null && !TextUtils.isEmpty(paymentIn.getInAppItemId());
                    }

                    @Override
                    public void requestFinished(int response) {
                        Logger.log(
                                Log.DEBUG,
                                "WebInApp",
                                "Billing result:" + GooglePlayInAppBilling.responseCodeName(response));

                        // Response codes 0 and 7 end onboarding with RESULT_OK. Any other code
                        // sends the click event and opens the premium screen with this screen's
                        // variant.
                        if (response == 0 || response == 7) {
                            finishOnboarding(Activity.RESULT_OK, null);
                        } else {
                            AnalyticsEvent e = AnalyticsFactory.createEvent("eula_with_premium_clicked");
                            e.putParam("screen_variant", screenVariant);
                            e.send();

                            PremiumUtils.startGoPremiumFCActivity(getActivity(), "REMOVE_ADS_EULA", screenVariant);
                        }
                    }
                });
            }
        });

        continueWithAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageStats.clearEulaState();
                UsageStats.setEulaAccepted(true);
                ArchiveUtils.setOnboardingShown(true);
                finishOnboarding(Activity.RESULT_OK, null);
            }
        });

        // Focus moves to the go-premium button after a 200 ms delay on the main handler, using the
        // root view passed to onViewCreated.
        AppContext.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.findViewById(R.id.button_start).requestFocus();
            }
        }, 200);
    }
}
