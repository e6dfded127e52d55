/*
 * A click listener for a CompoundButton that expands the layout's app bar when the button is
 * checked and collapses it otherwise.
 */
package app.ui.common;

import android.view.View;
import android.widget.CompoundButton;

import com.fenlerel.android.ui.CoordinatorShowHideLayout;

public class CoordinatorToggleListener implements View.OnClickListener {

    public final CoordinatorShowHideLayout layout;

    public CoordinatorToggleListener(CoordinatorShowHideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Any other view type throws ClassCastException here. CompoundButton toggles before click
        // listeners run, so isChecked gives the new state.
        CompoundButton t = (CompoundButton)view;
        if (t.isChecked()) {
            CoordinatorShowHideLayout.setAppBarExpanded(layout, true);
        }
        else {
            CoordinatorShowHideLayout.setAppBarExpanded(layout, false);
        }
    }
}
