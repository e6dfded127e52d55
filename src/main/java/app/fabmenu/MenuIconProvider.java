/*
 * Builds the menu's main icon: it wraps the base icon in an f_2 drawable, stores it as k0, and
 * adds rotation animators to g0 and i0. It copies the menu's colors and stroke flag before each
 * refresh.
 */
package app.fabmenu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import app.dimens.DimenIds;

public class MenuIconProvider extends FabIconBase {

    public final FloatingActionsMenu menu;

    public MenuIconProvider(FloatingActionsMenu menu, Context context) {
        super(context);
        this.menu = menu;
    }

    @Override
    public Drawable getIconDrawable() {
        final FloatingActionsMenu.f_2 drawable = new FloatingActionsMenu.f_2(super.getIconDrawable());
        menu.k0 = drawable;
        // rotation animators are played by the menu's expand and collapse animator sets
        final ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(drawable, "rotation", new float[] {rotateIcon ? 135.0f : 0.0f, 0.0f});
        final ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(drawable, "rotation", new float[] {0f, !rotateIcon ? 0.0f : 135.0f});
        final LinearInterpolator li = new LinearInterpolator();
        expandAnimator.setInterpolator(li);
        collapseAnimator.setInterpolator(li);
        menu.g0.play(collapseAnimator);
        menu.i0.play(expandAnimator);
        return drawable;
    }

    @Override
    public float getIconSize() {
    	// A custom icon uses the fixed fab_custom_icon_size dimension; otherwise the base size
    	// applies.
    	return customIcon != null ? getDimension(DimenIds.fab_custom_icon_size) : super.getIconSize();
    }

    @Override
    public void refreshAppearance() {
        // Copying these before super.refreshAppearance() makes the base redraw use the menu's
        // current values.
        iconColor = menu.U;
        colorNormal = menu.V;
        colorPressed = menu.W;
        strokeVisible = menu.b0;
        super.refreshAppearance();
    }
}
