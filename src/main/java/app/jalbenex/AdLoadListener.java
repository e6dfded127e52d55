package app.jalbenex;

import android.view.View;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Schedules the next native ad while the progress view shows: 30 s after a loaded ad, 5 s after a
 * failed load.
 */
public class AdLoadListener extends AdListener {
    public final JalbenexConverterActivity activity;

    public AdLoadListener(JalbenexConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.progressContainer.getVisibility() == View.VISIBLE) {
            activity.lastAdRequestTime = System.currentTimeMillis();
            activity.scheduleAdRequest(true, false);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (activity.progressContainer.getVisibility() == View.VISIBLE) {
            activity.lastAdRequestTime = System.currentTimeMillis() - 30000 + 5000;
            activity.scheduleAdRequest(true, false);
        }
    }
}
