// Stand-in for Google Sign-In: a signed-in account; sign-in is not available here, so none is
// ever made.
package com.google.android.gms.auth.api.signin;

import android.os.Parcelable;

public abstract class GoogleSignInAccount implements Parcelable {
    public abstract String getEmail();

    public abstract String getIdToken();

    public abstract String getServerAuthCode();
}
