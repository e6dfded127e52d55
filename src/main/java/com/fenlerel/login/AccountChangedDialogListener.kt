package com.fenlerel.login

import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner

/**
 * A dialog listener that, while the dialog is shown, calls [showListener] with the dialog again
 * each time the account changes, from the [startEvent] of [lifecycleOwner] on.
 *
 *  * Listening for account changes starts when the [android.app.Dialog] is shown.
 *  * Listening stops when the [android.app.Dialog] is dismissed, preventing any leaks.
 *
 * @property lifecycleOwner the [androidx.lifecycle.LifecycleOwner] that limits when account changes are received.
 * @property showListener the [DialogInterface.OnShowListener] called on account changes.
 */
internal class AccountChangedDialogListener(
    private val lifecycleOwner: LifecycleOwner,
    private val showListener: DialogInterface.OnShowListener,
) : DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    /**
     * Non-null only between show and dismiss; it holds the single registration for this dialog.
     */
    private var receiver: AccountChangedLifecycleReceiver? = null

    /** The event from where the [showListener] should be called. */
    private val startEvent = androidx.lifecycle.Lifecycle.Event.ON_START

    override fun onShow(dialog: DialogInterface) {
        // The dialog can be shown more than once, so a receiver is created only if none exists,
        // keeping one callback per change.
        if (receiver == null) {
            receiver = AccountChangedLifecycleReceiver(lifecycleOwner, startEvent) {
                showListener.onShow(dialog)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The field is cleared before closing, so a second dismiss finds null and does nothing.
        receiver?.apply {
            receiver = null
            lifecycleReceiver.close()
        }
    }
}
