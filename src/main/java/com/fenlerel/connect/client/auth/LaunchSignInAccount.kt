/*
 * Makes sure account-removal tracking is registered before signing in with the given account,
 * which may be null.
 */
package com.fenlerel.connect.client.auth

import android.accounts.Account
import com.fenlerel.connect.client.connect.ConnectClient

internal fun launchSignInAccount(
    connect: ConnectClient,
    account: Account?,
    callback: Runnable?,
) {
    // If registration throws, the exception propagates here and sign-in is not started.
    AccountRemoveListener.lazyInit

    signInWithAccount(
        getAccountManager(),
        connect,
        account,
        callback
    )
}
