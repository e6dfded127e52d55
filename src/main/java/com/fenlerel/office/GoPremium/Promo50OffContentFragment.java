/*
 * Web-view promo page that turns a buy-button click, or a lifted finger on the page, into an
 * upgrade request to the hosting activity. onCreateView reads the page name, a source string and a
 * UI flag from the fragment arguments. It shows one of two buttons accordingly and wires it, and
 * the web view's touch listener, to onUpgradeClick. A flag limits the page tap to one call until
 * onResume re-arms it.
 */
package com.fenlerel.office.GoPremium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenlerel.libfilemng.ResourceIds;
import app.premium.PremiumUtils;
import com.fenlerel.web.WebViewFragment;

public class Promo50OffContentFragment extends WebViewFragment {

    private UpgradeClickListener listener;
    private boolean upgradeOnTocuhEnable;

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement UpgradeClickListener, or this cast throws.
        listener = (UpgradeClickListener) getActivity();
    }

    @Override
    public final int getLayoutResId() {
        return ResourceIds.layout.promo_50_web_layout;
    }

    @Override
    public final boolean isZoomEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        upgradeOnTocuhEnable = true;
        Bundle args = getArguments();
        // Missing arguments or a missing flag select the GoProButton variant.
        final boolean uiAprilShow = args != null && args.getBoolean(PromoPageActivity.GO_PREMIUM_UI_APRIL_2016, false);
        final String pageName = args.getString(PromoPageActivity.GO_PREMIUM_PAGE_NAME);
        final String flurrySource = args.getString(PremiumUtils.ANALYTICS_EVENT_SOURCE);

        Button buynowNewUiBtn = (Button) root.findViewById(ResourceIds.id.go_premium_button_new_ui);
        GoProButton buyNowButton = (GoProButton) root.findViewById(ResourceIds.id.go_premium_button);

        if (uiAprilShow) {
            buynowNewUiBtn.setVisibility(View.VISIBLE);
            buyNowButton.setVisibility(View.GONE);

            buynowNewUiBtn.setText(ResourceIds.string.upgrade);
            buynowNewUiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUpgradeClick(pageName, flurrySource);
                }
            });
        } else {
            buynowNewUiBtn.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.VISIBLE);

            // No price is confirmed on this button, so it draws this label centered as its
            // no-price text.
            buyNowButton.setNoPriceText(getString(ResourceIds.string.upgrade));
            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUpgradeClick(pageName, flurrySource);
                }
            });
        }


        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP triggers. Clearing the flag stops later taps from repeating the
                // request until onResume.
                if (upgradeOnTocuhEnable && event.getAction() == MotionEvent.ACTION_UP) {
                    upgradeOnTocuhEnable = false;
                    listener.onUpgradeClick(pageName, flurrySource);
                }
                // Returning false leaves the event to the web view, so scrolling and links still
                // work.
                return false;
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        // Re-arms the one-time tap trigger each time the page returns to the foreground.
        upgradeOnTocuhEnable = true;
        super.onResume();
    }
}
