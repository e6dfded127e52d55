/*
 * Shows the EULA acceptance screen and, after acceptance, a six-page feature tour in a ViewPager
 * with a row of dot indicators and a next button. On the last page, next opens a premium purchase
 * sheet. onViewCreated binds the views, then does one of two things. If the static pagerShown flag
 * is set, it builds the pager at once. Otherwise it renders the policy text and hides the next
 * button until the start button is pressed. Accepting records the EULA and onboarding state, then
 * either builds the pager or ends onboarding. onPageSelected keeps the dots and the next button's
 * click action in step with the selected page.
 */
package com.fenlerel.files.onboarding;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config2.AdSettings2;
import app.resources2.ThemeUtils;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.eula.UsageStats;
import app.resources.strings2.StringResourceIds;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.files.GoPremium.GoPremiumFCMonthYearBottomSheet;

import archive.ArchiveUtils;

/**
 * Extends RemoveAdsEulaFragment but inflates its own layout and overrides setupPolicyText, so the
 * policy text uses this class's termsLink and privacyLink strings.
 */
public class OnboardingEulaFragment extends RemoveAdsEulaFragment {

    public PagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    /**
     * One TextView per page, recreated on every updateDots call; the array index matches the pager
     * position.
     */
    public TextView[] dotViews;
    public Button nextButton;
    public FrameLayout descriptionLayout;
    public LinearLayout eulaLayoutPlaceholder;

    /**
     * Static, so one value is shared by every instance and outlives a single fragment;
     * onViewCreated reads it to decide whether to go straight to the pager.
     */
    public static boolean pagerShown;
    /**
     * Read together with pagerShown; it has effect only when onViewCreated builds the pager.
     */
    public static boolean goToLastPage;

    /**
     * Both links become HTML anchors in setupPolicyText and are passed as format arguments into
     * terms_conds_text; they keep their previous values when getContext() is null.
     */
    public String termsLink = "";
    public String privacyLink = "";

    /**
     * Page layouts in display order. Its length sets the adapter count, the number of dots and
     * which position counts as the last page, index 5 for these six entries.
     */
    public int[] layoutIds =
            new int[]{
                    R.layout.fragment_onboarding_manage_files,
                    R.layout.fragment_onboarding_analyzer,
                    R.layout.fragment_onboarding_secure_files,
                    R.layout.fragment_onboarding_music_video,
                    R.layout.fragment_onboarding_convert_files,
                    R.layout.fragment_onboarding_cloud
            };

    /**
     * Builds the terms and privacy anchors and fills them into the terms_conds_text format string.
     * It then turns newlines into <br /> because Html.fromHtml treats plain line breaks as spaces,
     * and renders the result as clickable HTML. It calls getView(), so it must run once the
     * fragment's view exists.
     */
    @Override
    public void setupPolicyText(boolean italicText) {
        TextView textView = (TextView) getView().findViewById(R.id.eula_privacy_policies);
        if (italicText) textView.setTypeface(null, Typeface.ITALIC);
        if (getContext() != null) {
            // UsageStats.getTermsLink receives the current value and its result replaces it.
            termsLink = UsageStats.getTermsLink(termsLink);
            String privacyWebLink =
                    "<a href=\""
                            + UsageStats.privacyUrl
                            + "\">"
                            + AppContext.get().getString(StringResourceIds.terms_conds_privacy_policy)
                            + "</a>";
            // Links open the in-app EULA screen through its own scheme where supported
            privacyLink = VersionCompatibilityUtils.handlesEulaLinksInApp()
                    ? "<a href=\""
                            + AppContext.get().getPackageName()
                            + "." + "eulascreen"
                            + "://" + "privacy-policy"
                            + "\">"
                            + AppContext.get().getString(StringResourceIds.terms_conds_privacy_policy)
                            + "</a>"
                    : privacyWebLink;
        }
        AdSettings2.prepare();
        String text = getString(R.string.terms_conds_text, termsLink, privacyLink);

        text = text.replace("\n", "<br />");

        // The two-argument Html.fromHtml overload exists only from API 24; older devices use the
        // deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(text));
        }
        textView.setLinksClickable(true);
        // LinkMovementMethod is what lets the anchors respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        AdSettings2.onLinkCreated();
    }

    /**
     * Forwards to setupPager on the given instance; the accept handler uses it with both flags
     * false.
     */
    public static void setupPagerFromOutside(OnboardingEulaFragment instance, boolean showPager, boolean goToLastPage) {
        instance.setupPager(showPager, goToLastPage);
    }

    /**
     * Hides the EULA block, attaches a new adapter and the page listener, then draws the dots for
     * the current page and shows the next button. It jumps to the last page only when both flags
     * are true; otherwise the new adapter starts at page 0.
     */
    public final void setupPager(boolean showPager, boolean goToLastPage) {
        ViewUtils.hide(eulaLayoutPlaceholder);
        pagerAdapter = new OnboardingPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (showPager) {
            if (goToLastPage) {
                viewPager.setCurrentItem(layoutIds.length - 1);
            }
        }
        // Dots are drawn here for the starting page; after that, onPageSelected redraws them
        // whenever the page changes.
        int current = viewPager.getCurrentItem();
        updateDots(current);
        ViewUtils.show(nextButton);
        if (current < layoutIds.length)
            viewPager.setCurrentItem(current);
    }

    /**
     * Supplies one inflated view per layoutIds entry. The page view itself is the key object
     * returned to ViewPager, which is why isViewFromObject compares by identity.
     */
    public class OnboardingPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand, because PagerAdapter
            // expects instantiateItem to add the page to the container itself.
            inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(layoutIds[position], container, false);
            container.addView(view);
            // Only page layouts that contain a button_start view get this handler, which moves one
            // page forward.
            Button nextBtn = (Button) view.findViewById(R.id.button_start);
            if (nextBtn != null)
                nextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int current = viewPager.getCurrentItem();

                        if (current < layoutIds.length) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes pages that ViewPager discards, so off-screen pages do not pile up in the
            // container.
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Inflates the onboarding layout, which holds both the EULA block and the pager views looked
     * up in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_eula, container, false);
    }

    /**
     * Keeps the dots and the next button in step with the selected page; only onPageSelected does
     * any work.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            updateDots(position);
            // The description block is hidden as soon as a page is selected.
            ViewUtils.hide(descriptionLayout);
            ViewUtils.show(nextButton);

            // On the last page, index 5, next opens the purchase sheet; on any other page it moves
            // to position + 1, so selecting page 2 makes next go to page 3. Each call replaces the
            // next button's previous listener, including the one set in onViewCreated.
            if (position == layoutIds.length - 1) {
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoPremiumFCMonthYearBottomSheet.openForPurchase(
                                getActivity(), 33, "ONBOARDING_EULA_FRAGMENT");
                    }
                });
            } else {
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (position < layoutIds.length - 1) {
                            viewPager.setCurrentItem(position + 1);
                        }
                    }
                });
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Does not call the superclass onViewCreated, so RemoveAdsEulaFragment's button and variant
     * setup does not run for this layout.
     */
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        final Button continueBtn = (Button) v.findViewById(R.id.button_start);
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) v.findViewById(R.id.layoutDots);
        nextButton = (Button) v.findViewById(R.id.btn_next);
        descriptionLayout = (FrameLayout) v.findViewById(R.id.description_layout);
        eulaLayoutPlaceholder = (LinearLayout) v.findViewById(R.id.eula_layout_placeholder);
        // With pagerShown set, the EULA step is skipped. Otherwise the policy text is shown and
        // next stays hidden until acceptance.
        if (pagerShown) {
            setupPager(true, goToLastPage);
        } else {
            ViewUtils.hide(nextButton);
            setupPolicyText(false);
        }
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageStats.clearEulaState();
                UsageStats.setEulaAccepted(true);
                ArchiveUtils.setOnboardingShown(true);
                GoPremiumFC.cachePrices();
                // When ads should be shown, or when there is no activity, the tour pager is shown
                // instead of ending onboarding.
                if (AdSettings2.shouldShowAds() || getActivity() == null) {
                    setupPagerFromOutside(OnboardingEulaFragment.this, false, false);
                } else {
                    finishOnboarding(Activity.RESULT_OK, null);
                }
            }
        });

        // This is the starting next handler, and onPageSelected replaces it on the first page
        // change. It moves forward until the last page, where it opens the purchase sheet.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                if (current < layoutIds.length - 1) {
                    viewPager.setCurrentItem(
                            viewPager.getCurrentItem() + 1);
                } else if (viewPager.getCurrentItem() == layoutIds.length - 1) {
                    GoPremiumFCMonthYearBottomSheet.openForPurchase(
                            getActivity(), 33, "ONBOARDING_EULA_FRAGMENT");
                }
            }
        });
        // Gives the accept button initial focus through a delayed request.
        ViewUtils.requestFocusDelayed(v.findViewById(R.id.button_start));
    }

    /**
     * Rebuilds every dot on each call. It removes the old views and adds one bullet per page at
     * the inactive size and colour, then enlarges and recolours the dot at position. With six
     * pages and position 2, dots 0 to 5 are drawn at 17 dp and dot 2 is redrawn at 25 dp. A
     * negative position returns before anything changes.
     */
    public final void updateDots(int position) {
        if (position < 0) return;
        dotViews = new TextView[layoutIds.length];

        dotsLayout.removeAllViews();
        // &#8226; is the HTML bullet entity; the same Spanned is set on every dot.
        Spanned htmlAsSpanned = Html.fromHtml("&#8226;");

        // The result is already in pixels, so setTextSize is given the pixel unit explicitly.
        float inactiveTextSize = AppHooks.dpToPx(17);
        float activeTextSize = AppHooks.dpToPx(25);

        final Resources res = getResources();
        int dotPassiveColor = res.getColor(R.color.black);

        int dotActiveColor = res.getColor(R.color.color_FFCA28);
        // Dark themes switch both colours to the gray and the other named colour.
        if (!ThemeUtils.isLightTheme(getContext())) {
            dotPassiveColor = res.getColor(R.color.gray);
            dotActiveColor = res.getColor(R.color.color_2196F3);
        }

        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(getContext());
            dotViews[i].setText(htmlAsSpanned);
            dotViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, inactiveTextSize);
            dotViews[i].setTextColor(dotPassiveColor);
            dotsLayout.addView(dotViews[i]);
        }
        // Guards the highlight step so an empty layoutIds never indexes the array.
        if (dotViews.length > 0) {
            dotViews[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, activeTextSize);
            dotViews[position].setTextColor(dotActiveColor);
        }
    }
}
