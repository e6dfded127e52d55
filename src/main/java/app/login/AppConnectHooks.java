/*
 * Answers whether phone-number sign-up is on, from the remote-config flag phoneNumberSignUpEnable
 * with false as default, and sends the sign_up_with_phone_exit analytics event on request.
 */
package app.login;

import app.analytics.AnalyticsFactory;
import app.config2.AdSettings2;
import app.tagmanager.RemoteConfig;

public class AppConnectHooks implements SettingsBase {
    public boolean isPhoneSignUpEnabled() {
        // fails with a NullPointerException while no settings provider is set
        if (AdSettings2.settingsProvider == null) {
            throw null;
        }
        return RemoteConfig.getBooleanOrDefault("phoneNumberSignUpEnable", false);
    }

    public void logSignUpExit() {
        AnalyticsFactory.newEvent("sign_up_with_phone_exit").send();
    }
}
