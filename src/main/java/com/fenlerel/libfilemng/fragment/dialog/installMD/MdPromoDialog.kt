/*
 * Shows a promotional dialog from a custom layout and keeps a display-cycle position in
 * PromoStorage. Each fresh creation advances the position. Dismissal resets the position to zero
 * and records a finish time when the cycle is used up or the user opted out. onStart wires the
 * close, install and checkbox listeners, fills in the description and tracks a show event.
 * onDismiss reads the checkbox and tracks the doNotShow and close or dismiss events through the
 * same PromoEventHandler.
 */
package com.fenlerel.libfilemng.fragment.dialog.installMD

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenlerel.filemao.R
import promo.DontShowListener
import promo.PromoEventHandler
import promo.PromoStorage
import dialogs.PromoDialogBuilder
import app.lib.files.listeners.CloseClickListener
import listeners.InstallClickListener

class MdPromoDialog : DialogFragment() {
    private val storage: PromoStorage by lazy { PromoStorage() }
    private val eventHandler = PromoEventHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a first creation counts as a display, so a recreation with saved state does not
        // advance the cycle again.
        if (savedInstanceState == null) {
            val positionInCycle = storage.positionInCycle()
            storage.neuValue(positionInCycle + 1)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = PromoDialogBuilder(requireContext(), R.style.MaterialCrossPromoDialogs)
        b.setLayout(R.layout.md_promo_dialog)
        return b.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        val doNotShow: Boolean = requireDialog().findViewById<CheckBox>(R.id.dont_show_checkbox).isChecked
        storage.putDoNotShow(doNotShow)
        val positionInCycle: Int = storage.positionInCycle()
        // Ends the cycle on opt-out or when the limit is reached; for example, numDisplayCycle 3
        // at position 3 resets the position to 0.
        if (doNotShow || storage.numDisplayCycle() <= positionInCycle) {
            storage.neuValue(0)
            storage.lastCycleFinishTimestamp.set(System.currentTimeMillis())
        }

        if (doNotShow) {
            eventHandler.track("doNotShow")
        }

        // A close or dismiss event is tracked only when the handler does not report that the
        // don't-show checkbox was clicked.
        if (!eventHandler.doNotShowClicked) {
            val eventType = when {
                eventHandler.closeClicked -> "close"
                else -> "dismiss"
            }
            eventHandler.track(eventType)
        }

        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        val dialog = requireDialog()

        dialog.findViewById<View>(R.id.close_btn).setOnClickListener(CloseClickListener(this))

        val description = dialog.findViewById<TextView>(R.id.description)
        val size = storage.size()
        val storageType = storage.storageType(requireContext())
        description.text = getString(R.string.md_promo_dialog_description, size, storageType)
        dialog.findViewById<View>(R.id.install_btn).setOnClickListener(InstallClickListener(this))

        val dontShowCheckbox: View = dialog.findViewById(R.id.dont_show_checkbox)
        val checkboxStorage = PromoStorage()
        val positionInCycle = checkboxStorage.positionInCycle()
        val numDisplayCheckDontShow = checkboxStorage.displayCheckDontShow()
        // The checkbox appears once the position reaches displayCheckDontShow: a value of 2 hides
        // it at position 1 and shows it at 2, and a negative value never shows it.
        dontShowCheckbox.visibility = if (numDisplayCheckDontShow in 0..positionInCycle) View.VISIBLE else View.GONE


        dialog.findViewById<CheckBox>(R.id.dont_show_checkbox).setOnCheckedChangeListener(
            DontShowListener(
                this
            )
        )

        eventHandler.trackShow()
    }

    companion object {
        const val NO_VALUE: Int = 0
    }
}
