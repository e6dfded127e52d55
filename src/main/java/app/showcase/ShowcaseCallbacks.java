/*
 * Two empty marker types that animation listeners cast back to concrete holders.
 */
package app.showcase;

public interface ShowcaseCallbacks {
    interface StartCallback {
    }

    interface EndCallback {
    }
}
