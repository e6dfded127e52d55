// Stand-in for the nend ad SDK full-board loader: loads no ad.
package net.nend.android;

import android.content.Context;

public class NendAdFullBoardLoader {
    public enum FullBoardAdError { FAILED_AD_REQUEST }

    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
    }
}
