// Stand-in for the nend ad SDK full-board ad; none is ever loaded here.
package net.nend.android;

import android.app.Activity;

public abstract class NendAdFullBoard {
    public interface FullBoardAdListener {
        void onShowAd(NendAdFullBoard ad);

        void onClickAd(NendAdFullBoard ad);

        void onDismissAd(NendAdFullBoard ad);
    }

    public abstract void setAdListener(FullBoardAdListener listener);

    public abstract void show(Activity activity);
}
