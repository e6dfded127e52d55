package app.core.ads;

import android.view.View;

import app.ui.common.ViewUtils;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.SmartAdBanner;

/**
 * A tap on the banner's in-house view (shown when no network ad loaded) opens the in-house ad,
 * as a tap on AdContainer's house image does.
 */
public class BannerClickListener implements View.OnClickListener {
    public final SmartAdBanner banner;

    public BannerClickListener(SmartAdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        AdLogicFactory.openWebsiteBanner(ViewUtils.findActivity(banner.getContext()), "ad_banner");
    }
}
