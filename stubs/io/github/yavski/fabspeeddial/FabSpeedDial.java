// Stand-in for the FabSpeedDial view of the fab-speed-dial library (not served by the registry):
// a floating action button that opens its menu (app:fabMenu) as a column of labelled mini buttons.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;

public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {
        boolean onPrepareMenu(NavigationMenu menu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private final FloatingActionButton fab;
    private final LinearLayout itemsLayout;
    private final NavigationMenu menu;
    private MenuListener menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menu = new NavigationMenu(context);
        // Only fabMenu is read from the attributes here, whereas the library's view also reads its
        // other app attributes, such as its gravity and tints.
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "fabMenu", 0);
        if (menuRes != 0)
            new SupportMenuInflater(context).inflate(menuRes, menu);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        fab = new FloatingActionButton(context);
        // This stub always shows the platform add icon, while the library's view takes its icon
        // from the fabDrawable attribute.
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(v -> {
            if (isMenuOpen())
                closeMenu();
            else
                openMenu();
        });
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public boolean isMenuOpen() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    public void openMenu() {
        if (menuListener != null && !menuListener.onPrepareMenu(menu))
            return;
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible())
                continue;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            row.addView(label);
            FloatingActionButton button = new FloatingActionButton(getContext());
            button.setSize(FloatingActionButton.SIZE_MINI);
            button.setImageDrawable(item.getIcon());
            ColorStateList tint = fab.getBackgroundTintList();
            if (tint != null)
                button.setBackgroundTintList(tint);
            row.addView(button);
            OnClickListener select = v -> {
                itemsLayout.setVisibility(GONE);
                if (menuListener != null)
                    menuListener.onMenuItemSelected(item);
            };
            row.setOnClickListener(select);
            button.setOnClickListener(select);
            itemsLayout.addView(row);
        }
        // The column simply becomes visible here, while the library's view animates the mini
        // buttons in and out.
        itemsLayout.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        if (!isMenuOpen())
            return;
        itemsLayout.setVisibility(GONE);
        if (menuListener != null)
            menuListener.onMenuClosed();
    }
}
