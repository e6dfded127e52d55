/*
 * Listens for a permission-protected password-changed broadcast and signs the user out when the
 * token keys it carries differ from currentTokenKeys(). Registration happens once on the App
 * context through initLazy, and reading lazyRegister forces it. onReceive ignores broadcasts until
 * that registration has completed.
 */
package com.fenlerel.connect.client.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.ui.AppContext as App
import callback.ConnectCallback

object PasswordChangeReceiver : BroadcastReceiver() {
    val initLazy: Lazy<Unit> = lazy {
        App.get().apply {
            try {
                // Only senders holding the given ACCOUNTS permission can deliver the broadcast;
                // with a null handler, onReceive runs on the main thread.
                registerReceiver(
                    PasswordChangeReceiver,
                    IntentFilter("com.fenlerel.connect.client.auth.FENLEREL_PASSWORD_CHANGED"),
                    "com.fenlerel.connect.client.auth.permission.ACCOUNTS",
                    null
                )
            } catch (e: Throwable) {
                try {
                    // Its own failure is attached to the original error, which is rethrown so a
                    // later read of lazyRegister retries.
                    unregisterReceiver(PasswordChangeReceiver)
                } catch (suppressed: Throwable) {
                    e.addSuppressed(suppressed)
                }
                throw e
            }
        }
    }

    val lazyRegister: Unit by initLazy

    override fun onReceive(context: Context, intent: Intent) {
        // Signs out when the broadcast token keys differ from the current ones.
        if (
            initLazy.isInitialized() &&
            intent.getStringExtra("com.fenlerel.connect.client.auth.TOKEN_KEYS") != currentTokenKeys() &&
            App.getLogin().isLoggedIn()
        ) {
            // Reached only while logged in; a broadcast without the extra yields null, which
            // counts as different whenever currentTokenKeys() is non-null.
            App.getLogin().signOut(false, false, null, true, ConnectCallback(false))
        }
    }
}
