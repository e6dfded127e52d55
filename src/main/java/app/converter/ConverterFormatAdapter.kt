/*
 * RecyclerView adapter listing converter format names as focusable TextViews. selectedPosition
 * tracks the chosen row, and styleItem picks text colour and a theme-dependent focus or selection
 * background from focus and selection state. Binding and the focus listener both route through
 * styleItem, so a row restyles whenever it is rebound or gains or loses focus.
 */
package app.converter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ThemeUtils
import com.fenlerel.awt.Color
import com.fenlerel.converter.ConverterActivity
import com.fenlerel.filemao.R

class ConverterFormatAdapter(
    @JvmField val activity: ConverterActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var items: MutableList<String> = mutableListOf()
    @JvmField var pendingItems: MutableList<String> = mutableListOf()
    /**
     * -1 means nothing is selected; getSelectedItem then returns null.
     */
    @JvmField var selectedPosition = -1

    fun getSelectedItem(): String? =
        if (selectedPosition != -1) items[selectedPosition] else null

    /**
     * Selected rows always get the selection background; unselected rows get the focus background
     * only while focused and none otherwise.
     */
    fun styleItem(textView: TextView, hasFocus: Boolean, isSelected: Boolean) {
        textView.setTextColor(
            if (!isSelected) Color(0, 0, 0, 255)._argb else Color(255, 255, 255)._argb
        )
        if (!isSelected) {
            if (!hasFocus) textView.setBackground(null)
            else textView.setBackgroundResource(
                if (!ThemeUtils.isLightTheme(textView.context))
                    R.drawable.jalbenex_chooser_focus_background_dark
                else R.drawable.jalbenex_chooser_focus_background_light
            )
        } else {
            textView.setBackgroundResource(
                if (!ThemeUtils.isLightTheme(textView.context))
                    R.drawable.jalbenex_chooser_selection_background_dark
                else R.drawable.jalbenex_chooser_selection_background_light
            )
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ConverterFormatViewHolder
        h.textView.text = items[position]
        // Styles from the view's current focus, then attaches a listener bound to this holder so
        // later focus changes restyle it.
        styleItem(h.textView, h.textView.hasFocus(), selectedPosition == position)
        h.textView.setOnFocusChangeListener(ChooserFocusListener(this, h))
        // This overrides the colour styleItem just set: in light theme unselected rows are black,
        // and every other case, including unselected rows in dark theme, becomes white.
        if (ThemeUtils.isLightTheme(h.textView.context) &&
            selectedPosition != position
        ) h.textView.setTextColor(Color.BLACK._argb)
        else h.textView.setTextColor(Color.WHITE._argb)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val textView = activity.getLayoutInflater()
            .inflate(R.layout.jalbenex_format_item, null) as TextView
        textView.setOnClickListener(SearchFieldClickListener(this, textView))
        // Focusable so the focus listener attached in binding receives focus changes.
        textView.setFocusable(true)
        return ConverterFormatViewHolder(textView)
    }
}
