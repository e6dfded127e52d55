package app.fab.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.getbase.floatingactionbutton.FloatingActionButton;

/**
 * The menu's main button: a round button that shows its icon, or its end drawable (when one is
 * given) while the menu is expanded.
 */
public class MenuButtonBase extends FloatingActionButton {
    public Drawable iconDrawable;
    public Drawable endDrawable;
    public boolean useEndDrawable;

    public MenuButtonBase(Context context) {
        super(context);
    }

    public Drawable getEndDrawable() {
        return endDrawable;
    }

    public void setUseEndDrawable(boolean useEndDrawable) {
        this.useEndDrawable = useEndDrawable;
    }

    /**
     * Redraws the button with the icon of its current state.
     */
    public void updateBackground() {
        setIconDrawable(useEndDrawable && endDrawable != null ? endDrawable : iconDrawable);
    }
}
