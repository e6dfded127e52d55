// Stand-in for the nend ad SDK native video loader: loads no ad.
package net.nend.android;

import android.content.Context;

public class NendAdNativeVideoLoader {
    public interface Callback {
        void onSuccess(NendAdNativeVideo ad);

        void onFailure(int errorCode);
    }

    public NendAdNativeVideoLoader(Context context, int spotId, String apiKey, NendAdNativeVideo.VideoClickOption option) {
    }

    public void releaseLoader() {
    }
}
