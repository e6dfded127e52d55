package app.about;

/**
 * Callback for a finished operation. The flag is its only reported outcome.
 */
public interface ResultCallback {
    void onResult(boolean changed);
}
