/*
 * Declares the calls a banner controller takes, plus BannerListener, which receives a boolean
 * attached state on each change.
 */
package app.ads.banner;

public interface AdBannerController {
    void initIfNotInit();

    void pause();

    void resume();

    void destroy();

    boolean isBannerAttached();

    void setBannerCardsEnabled(boolean on);

    void reload();

    public static interface BannerListener {
        void onStateChanged(boolean attached);
    }
}
