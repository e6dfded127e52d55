/*
 * DefaultLogin variant that logs its own creation. It forwards incoming push messages and token
 * refreshes to IntentUtils instead of dropping them.
 */
package app.login;

import android.content.Context;

import app.inapp.googleplay.IntentUtils;
import app.logging.Logger;

import com.google.firebase.messaging.RemoteMessage;

public class KddiEmptyLogin extends DefaultLogin {

    public KddiEmptyLogin() {
        Logger.logMessage(-1, "KddiEmptyLogin", "created!");
    }

    @Override
    public void handlePushMessage(RemoteMessage remoteMessage, Context context) {
        Logger.logMessage(-1, "KddiEmptyLogin", "pushListenerServiceOnMessageReceived " + String.valueOf(remoteMessage));
        IntentUtils.onUpswellMessageReceived(context, remoteMessage);
    }

    @Override
    public void openAccount(String userID, Context context) {
        Logger.logMessage(-1, "KddiEmptyLogin", "pushListenerServiceOnNewToken");
        // userID is not used; only the context goes to the token refresh handler.
        IntentUtils.onUpswellTokenRefresh(context);
    }
}
