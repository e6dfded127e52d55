package app.core.ads;

import com.fenlerel.android.ads.SmartAdBanner;

import java.util.TimerTask;

/**
 * The banner's retry: after the in-house view was shown for a while, the networks are asked again.
 * The Timer runs this on its own thread, so the resume is posted to the banner's (UI) thread.
 */
public class BannerResumeTimer extends TimerTask {
    public final SmartAdBanner banner;

    public BannerResumeTimer(SmartAdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.post(() -> banner.resume(true));
    }
}
