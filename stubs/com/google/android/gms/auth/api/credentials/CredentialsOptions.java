// Stand-in for the Google Play services credentials API: options of a credentials client.
package com.google.android.gms.auth.api.credentials;

public final class CredentialsOptions {
    CredentialsOptions() {
    }

    public static class Builder {
        public Builder forceEnableSaveDialog() {
            return this;
        }

        public CredentialsOptions build() {
            return new CredentialsOptions();
        }
    }
}
