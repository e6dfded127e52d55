/*
 * Sends up to three analytics events on a background thread through AppInitializer.logEvents2, and
 * each block separately requires a connected network and a licensed login. The test event and the
 * ping are time-gated by DateFormats.isExpired and carry the app version. The "active" event
 * carries account, license level and pseudo id properties, and it is also sent when those
 * properties change. Each event is passed with its own listener; PingListener, for example,
 * postpones the ping key after a successful send.
 */
package app.promo;

import android.content.SharedPreferences;
import android.util.Log;

import app.async.BackgroundTask2;
import app.inapp.googleplay.LicenseManager;
import app.logging.Logger;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DateFormats;
import app.util.DialogUtils;

import com.fenlerel.connect.common.api.Events;

import java.util.Date;
import java.util.HashMap;

public final class AnalyticsTask extends BackgroundTask2 {

    @Override
    /*accessed in nonUi thread*/
    public void doInBackground() {
        if (AppHooks.isAnyNetworkConnected() && AppContext.getLogin().isLicensed()) {
            final String freeTrialEventName = "DAU - Test Event";
            // Off unless the remote flag is set, and its expiry key carries an "MSAPPS_" prefix,
            // unlike the ping and active keys.
            if (RemoteConfig.getBooleanOrDefault("EnableDAUTestEventTracking", false)
                    && DateFormats.isExpired("MSAPPS_" + freeTrialEventName)) {
                HashMap<String, String> props = new HashMap<>();
                props.put("App version", DialogUtils.getAppVersion());
                Events.EventBean eventBean = new Events.EventBean(freeTrialEventName, props, new Date());
                AppInitializer.logEvents2(new MsAppsTestEventListener(), eventBean);
            }
        }

        if (AppHooks.isAnyNetworkConnected() && AppContext.getLogin().isLicensed()) {
            final String pingEvent = "Ping";
            // On by default. After a successful send, PingListener postpones this key by a day; a
            // failed send leaves the key unchanged.
            if (RemoteConfig.getBooleanOrDefault("EnablePingTracking", true) && DateFormats.isExpired(pingEvent)) {
                HashMap<String, String> props = new HashMap<>();
                props.put("App version", DialogUtils.getAppVersion());
                Events.EventBean eventBean = new Events.EventBean(pingEvent, props, new Date());
                Logger.logMessage(Log.DEBUG, "DraneBex", "apps ping");
                AppInitializer.logEvents2(new PingListener(), eventBean);
            }
        }

        if (AppHooks.isAnyNetworkConnected() && AppContext.getLogin().isLicensed()) {
            if (RemoteConfig.getBooleanOrDefault("EnableActiveTracking", true)) {
                HashMap<String, String> props = new HashMap<>();
                props.put("account_id", AppContext.getLogin().getAccountId());
                props.put("license_level", LicenseManager.peekInstance().pricingPlan.level.name());
                new AnonDataCollector().addPseudoId(props);
                final String name = "active";
                String propsString = props.toString();
                Logger.logMessage(-1, "DraneBex", "msapps active data: " + propsString);
                // The last sent property string is stored under key "active" in preferences named
                // "DeviceProfilePreferencesactive".
                SharedPreferences profile = PrefsHelper.openPersonalPrefs("DeviceProfilePreferences" + name);
                String lastActiveProps = profile.getString(name, null);
                // Sends when the time gate has expired or when the properties differ from the
                // stored string, so a license level change sends at once. On a first run nothing
                // is stored, equals(null) is false, and the event is sent.
                if (DateFormats.isExpired(name) || !propsString.equals(lastActiveProps)) {
                    Events.EventBean eventBean = new Events.EventBean(name, props, new Date());
                    Logger.logMessage(Log.DEBUG, "DraneBex", "apps active");
                    // The listener receives the new property string and the preferences the
                    // previous string was read from.
                    AppInitializer.logEvents2(new MsAppsActiveListener(propsString, profile), eventBean);
                }
            }
        }
    }
}
