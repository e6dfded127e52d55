/*
 * On each animation frame, passes the view's measured height minus its current translation plus
 * behavior.l, cast to int, to behavior.n when that is set; a 56-pixel view translated by 20 with l
 * at 0 gives 36.
 */
package app.ui.behavior;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationBehavior;

public class BottomNavAnimator implements ViewPropertyAnimatorUpdateListener {
    public final AHBottomNavigationBehavior behavior;

    public BottomNavAnimator(AHBottomNavigationBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(View view) {
        AHBottomNavigation.a listener = behavior.n;
        if (listener != null) {
            listener.a((int) ((view.getMeasuredHeight() - view.getTranslationY()) + behavior.l));
        }
    }
}
