/*
 * Adapts AppsFlyerConversionListener calls onto a ConversionDataListener. Conversion success and
 * failure are logged and forwarded unchanged, while app-open attribution and attribution failure
 * are dropped.
 */
package com.appsflyer;

import java.util.Map;

public final class AppsFlyerLibCore$7
  implements AppsFlyerConversionListener
{
  public ConversionDataListener listener;
  
  public AppsFlyerLibCore$7(ConversionDataListener listener)
  {
    this.listener = listener;
  }
  
  /**
   * Both attribution callbacks do nothing, so the wrapped listener never sees them.
   */
  @Override
  public final void onAppOpenAttribution(Map<String, String> attribution) {}
  
  @Override
  public final void onAttributionFailure(String error) {}
  
  @Override
  public final void onConversionDataFail(String error)
  {
    AFLogger.afDebugLog("Calling onConversionFailure with:\n".concat(String.valueOf(error)));
    this.listener.onConversionFailure(error);
  }
  
  @Override
  public final void onConversionDataSuccess(Map<String, Object> conversionData)
  {
    // A null map throws here, before the listener is reached.
    AFLogger.afDebugLog("Calling onConversionDataLoaded with:\n" + conversionData.toString());
    this.listener.onConversionDataLoaded(conversionData);
  }
}
