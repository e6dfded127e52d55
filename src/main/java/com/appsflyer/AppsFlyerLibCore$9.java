/*
 * Handles both outcomes of an aa.a request. On success it merges the new values into
 * attributionData, caches the map as JSON under "deeplinkAttribution", then passes it to
 * AppsFlyerLibCore.ι(Map). On failure it acts only when AppsFlyerLibCore.ǃ() is non-null: it
 * caches the unmerged map and reports the error to that object.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.internal.aa;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AppsFlyerLibCore$9
  implements aa.a
{
  public Map attributionData;
  /**
   * Held weakly, so the context can be collected; once it is, caching is silently skipped.
   */
  public WeakReference contextReference;
  
  public AppsFlyerLibCore$9(Map attributionData, WeakReference contextReference)
  {
    this.attributionData = attributionData;
    this.contextReference = contextReference;
  }
  
  private void cacheAttribution(Map<String, String> data)
  {
    if (contextReference.get() != null)
    {
      String json = new JSONObject(data).toString();
      AppsFlyerLibCore.ι((Context)contextReference.get(), "deeplinkAttribution", json);
    }
  }
  
  @Override
  public final void ı(String error)
  {
    // When this is null, nothing is cached or reported.
    if (AppsFlyerLibCore.ǃ() != null)
    {
      cacheAttribution(attributionData);
      AFLogger.afDebugLog("Calling onAttributionFailure with:\n".concat(String.valueOf(error)));
      AppsFlyerLibCore.ǃ().onAttributionFailure(error);
    }
  }
  
  @Override
  public final void ɩ(Map<String, String> data)
  {
    // Incoming keys overwrite equal keys already in attributionData.
    Iterator keyIterator = data.keySet().iterator();
    while (keyIterator.hasNext())
    {
      String key = (String)keyIterator.next();
      attributionData.put(key, data.get(key));
    }
    cacheAttribution(attributionData);
    AppsFlyerLibCore.ι(attributionData);
  }
}
