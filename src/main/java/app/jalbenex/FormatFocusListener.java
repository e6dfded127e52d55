package app.jalbenex;

import android.view.View;
import android.widget.TextView;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

/** Restyles a format item when it gains or loses focus; the selection is read at each change. */
public class FormatFocusListener implements View.OnFocusChangeListener {
    public final JalbenexConverterActivity.FormatAdapter adapter;
    public final JalbenexConverterActivity.FormatViewHolder holder;

    public FormatFocusListener(JalbenexConverterActivity.FormatAdapter adapter, JalbenexConverterActivity.FormatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        adapter.applyItemStyle((TextView) v, hasFocus, adapter.selectedIndex == holder.getAdapterPosition());
    }
}
