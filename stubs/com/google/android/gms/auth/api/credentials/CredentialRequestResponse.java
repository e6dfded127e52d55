// Stand-in for the Google Play services credentials API: the answer to a credential request;
// none is ever given here.
package com.google.android.gms.auth.api.credentials;

public abstract class CredentialRequestResponse {
    public abstract Credential getCredential();
}
