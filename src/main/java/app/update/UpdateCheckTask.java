/*
 * Runs one update check: it reads the updateAvailable remote flag, asks MonetizationUtils for a
 * URL only when the flag is true, and reports the result to the callback.
 */
package app.update;

import android.text.TextUtils;

import app.tagmanager.RemoteConfig;

import com.fenlerel.monetization.MonetizationUtils;

public final class UpdateCheckTask implements Runnable {

    public final UpdateCallback callback;
    public final MonetizationUtils.UpdatesOrigin updatesOrigin;

    public UpdateCheckTask(MonetizationUtils.UpdatesOrigin updatesOrigin, UpdateCallback callback) {
        this.updatesOrigin = updatesOrigin;
        this.callback = callback;
    }

    @Override
    public void run() {
        MonetizationUtils.UpdatesOrigin updatesOrigin = this.updatesOrigin;
        String updateUrl = null;
        // If the flag is false or absent, updateUrl stays null and the no-URL path is taken.
        if(RemoteConfig.getBoolean("updateAvailable", false)) {
            updateUrl = MonetizationUtils.getUpdateUrl(updatesOrigin);
        }
        if (TextUtils.isEmpty(updateUrl)) {
            callback.onNoUrlReceived();
        } else {
            callback.onUrlReceived(updateUrl);
        }
        // This is called after either branch, so onFinished comes after the outcome call.
        callback.onFinished();
    }
}
