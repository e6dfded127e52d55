/*
 * Converts density-independent and scale-independent sizes to device pixels using the display
 * metrics reached through AppContext.get(). It also holds a default DisplayMetrics and fixed
 * EMU-per-unit conversion factors.
 */
package app.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.ui.AppContext;

public class DisplayUnits {

    public static float dipToPx(int dip) {
        DisplayMetrics metrics = AppContext.get().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    public static float spToPx(int sp) {
        DisplayMetrics metrics = AppContext.get().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public static DisplayMetrics metrics = new DisplayMetrics();
    public static float emuPerInch = 914400f;
    /**
     * Gives 360000 EMU per centimetre; emuPerPoint gives 12700.
     */
    public static float emuPerCm = emuPerInch / 2.54f;
    public static float emuPerPoint = emuPerInch / 72f;
    static {
        metrics.setToDefaults();
    }

}
