// Stand-in for the PrineRel ad SDK: its set-up; nothing reads it, as no ad is loaded here.
package prinerel.sdk.base;

import android.app.Activity;

import java.util.logging.Level;

public class PrineRelConfiguration {
    final Activity activity;

    PrineRelConfiguration(Activity activity) {
        this.activity = activity;
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity, String appId) {
            this.activity = activity;
        }

        public Builder logLevel(Level level) {
            return this;
        }

        public Builder setHttpLoggingEnabled(boolean enabled) {
            return this;
        }

        public Builder setUserConsent(boolean consent) {
            return this;
        }

        public PrineRelConfiguration build() {
            return new PrineRelConfiguration(activity);
        }
    }
}
