package app.offline;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import app.cloud.cache.CloudCache;
import app.promo.Initializer2;
import app.ui.AppContext;

import com.fenlerel.connect.BroadcastHelper;

import java.io.File;
import java.util.Map;

/**
 * Offline copies of cloud files: the folders that hold them, the broadcasts about them, the
 * notification of pending uploads, and the sessions of files opened through EntryUriProvider.
 */
public class KeyBuilder {

    public static final KeyBuilder instance = new KeyBuilder();

    /** The session id each opened file's real uri was inserted with (see EntryUriProvider). */
    public Map<Uri, String> sessionIds;

    /*
     **********************************
     * FOLDERS
     **********************************
     */

    /** The path of the folder named prefix + account id in the app's files folder. */
    public static String build(String accountId, String prefix) {
        File base = AppContext.get().getExternalFilesDir(null);
        if (base == null)
            base = AppContext.get().getFilesDir();
        return new File(base, prefix + accountId).getPath();
    }

    public static String buildFilesPath(String accountId, String prefix) {
        return build(accountId, prefix);
    }

    /** The folder of the signed-in user's files kept available offline. */
    public static String getBaseDir() {
        return build(AppContext.getLogin().getUserId(), "available_offline_files_");
    }

    public static String getAvailableOfflineFilesPath() {
        return getBaseDir();
    }

    /** Forgets the offline copy of a cloud file, so it is loaded afresh. */
    public static void clearCloudUri(Uri cloudUri) {
        String key = CloudCache.getFileKey(cloudUri);
        if (key != null)
            CloudCache.getInstance().deleteOfflineInfo(key);
    }

    /*
     **********************************
     * BROADCASTS
     **********************************
     */

    /** Registers the receiver for finished downloads and uploads (extra "file_uri"). */
    public static void registerReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter("file_download_finished");
        filter.addAction("file_upload_finished");
        BroadcastHelper.localBroadcastManager.registerReceiver(receiver, filter);
    }

    public static void registerOfflineReceiver(BroadcastReceiver receiver) {
        registerReceiver(receiver);
    }

    /*
     **********************************
     * UPLOAD NOTIFICATION
     **********************************
     */

    private static final int UPLOAD_NOTIFICATION_ID = -800;

    /** Removes the notification of the upload task with that id. */
    public static void cancel(Context context, int taskId) {
        NotificationManagerCompat.from(context).cancel(taskId);
    }

    /** Shows the pending upload of the named file. */
    public static void show(String fileName, boolean ongoing) {
        Notification notification = Initializer2.buildNotification(fileName, ongoing, null);
        NotificationManagerCompat.from(AppContext.get()).notify(UPLOAD_NOTIFICATION_ID, notification);
    }

    /** Removes the notification of pending uploads once none is left. */
    public static void hide() {
        NotificationManagerCompat.from(AppContext.get()).cancel(UPLOAD_NOTIFICATION_ID);
    }
}
