// Stand-in for Firebase Cloud Messaging: there is no push service here, so topic calls fail
// with SERVICE_NOT_AVAILABLE.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Unavailable;

public class FirebaseMessaging {
    FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        return new FirebaseMessaging();
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Unavailable.task();
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Unavailable.task();
    }
}
