// Stand-in for the PrineRel ad SDK: its "no fill" error code, reported on the main looper as the
// SDK reports a failed load later.
package prinerel.sdk;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    static final int CODE = 400;

    private NoFill() {
    }

    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
