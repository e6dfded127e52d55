/*
 * Reacts to the sliding drawer pane moving and fades and recolors drawer content to match its
 * position. On open and close it schedules recycleHelper on the main handler after 100 ms, tints
 * the premium icon and sets DrawerController.sLocked. While the pane slides it pauses
 * recycleHelper and sets the alpha of the login views and the premium background from the slide
 * offset. It also recolors the premium icon in HSL for light themes and in HSV for dark themes.
 * The four float arrays come from the caller and serve as reused buffers.
 */
package app.filebrowser.navdrawer;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.browser.grid.ItemSelectionSetter;
import app.resources2.ThemeUtils;
import app.serial.util.StringUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.TwoPaneMaterialLayout;
import com.fenlerel.libfilemng.entry.ConnectLoginNavEntry;
import com.fenlerel.libfilemng.entry.SpecialEntry;

public class PanelSlideFader implements SlidingPaneLayout.PanelSlideListener {
    /**
     * Scratch HSV output rewritten on every dark-theme slide step, so no array is allocated per
     * frame.
     */
    public final float[] blendBuffer;
    /**
     * Holds the target components that StringUtils.scaledDelta receives together with startHsv in
     * dark themes.
     */
    public final float[] endHsl;
    public final TwoPaneMaterialLayout layout;
    public final DrawerController owner;
    public final float[] startHsl;
    public final float[] startHsv;

    public PanelSlideFader(DrawerController drawerController, TwoPaneMaterialLayout twoPaneMaterialLayout, float[] fArr, float[] fArr2, float[] fArr3, float[] fArr4) {
        this.owner = drawerController;
        this.layout = twoPaneMaterialLayout;
        this.startHsl = fArr;
        this.blendBuffer = fArr2;
        this.endHsl = fArr3;
        this.startHsv = fArr4;
    }

    @Override // androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener
    public void onPanelClosed(View view) {
        AppContext.mainHandler.postDelayed(ItemSelectionSetter.recycleHelper, 100);
        // A closed pane tints the icon with iconTint and sets the lock; an opened pane tints it
        // with pendingSelection and clears the lock.
        DrawerController.tintPremiumIcon(this.owner, this.owner.iconTint);
        DrawerController.sLocked = true;
    }

    @Override // androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener
    public void onPanelOpened(View view) {
        AppContext.mainHandler.postDelayed(ItemSelectionSetter.recycleHelper, 100);
        DrawerController.tintPremiumIcon(this.owner, this.owner.pendingSelection);
        DrawerController.sLocked = false;
    }

    @Override // androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener
    public void onPanelSlide(View view, float slideOffset) {
        // Paused while sliding; the open and close callbacks post recycleHelper to the main
        // handler after 100 ms.
        ItemSelectionSetter.recycleHelper.setPaused(true);
        this.layout.requestLayout();
        ConnectLoginNavEntry connectLoginNavEntry = this.owner.activity.loginEntry;
        // The login views fade only when all four exist; their alpha equals the offset, from 0
        // (transparent) to 1 (opaque).
        if (!(connectLoginNavEntry == null || connectLoginNavEntry.licenseInfo == null || connectLoginNavEntry.signIn == null || connectLoginNavEntry.userName == null || connectLoginNavEntry.userEmail == null)) {
            connectLoginNavEntry.licenseInfo.setAlpha(slideOffset);
            this.owner.activity.loginEntry.signIn.setAlpha(slideOffset);
            this.owner.activity.loginEntry.userName.setAlpha(slideOffset);
            this.owner.activity.loginEntry.userEmail.setAlpha(slideOffset);
        }
        SpecialEntry specialEntry = this.owner.activity.premiumEntry;
        if (specialEntry != null && specialEntry.goPremiumView != null) {
            Drawable background = specialEntry.goPremiumViewWrapper.getBackground();
            // The offset is scaled to a 0 to 255 alpha; for example, an offset of 0.5 gives 127.
            background.setAlpha((int) (255.0f * slideOffset));
            this.owner.activity.premiumEntry.goPremiumViewWrapper.setBackground(background);
            int color;
            if (ThemeUtils.isLightTheme(view.getContext())) {
                // startHsl is refilled from iconTint on every call, so lightness does not build
                // up; for example, lightness 0.4 plus offset 0.8 gives 1.2, which is clamped to
                // 1.0.
                ColorUtils.colorToHSL(this.owner.iconTint, this.startHsl);
                this.startHsl[2] = this.startHsl[2] + slideOffset;
                this.startHsl[2] = Math.max(0.0f, Math.min(this.startHsl[2], 1.0f));
                color = ColorUtils.HSLToColor(this.startHsl);
            } else {
                this.blendBuffer[0] = StringUtils.scaledDelta(this.startHsv[0], this.endHsl[0], slideOffset, this.endHsl[0]);
                this.blendBuffer[1] = StringUtils.scaledDelta(this.startHsv[1], this.endHsl[1], slideOffset, this.endHsl[1]);
                this.blendBuffer[2] = StringUtils.scaledDelta(this.startHsv[2], this.endHsl[2], slideOffset, this.endHsl[2]);
                color = Color.HSVToColor(this.blendBuffer);
            }
            // SRC_ATOP applies the color only to the icon's opaque pixels.
            this.owner.premiumIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
