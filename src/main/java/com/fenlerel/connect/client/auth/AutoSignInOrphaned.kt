/*
 * Announces a loggedOut event for an orphaned account, then starts automatic sign-in with the same
 * client and callback.
 */
package com.fenlerel.connect.client.auth

import callback.ConnectCallback
import com.fenlerel.android.ui.Debug
import com.fenlerel.connect.client.connect.ConnectClient
import com.fenlerel.connect.client.connect.ConnectEvent

private suspend fun autoSignInOrphaned(
    connect: ConnectClient,
    orphanedAccountId: String?,
    callback: Runnable?,
) {
    // A failure while delivering the event is only logged, so launchAutoSignIn still runs.
    try {
        connect.notifyEvent(ConnectEvent.Type.loggedOut, orphanedAccountId, ConnectCallback(true))
    } catch (t: Throwable) {
        Debug.logError(t)
    }

    launchAutoSignIn(connect, callback)
}
