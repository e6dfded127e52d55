/*
 * Refreshes the storage volume list and hands it to the given poller.
 */
package com.fenlerel.util.sdenv

import com.fenlerel.util.sdenv.SdEnvironmentPoll
import storage.StorageUtils

fun pollOnce(instance: SdEnvironmentPoll) {
    instance.applyVolumes(StorageUtils.refreshVolumes())
}
