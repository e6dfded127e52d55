/*
 * Selection helper that also listens to the sliding pane and refreshes its data on every slide
 * step. wasClosed records whether the pane was last closed; it starts from the layout's state when
 * one exists.
 */
package app.filebrowser.navdrawer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.browser.grid.ItemSelectionSetter;

public class SlidingPaneAdapter extends ItemSelectionSetter implements SlidingPaneLayout.PanelSlideListener {
    /**
     * Stays false when the drawer holder has no two-pane layout.
     */
    public boolean wasClosed = false;

    public SlidingPaneAdapter(@NonNull DrawerNavigator drawerNavigator) {
        super(drawerNavigator.activity, drawerNavigator, null, null, null);
        SlidingPaneLayout twoPaneLayout = drawerNavigator.drawerHolder.getTwoPaneLayout();
        if (twoPaneLayout != null) {
            this.wasClosed = !twoPaneLayout.isOpen();
        }
    }

    @Override // androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener
    public void onPanelClosed(View view) {
        this.wasClosed = true;
    }

    @Override // androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener
    public void onPanelOpened(View view) {
    }

    @Override // androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener
    public void onPanelSlide(View view, float slideOffset) {
        if (this.wasClosed) {
            this.wasClosed = false;
        }
        // Runs on every offset change, whatever the flag's state.
        notifyDataSetChanged();
    }
}
