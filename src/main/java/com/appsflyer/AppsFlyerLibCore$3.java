/*
 * Records the outcome of a deferred app-link fetch into the map returned by
 * AppsFlyerLibCore.ı(core). A finished fetch stores the link, the optional target URL and promo
 * code, and the elapsed time as "ttr". A failed fetch stores only "error".
 */
package com.appsflyer;

import java.util.AbstractMap;
import java.util.HashMap;

public final class AppsFlyerLibCore$3
  implements AFFacebookDeferredDeeplink.AppLinkFetchEvents
{
  public AppsFlyerLibCore core;
  /**
   * Wall-clock millis captured by the creator; onAppLinkFetchFinished subtracts it from the
   * current time to get "ttr".
   */
  public long startTime;
  
  public AppsFlyerLibCore$3(AppsFlyerLibCore core, long startTime)
  {
    this.core = core;
    this.startTime = startTime;
  }
  
  @Override
  public final void onAppLinkFetchFailed(String error)
  {
    // No "ttr" is written on failure.
    AppsFlyerLibCore.ı(core).put("error", error);
  }
  
  @Override
  public final void onAppLinkFetchFinished(String link, String targetUrl, String promoCode)
  {
    if (link != null)
    {
      AFLogger.afInfoLog("Facebook Deferred AppLink data received: ".concat(String.valueOf(link)));
      AppsFlyerLibCore.ı(core).put("link", link);
      if (targetUrl != null) {
        AppsFlyerLibCore.ı(core).put("target_url", targetUrl);
      }
      if (promoCode != null)
      {
        // The promo code is nested two levels deep: extras → deeplink_context → promo_code.
        AbstractMap<String, Object> extras = new HashMap<>();
        AbstractMap<String, String> deepLinkContext = new HashMap<>();
        deepLinkContext.put("promo_code", promoCode);
        extras.put("deeplink_context", deepLinkContext);
        AppsFlyerLibCore.ı(core).put("extras", extras);
      }
    }
    else
    {
      // A null link still writes "link" as an empty string, so every finished fetch leaves that
      // key present.
      AppsFlyerLibCore.ı(core).put("link", "");
    }
    // For example, startTime 1000 and now 1250 give the string "250".
    String ttr = String.valueOf(System.currentTimeMillis() - startTime);
    AppsFlyerLibCore.ı(core).put("ttr", ttr);
  }
}
