/*
 * Downloads files over HTTP in a background service. Start intents become messages on a background
 * HandlerThread. ServiceHandler reads "actionMode" and "fileUrl" from each message and, for a
 * download command, creates a DownloadRunnable, records it in runningTasks under its URL and runs
 * it on a three-thread pool. Each runnable keeps a foreground notification, follows redirects and
 * writes the body into the public Downloads folder. It broadcasts progress under the
 * DownloadUpdater action, then removes itself from the map and stops the service once the map is
 * empty. Every read and write of runningTasks locks the service instance.
 */
package app.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.config2.AdSettings2;
import app.core.BroadcastService;
import app.files2.FileExtUtils;
import app.inapp.googleplay.BannerReceiver;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.logging.Logger;
import app.promo.Initializer2;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.ui.AppContext;
import app.util.MimeUtils;

import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.office.Component;
import com.fenlerel.office.OfficeDownloadActivity;
import com.fenlerel.office.exceptions.NetworkException;
import com.fenlerel.util.net.Tls12SocketFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeaderValueParser;

/**
 * Implements PremiumStateListener so license changes reach LicenseManager; the BannerReceiver that
 * delivers them is created and registered in onCreate.
 */
public class FileDownloadService extends BroadcastService implements BannerReceiver.PremiumStateListener {
    private final static String LOGTAG = "FileDownloadService";

    /**
     * Resolved once when the class loads; resolveDestFile creates its temp files here.
     */
    public final static File DOWNLOADS_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    /**
     * These codes are compared with the "actionMode" extra in ServiceHandler.handleMessage.
     */
    private final static int COMMAND_DOWNLOAD_DOCUMENT = 1;
    private final static int COMMAND_DOWNLOAD_FONT = 2;
    private final static int COMMAND_STOP_SELF = 3;
    final static int COMMAND_ISRUNNING = 4;
    public BannerReceiver receiver = null;

    /**
     * Keyed by the "fileUrl" argument, so at most one task exists per URL; a second request for a
     * running URL is ignored.
     */
    public final static Map<String, DownloadRunnable> runningTasks = new HashMap<>();

    public NotificationManager notificationManager;
    public ServiceHandler serviceHandler;
    /**
     * At most three downloads transfer at once; further tasks wait in the pool's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * An inner class, so each task is bound to the service instance. The constructor runs on the
     * handler thread and run() runs on a pool thread.
     */
    public abstract class DownloadRunnable implements Runnable {
        public int notificationId;
        public File destFile;
        public Bundle args;
        /**
         * It holds the current hop of a redirect chain during download() and is null before and
         * after.
         */
        public HttpURLConnection connection = null;
        public NotificationCompat.Builder notificationBuilder;
        /**
         * It is read through the synchronized isCancelled() before the body is streamed, after
         * each read and when the download finishes.
         */
        public boolean cancelled = false;

        /**
         * It clears any old notification with this id, starts a fresh builder and makes the
         * service foreground at once, before the task is queued.
         */
        public DownloadRunnable(int notificationId, Bundle args) {
            this.notificationId = notificationId;
            this.args = args;
            notificationManager.cancel(notificationId);
            notificationBuilder = Initializer2.createServiceNotificationBuilder();
            showNotification(DrawableIds.notification_icon, getTitle());
            startForeground(this.notificationId, notificationBuilder.build());
        }

        public abstract String getTitle();

        public String getFileName() {
            return null;
        }

        public abstract int getContentLength();

        public String getUrl() {
            return (args != null) ? args.getString("fileUrl") : null;
        }

        public Intent createOpenIntent() {
            return null;
        }

        /**
         * Any Throwable from download() becomes a failure notification. The finally block removes
         * the task under the same URL it was stored with and stops the service if no tasks remain.
         */
        @Override
        public void run() {
            try {
                download();
            } catch (Throwable e) {
                showFailure();
            } finally {
                removeTask(FileDownloadService.this, getUrl());
                if (!hasRunningTasks(FileDownloadService.this)) {
                    FileDownloadService.this.stopSelf();
                }
            }
        }

        /**
         * A name is chosen in this order: the filename parameter of Content-Disposition, then the
         * last segment of the URL path, then "temp". A name that comes from the URL is dropped if
         * its extension maps to a different component than the requested one. If MimeUtils gives
         * extension e for "fileMimeType", the fallback becomes "temp.e".
         */
        public final void resolveDestFile() throws IOException {
            if (destFile != null) {
                return;
            }

            boolean nameFromHeader = false;
            String fileName;
            if (connection != null) {
                try {
                    fileName = connection.getHeaderField("Content-Disposition");
                    if (fileName != null) {
                        NameValuePair filenameParam = BasicHeaderValueParser.parseHeaderElement(fileName,
                                BasicHeaderValueParser.DEFAULT).getParameterByName("filename");
                        fileName = (filenameParam != null) ? filenameParam.getValue() : null;
                    }
                } catch (Throwable e) {
                    fileName = null;
                }
            } else {
                fileName = null;
            }
            if (!TextUtils.isEmpty(fileName)) {
                nameFromHeader = true;
            } else {
                fileName = FileExtUtils.getNameFromUrl(Uri.parse(getUrl()).getPath());
            }
            if (fileName != null) {
                // This keeps only the last path segment, so a header value such as "dir/x.pdf"
                // becomes "x.pdf" and the file stays inside DOWNLOADS_DIR.
                fileName = new File(fileName).getName();
            }

            Component fileComponent = Component.mapFileExt(FileExtUtils.getExtension(fileName));

            Component component = (args != null) ? (Component)args.getSerializable("fileComponent") : null;
            // a name taken from the URL is dropped when it does not match the requested component
            if (component != null && !component.equals(fileComponent) && !nameFromHeader) {
                fileName = null;
            }

            if (fileName == null || fileName.isEmpty()) {
                fileName = "temp";
                String extension = MimeUtils.getExtensionForMime(args != null ? args.getString("fileMimeType") : null);
                if (!TextUtils.isEmpty(extension)) {
                    fileName = "temp" + "." + extension;
                }
            }

            // createTempFile puts random characters between the whole name, used as prefix, and
            // the extension suffix, so repeated downloads of one name do not overwrite each other.
            // The empty file exists from here on.
            destFile = File.createTempFile(fileName, FileExtUtils.getExtensionWithDot(fileName), FileDownloadService.DOWNLOADS_DIR);
        }

        public synchronized boolean isCancelled() {
            return cancelled;
        }

        /**
         * showNotification marks the notification ongoing, so it is made dismissible again
         * afterwards.
         */
        public void showFailure() {
            showNotification(DrawableIds.notification_icon, ((DocumentDownloadTask) this).buildMessage(StringResourceIds.file_downloading_failed2, StringResourceIds.file_downloading_failed));
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(true);
            startForeground(notificationId, notificationBuilder.build());
        }

        /**
         * It takes a Wi-Fi lock (best effort), follows redirects, resolves the target file,
         * streams the body and then reports the result. When it is cancelled, the partial file is
         * deleted and the notification is cleared before the final message is posted.
         */
        public final void download() throws Exception {
            OutputStream os = null;
            InputStream is = null;
            WifiManager.WifiLock wifiLock = null;
            File file = null;
            try {
                try {
                    try {
                        Context context = FileDownloadService.this.getApplicationContext();
                        WifiManager mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        wifiLock = mainWifi.createWifiLock(WifiManager.WIFI_MODE_FULL, "File downlaod WifiLock");
                        wifiLock.acquire();
                    } catch (Throwable e) {
                        Log.w(LOGTAG, "could not get wifilock", e);
                    }

                    URL url = new URL(getUrl());
                    connection = (HttpURLConnection) url.openConnection();
                    // Each new connection, including every redirect hop, is forced to TLS 1.2
                    // before it is used.
                    Tls12SocketFactory.forceTLSv12(connection);

                    // follow redirects manually
                    for (; ; ) {
                        int responseCode = connection.getResponseCode();
                        // Only 301 and 302 are followed. Any other code ends the loop, and the
                        // body is read from that response.
                        if (responseCode != HttpURLConnection.HTTP_MOVED_PERM && responseCode != HttpURLConnection.HTTP_MOVED_TEMP) {
                            break;
                        }
                        String location = connection.getHeaderField("Location");
                        connection.disconnect();
                        url = new URL(location);
                        connection = (HttpURLConnection) url.openConnection();
                        Tls12SocketFactory.forceTLSv12(connection);
                    }
                    // This runs after redirects, so the Content-Disposition header comes from the
                    // final response.
                    resolveDestFile();
                    showIndeterminate();
                    file = destFile;

                    // The temp file already exists at this point; the finally block deletes it
                    // because the task is cancelled.
                    if (isCancelled()) {
                        return;
                    }

                    final int bufSize = 8192;
                    // Progress is published after more than 100000 bytes since the last publish.
                    // With full 8192-byte reads, 12 reads give 98304 bytes and no update, while
                    // the 13th read gives 106496 bytes and publishes.
                    final int notifyStep = 100000;
                    try {
                        is = new BufferedInputStream(connection.getInputStream());
                        os = new FileOutputStream(file);

                        int prevProgress = 0;
                        int progress = 0;
                        byte[] buf = new byte[bufSize];
                        for (; ; ) {
                            int length = is.read(buf);
                            if (length < 0) {
                                break;
                            }
                            if (isCancelled()) {
                                return;
                            }
                            os.write(buf, 0, length);
                            progress += length;
                            if (progress - prevProgress > notifyStep) {
                                publishProgress(progress);
                                prevProgress = progress;
                            }
                        }
                        // The last count is sent even when it is below the step.
                        publishProgress(progress);
                    } catch (IOException e) {
                        // Read and write errors are rethrown as NetworkException.
                        throw new NetworkException(e);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    }
                } catch (IOException e) {
                    // Errors from opening the connection or following redirects are logged and
                    // passed on to run().
                    Log.e(LOGTAG, "", e);
                    throw e;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }

                if (wifiLock != null) {
                    try {
                        wifiLock.release();
                    } catch (Throwable ignored) {
                    }
                }

                // Clearing the notification and deleting the partial file happen before
                // showFinished posts the canceled message.
                if (isCancelled()) {
                    notificationManager.cancel(notificationId);
                    if (file != null) {
                        file.delete();
                    }
                }
                // This also runs when an exception is on its way out. run() then calls
                // showFailure, which overwrites this message.
                showFinished();
            }
            // This is reached only after the body is fully read. The early returns on cancellation
            // and any exception skip it.
            if (!isCancelled()) {
                Intent openIntent = createOpenIntent();
                if (openIntent != null) {
                    IntentUtils.startAppActivity(openIntent);
                }
            }
        }

        /**
         * A total of -1, when the server sends no length, makes the notification bar
         * indeterminate. The broadcast still carries -1, so DownloadReceiver shows progress
         * without ever treating it as complete.
         */
        public void publishProgress(int progress) {
            int contentLength = getContentLength();

            Intent intent = new Intent("com.fenlerel.services.DownloadUpdater.update");
            intent.putExtra("progress", progress);
            intent.putExtra("total", contentLength);
            intent.putExtra("uri", getUrl());
            FileDownloadService.this.sendBroadcast(intent);

            boolean indeterminate = contentLength <= 0;
            showNotification(DrawableIds.notification_icon, getTitle());
            notificationBuilder.setProgress(contentLength, progress, indeterminate);
            startForeground(notificationId, notificationBuilder.build());
        }

        /**
         * The broadcast has no numbers, so DownloadReceiver reads it as 0 of 1: it shows the title
         * and reports progress without closing.
         */
        public final void showIndeterminate() {
            Intent intent = new Intent("com.fenlerel.services.DownloadUpdater.update");
            intent.putExtra("title", getFileName());
            intent.putExtra("uri", getUrl());

            FileDownloadService.this.sendBroadcast(intent);

            showNotification(DrawableIds.notification_icon, getTitle());
            notificationBuilder.setProgress(0, 0, true);
            startForeground(notificationId, notificationBuilder.build());
        }

        /**
         * "finish" is what lets DownloadReceiver close its activity, because the length here is -1
         * once the connection is gone.
         */
        public final void showFinished() {
            Intent intent = new Intent("com.fenlerel.services.DownloadUpdater.update");
            intent.putExtra("progress", getContentLength());
            intent.putExtra("total", getContentLength());
            intent.putExtra("uri", getUrl());
            intent.putExtra("finish", true);

            FileDownloadService.this.sendBroadcast(intent);

            DocumentDownloadTask documentTask = (DocumentDownloadTask) this;
            String message = documentTask.buildMessage(StringResourceIds.file_downloaded2, StringResourceIds.file_downloaded);
            if (isCancelled()) {
                message = documentTask.buildMessage(StringResourceIds.file_downloading_canceled2, StringResourceIds.file_downloading_canceled);
            }
            showNotification(DrawableIds.notification_icon, message);
            notificationBuilder.setProgress(0, 0, false);
            Intent openIntent = createOpenIntent();
            if (openIntent != null) {
                // If an open intent exists, tapping the final notification opens the file instead
                // of the download screen.
                notificationBuilder.setContentIntent(PendingIntent.getActivity(FileDownloadService.this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later the service leaves foreground with STOP_FOREGROUND_DETACH,
                // which keeps the current notification shown but no longer bound to the service,
                // before the final builder is posted.
                stopForeground(Service.STOP_FOREGROUND_DETACH);
            }
            startForeground(notificationId, notificationBuilder.build());
        }

        public final void showNotification(int iconId, String title) {
            // The random request code in 0..9999 usually gives each call its own PendingIntent
            // rather than updating an earlier one with FLAG_UPDATE_CURRENT.
            int rnd = (int)(Math.random() * 10000);
            Intent fontsIntent = new Intent(FileDownloadService.this, OfficeDownloadActivity.class);
            fontsIntent.putExtra("title", getFileName());
            notificationBuilder.setTicker(((DocumentDownloadTask) this).buildMessage(StringResourceIds.file_downloading2, StringResourceIds.file_downloading));
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setWhen(System.currentTimeMillis());
            // Every update is marked ongoing; showFinished and showFailure clear this after
            // calling here.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setContentIntent(PendingIntent.getActivity(FileDownloadService.this, rnd, fontsIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            Initializer2.applySmallIcon(notificationBuilder, iconId);
        }
    }

    /**
     * It runs on the "ServiceStartArguments" thread and handles one message at a time. Only this
     * thread adds tasks, so a lookup followed by a put cannot interleave with another add.
     */
    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String fileUrl = data.getString("fileUrl");
            int actionMode = data.getInt("actionMode");
            DownloadRunnable downloadRunnable;
            synchronized (FileDownloadService.this) {
                downloadRunnable = runningTasks.get(fileUrl);
            }
            switch (actionMode) {
                case COMMAND_DOWNLOAD_DOCUMENT:
                    if (downloadRunnable == null) {
                        // msg.arg1, set in handleStart, becomes the notification id.
                        DocumentDownloadTask downloadDocumentTask = new DocumentDownloadTask(FileDownloadService.this, msg.arg1, data);
                        synchronized (FileDownloadService.this) {
                            runningTasks.put(fileUrl, downloadDocumentTask);
                        }
                        executor.execute(downloadDocumentTask);
                    }
                    break;
                case COMMAND_DOWNLOAD_FONT:
                    if (downloadRunnable == null) {
                        try {
                          // The font task is created by reflection through its
                          // (FileDownloadService, int, Bundle) constructor. If the class cannot be
                          // loaded or built, the request is dropped.
                          DownloadRunnable downloadFontsTask = (DownloadRunnable) Class.forName("com.fenlerel.office.fonts.FontsDownloadRunnable")
                              .getConstructor(FileDownloadService.class, int.class, Bundle.class)
                              .newInstance(FileDownloadService.this, msg.arg1, data);
                            synchronized (FileDownloadService.this) {
                                runningTasks.put(fileUrl, downloadFontsTask);
                            }
                            executor.execute(downloadFontsTask);
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                case COMMAND_STOP_SELF:
                    if (!hasRunningTasks(FileDownloadService.this)) {
                        FileDownloadService.this.stopSelf();
                    }
                    break;
                // The running state is broadcast only when no task exists for this message's URL,
                // and the service stops if nothing is running.
                case COMMAND_ISRUNNING:
                    boolean running = hasRunningTasks(FileDownloadService.this);
                    if (downloadRunnable == null) {
                        Intent intent = new Intent("com.fenlerel.office.fonts.FontsDownloadListener.state");
                        intent.putExtra("running", running);
                        BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
                        if (!running) {
                            FileDownloadService.this.stopSelf();
                        }
                    }
                    break;
            }
        }
    }

    public void onCreate() {
        super.onCreate();
        // The handler thread must exist before any start command arrives, because handleStart
        // posts to serviceHandler.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        serviceHandler = new ServiceHandler(thread.getLooper());
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        LicenseManager.getInstance();
        AdSettings2.clearPreferences();
        receiver = new BannerReceiver(this);
        receiver.register();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        handleStart(intent, startId);
    }

    /**
     * A null intent, as on a sticky restart, posts nothing. Otherwise the extras become the
     * message data, and startId plus 200 becomes the notification id: startId 3 gives 203.
     */
    public final int handleStart(Intent intent, int startId) {
        AppContext.ensureInitialized();
        if (intent != null) {
            Message msg = serviceHandler.obtainMessage();
            msg.arg1 = startId + 200;
            msg.setData(intent.getExtras());
            serviceHandler.sendMessage(msg);
        }

        return START_STICKY;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return handleStart(intent, startId);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * shutdownNow interrupts downloads that are still running, and quitting the looper ends the
     * handler thread.
     */
    public void onDestroy() {
        super.onDestroy();
        if (serviceHandler != null) {
            serviceHandler.getLooper().quit();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        if (receiver != null) {
            BroadcastHelper.localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * The service stops only if no download is in progress when the task is removed.
     */
    public void onTaskRemoved(Intent rootIntent) {
        boolean running = false;
        synchronized (this) {
            running = !runningTasks.isEmpty();
        }
        if (!running) {
            stopSelf();
        }
    }

    @Override
    public void onLicenseChanged(boolean b, int n) {
        // If no LicenseManager instance exists yet, one is created so the change is never lost.
        LicenseManager
                instance = LicenseManager.peekInstance();
        if (instance == null) {
            instance = LicenseManager.getInstance();
        }
        instance.onLicenseChanged(b, n);
        Logger.log(3, "FileDownloadService", "SerialNumber2 reloaded");
    }

    /**
     * This locks the given service instance, matching the lock used in ServiceHandler and
     * removeTask.
     */
    public static boolean hasRunningTasks(FileDownloadService service) {
        synchronized (service) {
            return !FileDownloadService.runningTasks.isEmpty();
        }
    }

    public static void removeTask(FileDownloadService service, String uri) {
        synchronized (service) {
            // The uri must be the same "fileUrl" value used as the key when the task was added.
            runningTasks.remove(uri);
        }
    }
}
