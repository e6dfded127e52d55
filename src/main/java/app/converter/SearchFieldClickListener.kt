package app.converter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Selects the clicked format: the selection moves to the clicked row, both rows are restyled and
 * the convert button is enabled.
 */
class SearchFieldClickListener(
    @JvmField val adapter: ConverterFormatAdapter,
    @JvmField val textView: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = (textView.parent as RecyclerView).getChildAdapterPosition(textView)
        if (position == RecyclerView.NO_POSITION) return
        val previous = adapter.selectedPosition
        adapter.selectedPosition = position
        if (previous != -1) adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        adapter.activity.enableConvertButton()
    }
}
