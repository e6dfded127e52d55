// Stand-in for Firebase Analytics: records nothing and has no app instance id.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The recorder events, user properties and the user id go to. */
    public final Recorder a = new Recorder();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(null);
    }

    /** Records nothing. */
    public static final class Recorder {
        Recorder() {
        }

        /** Collection enabled or not. */
        public void zza(Boolean enabled) {
        }

        /** The user id. */
        public void zza(String userId) {
        }

        /** A user property. */
        public void zza(String name, String value) {
        }

        /** An event. */
        public void zza(String name, Bundle params) {
        }
    }
}
