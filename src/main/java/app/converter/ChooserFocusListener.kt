/*
 * Restyles a format item on focus change, passing whether the holder's current position is the
 * adapter's selected one.
 */
package app.converter

import android.view.View
import android.widget.TextView

class ChooserFocusListener(
    @JvmField val adapter: ConverterFormatAdapter,
    @JvmField val holder: ConverterFormatViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        adapter.styleItem(v as TextView, hasFocus,
            adapter.selectedPosition == holder.adapterPosition)
    }
}
