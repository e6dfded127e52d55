// Stand-in for the nend ad SDK: a native ad request for a spot.
package net.nend.android.internal.c.b;

import android.content.Context;

public class b_2 {
    public b_2(Context context, int spotId, String apiKey) {
    }
}
