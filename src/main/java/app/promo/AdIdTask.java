/*
 * Looks up the advertising id and hands it to a DeviceInfoReportTask started on AsyncTask's thread
 * pool, together with the force flag given at construction.
 */
package app.promo;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.fenlerel.debug.DebugFlags;

import app.async.AsyncTaskBase;
import app.ui.AppContext;

public final class AdIdTask extends AsyncTaskBase<Object> {
    /**
     * Passed on unchanged to DeviceInfoReportTask, where true makes it send the profile without
     * the period check.
     */
    public final boolean force;

    public AdIdTask(boolean forceRefresh) {
        this.force = forceRefresh;
    }

    @Override
    public Object compute() {
        String adId = null;
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.get());
            if (adInfo != null)
                adId = adInfo.getId();
        } catch (Throwable throwable) {
            // Any Throwable is logged and leaves adId null, and the report below still starts with
            // a null id.
            Log.e("DraneBex", "while getting advertising id", throwable);
        }
        return adId;
    }

    @Override
    public void onPostExecute(Object result) {
        String adId = (String) result;

        boolean on = DebugFlags.ANON_UTILS_LOGS.on;
        DeviceInfoReportTask task = new DeviceInfoReportTask(adId, force);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
