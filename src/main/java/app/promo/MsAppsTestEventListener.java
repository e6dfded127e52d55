/*
 * Callback for an msapps test-event call: a failure is logged as a warning only while the
 * anonymous-utils debug flag is on, and success postpones the "MSAPPS_DAU - Test Event" key by one
 * day.
 */
package app.promo;

import android.util.Log;

import app.ui.common.DateFormats;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.util.ApiExecutionListener;
import com.fenlerel.debug.DebugFlags;

public final class MsAppsTestEventListener implements ApiExecutionListener {
    @Override
    public void onExecuted(ApiErrorCode error) {
        if (error != null) {
            if (DebugFlags.ANON_UTILS_LOGS.on) {
                Log.w("DraneBex", "could not send msapps test event: " + error);
            }

        } else {
            boolean hideUserData = DebugFlags.ANON_UTILS_LOGS.on;
            // 86400000 ms is exactly one day.
            DateFormats.postpone("MSAPPS_DAU - Test Event", 86400000L);
        }
    }
}
