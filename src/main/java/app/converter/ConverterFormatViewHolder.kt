/*
 * Holds a format row, exposing its root view cast to TextView as a field.
 */
package app.converter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ConverterFormatViewHolder(textView: TextView) :
    RecyclerView.ViewHolder(textView) {
    @JvmField val textView: TextView = itemView as TextView
}
