// Stand-in for the nend ad SDK: the base of its video ads (the video ad interface's methods, which
// its subclasses implement). No video is ever loaded here, so the ad stays null and isLoaded
// answers false.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.nend.android.internal.loaders.AdLoader;
import net.nend.android.internal.loaders.VideoAdLoader;

public abstract class AbstractNendAdVideo<AD, LISTENER> {
    protected final Context context;
    protected final int spotId;
    protected final String apiKey;
    protected final VideoAdLoader mVideoAdLoader;
    protected AD ad;
    protected String adId;
    protected LISTENER listener;
    protected String mediationName;
    protected String userId;

    public AbstractNendAdVideo(Context context, int spotId, String apiKey) {
        this.context = context;
        this.spotId = spotId;
        this.apiKey = apiKey;
        mVideoAdLoader = new VideoAdLoader(context);
    }

    public abstract Intent createIntent(Activity activity);

    public abstract AdLoader<AD> createAdLoader();

    public abstract void dispatchPlayResult(boolean videoCompleted);

    public abstract void setLocationEnabled(boolean isEnabled);

    public abstract void setUserFeature(NendAdUserFeature feature);

    public abstract void setMediationName(String mediationName);

    public abstract void setUserId(String userId);

    public abstract void loadAd();

    public abstract void showAd(Activity activity);

    public boolean isLoaded() {
        return ad != null;
    }

    public void releaseAd() {
        ad = null;
        adId = null;
    }
}
