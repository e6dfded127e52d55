/*
 * Hosts the onboarding screens in fragment_placeholder and returns a result to its caller when
 * they end. onCreate picks the first screen from the EULA, freemium and subscription checks. The
 * fragments then move on themselves or call finishWithResult through
 * OnBoardingFragment.finishOnboarding. A back press steps back inside the EULA pager or turns
 * RemoveAdsEulaFragment back into the pager; otherwise a second press within two seconds leaves.
 * startActivity is overridden so in-app EULA links from EulaAndPrivacyFragment open inside that
 * fragment.
 */
package com.fenlerel.files.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.IntentUtils;
import b.a.d0.a.account.ServerUrls;
import app.config2.AdSettings2;
import app.ui.AppContext;
import app.ui.BaseActivity;
import app.eula.UsageStats;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.logging.Logger;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.monetization.MonetizationUtils;

import archive.ArchiveUtils;

import java.util.List;

public class OnBoardingActivity extends BaseActivity
{
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    public long lastBackPressTime;
    public Toast exitToast;

    /**
     * Action from EXTRA_RESULT_ACTION that finishWithResult uses when no result intent is given.
     * It is null when the extra is absent.
     */
    public String resultAction = null;

    /** Returns true when onboarding still has a screen to show. */
    public static boolean shouldShowOnboarding()
    {
        // When ServerUrls.requiresOnboarding() holds and the EULA is not accepted, this check
        // itself accepts the EULA, marks onboarding done and the freemium choice made, and returns
        // false. Otherwise any one of three cases keeps onboarding open.
        if (ServerUrls.requiresOnboarding() && !UsageStats.isEulaAccepted())
        {
            UsageStats.acceptEula();
            UsageStats.setOnboardingDone(true);
            ArchiveUtils.setFreemiumChoiceMade(true);
            return false;
        }
        return UsageStats.shouldShowEula() || RemoteResourcesFragment.showSubscriptionDialogIfNeeded() || (!ArchiveUtils.isFreemiumChoiceMade() && !LicenseManager.peekInstance().isLicenseValid());
    }

    /**
     * Acts on the fragment at index 0 of the fragment manager. With onlyInFragmentManager false,
     * the EULA pager goes back one page, for example from page 2 to page 1. It returns false on
     * page 0 or with no pager, so the caller can exit. A RemoveAdsEulaFragment is replaced by a
     * fresh pager fragment, with goToLastPage true only for a button press.
     */
    public final boolean handleBackNavigation(boolean onlyInFragmentManager, boolean fromButton) {

        Fragment currentFragment = null;
        List<Fragment> fList = getSupportFragmentManager().getFragments();
        if (!fList.isEmpty())
            currentFragment = fList.get(0);

        if (currentFragment == null)
            return false;

        if (currentFragment instanceof OnboardingEulaFragment && !onlyInFragmentManager)
        {
            OnboardingEulaFragment ofd = (OnboardingEulaFragment) currentFragment;
            ViewPager vPager = ofd.viewPager;
            if (vPager != null)
            {
                int currentItem = vPager.getCurrentItem();
                if (currentItem > 0) {
                    vPager.setCurrentItem(currentItem - 1);
                    return true;
                }
                return false;
            }
        } else if (currentFragment instanceof RemoveAdsEulaFragment) {
            OnboardingEulaFragment.pagerShown = true;
            OnboardingEulaFragment.goToLastPage = fromButton;
            OnboardingEulaFragment eulaFragment = new OnboardingEulaFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, eulaFragment).commit();
            return true;
        }


        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // For request code 33, any result other than RESULT_CANCELED ends onboarding with that
        // same code. A cancel leaves onboarding open.
        if (requestCode == 33)
        {
            boolean result = (resultCode != RESULT_CANCELED);
            if (result) finishWithResult(resultCode, null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        if (handleBackNavigation(false, true)) return;

        // a second press within 2 seconds exits
        long currTime = System.currentTimeMillis();
        // Example: a press at 10000 ms stores the time and shows the toast. A press at 11500 ms
        // falls within 2000 ms and exits, while one at 12500 ms shows the toast again and restarts
        // the window.
        if (currTime - lastBackPressTime > 2000) {
            lastBackPressTime = currTime;
            exitToast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT);
            exitToast.show();
            return;
        } else if (exitToast != null) {
            exitToast.cancel();
            exitToast = null;
        }

        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_on_boarding_trial);

        resultAction = getIntent().getStringExtra("EXTRA_RESULT_ACTION");

        Window window = getWindow();

        if (!VersionCompatibilityUtils.sizeDialogWindow(window))
        {
            AppUtils.applyScreenMode(this, 1);
        }

        // Full-screen styling applies only from API 21 on narrower screens: the window draws the
        // system bar backgrounds in the translucent status bar color.
        boolean fullScreen = Build.VERSION.SDK_INT >= 21 && !DialogUtils.isWideScreen(this, false);
        if (fullScreen)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.fc_status_bar_translucent));
        }

        Logger.log(3, "OnBoardingActivity", "onCreate");

        // A first screen is chosen only on a fresh start; on recreation the fragment manager
        // restores the existing fragment.
        if (savedInstanceState == null)
        {
            OnBoardingFragment fragment;
            if (UsageStats.shouldShowEula())
            {
                // With ads enabled and the pager turned off, the single EULA and privacy screen is
                // used. Otherwise the pager starts with both static flags cleared.
                if (AdSettings2.isEnabled() && !AdSettings2.isOnboardingPagerEnabled())
                {
                    fragment = new EulaAndPrivacyFragment();
                    Logger.log(3, "OnBoardingActivity", "fragment = EulaAndPrivacyFragment");
                }
                else
                {
                    OnboardingEulaFragment.pagerShown = false;
                    OnboardingEulaFragment.goToLastPage = false;
                    fragment = new OnboardingEulaFragment();
                    Logger.log(3, "OnBoardingActivity", "fragment = OnboardingEulaFragment");
                }
            }
            else if (FreemiumFragment.shouldShowFreemium() || MonetizationUtils.shouldShowGoPremium(false))
            {
                fragment = new FreemiumFragment();
                Logger.log(3, "OnBoardingActivity", "fragment = FreemiumFragment");
            }
            else
            {
                ArchiveUtils.setFreemiumChoiceMade(true);

                if (RemoteResourcesFragment.showSubscriptionDialogIfNeeded())
                {
                    fragment = new RemoteResourcesFragment();
                    Logger.log(3, "OnBoardingActivity", "fragment = RemoteResourcesFragment");
                }
                else
                {
                    Logger.log(3, "OnBoardingActivity", "fragment = RemoteResourcesFragment.setShouldShow(false)");
                    RemoteResourcesFragment.setShouldShow(false);
                    // Finishes before any fragment is committed; the return skips the transaction
                    // below.
                    finishWithResult(Activity.RESULT_OK, null);
                    return;
                }
            }

            Logger.log(3, "OnBoardingActivity", "fragment = " + fragment);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, fragment).commit();
        }
        else if(UsageStats.isEulaAccepted() && handleBackNavigation(true, false))
        {
            Logger.log(3, "OnBoardingActivity", "savedInstanceState != null, restarting Onboarding fragment screens");
        }
        else
        {
            Logger.log(3, "OnBoardingActivity", "savedInstanceState != null");
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        Logger.log(3, "OnBoardingActivity", "onNewIntent intent = " + intent);
    }

    public void finishWithResult(int resultCode, Intent data)
    {
        // Example: started with EXTRA_RESULT_ACTION set and called with null data, the caller
        // receives a new Intent carrying that action. Non-null data is passed on unchanged.
        if (resultAction != null && data == null)
            data = new Intent(resultAction);

        setResult(resultCode, data);

        finish();
    }

    @Override
    public void startActivity(Intent intent)
    {
        boolean handled = false;

        // Intercepts only when all of these hold: the placeholder holds EulaAndPrivacyFragment,
        // the intent is ACTION_VIEW, the scheme is the package name plus .eulascreen, in-app
        // handling is on, and the fragment root is a RelativeLayout.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
        if (fragment instanceof EulaAndPrivacyFragment)
        {
            EulaAndPrivacyFragment eulaAndPrivacyFragment = (EulaAndPrivacyFragment)fragment;
            // in-app EULA links are shown inside the fragment instead of starting an activity
            if (Intent.ACTION_VIEW.equals(intent.getAction()))
            {
                Uri data = intent.getData();
                String scheme = AppContext.get().getPackageName() + ".eulascreen";
                if (data != null && scheme.equals(data.getScheme()))
                {
                    String host = data.getHost();
                    if (VersionCompatibilityUtils.handlesEulaLinksInApp())
                    {
                        View view = eulaAndPrivacyFragment.getView();
                        if (view instanceof RelativeLayout)
                        {
                            // The terms-of-use and privacy-policy hosts are drawn into the
                            // layout_root view group. Any other host, or any failed check above,
                            // falls through to the normal startActivity.
                            if ("terms-of-use".equals(host))
                            {
                                IntentUtils.showTermsOfUse(eulaAndPrivacyFragment.getActivity(), (ViewGroup) view.findViewById(R.id.layout_root));
                                handled = true;
                            }
                            else if ("privacy-policy".equals(host))
                            {
                                IntentUtils.showPrivacyPolicy(eulaAndPrivacyFragment.getActivity(), (ViewGroup) view.findViewById(R.id.layout_root));
                                handled = true;
                            }
                        }
                    }
                }
            }
        }

        if (!handled)
        {
            super.startActivity(intent);
        }
    }


}
