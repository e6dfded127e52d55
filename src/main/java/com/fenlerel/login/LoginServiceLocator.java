/*
 * Finds the current LoginService, builds one at startup, and throttles two device-profile sends
 * through it. getLoginService prefers a Context that implements LoginServiceProvider and otherwise
 * asks the tracking application. pingDevice and sendDeviceProfile do nothing when the service has
 * no DeviceProfileCallback; otherwise they compare the current date with a last send time, so
 * repeat calls within the same period and year are skipped.
 */
package com.fenlerel.login;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.office.logging.LogWriter;
import com.fenlerel.prefs.PrefsStore;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class LoginServiceLocator {
    public static LoginService getLoginService(Context context) {
        // A null context fails the instanceof test, so the null-context calls in LoginUtils always
        // reach the application's service.
        if (context instanceof LoginServiceProvider) {
            return ((LoginServiceProvider) context).getLoginService();
        }
        return TrackingApplication.get().getLoginService();
    }

    public static LoginService createLoginService(boolean exclude, Application appContext, ValueProvider valueProvider) {
        // With exclude false the stub is returned at once. With true the implementation is loaded
        // by class name and given valueProvider, and any failure there, such as a missing class,
        // falls back to the stub.
        if (!exclude) {
            return new StubLoginHandler(appContext);
        }
        try {
            return ((LoginServiceFactory) Class.forName("com.fenlerel.connect.client.common.e").newInstance()).create(valueProvider);
        } catch (Throwable e) {
            Log.e(LoginServiceLocator.class.getName(), "error initializing ILogin interface");
            return new StubLoginHandler(appContext);
        }
    }

    public static void pingDevice() {
        TrackingApplication app = TrackingApplication.get();
        LoginService.DeviceProfileCallback callback = getLoginService(app).getDeviceProfileCallback();
        if (callback != null) {
            PrefsStore prefs = PrefsStore.open("DeviceProfilePreferences");
            // A stored time of 0, the default when nothing was recorded, skips the date check and
            // always leads to a send.
            long lastSent = prefs.getLong("DeviceProfilePing", 0);
            LogWriter.log(Log.DEBUG, "DraneBex", "pingDevice " + lastSent);
            boolean needSend;
            if (lastSent != 0) {
                GregorianCalendar now = new GregorianCalendar();
                // Field 6 is Calendar.DAY_OF_YEAR, the same field read from the stored time below.
                int today = now.get(6);
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(new Date(lastSent));
                // Example: stored day 120 with today 121 sends; today 120 does not. Another year
                // sends, e.g. from Dec 31 to Jan 1.
                if (today <= calendar.get(6) && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    LogWriter.log(Log.DEBUG, "DraneBex", "pingDevice still same");
                    needSend = false;
                } else {
                    needSend = true;
                }
            } else {
                needSend = true;
            }
            if (needSend) {
                callback.updatePing(app);
            }
        }
    }

    public static void sendDeviceProfile(int iDateField, HashMap<String, String> deviceData) {
        TrackingApplication app = TrackingApplication.get();
        LoginService.DeviceProfileCallback callback = getLoginService(app).getDeviceProfileCallback();
        if (callback != null) {
            boolean needSend;
            // The last send time comes from the callback, while the last sent data comes from the
            // preferences.
            long lastSent = callback.getLastPing(app);
            PrefsStore prefs = PrefsStore.open("DeviceProfilePreferences");
            LogWriter.log(Log.DEBUG, "DraneBex", "device data:" + iDateField + "," + lastSent);
            // iDateField is a Calendar field number; -1 or no previous send skips both checks and
            // sends. Example with Calendar.MONTH: last sent in March (2) and now April (3) of the
            // same year gives 3 > 2, so changed data is sent.
            if (iDateField == -1 || lastSent == 0) {
                needSend = true;
            } else {
                String lastData = prefs.getString("DeviceProfileInfo", "");
                String data = deviceData.toString();
                GregorianCalendar now = new GregorianCalendar();
                int current = now.get(iDateField);
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(new Date(lastSent));
                // A send needs both a later period (or another year) and changed data. An
                // identical map toString counts as unchanged.
                if ((current <= calendar.get(iDateField) && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) || lastData.equals(data)) {
                    LogWriter.log(Log.DEBUG, "DraneBex", "device data still same");
                    needSend = false;
                } else {
                    needSend = true;
                }
            }
            if (needSend) {
                callback.sendProfile(app, deviceData);
                // Saved only when sent, so the next call compares against the last sent data.
                prefs.edit().putString("DeviceProfileInfo", deviceData.toString()).apply();
            }
        }
    }
}
