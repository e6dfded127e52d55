/*
 * Array adapter that holds one selection listener, which ItemClickListener reads when a row is
 * clicked.
 */
package app.ui.common;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public class SelectableArrayAdapter<E> extends ArrayAdapter<E> implements ItemSelectionSource {
	public AdapterView.OnItemSelectedListener itemSelectedListener = null;

	public SelectableArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public void setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		// Replaces any earlier listener, and passing null clears it.
		itemSelectedListener = listener;
	}
}
