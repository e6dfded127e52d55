// Stand-in for Firebase instance ids: there is no push service here, so no token is given and
// none can be deleted (SERVICE_NOT_AVAILABLE).
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Unavailable;

import java.io.IOException;

public class FirebaseInstanceId {
    FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return new FirebaseInstanceId();
    }

    /** Deletes the token of the given sender and scope. */
    public void f(String senderId, String scope) throws IOException {
        throw Unavailable.error();
    }

    /** The id and push token of this app. */
    public Task<InstanceIdResult> j() {
        return Unavailable.task();
    }
}
