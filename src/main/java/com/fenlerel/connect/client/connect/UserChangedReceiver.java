/*
 * Passes a user-state hash across the app through a package-scoped broadcast. sendUserChanged puts
 * the hash in an extra on USER_CHANGED_ACTION. A registered UserChangedReceiver hands that hash to
 * its StateHashListener. Callers register the receiver with a filter on the public action.
 */
package com.fenlerel.connect.client.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.office.logging.LogWriter;

public final class UserChangedReceiver extends BroadcastReceiver {
    private StateHashListener stateHashListener;

    /**
     * Public so callers can build the IntentFilter used to register this receiver.
     */
    public static final String USER_CHANGED_ACTION = TrackingApplication.get().getPackageName() + ".USER_CHANGED";

    /**
     * Private extra key set only by sendUserChanged, so an intent built elsewhere yields a null
     * hash.
     */
    private static final String STATE_HASH_EXTRA = TrackingApplication.get().getPackageName() + ".STATE_HASH";
    
    public static interface StateHashListener {
        void onStateHashChanged(String newStateHash);
    }
    
    public UserChangedReceiver(StateHashListener stateHashListener) {
        this.stateHashListener = stateHashListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // With a null listener the broadcast is ignored and not even logged.
        if (stateHashListener != null) {
            String newStateHash = intent.getStringExtra(STATE_HASH_EXTRA);

            LogWriter.log(Log.DEBUG, "MSConnect", "onReceive user newStateHash:" + newStateHash);

            // The hash passed on may be null when the intent lacks the extra.
            stateHashListener.onStateHashChanged(newStateHash);
        }
    }

    public static void sendUserChanged(String newStateHash) {
        LogWriter.log(Log.DEBUG, "MSConnect", "sendBroadcast user newStateHash:" + newStateHash);

        Intent intent = new Intent(USER_CHANGED_ACTION);
        intent.putExtra(STATE_HASH_EXTRA, newStateHash);
        TrackingApplication.get().sendBroadcast(intent);
    }
}
