/*
 * Registers the nend network with PrineRel by passing fixed settings and the supported format keys
 * to the base initialiser, and reports the adapter and minimum SDK version strings.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.interfaces.PrineRelAdNetworkInitInterface;

import android.os.Build;

public class PrineRelNendInitAdapter extends PrineRelAdNetworkInitInterface {

    public PrineRelNendInitAdapter() {
        super(false,
                0,
                Build.VERSION_CODES.JELLY_BEAN,
                true,
                "fullscreen_banner",
                "fullscreen_video",
                "fullscreen_native",
                "banner_banner",
                "banner_native");
    }

    @Override
    public String getAdapterVersion() {
        return ".a14";
    }

    @Override
    public String getMinSdkVersion() {
        return "2.0.0";
    }

}
