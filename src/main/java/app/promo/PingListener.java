/*
 * Completion listener for AnalyticsTask's ping. A null code means success and postpones the "Ping"
 * key by one day. Any error code is only logged when the debug flag is on, which leaves the key
 * unchanged.
 */
package app.promo;

import android.text.format.DateUtils;
import android.util.Log;

import app.ui.common.DateFormats;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.util.ApiExecutionListener;
import com.fenlerel.debug.DebugFlags;

public final class PingListener implements ApiExecutionListener {

    @Override
    public void onExecuted(ApiErrorCode code) {
        if (code != null) {
            if (DebugFlags.ANON_UTILS_LOGS.on) {
                Log.w("DraneBex", "could not do msapps ping: " + code);
            }
        } else {
            DateFormats.postpone("Ping", DateUtils.DAY_IN_MILLIS);
        }
    }
}
