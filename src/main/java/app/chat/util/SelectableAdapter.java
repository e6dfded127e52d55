/*
 * Base RecyclerView adapter that keeps a list of items plus a map of selected items keyed by id.
 * The list mutators are synchronized, and they refresh the whole list through
 * notifyDataSetChanged, as selection changes do. The item and selection hooks exist so subclasses
 * can narrow that refresh. Selection is single or multiple depending on the singleSelection flag.
 */
package app.chat.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder, DataType, IdType>
        extends RecyclerView.Adapter<VH> {
    public List<DataType> items;
    public Context context;
    public ItemClickListener<DataType> listener;
    /**
     * Keyed by id rather than by list position, so a selection does not shift when items are
     * inserted into or removed from the list.
     */
    public HashMap<IdType, DataType> selected = new HashMap<>();

    public boolean singleSelection;

    public SelectableAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Refreshes everything by default; subclasses can override it to update only the affected row.
     */
    public void notifyItemChanged(DataType item) {
        notifyDataSetChanged();
    }

    public void notifySelectionChanged(IdType id) {
        notifyDataSetChanged();
    }

    public void setSingleSelection(boolean st) {
        //overwrite if logic require to change singleSelection value
    }

    public interface ItemClickListener<DataType> {
        void onItemClick(DataType item, View view);

        void onItemLongClick(DataType item, View view);
    }

    @Override
    public int getItemCount() {
        return dataSize();
    }

    public synchronized void addItem(int index, DataType item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    public synchronized boolean removeItem(DataType item) {
        boolean success = items.remove(item);
        notifyDataSetChanged();
        return success;
    }

    public synchronized void addItems(List<? extends DataType> array) {
        items.addAll(array);
        notifyDataSetChanged();
    }

    public synchronized void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public int dataSize() {
        return items.size();
    }

    /**
     * Returns true when the id was not selected before and is now, and false when it was removed.
     * Example: with singleSelection on and A selected, toggling B clears A and notifies A, then
     * stores B, notifies B and returns true.
     */
    public boolean toggleSelection(IdType id, DataType item) {
        boolean toggleStatus = !selected.containsKey(id);

        IdType finalId = id;
        if (!toggleStatus) {
            if (selected.containsKey(finalId)) {
                selected.remove(finalId);
                notifySelectionChanged(finalId);
            }
        } else {
            if (!selected.containsKey(finalId)) {
                if (singleSelection) {
                    clearSelection();
                }

                selected.put(finalId, item);
                notifySelectionChanged(finalId);
            }
        }

        return toggleStatus;
    }

    public boolean isSelected(IdType id) {
        return selected.containsKey(id);
    }

    public void clearSelection() {
        // The keys are copied before clearing so each previously selected id can still be notified
        // once the map is empty.
        HashSet<IdType> idSet = new HashSet<>(selected.keySet());
        selected.clear();

        for (IdType id : idSet) {
            notifySelectionChanged(id);
        }
    }

    public boolean hasSelection() {
        return selected.size() > 0;
    }

    public boolean isMultiSelected() {
        return selected.size() > 1;
    }
}
