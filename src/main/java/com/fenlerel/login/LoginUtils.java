/*
 * Static shortcuts for reading and writing login preferences and for toggling the login service.
 * Each finds the service through LoginServiceLocator with a null Context, which resolves to the
 * tracking application's service.
 */
package com.fenlerel.login;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.tagmanager.TagManagerUtils;

public final class LoginUtils {
    public static String getString(String name, String defaultValue) {
        return getString(LoginServiceLocator.getLoginService(null), name, defaultValue);
    }

    public static String getString(LoginService loginService, String name, String defaultValue) {
        // A missing key yields a null reader and so defaultValue; a stored entry whose value is
        // null returns null, not the default.
        PreferenceStore.StoredValueReader value = loginService.getPreferences().getValue(name);
        return value != null ? value.getValue() : defaultValue;
    }

    public static void putString(String name, String value) {
        LoginService loginService = LoginServiceLocator.getLoginService(null);
        if (loginService != null) {
            putString(loginService, name, value);
        }
    }

    public static void putString(LoginService loginService, String name, String value) {
        PreferenceStore prefs = loginService.getPreferences();
        if (prefs != null) {
            // With PreferenceStoreImpl, this two-argument putString stamps the entry with the
            // current time.
            prefs.edit().putString(name, value).apply();
        }
    }

    public static void setFlag(boolean state) {
        LoginService loginService = LoginServiceLocator.getLoginService(null);
        if (loginService != null) {
            loginService.getPreferences().setEnabled(state);
        }
    }

    public static void setServiceEnabled(boolean state) {
        LoginService loginService = LoginServiceLocator.getLoginService(null);
        if (loginService != null) {
            loginService.setEnabled(state);
        }
    }

    public static boolean isLoggedIn() {
        LoginService loginService = LoginServiceLocator.getLoginService(null);
        return loginService != null && loginService.isLoggedIn();
    }

    public static boolean isMandatory() {
        // The login service only gates the lookup; the answer comes from the loginMandatory tag
        // value, parsed with false as the default.
        return LoginServiceLocator.getLoginService(TrackingApplication.get()) != null ? TagManagerUtils.parseBoolean(TagManagerUtils.getString("loginMandatory"), false) : false;
    }
}
