/*
 * Handles the menu's collapse animation. At start it disables the menu and switches j0 off its end
 * drawable. At end it clears f0 and y0, re-enables and re-lays out the menu, sets i0 to 400 ms and
 * posts C0 to the menu.
 */
package app.fabmenu;

import android.animation.Animator;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class CollapseAnimationListener implements Animator.AnimatorListener {

    public final FloatingActionsMenu menu;

    public CollapseAnimationListener(FloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // MenuClickListener ignores clicks while the menu is disabled, so no new toggle can start
        // during the animation.
        menu.setEnabled(false);
        if (menu.j0.getEndDrawable() != null) {
            menu.j0.setUseEndDrawable(false);
            menu.j0.refreshAppearance();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        menu.f0 = false;
        menu.y0 = false;
        menu.setEnabled(true);
        menu.requestLayout();
        menu.i0.setDuration(400L);
        menu.post(menu.C0);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
