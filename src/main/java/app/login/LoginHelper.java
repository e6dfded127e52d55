/*
 * Static login helpers used by DefaultLogin. Every method returns null or has an empty body, so
 * the login, message, token and callback arguments are never read and no callback is invoked.
 */
package app.login;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.RemoteMessage;
import com.fenlerel.login.ILogin;

public final class LoginHelper {

    public static String getAuthToken(ILogin login) {
        return null;
    }

    @Nullable
    public static String getSessionId(ILogin login) {
        return null;
    }

    public static LoginUiConfig getState(ILogin login) {
        return null;
    }

    public static void logout(ILogin login) {
    }

    public static void handleRemoteMessage(
            ILogin login,
            RemoteMessage remoteMessage,
            Context context
    ) {
    }

    public static void handleNewToken(ILogin login, String refreshedToken, Context context) {
    }

    /**
     * cb is nullable, and because the body is empty it is never called.
     */
    public static void handleLoginResult(@NonNull ILogin login,
            @NonNull String userName,
            @NonNull String accountID,
            @Nullable ILogin.ErrorCallback cb,
            String token
    ) {
    }
}
