/*
 * Implements the menu interface on a copy-on-write list of ToolbarMenuItem, with no native menu
 * behind it. Every add path builds an item through createItem, sets whatever group, id, order and
 * title it was given, and appends the item. Items therefore keep insertion order, and the order
 * value is stored but not used for sorting. Submenus are attached to an item after it is added,
 * and findItem searches them depth-first. Shortcuts, intent options, qwerty mode and checkable
 * groups are accepted but have no effect.
 */
package app.ui.widget.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.annotation.StringRes;
import androidx.core.internal.view.SupportMenu;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ToolbarMenu implements SupportMenu {

    public Context context;
    /**
     * Copy-on-write, so loops in clear, findItem and hasVisibleItems are not disturbed by changes
     * made during the loop; each write copies the array.
     */
    public CopyOnWriteArrayList<ToolbarMenuItem> items = new CopyOnWriteArrayList<>();

    public ToolbarMenu(Context context) {
        this.context = context;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size() - 1.
     */
    public ToolbarMenuItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public ToolbarMenuItem add(@StringRes int id) {
        // Id, group and order are not set here.
        ToolbarMenuItem item = createItem(context);
        item.setTitle(id);
        items.add(item);
        return item;
    }

    @Override
    public ToolbarMenuItem add(CharSequence title) {
        ToolbarMenuItem item = createItem(context);
        item.setTitle(title);
        items.add(item);
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, @StringRes int title) {
        return addItemRes(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return addItemTitle(groupId, itemId, order, title);
    }

    @Override
    public int addIntentOptions(int group, int id, int categoryOrder, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        // Adds nothing and reports 0 items added.
        return 0;
    }

    @Override
    public SubMenu addSubMenu(@StringRes int titleRes) {
        // The item is already in items when its submenu is attached.
        ToolbarMenuItem item = add(titleRes);
        item.subMenu = createSubMenu(context, item);
        return item.subMenu;
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, @StringRes int title) {
        ToolbarMenuItem item = addItemRes(group, id, categoryOrder, title);
        item.subMenu = createSubMenu(context, item);
        return item.subMenu;
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        ToolbarMenuItem item = addItemTitle(group, id, categoryOrder, title);
        item.subMenu = createSubMenu(context, item);
        return item.subMenu;
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        ToolbarMenuItem item = add(title);
        item.subMenu = createSubMenu(context, item);
        return item.subMenu;
    }

    public ToolbarMenuItem addItemRes(int group, int id, int categoryOrder, @StringRes int titleRes) {
        ToolbarMenuItem item = createItem(context);
        item.setGroupId(group);
        item.setItemId(id);
        item.setOrder(categoryOrder);
        item.setTitle(titleRes);
        items.add(item);
        return item;
    }

    public ToolbarMenuItem addItemTitle(int group, int id, int categoryOrder, CharSequence title) {
        ToolbarMenuItem item = createItem(context);
        item.setGroupId(group);
        item.setItemId(id);
        item.setOrder(categoryOrder);
        item.setTitle(title);
        items.add(item);
        return item;
    }

    @Override
    public void clear() {
        // Submenus are cleared first so nested items are emptied too, and each item's tag is
        // nulled before the list is emptied.
        for (ToolbarMenuItem item : items) {
            if (item.subMenu != null) {
                item.subMenu.clear();
                item.subMenu = null;
            }
            item.setTag(null);
        }
        items.clear();
    }

    @Override
    public void close() {

    }

    /**
     * Every add path in this class and in IndexedMenu builds items here, so a subclass can return
     * its own item type.
     */
    public ToolbarMenuItem createItem(Context context) {
        return new ToolbarMenuItem(context);
    }

    public SubMenu createSubMenu(Context context, ToolbarMenuItem item) {
        return new SubMenuImpl(this.context, item);
    }

    @Override
    public ToolbarMenuItem findItem(int id) {
        for (ToolbarMenuItem item : items) {
            if (item.getItemId() == id) {
                return item;
            } else if (item.hasSubMenu()) {
                ToolbarMenuItem subItem = (ToolbarMenuItem) item.getSubMenu().findItem(id);
                if (subItem != null) {
                    return subItem;
                }
            }
        }
        return null;
    }

    @Override
    public MenuItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public boolean hasVisibleItems() {
        // Only top-level items are checked; an empty menu gives false.
        for (MenuItem item : items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return false;
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return false;
    }

    @Override
    public void removeGroup(int group) {
        // a-- makes the loop revisit the slot the next item shifted into; for group 2 in groups
        // [2, 2, 1], both leading items are removed.
        for (int a = 0; a < items.size(); a++) {
            ToolbarMenuItem item = items.get(a);
            if (item.getGroupId() == group) {
                items.remove(a);
                a--;
            }
        }
    }

    @Override
    public void removeItem(int id) {
        // Only the first item with this id is removed; any duplicates stay.
        for (int a = 0; a < items.size(); a++) {
            ToolbarMenuItem item = items.get(a);
            if (item.getItemId() == id) {
                items.remove(a);
                break;
            }
        }
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {

    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        // Applies to top-level items only; submenu items are not visited.
        for (int a = 0; a < items.size(); a++) {
            ToolbarMenuItem item = items.get(a);
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (int a = 0; a < items.size(); a++) {
            ToolbarMenuItem item = items.get(a);
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {

    }

    @Override
    public int size() {
        // Counts top-level items only.
        return items.size();
    }
}
