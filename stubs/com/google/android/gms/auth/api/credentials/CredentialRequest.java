// Stand-in for the Google Play services credentials API: a request for a saved sign-in.
package com.google.android.gms.auth.api.credentials;

public final class CredentialRequest {
    CredentialRequest() {
    }

    public static class Builder {
        public Builder setPasswordLoginSupported(boolean supported) {
            return this;
        }

        public Builder setCredentialHintPickerConfig(CredentialPickerConfig config) {
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest();
        }
    }
}
