/*
 * Focus listener set on each row in TV mode: losing focus records the row position in
 * adapter.lastFocusedPosition, and gaining focus below that position scrolls the list to the row
 * after this one.
 */
package app.browser.grid;

import android.view.View;

public class FocusChangeListener implements View.OnFocusChangeListener {
    public final ItemSelectionSetter adapter;
    public final EntryViewHolder holder;

    public FocusChangeListener(ItemSelectionSetter adapter, EntryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (hasFocus) {
            if (holder.position > adapter.lastFocusedPosition) {
                adapter.recyclerView.scrollToPosition(holder.getAdapterPosition() + 1);
            }
        } else {
            adapter.lastFocusedPosition = holder.position;
        }
    }
}
