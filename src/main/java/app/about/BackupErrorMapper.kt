/*
 * Turns a backup failure into a BackupError, checking network first, then reading an ApiErrorCode
 * from the exception or its direct cause. Only the out-of-storage code gets its own result; for
 * it, isStorageUpgradeAvailable decides between the upgrade and plain variants. That check runs
 * the login's bulk-feature query for the premium SKUs and compares the plan's maximum storage with
 * the current drive space. Both functions are marked for worker threads.
 */
package app.about

import androidx.annotation.WorkerThread
import app.util.DialogUtils
import app.config2.AdSettings2
import b.a.d0.a.account.ConnectLogin
import app.filebrowser.navdrawer.DriveSpaceStats
import app.inapp.googleplay.SubscriptionSku
import app.ui.AppContext
import com.fenlerel.connect.common.api.Payments
import com.fenlerel.connect.common.io.ApiErrorCode
import com.fenlerel.connect.common.io.ApiException
import com.fenlerel.login.ILogin
import com.fenlerel.monetization.MonetizationUtils
import com.fenlerel.office.exceptions.BackupError
import java.util.concurrent.atomic.AtomicBoolean

object BackupErrorMapper {
    @JvmStatic
    @WorkerThread
    fun mapBackupError(e: Exception): BackupError {
        if (!DialogUtils.isNetworkAvailable()) return BackupError.NoNetwork
        // Only one level of cause is inspected, so an ApiException nested two wrappers deep yields
        // null and ends as Unknown.
        val error: ApiErrorCode? = when (e) {
            is ApiException -> e.apiErrorCode
            else -> if (e.cause is ApiException)
                (e.cause as ApiException).apiErrorCode else null
        }
        // With the constant on the left, a null error simply compares false and falls through to
        // Unknown.
        return if (ApiErrorCode.faeOutOfStorage == error) {
            if (isStorageUpgradeAvailable()) BackupError.NotEnoughStorageOfferUpgrade
            else BackupError.NotEnoughStorage
        } else {
            BackupError.Unknown
        }
    }

    @JvmStatic
    @WorkerThread
    fun isStorageUpgradeAvailable(): Boolean {
        var showPremiumUpgradePopup = false
        val login = AppContext.getLogin()
        val cbs = login.getUserInfo()
        // Without user info no query is made and the result stays false.
        if (cbs != null) {
            // The callback writes this flag and the outer function reads it once queryBulkFeatures
            // returns, so the result reflects whatever the callback had set by that point.
            val showPremiumUpgradePopupAtomicRef = AtomicBoolean(false)
            val subscriptionSku = SubscriptionSku.parse(
                MonetizationUtils.getPremiumSkus(), true
            ) as SubscriptionSku
            AdSettings2.getFileCommanderId()
            val skus = subscriptionSku.getSkus()
            val callback = object : ILogin.Callbacks.BulkFeatureCallback {
                override fun onFailure(apiException: ApiException) {
                    // on failure the flag stays false
                }

                override fun getBulkFeatureValue(
                    bulkFeatureResult: Payments.BulkFeatureResult
                ): Long {
                    val maxStorageSize: Long =
                        SubscriptionSku.maxStorageSize(bulkFeatureResult)
                    val spaceInfo = DriveSpaceStats.loadSpaceInfo(
                        "shouldShowUpgradePremiumWhenNotEnoughStorage"
                    )
                    // True only when space info loaded and its end is below the plan maximum, e.g.
                    // end 5 GB against a 50 GB maximum gives true; a null spaceInfo gives false.
                    showPremiumUpgradePopupAtomicRef.set(
                        spaceInfo != null && spaceInfo.end < maxStorageSize
                    )
                    return -1
                }
            }
            (cbs as ConnectLogin).queryBulkFeatures("FILECOMMANDER_NOW", skus, callback, false)
            showPremiumUpgradePopup = showPremiumUpgradePopupAtomicRef.get()
        }
        return showPremiumUpgradePopup
    }
}
