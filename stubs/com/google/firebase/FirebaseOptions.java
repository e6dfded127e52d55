// Stand-in for Firebase: the ids a Firebase app is set up with; nothing here reads them.
package com.google.firebase;

public final class FirebaseOptions {
    public FirebaseOptions(String applicationId, String apiKey, String databaseUrl, String gaTrackingId,
                           String gcmSenderId, String storageBucket, String projectId) {
    }
}
