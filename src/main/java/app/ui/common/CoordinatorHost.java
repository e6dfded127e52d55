/*
 * Lets a component hand callers both its coordinator layout and its content view.
 */
package app.ui.common;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public interface CoordinatorHost {

    CoordinatorLayout getCoordinatorLayout();

    View getContentView();

}
