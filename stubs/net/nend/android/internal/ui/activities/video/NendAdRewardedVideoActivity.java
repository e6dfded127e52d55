// Stand-in for the nend ad SDK activity that plays a rewarded video; nothing is ever played here.
package net.nend.android.internal.ui.activities.video;

import android.app.Activity;
import android.os.Bundle;

import net.nend.android.internal.ads.video.RewardedVideoAd;

public class NendAdRewardedVideoActivity extends Activity {
    public static Bundle newBundle(RewardedVideoAd ad, String adId, String apiKey) {
        Bundle bundle = new Bundle();
        bundle.putString("adId", adId);
        bundle.putString("apiKey", apiKey);
        return bundle;
    }
}
