// Stand-in for the nend ad SDK video loader: makes loaders that load no video.
package net.nend.android.internal.loaders;

import android.content.Context;

import net.nend.android.NendAdUserFeature;
import net.nend.android.internal.ads.video.RewardedVideoAd;

public class VideoAdLoader {
    public VideoAdLoader(Context context) {
    }

    public AdLoader<RewardedVideoAd> createRewardedVideoAdLoader(String apiKey, int spotId, String mediationName, String userId) {
        return new AdLoader<RewardedVideoAd>() {
        };
    }

    public void setLocationEnabled(boolean enabled) {
    }

    public void setUserFeature(NendAdUserFeature feature) {
    }
}
