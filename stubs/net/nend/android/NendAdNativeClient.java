// Stand-in for the nend ad SDK native ad client: told how a native ad load ended.
package net.nend.android;

public interface NendAdNativeClient {
    enum NendError { FAILED_AD_REQUEST }

    interface Callback {
        void onSuccess(NendAdNative ad);

        void onFailure(NendError error);
    }
}
