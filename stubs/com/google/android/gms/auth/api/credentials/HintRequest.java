// Stand-in for the Google Play services credentials API: a request for a sign-in hint.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
    HintRequest() {
    }

    public static class Builder {
        public Builder setHintPickerConfig(CredentialPickerConfig config) {
            return this;
        }

        public Builder setEmailAddressIdentifierSupported(boolean supported) {
            return this;
        }

        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            return this;
        }

        public HintRequest build() {
            return new HintRequest();
        }
    }
}
