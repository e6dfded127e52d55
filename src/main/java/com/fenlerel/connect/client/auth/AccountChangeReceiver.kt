/*
 * Reacts to the system's login-accounts-changed broadcast by reading the app's accounts in a
 * coroutine and passing them to AccountRemoveListener. On API 23 and later, each read is skipped
 * after an earlier account manager failure or when the authenticator is disabled. The
 * signInAttempts counter rises while reads are in flight and sets each read's timeout.
 */
package com.fenlerel.connect.client.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import concurrency.ScopeProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class AccountChangeReceiver : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        // Any exception thrown while checking the action or launching the coroutine is caught and
        // dropped.
        try {
            if (intent.action != AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION)
                return

            ScopeProvider.scope().launch {
                if (Build.VERSION.SDK_INT >= 23 && !accountManagerFailed && !isAccountAuthenticatorDisabled) {
                    // the upper bound is Long.MAX_VALUE / 5000, so the timeout below cannot overflow
                    signInAttempts = (signInAttempts + 1).coerceIn(1L, 1844674407370955L)
                    // With no read in flight, the counter goes from 0 to 1, giving a 5000 ms
                    // timeout. A second concurrent read sees 2 and gets 10000 ms.
                    val attempt = signInAttempts
                    var accounts: Array<Account>? = null
                    try {
                        // read the accounts on the account manager context, bounded by a growing timeout
                        val account = async(accountManagerContext) {
                            AccountRemoveListener.initialize()
                            accountManager().appAccounts()
                        }

                        accounts = withTimeout(attempt * 5000) { account.await() }
                    } catch (e: Throwable) {
                        // A timeout or any error sets accountManagerFailed, so the guard skips the
                        // read on later broadcasts.
                        accountManagerFailed = true
                    } finally {
                        // Running this in finally means each read undoes its own increment,
                        // whether it succeeded or failed.
                        signInAttempts = signInAttempts.coerceIn(1L, 1844674407370955L) - 1
                    }
                    // accounts stays null after a failure, so the listener only receives results
                    // from a read that succeeded.
                    accounts?.let {
                        AccountRemoveListener.onAccountsUpdated(it)
                    }
                }
            }
        } catch (t: Throwable) {
        }
    }
}
