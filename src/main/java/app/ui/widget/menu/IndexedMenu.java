/*
 * Adds an id-to-item index over ToolbarMenu so findItem can answer from a SparseArray. Every add
 * path and both removal methods update the index together with items, and clear empties both. A
 * lookup that misses is remembered with a sentinel item, so repeated misses skip the full search
 * until that id is added or the index is cleared.
 */
package app.ui.widget.menu;

import android.content.Context;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.annotation.StringRes;

public class IndexedMenu extends ToolbarMenu {

    // cached in itemsById to remember ids that have no item
    public final ToolbarMenuItem nullItem;
    /**
     * Maps an item id to its item or to nullItem; for a duplicate id, the item added last wins.
     */
    public SparseArray<ToolbarMenuItem> itemsById = new SparseArray<>();

    public IndexedMenu(Context context) {
        super(context);
        nullItem = new ToolbarMenuItem(context);
    }

    /**
     * Does nothing; the flag is not stored.
     */
    @Override
    public void setGroupDividerEnabled(boolean groupDividerEnabled) {
    }

    @Override
    public ToolbarMenuItem add(@StringRes int id) {
        ToolbarMenuItem item = createItem(context);
        item.setTitle(id);
        items.add(item);
        itemsById.put(item.getItemId(), item);
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, @StringRes int title) {
        // Calls the base addItemRes directly, so this class's addItemRes override does not index
        // the item a second time.
        ToolbarMenuItem item = super.addItemRes(groupId, itemId, order, title);
        itemsById.put(itemId, item);
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        ToolbarMenuItem item = super.addItemTitle(groupId, itemId, order, title);
        itemsById.put(itemId, item);
        return item;
    }

    @Override
    public ToolbarMenuItem addItemRes(int group, int id, int categoryOrder, @StringRes int titleRes) {
        ToolbarMenuItem item = super.addItemRes(group, id, categoryOrder, titleRes);
        itemsById.put(id, item);
        return item;
    }

    @Override
    public ToolbarMenuItem addItemTitle(int group, int id, int categoryOrder, CharSequence title) {
        ToolbarMenuItem item = super.addItemTitle(group, id, categoryOrder, title);
        itemsById.put(id, item);
        return item;
    }

    @Override
    public void clear() {
        super.clear();
        itemsById.clear();
    }

    @Override
    public ToolbarMenuItem add(CharSequence title) {
        ToolbarMenuItem item = createItem(context);
        item.setTitle(title);
        items.add(item);
        itemsById.put(item.getItemId(), item);
        return item;
    }


    @Override
    public ToolbarMenuItem findItem(int id) {
        ToolbarMenuItem item = itemsById.get(id);
        if (nullItem == item)
            return null;
        if (item == null) {
            item = super.findItem(id);
            if (item != null)
                itemsById.put(id, item);
        }

        if (item == null)
            itemsById.put(id, nullItem);

        return item;
    }

    @Override
    public void removeGroup(int group) {
        // i-- makes the loop revisit the index the next item shifted into after a removal.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getGroupId() == group) {
                itemsById.remove(items.get(i).getItemId());
                items.remove(i);
                i--;
            }
        }
    }

    @Override
    public void removeItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == id) {
                itemsById.remove(id);
                items.remove(i);
                return;
            }
        }
    }
}
