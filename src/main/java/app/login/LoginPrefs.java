package app.login;

import android.text.TextUtils;

import app.config2.AdSettings2;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

public class LoginPrefs {
    private static final String LOGIN_MANDATORY = "loginMandatory";
    private static final String DATE_SENT_PREF_FILE = "data_sent";
    static {
        // fails with a NullPointerException while no settings provider is set
        if (AdSettings2.settingsProvider == null) {
            throw null;
        }
    }

    /**
     * Returns defaultValue when there are no preferences or no entry for key. A stored entry with no
     * value yields null, not defaultValue.
     */
    public static String getStringValue(String key, String defaultValue) {
        MainDrawerHelper prefs = AppContext.getLogin().getPreferences();
        if (prefs == null) {
            return defaultValue;
        }
        MainDrawerHelper.PreferencesImpl.Entry entry = ((MainDrawerHelper.PreferencesImpl) prefs).getEntry(key);
        return entry == null ? defaultValue : entry.value;
    }

    public static boolean isLoginMandatory() {
        return RemoteConfig.getBooleanOrDefault(LOGIN_MANDATORY, false);
    }

    /**
     * A null or empty value is ignored, so an existing record is never cleared here.
     */
    public static void sendDataEvent(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        PrefsHelper.putString2(PrefsHelper.openPersonalPrefs(DATE_SENT_PREF_FILE), key, value);
    }

    /**
     * Stamps the value with the current time. Without preferences it does nothing.
     */
    public static void storeValue(String key, String value) {
        MainDrawerHelper prefs = AppContext.getLogin().getPreferences();
        if (prefs == null) {
            return;
        }
        ((MainDrawerHelper.PreferencesImpl.EditorImpl) prefs.edit()).putValue(key, value, System.currentTimeMillis()).commit();
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        MainDrawerHelper prefs = AppContext.getLogin().getPreferences();
        if (prefs == null) {
            return;
        }
        prefs.setAccountState(isLoggedIn, false, null);
    }

    /**
     * True only when the stored value for key equals expectedValue. An empty expected value or a
     * missing record gives false.
     */
    public static boolean isDataSent(String key, String expectedValue) {
        if (TextUtils.isEmpty(expectedValue)) {
            return false;
        }
        String dataSent = PrefsHelper.openPersonalPrefs(DATE_SENT_PREF_FILE).getString(key, null);
        if (TextUtils.isEmpty(dataSent)) {
            return false;
        }
        return dataSent.equals(expectedValue);
    }
}
