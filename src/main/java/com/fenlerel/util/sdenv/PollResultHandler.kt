/*
 * Refreshes the storage volumes, then applies that result to the given poll.
 */
package com.fenlerel.util.sdenv

import storage.StorageUtils

fun handlePollResult(poll: SdEnvironmentPoll) {
    SdEnvironmentPoll.applyVolumes(poll, StorageUtils.refreshVolumes())
}
