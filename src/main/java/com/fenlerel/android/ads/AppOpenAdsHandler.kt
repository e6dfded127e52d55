/*
 * Tracks the state of an app-open ad through boolean flags that the callback object updates as the
 * ad reports load, failure, display and dismissal. The ad logic and the preload limit are built
 * lazily on first access, and the activity is stored from the constructor.
 */
package com.fenlerel.android.ads

import android.app.Activity
import app.tagmanager.RemoteConfig
import com.fenlerel.android.ads.AdCallback

class AppOpenAdsHandler {
    companion object

    private val adLogicAppOpenAd by lazy {
        AdLogicFactory.createAdLogic(AdvertisingApi.AdType.APP_OPEN_AD)
    }

    private val appOpenAdsMaxPreloadInMillis by lazy {
        // Remote config supplies seconds, so the default of 10 becomes 10000 milliseconds.
        RemoteConfig.getInt("appOpenAdsMaxPreloadSeconds", 10) * 1000
    }

    private var adLoaded: Boolean = false
    private var loadFailed: Boolean = false
    private var adShowing: Boolean = false
    private var canShow: Boolean = true

    private val adCallback = object : AdCallback {
        override fun onAdLoaded() {
            adLoaded = true
            // A later successful load clears an earlier failure, so both flags describe the latest
            // attempt.
            if (loadFailed)
                loadFailed = false
        }

        override fun onAdShown() {
            adShowing = true
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            loadFailed = true
        }

        override fun onAdDismissed() {
            adLoaded = false
            // Nothing in this class sets canShow back to true once the ad is dismissed.
            canShow = false
        }

        override fun onAdClicked() {
        }
    }

    private var activity: Activity? = null

    constructor(activity: Activity?) {
        this@AppOpenAdsHandler.activity = activity
    }
}
