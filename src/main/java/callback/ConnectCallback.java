package callback;

import android.content.Intent;

import app.ui.AppContext;

import com.fenlerel.connect.client.auth.DeviceAccountsKt;

/**
 * Runs when a sign-in or sign-out that the device's account brought about is done. With announce,
 * the vendor's other apps on the device are told (the account-changed broadcast, with this app's
 * token keys) so that they refresh their account; a change they announced themselves is not
 * announced back.
 */
public final class ConnectCallback implements Runnable {
    public final boolean announce;

    public ConnectCallback(boolean announce) {
        this.announce = announce;
    }

    @Override
    public void run() {
        if (announce) {
            AppContext.get().sendBroadcast(new Intent("com.fenlerel.connect.client.auth.FENLEREL_ACCOUNTS_CHANGED")
                    .putExtra("com.fenlerel.connect.client.auth.TOKEN_KEYS", DeviceAccountsKt.currentTokenKeys()));
        }
    }
}
