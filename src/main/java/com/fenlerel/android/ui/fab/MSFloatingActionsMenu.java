package com.fenlerel.android.ui.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

import app.base.resources.ResourceIds;
import app.fab.menu.FabMenuItem;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * MSFloatingActionsMenu extends the basic FloatingActionMenu but allows the supply of a resource (standard menu) to
 * inflate the menu and create the items.
 */
public class MSFloatingActionsMenu extends FloatingActionsMenu {

    /**
     * Resolves a color resource.
     */
    public int getColor(@ColorRes int color) {
        return getResources().getColor(color);
    }

    /**
     * * MSFloatingActionsMenu.MenuActionListener provides callbacks at various phases of the menu's inflation
     */
    public static interface MenuActionListener {
        /**
         * Called before the menu is constructed, The menu structure can be modified, e.g. to show or hide certain
         * items before building
         * @param menu
         */
        public void onMenuInflating(Menu menu);
        /**
         * Called at the completion of the menu construction
         * @param menu
         */
        public void onMenuBuilt(Menu menu);

        /**
         * Called to indicate an item was clicked and the corresponding MenuItem instance is supplied.
         * @param item
         */
        public void onMenuItemSelected(MenuItem item);

        /**
         * Called during the method updateMenuItems.  The menu structure can be modified, e.g. to show or hide certain
         * items before the buttons are updated
         * @param menu
         */
        public void onMenuUpdate(Menu menu);
    }

    /*
     * The menuId (menu) of the menu resource to inflate
     */
    public int menuId = 0;
    /**
     * The Menu generated when the resource is inflated
     */
    public Menu menu;

    public MenuActionListener listener;


    // FloatingActionsButton settings
    public int colorNormal, colorPressed, colorDisabled, buttonSize;
    public boolean strokeVisible;


    public MSFloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.MSFloatingActionsMenu);
        menuId =  a.getResourceId(ResourceIds.MSFloatingActionsMenu_msfam_menuId, 0);
        a.recycle();

        a = context.obtainStyledAttributes(attrs,
                ResourceIds.FloatingActionButton, 0, 0);
        colorNormal = a.getColor(ResourceIds.FloatingActionButton_fab_colorNormal, getColor(android.R.color.holo_blue_dark));
        colorPressed = a.getColor(ResourceIds.FloatingActionButton_fab_colorPressed, getColor(android.R.color.holo_blue_light));
        colorDisabled = a.getColor(ResourceIds.FloatingActionButton_fab_colorDisabled, getColor(android.R.color.darker_gray));
        buttonSize = a.getInt(ResourceIds.FloatingActionButton_fab_size, 0);
        strokeVisible = a.getBoolean(ResourceIds.FloatingActionButton_fab_stroke_visible, true);
        a.recycle();
    }

    @Override
    public void collapse(boolean animate) {
        if (menu == null)
            return;
        // Disable all menuItems
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            menu.getItem(i).setEnabled(false);
        }
        updateMenuItems();
        super.collapse(animate);
    }

    @Override
    public void expand() {
        if (menu == null)
            return;
        // Enable all menuItems
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            menu.getItem(i).setEnabled(true);
        }
        updateMenuItems();
        // Mark the menu as expanded and lay it out again
        if (!expanded) {
            expanded = true;
            setEnabled(false);
            expandRequested = true;
            requestLayout();
        }
    }

    /**
     * Inflates (sets up) the sub buttons for the expander (secondary button)
     */
    public final void inflateMenu() {
        final Context context = getContext();
        if (menu != null) {
            // Remove old buttons if a menu was replaced
            for (int i = menu.size() - 1; i >= 0; --i) {
                View v = getChildAt(i);
                if (v instanceof FabMenuItem) {
                    FabMenuItem view = (FabMenuItem) v;
                    removeView(view.getLabelView());
                    removeView(view);
                    --childCount;
                }
            }
            menu.clear();
        }
        menu = null;

        int menuId = getMenuId();
        // If no resource then do nothing
        if (menuId == 0) {
            return;
        }

        ///
        /// Inflate the Resource Menu
        ///
        SupportMenuInflater menuInflater =
                new SupportMenuInflater(context);
        Menu inflated = new MenuBuilder(context);
        menuInflater.inflate(menuId, inflated);


        if (listener != null) {
            listener.onMenuInflating(inflated);
        }
        menu = inflated;

        ///
        /// Construct FabMenuItems from the resource
        ///
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem m = menu.getItem(i);
            final FabMenuItem item = new FabMenuItem(context);
            // Use the item id provided in the resource file
            item.setId(m.getItemId());
            item.setTitle(m.getTitle());
            item.setSize(buttonSize);
            item.setColorNormal(colorNormal);
            item.setColorPressed(colorPressed);
            item.setColorDisabled(colorDisabled);
            item.setStrokeVisible(strokeVisible);
            item.setIconDrawable(m.getIcon());
            item.setVisibility(m.isVisible() ? VISIBLE : GONE);
            item.setEnabled(m.isEnabled());
            addView(item, childCount - 1);
            childCount++;
            if (labelsStyle != 0) {
                addLabels();
            }


            item.setOnClickListener(itemClickListener);

        }
        if (listener != null) {
            listener.onMenuBuilt(menu);
        }

    }

    public int getMenuId() {
        return menuId;
    }


    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null && isEnabled()) {
                MenuItem item = menu.findItem(v.getId());
                if (item != null && expanded) {
                    listener.onMenuItemSelected(item);
                }
            }
        }
    };
    public void updateMenuItems() {
        // Update the menu
        if (menu == null) {
            return;
        }
        if (listener != null) {
            listener.onMenuUpdate(menu);
        }
        int size = menu.size();
        for (int i=0; i<size; i++) {
            MenuItem m = menu.getItem(i);

            int key = m.getItemId();
            View v = findViewById(key);

            if (v instanceof FabMenuItem) {
                FabMenuItem item = (FabMenuItem)v;
                CharSequence title = m.getTitle();
                CharSequence oldTitle = item.getTitle();
                if (title != null ? !title.equals(oldTitle) : oldTitle != null) {
                    item.setTitle(title);
                }

                boolean enabled = item.isEnabled();
                if (enabled != m.isEnabled()) {
                    item.setEnabled(m.isEnabled());
                    item.setFocusable(m.isEnabled());
                }
                boolean visible = item.getVisibility() == View.VISIBLE;
                if (visible != m.isVisible()) {
                    item.setVisibility(m.isVisible() ? VISIBLE : GONE);
                }

            }
        }
    }

    /**
     * When we finish inflating, add the buttons.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflateMenu();
    }

    public void setListener (MenuActionListener listener) {
        this.listener = listener;
        // If the menu is already present when the listener is set then call onMenuBuilt to update the interface
        if (listener != null && menu != null) {
            listener.onMenuBuilt(menu);
        }
    }



}
