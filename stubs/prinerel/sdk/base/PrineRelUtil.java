// Stand-in for the PrineRel ad SDK's helpers.
package prinerel.sdk.base;

import android.content.res.Resources;

public final class PrineRelUtil {
    private PrineRelUtil() {
    }

    /** dp to pixels. */
    public static int getDip(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
