/*
 * Adds the Firebase Analytics app-instance id to a string map under "fb_pseudo_id". It first reads
 * a cached copy from the analytics preferences. Otherwise it asks Firebase for the id, waits a
 * bounded time and caches any non-null answer, so later calls never query Firebase again.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.AnalyticsFactory;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnonDataCollector {

    public static final SharedPreferences anonPrefs = AppContext.get().getSharedPreferences("anon", Context.MODE_PRIVATE);

    public void addPseudoId(Map<String, String> data) {
        // Any stored value ends the lookup here, and an empty stored string adds nothing to the
        // map.
        String id = AnalyticsFactory.preferences.getString("appInstanceId", null);
        if (id != null) {
            if (!TextUtils.isEmpty(id)) {
                data.put("fb_pseudo_id", id);
            }
            return;
        }

        FirebaseAnalytics firebaseAnalytics = AnalyticsFactory.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            Task<String> fbPseudoId = firebaseAnalytics.getAppInstanceId();

            try {
                // Blocks the calling thread for up to 900 ms; a timeout or failed task is
                // swallowed and leaves id null, so nothing is cached or added.
                id = Tasks.await(fbPseudoId, 900, TimeUnit.MILLISECONDS);
            } catch (Exception ignored) {
            }

            // An empty but non-null id is still cached, which stops later queries even though
            // nothing is added to the map.
            if (id != null) {
                PrefsHelper.putString2(AnalyticsFactory.preferences, "appInstanceId", id);
            }

            if (!TextUtils.isEmpty(id)) {
                data.put("fb_pseudo_id", id);
            }
        }
    }
}
