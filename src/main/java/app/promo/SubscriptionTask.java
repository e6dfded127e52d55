/*
 * Refreshes the push token and topic subscriptions in the background and is started from
 * CacheCleaner2.subscriptionRunnable. It returns early unless usage stats are accepted, a network
 * is connected and the login is licensed. When the device language differs from the one stored in
 * fcmPrefs, the work is deferred to SubscriptionRunnable through runWhenLoggedIn; otherwise it
 * runs here.
 */
package app.promo;

import android.text.TextUtils;

import app.async.BackgroundTask2;
import b.a.d0.a.account.ConnectLogin;
import app.util.DialogUtils;
import app.eula.UsageStats;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.login.ILogin;

public final class SubscriptionTask extends BackgroundTask2 {

    /*accessed in nonUi thread*/
    @Override
    public void doInBackground() {
        final ILogin loginImpl = AppContext.getLogin();
        if (!UsageStats.isAccepted() || !AppHooks.isAnyNetworkConnected() || !loginImpl.isLicensed()) {
            return;
        }

        boolean languageChanged = false;

        final String pastLanguage = CacheCleaner2.fcmPrefs.getString("language", null);
        final String currentLanguage = DialogUtils.getLanguage();

        // A missing stored language counts as changed, so the first run takes the deferred path.
        // The new value is saved before any subscription work.
        if (!currentLanguage.equals(pastLanguage)) {
            languageChanged = true;
            PrefsHelper.putString2(CacheCleaner2.fcmPrefs, "language", currentLanguage);
        }

        if (languageChanged) {
            loginImpl.runWhenLoggedIn(new SubscriptionRunnable(this, loginImpl));
        } else {
            final ILogin.UserInfo login = loginImpl.getConfig();
            // The Huawei token is reported when non-empty, else the Firebase one, matching the
            // channel that updateTopicSubscriptions enables.
            String firebaseToken = AppInitializer.getFirebaseToken();
            String huaweiToken = AppInitializer.getHuaweiToken();
            ((ConnectLogin.PushTokenListener) login).onNewToken(!TextUtils.isEmpty(huaweiToken) ? huaweiToken : firebaseToken);
            CacheCleaner2.updateTopicSubscriptions();
        }
    }
}
