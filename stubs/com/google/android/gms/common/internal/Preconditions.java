// Stand-in for Google Play services: argument checks.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class Preconditions {
    private Preconditions() {
    }

    public static String checkNotEmpty(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string))
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        return string;
    }
}
