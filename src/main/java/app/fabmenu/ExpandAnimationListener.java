/*
 * Handles the menu's expand animation. At start it switches j0 to its end drawable, if it has one.
 * At end it re-enables the menu, sets f0 so the next accepted click takes the a(false) branch, and
 * clears z0.
 */
package app.fabmenu;

import android.animation.Animator;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class ExpandAnimationListener implements Animator.AnimatorListener {

    public final FloatingActionsMenu menu;

    public ExpandAnimationListener(FloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (menu.j0.getEndDrawable() != null) {
            menu.j0.setUseEndDrawable(true);
            menu.j0.refreshAppearance();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        menu.setEnabled(true);
        menu.f0 = true;
        menu.z0 = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
