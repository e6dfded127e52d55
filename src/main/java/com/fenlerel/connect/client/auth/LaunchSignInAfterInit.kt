/*
 * Follows the same order as launchSignInAccount, registering account tracking first, then passes
 * the token keys and index on to signInWithTokenKeys.
 */
package com.fenlerel.connect.client.auth

import android.accounts.Account
import com.fenlerel.connect.client.connect.ConnectClient

private fun launchSignInAfterInit(
    connect: ConnectClient,
    account: Account,
    tokenKeys: List<String>?,
    index: Int,
    callback: Runnable?,
) {
    // Registration runs only on the first successful read, so repeated calls cost nothing extra.
    AccountRemoveListener.lazyInit

    signInWithTokenKeys(
        getAccountManager(),
        connect,
        account,
        tokenKeys,
        index,
        callback
    )
}
