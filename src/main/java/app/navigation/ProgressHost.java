package app.navigation;

/**
 * A screen that shows the progress of the work it hosts; PlayerHost declares the calls
 * (setProgressVisible, setRefreshing).
 */
public interface ProgressHost {
}
