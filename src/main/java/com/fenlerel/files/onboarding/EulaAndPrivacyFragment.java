/*
 * Shows the EULA and privacy screen of onboarding and, on continue, records acceptance and hands
 * off to the next screen. onViewCreated calls setupPolicyText, which has buildPolicyLinks fill
 * both anchor fields before formatting them into the policy string. A tapped link goes out through
 * the activity's startActivity, where OnBoardingActivity can open the in-app privacy link inside
 * this fragment. The continue button then moves to FreemiumFragment, RemoteResourcesFragment or
 * the end of onboarding, in that order of preference.
 */
package com.fenlerel.files.onboarding;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config2.AdSettings2;
import app.ui.AppContext;
import app.eula.UsageStats;
import app.util.DialogUtils;
import lib.common.screen.ScreenMetrics;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.office.ui.SubscriptionKeyDialog;

import archive.ArchiveUtils;

public class EulaAndPrivacyFragment extends OnBoardingFragment
{
    public String eulaLinkHtml = "";
    public String privacyLinkHtml = "";

    /**
     * Fills the eula_privacy_policies text view. It reads getView(), so it runs only once the view
     * exists. The scroll flag only switches the text to italic.
     */
    public void setupPolicyText(boolean scroll) {
        final TextView privacyPolicies = (TextView) getView().findViewById(R.id.eula_privacy_policies);

        if (scroll)
            privacyPolicies.setTypeface(null, Typeface.ITALIC);

        buildPolicyLinks();
        AdSettings2.prepare();

        String eulaFull;
        // One string takes only the EULA link as a format argument; the other takes both the EULA
        // and privacy links.
        if(VersionCompatibilityUtils.isFileCommanderMobiroo())
            eulaFull = getString(R.string.terms_conds_text_mobiroo, eulaLinkHtml);
        else
            eulaFull = getString(R.string.terms_conds_text, eulaLinkHtml, privacyLinkHtml);
        // HTML parsing treats newlines as plain whitespace, so they are turned into line breaks
        // first.
        String eulaText = eulaFull.replace("\n", "<br />");

        // API 24 added the flags overload of Html.fromHtml; older releases use the single-argument
        // form.
        if( Build.VERSION.SDK_INT >= 24)
            privacyPolicies.setText(Html.fromHtml(eulaText, Html.FROM_HTML_MODE_LEGACY));
        else
            privacyPolicies.setText(Html.fromHtml(eulaText));

        privacyPolicies.setLinksClickable(true);
        privacyPolicies.setMovementMethod(LinkMovementMethod.getInstance());
        AdSettings2.refresh();
    }

    /**
     * When in-app handling is on, the privacy anchor is rebuilt with the package name plus
     * .eulascreen as scheme and privacy-policy as host. That is exactly the pair
     * OnBoardingActivity.startActivity matches.
     */
    public void buildPolicyLinks() {

        eulaLinkHtml = "<font color=\"#ffffff\"><a href=\"" + UsageStats.getEulaUrl() + "\">" + getString(R.string.terms_conds_eula) + "</a></font>";
        AdSettings2.refresh();
        privacyLinkHtml = "<font color=\"#ffffff\"><a href=\"" + UsageStats.privacyPolicyUrl + "\">" + getString(R.string.terms_conds_privacy_policy) + "</a></font>";

        if (VersionCompatibilityUtils.handlesEulaLinksInApp()) {
            // in-app link, intercepted by OnBoardingActivity.startActivity
            privacyLinkHtml = "<font color=\"#ffffff\"><a href=\"" +
                    AppContext.get().getPackageName() + "." + "eulascreen" + "://" + "privacy-policy" + "\">" + getString(R.string.terms_conds_privacy_policy) + "</a></font>";
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_eula_and_privacy, container, false);

        // On narrower screens the spacer's height comes from ScreenMetrics. The null check skips
        // layouts without that view.
        if (!DialogUtils.isWideScreen(getContext(), false))
        {
            Space spacer = v.findViewById(R.id.spacer);

            if (spacer != null) {
                spacer.getLayoutParams().height = ScreenMetrics.getSpacerHeight();
            }
        }

        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        setupPolicyText(true);
        v.findViewById(R.id.continue_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                UsageStats.acceptEula();
                UsageStats.setOnboardingDone(true);
                // Setting the freemium choice back to false keeps shouldShowFreemium's
                // not-yet-chosen condition open for the check below.
                ArchiveUtils.setFreemiumChoiceMade(false);

                if (getActivity() != null)
                {
                    SubscriptionKeyDialog.checkPendingSubscription();
                }

                if (FreemiumFragment.shouldShowFreemium())
                {
                    // commitAllowingStateLoss lets the swap go through even after state has been
                    // saved, but then the transaction is not kept on restore.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, new FreemiumFragment()).commitAllowingStateLoss();
                }
                else if (RemoteResourcesFragment.showSubscriptionDialogIfNeeded())
                {
                    //show here if we don't get freemium screen
                    getFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, new RemoteResourcesFragment()).commitAllowingStateLoss();
                }
                else
                {
                    finishOnboarding(Activity.RESULT_OK, null);
                }
            }
        });


        // Focuses the continue button 200 ms later through the shared app handler.
        AppContext.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View continueButton = v.findViewById(R.id.continue_btn);
                continueButton.requestFocus();
            }
        }, 200);
    }
}
