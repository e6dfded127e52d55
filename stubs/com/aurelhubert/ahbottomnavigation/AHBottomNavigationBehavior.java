// Stand-in for the AHBottomNavigation library's scroll behaviour (the library is not served by the
// registry; the code names its members under shrunk names): the bar's position listener and the
// height of the system navigation bar below it.
package com.aurelhubert.ahbottomnavigation;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AHBottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public int l;
    public AHBottomNavigation.a n;
}
