package app.filebrowser.navdrawer;

import android.graphics.Color;
import android.view.View;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.fenlerel.android.ui.TwoPaneMaterialLayout;

/**
 * Tints the tablet drawer's go-premium icon while the drawer pane slides: the colour moves in HSV
 * from the closed-drawer colour (offset 0) to the open-drawer colour (offset 1). The four arrays are
 * shared with DrawerNavigator.refreshEntries, which fills hsvClose and hsvOpen; hsvCurrent and
 * hsvTarget are scratch space.
 */
public class DrawerColorListener implements SlidingPaneLayout.PanelSlideListener {
    public final DrawerController holder;
    public final TwoPaneMaterialLayout layout;
    public final float[] hsvCurrent;
    public final float[] hsvTarget;
    public final float[] hsvClose;
    public final float[] hsvOpen;

    public DrawerColorListener(DrawerController holder, TwoPaneMaterialLayout layout, float[] hsvCurrent,
                               float[] hsvTarget, float[] hsvClose, float[] hsvOpen) {
        this.holder = holder;
        this.layout = layout;
        this.hsvCurrent = hsvCurrent;
        this.hsvTarget = hsvTarget;
        this.hsvClose = hsvClose;
        this.hsvOpen = hsvOpen;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        for (int i = 0; i < 3; i++) {
            hsvCurrent[i] = hsvClose[i] + (hsvOpen[i] - hsvClose[i]) * slideOffset;
        }
        DrawerController.tintPremiumIcon(holder, Color.HSVToColor(hsvCurrent));
    }

    @Override
    public void onPanelOpened(View panel) {
        System.arraycopy(hsvOpen, 0, hsvTarget, 0, 3);
        DrawerController.tintPremiumIcon(holder, holder.openDrawerColor);
    }

    @Override
    public void onPanelClosed(View panel) {
        System.arraycopy(hsvClose, 0, hsvTarget, 0, 3);
        DrawerController.tintPremiumIcon(holder, holder.closeDrawerColor);
    }
}
