package com.fenlerel.screensharing.impl;

import android.app.Activity;

/**
 * Holds the activity that starts the screen-capture request and receives its result.
 */
public final class ActivityHost
{
    /**
     * Told when the user refuses the capture request, so hosting stops.
     */
    public interface SharingStopCallback
    {
        void onStopRequested();
    }

    public final Activity activity;

    public ActivityHost(Activity activity)
    {
        this.activity = activity;
    }
}
