/*
 * Records the outcome of a Facebook deferred app link fetch into the object that
 * AppsFlyerLibCore.ˎ returns for the held core, one entry per field name. On success it stores the
 * link, an optional target URL and an optional promo code, plus the time elapsed since the start
 * time passed in at construction. A null link is stored as an empty string. On failure only the
 * error text is stored.
 */
package com.appsflyer;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppsFlyerLibCore$1 implements AFFacebookDeferredDeeplink.AppLinkFetchEvents {
    public AppsFlyerLibCore core;
    /**
     * Epoch milliseconds taken from the caller and subtracted from the finish time, e.g. a start
     * of 1000 and a finish of 1350 give "350".
     */
    public long startTimeMillis;

    public AppsFlyerLibCore$1(AppsFlyerLibCore appsFlyerLibCore, long j) {
        this.core = appsFlyerLibCore;
        this.startTimeMillis = j;
    }

    @Override
    public final void onAppLinkFetchFinished(String str, String str2, String str3) {
        try {
            if (str != null) {
                AFLogger.afInfoLog(new StringBuilder("Facebook Deferred AppLink data received: ").append(str).toString(), true);
                AppsFlyerLibCore.ˎ(this.core).put("link", str);
                if (str2 != null) {
                    AppsFlyerLibCore.ˎ(this.core).put("target_url", str2);
                }
                if (str3 != null) {
                    // The promo code is nested two levels deep, giving extras =
                    // {"deeplink_context": {"promo_code": str3}}.
                    JSONObject jSONObject = new JSONObject();
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("promo_code", str3);
                    jSONObject.put("deeplink_context", jSONObject2);
                    AppsFlyerLibCore.ˎ(this.core).put("extras", jSONObject);
                }
            } else {
                // Storing an empty string keeps the "link" key present even when no link was
                // found.
                AppsFlyerLibCore.ˎ(this.core).put("link", "");
            }
            // Runs on both branches and is stored as a decimal string, not a number.
            AppsFlyerLibCore.ˎ(this.core).put("ttr", String.valueOf(System.currentTimeMillis() - this.startTimeMillis));
        } catch (JSONException e) {
            AFLogger.ˊ("JSONException while adding fb_ddl values:", e, false);
        }
    }

    @Override
    public final void onAppLinkFetchFailed(String str) {
        try {
            // No ttr is recorded on this path.
            AppsFlyerLibCore.ˎ(this.core).put("error", str);
        } catch (JSONException e) {
            AFLogger.ˊ("JSONException while adding fb_ddl error value:", e, false);
        }
    }
}
