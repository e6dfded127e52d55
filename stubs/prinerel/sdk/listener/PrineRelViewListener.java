// Stand-in for the PrineRel ad SDK: told what becomes of a banner.
package prinerel.sdk.listener;

import android.view.View;

public interface PrineRelViewListener {
    void onReady(String network, int eCPM, View adView);

    void onFail(int errorCode);

    void onClick(String network);
}
