/*
 * Told whether a wallpaper operation succeeded; WallpaperTask calls it after it finishes.
 */
package app.navigation;

public interface WallpaperCallback {
    void onFinished(boolean success);
}
