// Stand-in for the Google Play services credentials client: sign-in is not available here, so
// every request and save fails with SERVICE_MISSING and no picker can be shown.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Unavailable;
import com.google.android.gms.tasks.Task;

public class CredentialsClient {
    CredentialsClient() {
    }

    public Task<Void> disableAutoSignIn() {
        return Unavailable.task();
    }

    public Task<CredentialRequestResponse> request(CredentialRequest request) {
        return Unavailable.task();
    }

    public Task<Void> save(Credential credential) {
        return Unavailable.task();
    }

    public PendingIntent getHintPickerIntent(HintRequest request) {
        throw new IllegalStateException("Google Play services are not available");
    }
}
