/*
 * Merges a result map into the attribution data passed in at construction and saves it as a JSON
 * string under "deeplinkAttribution", using the weakly held context. On success the merged data
 * then goes to AppsFlyerLibCore.ˊ. On failure, and only when the static AppsFlyerLibCore.ˏॱ is
 * non-null, the unmerged data is saved and onAttributionFailure receives the message.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.internal.y;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public final class AppsFlyerLibCore$5 implements y.a_2 {
    public AppsFlyerLibCore core;
    public Map attributionData;
    /**
     * If the context has been collected, saving is skipped but the callbacks still run.
     */
    public WeakReference contextRef;

    public AppsFlyerLibCore$5(AppsFlyerLibCore appsFlyerLibCore, Map map, WeakReference weakReference) {
        this.core = appsFlyerLibCore;
        this.attributionData = map;
        this.contextRef = weakReference;
    }

    @Override
    public final void ˏ(Map<String, String> map) {
        // Incoming keys overwrite equal keys and change the map that was passed in.
        for (String str : map.keySet()) {
            this.attributionData.put(str, map.get(str));
        }
        storeDeeplinkAttribution(this.attributionData);
        AppsFlyerLibCore.ˊ(this.attributionData);
    }

    @Override
    public final void ˊ(String str) {
        // When the field is null nothing is done, not even saving.
        if (AppsFlyerLibCore.ˏॱ != null) {
            storeDeeplinkAttribution(this.attributionData);
            AppsFlyerLibCore.ˏॱ.onAttributionFailure(str);
        }
    }

    private void storeDeeplinkAttribution(Map<String, String> map) {
        if (this.contextRef.get() != null) {
            AppsFlyerLibCore.ˊ((Context) this.contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }
}
