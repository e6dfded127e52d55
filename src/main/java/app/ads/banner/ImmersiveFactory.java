/*
 * Reaches the immersive interstitial and the smart banner implementations only by class name, so
 * builds that lack them still run. isEnabled also requires a remote flag, and the remote config
 * picks the banner class name.
 */
package app.ads.banner;

import android.content.Context;
import android.util.Log;

import app.tagmanager.RemoteConfig;

import com.fenlerel.android.ui.Debug;

import java.lang.reflect.Constructor;

public class ImmersiveFactory {

    /**
     * Returns null if the class is absent (logged under "AdMediation"), or if it lacks a public
     * (Context, AdListener2) constructor, or if construction or the conversion to ImmersiveHelper
     * fails (reported to Debug).
     */
    public static ImmersiveHelper create(Context context, AdListener2 listener) {
        try {
            Constructor<ImmersiveHelper> smartInterstitialConstructor = (Constructor<ImmersiveHelper>) Class.forName("com.fenlerel.android.ads.SmartInterstitial")
                    .getConstructor(Context.class, AdListener2.class);
            return smartInterstitialConstructor.newInstance(context, listener);
        } catch (ClassNotFoundException e) {
            Log.e("AdMediation", "" + e);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
        }
        return null;
    }

    public static String getSmartBannerClassName() {
        String version = RemoteConfig.resolveString("smartAdBannerVersion", "AdBanner");

        // Matching ignores case. "BannerCards" picks the cards class; "AdBanner", the default, and
        // any unknown value pick the plain class.
        if ("BannerCards".equalsIgnoreCase(version))
            return "com.fenlerel.android.ads.SmartAdBannerFCCards";

        if ("AdBanner".equalsIgnoreCase(version))
            return "com.fenlerel.android.ads.SmartAdBannerFC";

        return "com.fenlerel.android.ads.SmartAdBannerFC";
    }

    public static boolean isSmartBannerCards() {
        return "com.fenlerel.android.ads.SmartAdBannerFCCards".equals(getSmartBannerClassName());
    }

    /**
     * Whether the immersive feature is on: this build has the immersive ads class that create()
     * loads, and the remote config turns immersive interstitials on.
     */
    public static boolean isEnabled() {
        try {
            Class.forName("com.fenlerel.android.ads.SmartInterstitial");
            // When the class is missing, Class.forName throws and the remote flag is never read.
            return RemoteConfig.getBoolean("immersiveInterstitials", false);
        } catch (Throwable e) {
            return false;
        }
    }
}
