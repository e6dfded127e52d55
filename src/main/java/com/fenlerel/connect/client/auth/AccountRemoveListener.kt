/*
 * Once initialized, tells the login layer that accounts were removed whenever an account update
 * leaves the list empty. Registration happens once through initLazy, which also triggers
 * AccountAddReceiver.lazyInit, and reading lazyInit forces both.
 */
package com.fenlerel.connect.client.auth

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener
import androidx.annotation.WorkerThread
import app.ui.AppContext as App
import com.fenlerel.android.ui.Debug
import diagnostics.Diagnostics

object AccountRemoveListener : OnAccountsUpdateListener {
    val initLazy: Lazy<Unit> = lazy {
        val am = getAccountManager()

        try {
            am.addAccountsUpdatedListener(this)
            AccountAddReceiver.lazyInit
        } catch (e: Throwable) {
            try {
                am.removeOnAccountsUpdatedListener(this)

                Debug.report(Diagnostics.snapshot())
            } catch (suppressed: Throwable) {
                e.addSuppressed(suppressed)
            }
            // Rethrowing leaves the lazy uninitialized, so the next read of lazyInit retries
            // registration after the listener was unregistered and diagnostics reported.
            throw e
        }
    }

    @get:WorkerThread
    val lazyInit: Unit by initLazy

    override fun onAccountsUpdated(accounts: Array<out Account>) {
        // Updates that arrive before initialization has finished are ignored.
        if (initLazy.isInitialized() && accounts.isEmpty()) {
            App.getLogin().onAccountsRemoved(null)
        }
    }
}
