package app.jalbenex;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

/** Selects the clicked format: both rows are restyled and the convert button is enabled. */
public class FormatSearchClickListener implements View.OnClickListener {
    public final JalbenexConverterActivity.FormatAdapter adapter;
    public final TextView textView;

    public FormatSearchClickListener(JalbenexConverterActivity.FormatAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        int position = ((RecyclerView) textView.getParent()).getChildAdapterPosition(textView);
        if (position == RecyclerView.NO_POSITION)
            return;
        int previous = adapter.selectedIndex;
        adapter.selectedIndex = position;
        if (previous != -1)
            adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        // The item was inflated by the activity's inflater, so its context leads to the activity.
        Context context = textView.getContext();
        while (!(context instanceof JalbenexConverterActivity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        if (context instanceof JalbenexConverterActivity)
            ((JalbenexConverterActivity) context).enableConvertButtonInstance();
    }
}
