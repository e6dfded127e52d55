/*
 * Offers the freemium choice during onboarding: a go-premium button and a continue-with-ads
 * button. shouldShowFreemium is the static gate that OnBoardingActivity and EulaAndPrivacyFragment
 * check before creating this screen. Continuing with ads records the choice, then opens
 * RemoteResourcesFragment if its dialog is needed or else ends onboarding with RESULT_OK. onResume
 * does the same hand-off once the choice is recorded and go-premium no longer applies.
 */
package com.fenlerel.files.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.inapp.googleplay.LicenseManager;
import app.browser.AppComponent;
import app.config2.AdSettings2;
import app.storage.saf.SafHelper;
import app.ui.common.DeviceUtils;
import app.eula.UsageStats;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.ui.SubscriptionKeyDialog;

import archive.ArchiveUtils;

public class FreemiumFragment extends OnBoardingFragment
{
    /**
     * True when the launching intent carries a non-empty EXTRA_STARTED_FROM string. It selects the
     * auto_prompt or fresh_install source for analytics and for the premium flow.
     */
    public boolean fromAutoPrompt = false;

    public static boolean shouldShowFreemium()
    {
        // All five conditions must hold: no valid license, freemium allowed, config support, no
        // choice made yet, and a device that is not excluded. Only then is the subscription state
        // refreshed, and true comes back only if some ad is available.
        if (!LicenseManager.getInstance().isLicenseValid() &&
               AdSettings2.isFreemiumAllowed() &&
               ((AppComponent) SafHelper.appComponent).getConfig().isFreemiumSupported() &&
               !ArchiveUtils.isFreemiumChoiceMade() && !DeviceUtils.isExcludedDevice())
        {
            SubscriptionKeyDialog.refreshSubscriptionState();
            if (AdLogicFactory.isAnyAdAvailable())
                return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_freemium, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, the first one included. Both conditions must hold before
        // onboarding moves past this screen.
        if (!MonetizationUtils.shouldShowGoPremium(true) && ArchiveUtils.isFreemiumChoiceMade())
        {
            if (RemoteResourcesFragment.showSubscriptionDialogIfNeeded())
            {
                getFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, new RemoteResourcesFragment()).commit();
            }
            else
            {
                finishOnboarding(Activity.RESULT_OK, null);
            }
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);

        if (getActivity() != null)
        {
            Bundle bundle = getActivity().getIntent().getExtras();
            // TextUtils.isEmpty treats a missing extra, which is null, as empty.
            if (bundle != null) fromAutoPrompt = !TextUtils.isEmpty(bundle.getString("EXTRA_STARTED_FROM"));
        }

        AnalyticsEvent sshsAnalyticsEvent = AnalyticsFactory.createEvent("splash_screen_shown");
        sshsAnalyticsEvent.put("source", fromAutoPrompt ? "auto_prompt" : "fresh_install");
        sshsAnalyticsEvent.send();

        // Only sends the tap event and opens the premium flow. No onboarding state changes, so
        // this fragment stays in place.
        v.findViewById(R.id.remove_ads_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsEvent ssgosAnalyticsEvent = AnalyticsFactory.createEvent("splash_screen_go_premium_option_tapped");
                ssgosAnalyticsEvent.put("source", "remove_ads");
                ssgosAnalyticsEvent.send();

                //go premium
                GoPremiumFC.start(getContext(), fromAutoPrompt ? "auto_prompt" : "fresh_install");
            }
        });

        v.findViewById(R.id.continue_with_ads_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Marks onboarding done and the freemium choice made before navigating, so
                // shouldShowFreemium returns false afterwards.
                UsageStats.setOnboardingDone(true);
                ArchiveUtils.setFreemiumChoiceMade(true);
                //continue with ads

                if (RemoteResourcesFragment.showSubscriptionDialogIfNeeded())
                {
                    getFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, new RemoteResourcesFragment()).commit();
                }
                else
                {
                    finishOnboarding(Activity.RESULT_OK, null);
                }
            }
        });
    }

}
