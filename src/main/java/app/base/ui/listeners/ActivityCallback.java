/*
 * Callback for the main thread that receives an Activity once it is ready.
 */
package app.base.ui.listeners;

import android.app.Activity;

import androidx.annotation.MainThread;

public interface ActivityCallback {

    @MainThread
    void onActivityReady(Activity activity);
}
