// Stand-in for Google's conversion tracking SDK (an ad/analytics service, not served by the
// registry; the code names it under a shrunk name): reporting a conversion records nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class a {
    private a() {
    }

    public static void a(Context context, String conversionId, String label, String value, boolean isRepeatable) {
    }
}
