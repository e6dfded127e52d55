/*
 * Callback for an "msapps active" API call. A failure is logged at level 5. On success it logs the
 * app id, postpones the "active" key by one day and stores the app id under "active" in the given
 * preferences.
 */
package app.promo;

import android.content.SharedPreferences;

import app.logging.Logger;
import app.serial.util.StringUtils;
import app.syncprefs.PrefsHelper;
import app.ui.common.DateFormats;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.util.ApiExecutionListener;

public final class MsAppsActiveListener implements ApiExecutionListener {
    public final String appId;
    public final SharedPreferences prefs;

    public MsAppsActiveListener(String appId, SharedPreferences prefs) {
        this.appId = appId;
        this.prefs = prefs;
    }

    @Override
    public void onExecuted(ApiErrorCode error) {
        if (error != null) {
            Logger.logMessage(5, "DraneBex", "could not do msapps active: " + error);
        } else {
            Logger.logMessage(-1, "DraneBex", StringUtils.newBuilderFrom("msapps active ok ").append(this.appId).toString());
            // 86400000 ms = 24 × 60 × 60 × 1000, one day.
            DateFormats.postpone("active", 86400000L);
            // Written only on success, so a failed call leaves the previously stored app id
            // unchanged.
            PrefsHelper.putString2(this.prefs, "active", this.appId);
        }

    }
}
