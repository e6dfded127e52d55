package com.fenlerel.android;

import android.content.Context;

/**
 * Calls the browser's helpers make back into the activity that hosts them.
 */
public interface ActivityCallbacks {
    Context getActivityContext();

    /** The search the user asked for is started by the activity. */
    void onSearchRequestedInternal();
}
