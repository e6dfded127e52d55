// Stand-in for the Facebook SDK: set-up calls that start nothing.
package com.facebook;

import android.content.Context;

/**
 * Every call here has an empty body, unlike the Facebook SDK, which starts up and stores these
 * settings.
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }

    public static void fullyInitialize() {
    }

    public static void setApplicationId(String applicationId) {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }
}
