/*
 * Starts an activity for a result, so WallpaperCropListener can launch one without holding an
 * Activity.
 */
package app.navigation;

import android.content.Intent;

public interface ActivityLauncher {
    void startActivityForResult(Intent intent, int requestCode);
}
