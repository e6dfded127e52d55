/*
 * Wraps a LifecycleReceiver for the account-changed broadcast and calls the callback only when the
 * logged-in user id differs from the last one seen. The previous id is added to the intent as an
 * extra. The id is captured at construction and updated on each change, and close stops receiving.
 */
package com.fenlerel.login

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.fenlerel.util.LifecycleReceiver
import com.fenlerel.util.StartCall
import app.ui.AppContext
import receivers.ReceiverContext
import java.io.Closeable

class AccountChangedLifecycleReceiver(
    lifecycleOwner: LifecycleOwner,
    startEvent: Lifecycle.Event,
    callback: (Intent) -> Unit
) : Closeable {
    private var accountId: String? = AppContext.getLogin().userId

    val lifecycleReceiver = LifecycleReceiver(
        lifecycleOwner, "com.fenlerel.login.ACCOUNT_CHANGED",
        ReceiverContext.MAIN, startEvent, StartCall.LAST
    ) {
        val oldAccountId = accountId
        val newAccountId = AppContext.getLogin().userId

        if (oldAccountId != newAccountId) {
            accountId = newAccountId
            callback(it.putExtra("com.fenlerel.login.OLD_ACCOUNT_ID", oldAccountId))
        }
    }

    override fun close() {
        lifecycleReceiver.close()
    }
}
