package com.fenlerel.office.ui.textenc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlerel.filemao.R;

import java.util.List;

/**
 * Spinner adapter that shows each item's toString() in the first child of the row layout. The
 * selected view and the drop-down rows use the same layout, so they look alike.
 */
public final class TextEncodingAdapter<E> extends ArrayAdapter<E> {

    private LayoutInflater inflater;
    private int layoutRes = R.layout.text_encoding_spinner_layout;

    /**
     * Creates a new TextEncodingAdapter instance.
     *
     * @param context the context.
     * @param list the items to show.
     */
    public TextEncodingAdapter(Context context, List<E> list) {
        // Both view methods are overridden and inflate layoutRes themselves, so rows are bound
        // there rather than by the base class.
        super(context, R.layout.text_encoding_spinner_layout, 0, list);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	/**
     * Returns a view of the selected row.
     *
     * @param position the row index.
     * @param convertView view to be recycled or null if a new one must be created.
     * @param parent the parent view group.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The row layout must be a ViewGroup whose first child is a TextView. A recycled view is
        // assumed to come from that same layout.
        ViewGroup view = convertView == null ? (ViewGroup) this.inflater.inflate(
                this.layoutRes, parent, false) : (ViewGroup) convertView;

        E textEncodingDescription = this.getItem(position);
        TextView first = (TextView) view.getChildAt(0);
        // Items must be non-null, since the label is their toString().
        first.setText(textEncodingDescription.toString());

        return view;
    }

    /**
     * Returns a view of one row in the drop-down list.
     *
     * @param position the row index.
     * @param convertView view to be recycled or null if a new one must be created.
     * @param parent the parent view group.
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewGroup view = convertView == null ? (ViewGroup) this.inflater.inflate(
                this.layoutRes, parent, false) : (ViewGroup) convertView;

        E textEncodingDescription = this.getItem(position);
        TextView first = (TextView) view.getChildAt(0);
        first.setText(textEncodingDescription.toString());

        return view;
    }
}
