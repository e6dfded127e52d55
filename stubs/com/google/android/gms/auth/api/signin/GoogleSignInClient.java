// Stand-in for the Google Sign-In client: sign-in is not available here. Its intent names the
// sign-in screen of Play services, which no app here has; see GoogleSignIn for the result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Unavailable;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<Void> signOut() {
        return Unavailable.task();
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
