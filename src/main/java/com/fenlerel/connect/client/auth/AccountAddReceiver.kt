/*
 * A singleton receiver that registers itself for the accounts-changed broadcast the first time
 * lazyInit is read. It then refreshes the account when the broadcast's token keys differ from the
 * current ones.
 */
package com.fenlerel.connect.client.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.ui.AppContext as App

object AccountAddReceiver : BroadcastReceiver() {

    private val initLazy: Lazy<Unit> =
        lazy {
            val application = App.get()
            try {
                application.registerReceiver(
                    this,
                    IntentFilter(
                        "com.fenlerel.connect.client.auth.FENLEREL_ACCOUNTS_CHANGED"
                    )
                )
                // Reading this value also forces the password-change receiver to register as part
                // of the same initialisation.
                PasswordChangeReceiver.lazyRegisterRef.value
            } catch (t: Throwable) {
                // If anything fails, the registration is undone and the original error is
                // rethrown. Because Kotlin's lazy stores no value after an exception, the next
                // read of lazyInit tries again.
                try {
                    application.unregisterReceiver(this)
                } catch (t2: Throwable) {
                    t.addSuppressed(t2)
                }
                throw t
            }
        }

    val lazyInit: Unit by initLazy

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts are ignored unless the initialisation has run.
        if (initLazy.isInitialized()) {
            val keys = intent.getStringExtra("com.fenlerel.connect.client.auth.TOKEN_KEYS")
            // A missing extra gives null, which counts as a change unless currentTokenKeys() also
            // returns null.
            if (keys != currentTokenKeys()) {
                App.getConnect().refreshAccount(null)
            }
        }
    }
}
