package com.fenlerel.office.GoPremium;

import androidx.fragment.app.Fragment;

import com.fenlerel.web.WebViewActivity;

/**
 * A promotion's web page (the "uri_to_load" extra) with its upgrade button; the intent's extras
 * become the page fragment's arguments. Subclasses say what an upgrade tap opens.
 */
public abstract class PromoPageActivity extends WebViewActivity implements UpgradeClickListener {

    /** The promotion's name, handed on as the upgrade's source. */
    public static final String GO_PREMIUM_PAGE_NAME = "go_premium_page_name";
    /** Shows the plain upgrade button instead of the price button. */
    public static final String GO_PREMIUM_UI_APRIL_2016 = "go_premium_ui_april_2016";

    @Override
    public Fragment createFragment() {
        return new Promo50OffContentFragment();
    }
}
