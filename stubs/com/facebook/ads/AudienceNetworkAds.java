// Stand-in for the Audience Network SDK entry point: it never initializes; initialize reports
// that to the listener on the main looper, as the SDK reports later.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static boolean isInitialized(Context context) {
        // Always false here, whereas the SDK answers true once initialization has finished.
        return false;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            final InitListener target = listener;
            // Without a listener nothing is posted or started here, whereas the SDK starts
            // initializing either way.
            if (target == null)
                return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onInitialized(new InitResult() {
                        @Override
                        public boolean isSuccess() {
                            return false;
                        }

                        @Override
                        public String getMessage() {
                            return "Audience Network is not available";
                        }
                    });
                }
            });
        }
    }
}
