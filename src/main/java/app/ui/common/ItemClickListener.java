/*
 * Forwards a click on one row to the adapter's stored selection listener as a selection with a
 * null parent, ignoring positions the adapter reports as disabled.
 */
package app.ui.common;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickListener implements View.OnClickListener {
    public final SelectableArrayAdapter adapter;
    public final int position;

    public ItemClickListener(SelectableArrayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isEnabled(position)) {
            // setItemSelectedListener must have run before an enabled row is clicked, since the
            // listener is called without a null check.
            AdapterView.OnItemSelectedListener listener = adapter.itemSelectedListener;
            listener.onItemSelected(null, v, position, adapter.getItemId(position));
        }
    }
}
