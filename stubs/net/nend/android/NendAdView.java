// Stand-in for the nend ad SDK banner: an empty view that loads no ad.
package net.nend.android;

import android.content.Context;
import android.widget.RelativeLayout;

public class NendAdView extends RelativeLayout {
    public NendAdView(Context context, int spotId, String apiKey, boolean adjustSize) {
        super(context);
    }

    public void setListener(NendAdListener listener) {
    }

    public void removeListener() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
