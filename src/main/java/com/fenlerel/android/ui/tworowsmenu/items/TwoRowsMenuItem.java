/*
 * Menu item whose stored icon may be wrapped in an IconLayerDrawable. getIcon unwraps such a
 * wrapper to its first layer, while getBaseIcon returns the stored drawable unchanged. Its
 * checkable and checked answers are forced to false when checkable2 is set and both a checked icon
 * and a stored icon exist; otherwise they come from MenuItemImpl.
 */
package com.fenlerel.android.ui.tworowsmenu.items;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.fenlerel.android.ui.menu.MenuItemImpl;

public final class TwoRowsMenuItem extends MenuItemImpl
{
    int            iconResId        = -1;
    boolean        checkable2       = false;
    Drawable       checkedIcon      = null;
    int            checkedIconIndex = 0;
    boolean        enabledState     = false;

    @Override
    public final android.support.v4.c.a.b setIcon(final Drawable icon)
    {
        super.setIcon(icon);
        return this;
    }

    /* (non-Javadoc)
     * @see android.view.MenuItem#setIcon(int)
     */
    @Override
    public final android.support.v4.c.a.b setIcon(final int iconRes)
    {
        super.setIcon(iconRes);
        return this;
    }

    @Override
    public final Drawable getIcon()
    {
        final Drawable ret = super.getIcon();
        // Only the wrapper type is unwrapped; any other drawable, or null, is returned as stored.
        if (ret instanceof IconLayerDrawable)
        {
            return ((IconLayerDrawable) ret).getFirstDrawable();
        }
        return ret;
    }

    public final Drawable getBaseIcon()
    {
        return super.getIcon();
    }

    @Override
    public final boolean isCheckable()
    {
        // Example: with checkable2 true and both icons present, this returns false even if the
        // base item was made checkable. Clearing any one of the three falls back to the base
        // value.
        return (this.checkable2 && this.checkedIcon != null && super.getIcon() != null) ? false
            : super.isCheckable();
    }

    @Override
    public final boolean isChecked()
    {
        return (this.checkable2 && this.checkedIcon != null && super.getIcon() != null) ? false
            : super.isChecked();
    }

    @Override
    public final boolean isEnabled()
    {
        return super.isEnabled();
    }

    /**
     * Package-private, so only code in this package, such as TwoRowsMenu.createMenuItem, can
     * construct items; each starts enabled.
     */
    TwoRowsMenuItem(final Context context)
    {
        super(context);
        setEnabled(true);
    }

    private static final class IconLayerDrawable extends LayerDrawable
    {
        IconLayerDrawable(final Drawable[] layers)
        {
            super(layers);
        }

        public final Drawable getFirstDrawable()
        {
            return super.getDrawable(0);
        }

        @Override
        public final void draw(final Canvas canvas)
        {
            super.draw(canvas);
        }
    }
}
