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
     * Returns str2 when there are no preferences or no entry for key str. A stored entry with no
     * value yields null, not str2.
     */
    public static String getStringValue(String str, String str2) {
        MainDrawerHelper prefs = AppContext.getLogin().getPreferences();
        if (prefs == null) {
            return str2;
        }
        MainDrawerHelper.PreferencesImpl.Entry entry = ((MainDrawerHelper.PreferencesImpl) prefs).getEntry(str);
        return entry == null ? str2 : entry.value;
    }

    public static boolean isLoginMandatory() {
        return RemoteConfig.getBooleanOrDefault(LOGIN_MANDATORY, false);
    }

    /**
     * A null or empty value is ignored, so an existing record is never cleared here.
     */
    public static void sendDataEvent(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        PrefsHelper.putString2(PrefsHelper.openPersonalPrefs(DATE_SENT_PREF_FILE), str, str2);
    }

    /**
     * Stamps the value with the current time. Without preferences it does nothing.
     */
    public static void storeValue(String str, String str2) {
        MainDrawerHelper prefs = AppContext.getLogin().getPreferences();
        if (prefs == null) {
            return;
        }
        ((MainDrawerHelper.PreferencesImpl.EditorImpl) prefs.edit()).putValue(str, str2, System.currentTimeMillis()).commit();
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        MainDrawerHelper prefs = AppContext.getLogin().getPreferences();
        if (prefs == null) {
            return;
        }
        prefs.setAccountState(isLoggedIn, false, null);
    }

    /**
     * True only when the stored value for key equals defaultValue. An empty expected value or a
     * missing record gives false.
     */
    public static boolean isDataSent(String key, String defaultValue) {
        if (TextUtils.isEmpty(defaultValue)) {
            return false;
        }
        String dataSent = PrefsHelper.openPersonalPrefs(DATE_SENT_PREF_FILE).getString(key, null);
        if (TextUtils.isEmpty(dataSent)) {
            return false;
        }
        return dataSent.equals(defaultValue);
    }
}
