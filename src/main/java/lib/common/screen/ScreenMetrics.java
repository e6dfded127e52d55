package lib.common.screen;

import app.ui.AppContext;

/**
 * Sizes that follow the display, for screens whose gaps are set in code.
 */
public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    /**
     * The gap above the onboarding texts on narrow screens: a tenth of the display height, so the
     * texts sit at the same place on short and tall phones.
     */
    public static int getSpacerHeight() {
        return AppContext.get().getResources().getDisplayMetrics().heightPixels / 10;
    }
}
