/*
 * Runs in the background once login is ready. It reports the Huawei token if non-empty, otherwise
 * the Firebase token, to the login config, then refreshes topic subscriptions through
 * CacheCleaner2.updateTopicSubscriptions.
 */
package app.promo;

import android.text.TextUtils;

import app.async.BackgroundTask2;
import b.a.d0.a.account.ConnectLogin;

import com.fenlerel.login.ILogin;

public class TokenSubscriptionTask extends BackgroundTask2 {
    public final SubscriptionRunnable runnable;

    public TokenSubscriptionTask(SubscriptionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    /*accessed in nonUi thread*/
    public void doInBackground() {
        // The config must implement ConnectLogin.PushTokenListener for the cast below to succeed.
        final ILogin.UserInfo login = runnable.login.getConfig();
        String firebaseToken = AppInitializer.getFirebaseToken();
        String huaweiToken = AppInitializer.getHuaweiToken();
        ((ConnectLogin.PushTokenListener) login).onNewToken(!TextUtils.isEmpty(huaweiToken) ? huaweiToken : firebaseToken);
        CacheCleaner2.updateTopicSubscriptions();
    }
}
