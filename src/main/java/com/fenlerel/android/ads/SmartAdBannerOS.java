/*
 * Adds a timeout to SmartAdBanner: after each resume, if neither _adLoadedFacebook nor
 * _adLoadedAdMob is set within a remotely configurable number of milliseconds, the image ad view
 * is hidden.
 */
package com.fenlerel.android.ads;

import android.content.Context;

import app.ui.common.ViewUtils;
import app.tagmanager.RemoteConfig;

import com.fenlerel.monetization.AdRequestTracking;

public class SmartAdBannerOS extends SmartAdBanner {
    /**
     * Milliseconds, 3000 by default, replaced by "smartAdBannerOSTimeout" in loadAdUnitIds; a
     * negative value turns the timeout off.
     */
    public int _timeout = 3000;

    public Runnable _timeoutAction = () -> {
        if (!_adLoadedFacebook && !_adLoadedAdMob) {
            ViewUtils.hide(_imageMsAdView);
        }
    };

    public SmartAdBannerOS(Context context) {
        super(context);
    }

    @Override
    public AdRequestTracking.Container getAdRequestContainer() {
        return AdRequestTracking.Container.SMART_AD_BANNER_OS;
    }

    @Override
    public void loadAdUnitIds() {
        super.loadAdUnitIds();
        _timeout = RemoteConfig.getInt("smartAdBannerOSTimeout", _timeout);
    }

    @Override
    public void resume(boolean withDelay) {
        super.resume(withDelay);
        final int timeout = _timeout;
        if (timeout >= 0) {
            // Removing first keeps only one timeout pending when resume is called several times.
            removeCallbacks(_timeoutAction);
            postDelayed(_timeoutAction, timeout);
        }
    }

}
