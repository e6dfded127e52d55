// Stand-in for the PrineRel ad SDK's log.
package prinerel.sdk.base;

import android.util.Log;

public final class PrineRelLog {
    private PrineRelLog() {
    }

    public static void e(String message) {
        Log.e("PrineRel", message);
    }
}
