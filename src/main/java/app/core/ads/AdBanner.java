package app.core.ads;

/**
 * A banner slot that picks its ad network itself (SmartAdBanner and its variants); the file
 * browser loads the configured one by class name and drives it through these calls.
 */
public interface AdBanner {
    /** Told about a banner that could not show an ad (SmartAdBanner takes one and keeps none). */
    interface Listener {
    }

    void setBannerCardsEnabled(boolean enabled);

    void initIfNotInit();

    boolean isBannerAttached();

    void pause();

    void resume();

    void reload();

    void destroy();
}
