/*
 * Broadcasts and receives user-changed notifications that carry a state hash in an intent extra
 * keyed by the package name. sendUserChanged logs the hash and broadcasts it. onReceive compares
 * the hash with the key built from the listener's cached user and reloads the user when they
 * differ.
 */
package b.a.d0.a.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlerel.connect.BroadcastHelper;

import app.image.display.ConnectLogger;
import app.logging.Logger;
import app.ui.AppContext;

public class UserChangedListener extends BroadcastReceiver {

    /**
     * Computed once when the class loads, from the application context, so that context must be
     * available before this class is first used.
     */
    public static final String STATE_HASH_EXTRA = AppContext.get().getPackageName() + ".STATE_HASH";

    public interface UserChangeListener {}

    public UserChangeListener listener;

    public static  void sendUserChanged(String newStateHash) {
        String msg = "sendBroadcast user newStateHash:" + newStateHash;
        Logger.logMessage(Log.DEBUG, "MSConnect", msg);

        Intent intent = new Intent();
        intent.putExtra(STATE_HASH_EXTRA, newStateHash);
        BroadcastHelper.broadcast(BroadcastHelper.Type.USER_CHANGED, intent);
    }

    public UserChangedListener(UserChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Without a listener the broadcast is ignored.
        if (listener == null)
            return;

        String newStateHash = intent.getStringExtra(STATE_HASH_EXTRA);

        String msg = "onReceive user newStateHash:" + newStateHash;
        Logger.logMessage(Log.DEBUG, "MSConnect", msg);

        // reload user
        ConnectLogin thisLogin = (ConnectLogin)listener;
        // The listener must be a ConnectLogin, because the cast on the line above relies on it.
        String stateHashFromCache = thisLogin.buildUserKey();
        // Null-aware comparison: a null cached key triggers a reload only when the new hash is
        // non-null, and equal hashes skip the reload.
        if (stateHashFromCache == null ? newStateHash != null : ! stateHashFromCache.equals(newStateHash)) {
            ConnectLogger.log("refreshUser", "onUserChanged");
            thisLogin.reloadUser();
        }
    }
}
