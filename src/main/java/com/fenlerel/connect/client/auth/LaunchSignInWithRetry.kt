/*
 * Runs account sign-in on accountManagerContext under a deadline, or runs the fallback instead
 * when the device is below Android M, AccountManager failed earlier, or the authenticator is
 * disabled. signInAttempts counts calls in progress: it is raised on entry, lowered in finally,
 * and scales the timeout. Any error or timeout sets accountManagerFailed, so later calls go
 * straight to the fallback.
 */
package com.fenlerel.connect.client.auth

import android.accounts.Account
import android.os.Build
import com.fenlerel.connect.client.connect.ConnectClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

private suspend fun CoroutineScope.launchSignInWithRetry(
    fallback: Runnable,
    connect: ConnectClient,
    account: Account?,
    callback: Runnable?,
    ) {
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            accountManagerFailed ||
            isAccountAuthenticatorDisabled
        ) {
            fallback.run()
            return
        }

        // The upper bound keeps the deadline (attempts * 5000 ms) within Long range.
        signInAttempts = (signInAttempts + 1).coerceIn(1L, 1844674407370955L)
        val thisAttemptMillis = signInAttempts

        try {
            try {
                // AccountManager may hang, so the sign-in runs with a deadline that grows with the attempt count.
                val future: Deferred<Unit> = async(accountManagerContext) {
                    AccountRemoveListener.lazyInit

                    signInWithAccount(
                        getAccountManager(),
                        connect,
                        account,
                        callback
                    )
                }
                try {
                    // Example: a lone call sees signInAttempts 1 and waits 5000 ms; a second
                    // overlapping call sees 2 and waits 10000 ms.
                    withTimeout(thisAttemptMillis * 5000L) {
                        future.await()
                    }
                } finally {
                    // Cancelling in finally stops the async job whether the wait succeeded, timed
                    // out or threw.
                    future.cancel()
                }
            } catch (t: Throwable) {
                // A timeout arrives here as TimeoutCancellationException and also disables
                // AccountManager sign-in for later calls.
                accountManagerFailed = true
                fallback.run()
            }
        } finally {
            // Coercing before subtracting keeps the counter from dropping below zero.
            signInAttempts = signInAttempts.coerceIn(1L, 1844674407370955L) - 1
        }
    }
