package app.chat.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row bound to one item; the adapter sets data and listener on bind and passes the holder as
 * click listener to the views that take taps, which reach the listener with the item.
 */
public abstract class ClickableViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public Context context;
    public T data;
    public SelectableAdapter.ItemClickListener<T> listener;

    public ClickableViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(data, view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            listener.onItemLongClick(data, view);
        }
        return true;
    }
}
