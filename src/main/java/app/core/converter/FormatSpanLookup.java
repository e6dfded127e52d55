package app.core.converter;

import androidx.recyclerview.widget.GridLayoutManager;

import app.converter.ConverterFormatAdapter;

/** Wider format names take more grid columns: "pdf" 1, "mpeg4" 2, a 10-letter name 3. */
public class FormatSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ConverterFormatAdapter adapter;

    public FormatSpanLookup(ConverterFormatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.items.get(position).length() / 5 + 1;
    }
}
