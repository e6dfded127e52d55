package com.fenlerel.libfilemng.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that ignores every broadcast it gets.
 */
public class MediaButtonDummyReceiver extends BroadcastReceiver {
    /**
     * Does nothing with media button broadcasts.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        /*no-op*/
    }
}
