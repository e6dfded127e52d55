// Stand-in for the Google Play services credentials API: how the account picker looks.
package com.google.android.gms.auth.api.credentials;

public final class CredentialPickerConfig {
    CredentialPickerConfig() {
    }

    public static class Builder {
        public Builder setShowCancelButton(boolean showCancelButton) {
            return this;
        }

        public Builder setPrompt(int prompt) {
            return this;
        }

        public CredentialPickerConfig build() {
            return new CredentialPickerConfig();
        }
    }
}
