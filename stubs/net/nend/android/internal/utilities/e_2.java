// Stand-in for the nend ad SDK's set-up helper: there is nothing to set up here.
package net.nend.android.internal.utilities;

import android.content.Context;

public final class e_2 {
    private e_2() {
    }

    public static void a(Context context) {
    }
}
