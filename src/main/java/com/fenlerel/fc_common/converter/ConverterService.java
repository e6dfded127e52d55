/*
 * Runs a file conversion as a foreground service. onStartCommand reads the source uri and target
 * from the intent, interrupts any earlier worker, starts a BackgroundThread over a
 * ConversionRunnable and posts an ongoing notification. Phase, progress, sizes and result live in
 * the static state object. startUploading, updateProgress, startDownloading and updateState change
 * it, and then ServiceControl.notifyListener posts a copy to AppContext.HANDLER. Cancelling raises
 * the volatile cancelled flag that isCancelled reports; progress notifications share one id, and
 * the completion notice uses the next one.
 */
package com.fenlerel.fc_common.converter;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import app.fileitems.FileEntry;

import converterjobs.ConversionRunnable;

import converterstate.ErrorInfo;
import converterstate.HandleTouchListener;

import app.inapp.googleplay.IntentUtils;
import intents.PendingIntentUtils;

import java.util.Objects;

import notifications.NotificationUtils;

import tasks.BackgroundThread;

public final class ConverterService extends Service implements ProgressSource.Listener, ConversionTask.Listener {
    @SuppressLint("StaticFieldLeak")
    public static Service instance;
    public static Thread workerThread;
    public static StateListener stateListener;
    /**
     * Volatile because stopConversion, onStartCommand and onDestroy write it, and a worker on
     * another thread can read it through isCancelled.
     */
    public static volatile boolean cancelled;
    public static final ServiceControl Companion = new ServiceControl();
    /**
     * This is the live, mutable state. Outside readers get copies through getState or
     * notifyListener, and resetState swaps in a new object rather than clearing this one.
     */
    public static HandleTouchListener state = new HandleTouchListener();

    public static final class ServiceControl {
        private ServiceControl() {
        }

        public final void stopConversion() {
            // The flag is raised before the lock is taken, so a worker polling isCancelled sees it
            // even while the lock is held elsewhere.
            ConverterService.cancelled = true;
            synchronized (ConverterService.class) {
                // The service is stopped here only during upload. stopSelf leads to onDestroy,
                // which resets state and cancels the progress notification.
                if (ConverterService.state.phase == ConverterPhase.UPLOADING) {
                    Service service = ConverterService.instance;
                    service.stopSelf();
                }
                if (Debug.assertTrue(ConverterService.workerThread != null)) {
                    Thread thread = ConverterService.workerThread;
                    // Interrupting wakes a worker blocked in sleep, wait or interruptible I/O.
                    // Clearing the field makes the assertion fail on a second call, so no second
                    // interrupt happens.
                    thread.interrupt();
                    ConverterService.workerThread = null;
                }
            }
        }

        public static final void notifyListener(ServiceControl serviceControl) {
            Objects.requireNonNull(serviceControl);
            // The copy is posted rather than state itself, so the handler never receives the
            // object these methods keep writing to.
            HandleTouchListener snapshot = ConverterService.state.copy();
            AppContext.HANDLER.post(new androidx.constraintlayout.helper.widget.a_2(snapshot));
        }
    }

    public Uri parentDir;

    /**
     * The target format. It is copied into state.targetExtension and used in the from-to
     * notification titles.
     */
    public String convertedFileTarget;

    /**
     * Supplies the size for updateProgress and the name, extension and size for the notification
     * and phase methods, so it must be set before any of them runs.
     */
    public FileEntry sourceFile;

    /**
     * The tap target of the ongoing notification. onStartCommand builds it, and
     * showUploadNotification rebuilds it with the conversion target added.
     */
    public PendingIntent contentIntent;

    public static final HandleTouchListener getState() {
        return state.copy();
    }

    @Override
    public void updateProgress(long bytesTransferred) {
        FileEntry fileEntry = this.sourceFile;
        // Example: 50 of 200 bytes gives 0.25. A report below the stored progress is dropped, so
        // progress never moves backward within a phase.
        float fraction = ((float) bytesTransferred) / fileEntry.getFileSize();
        HandleTouchListener currentState = state;
        if (fraction < currentState.progress) {
            return;
        }
        currentState.progress = fraction;
        ServiceControl.notifyListener(Companion);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Raised first so a worker that is still running stops at its next isCancelled check. The
        // completion notice has a different id and is left in place.
        cancelled = true;
        resetState();
        NotificationManagerCompat.from(this).cancel(453695856);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        // Cleared before the new worker starts; otherwise a cancel left over from the previous run
        // would stop it at once.
        cancelled = false;
        String stringExtra = intent.getStringExtra(FileBrowserActivity.EXTRA_URI);
        this.parentDir = intent.getParcelableExtra("parentDir");
        this.convertedFileTarget = intent.getStringExtra("converted_file_target");
        boolean booleanExtra = intent.getBooleanExtra("video_player", false);
        resetState();
        // A still-running earlier worker is interrupted and dropped, so workerThread only ever
        // holds the newest thread.
        if (workerThread != null) {
            Thread thread = workerThread;
            thread.interrupt();
            workerThread = null;
        }
        Thread thread = new BackgroundThread(new ConversionRunnable(this, stringExtra, booleanExtra));
        workerThread = thread;
        thread.start();
        Intent activityIntent = new Intent(this, ConverterActivity.class);
        activityIntent.putExtra("video_player", booleanExtra);
        activityIntent.putExtra(FileBrowserActivity.EXTRA_URI, stringExtra);
        // 134217728 is the platform value of PendingIntent.FLAG_UPDATE_CURRENT.
        this.contentIntent = PendingIntentUtils.getActivity(0, activityIntent, 134217728);
        NotificationCompat.Builder builder = NotificationUtils.createBuilder();
        NotificationUtils.applyDefaults(builder);
        Notification notification = builder.setContentTitle(getString(R.string.app_name)).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo)).setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.fc_convert_files_uploading)).setSummaryText(getString(R.string.fc_convert_files_uploading))).setContentText(getString(R.string.fc_convert_files_uploading)).setOngoing(true).setPriority(1).setContentIntent(contentIntent).build();
        // Uses the same id that showNotification later updates and onDestroy cancels.
        startForeground(453695856, notification);
        // With START_NOT_STICKY, the system does not recreate the service after killing it, so a
        // lost conversion is not rerun.
        return START_NOT_STICKY;
    }

    public final void resetState() {
        synchronized (this) {
            // A fresh object replaces the fields instead of clearing them, so copies already
            // handed out stay untouched.
            state = new HandleTouchListener();
        }
    }

    public final void showNotification(String title, int contentTextRid) {
        // With a null title, the heading becomes the from-to text built from sourceFile's name and
        // convertedFileTarget.
        if (title == null) {
            title = getString(R.string.fc_convert_converting_from_to, sourceFile.getName(), convertedFileTarget);
        }
        String contentText = getString(contentTextRid);
        NotificationCompat.Builder builder = NotificationUtils.createBuilder();
        NotificationUtils.applyDefaults(builder);
        // setOnlyAlertOnce keeps repeated updates under the same id silent after the first alert.
        Notification notification = builder.setContentTitle(title).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo)).setStyle(new NotificationCompat.BigTextStyle().bigText(contentText).setSummaryText(contentText)).setContentText(contentText).setOngoing(true).setOnlyAlertOnce(true).setPriority(1).setContentIntent(contentIntent).build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(453695856, notification);
    }

    public final void showUploadNotification(String uri, boolean videoFile) {
        Intent activityIntent = new Intent(this, ConverterActivity.class);
        activityIntent.putExtra("video_player", videoFile);
        activityIntent.putExtra(FileBrowserActivity.EXTRA_URI, uri);
        // Unlike the intent built in onStartCommand, this one also carries converted_file_target.
        activityIntent.putExtra("converted_file_target", convertedFileTarget);
        contentIntent = PendingIntentUtils.getActivity(0, activityIntent, 134217728);
        showNotification(getString(R.string.app_name), R.string.fc_convert_files_uploading);
    }

    public final void showDownloadComplete(FileEntry resultEntry) {
        NotificationCompat.Builder builder = NotificationUtils.createBuilder();
        Intent browseIntent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE");
        browseIntent.setComponent(IntentUtils.getFileBrowserComponent());
        browseIntent.setData(parentDir);
        // Without a result entry, the browser still opens parentDir with no scroll target, and the
        // text uses an empty name.
        if (resultEntry != null) {
            browseIntent.putExtra("scrollToUri", resultEntry.getUri());
        }
        browseIntent.putExtra("open_context_menu", true);
        browseIntent.putExtra("highlightWhenScrolledTo", true);
        browseIntent.putExtra("action_code_extra", 135);
        PendingIntent pendingIntent = PendingIntentUtils.getActivity(0, browseIntent, 134217728);
        String name = "";
        if (resultEntry != null) {
            name = resultEntry.getName();
        }
        String string = getString(R.string.fc_convert_download_complete, name);
        NotificationUtils.applyDefaults(builder);
        Notification notification = builder.setContentTitle(getString(R.string.fc_convert_converting_from_to, sourceFile.getName(), convertedFileTarget)).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo)).setStyle(new NotificationCompat.BigTextStyle().bigText(string).setSummaryText(string)).setContentText(string).setOngoing(false).setOnlyAlertOnce(true).setPriority(1).setContentIntent(pendingIntent).build();
        // 16 is Notification.FLAG_AUTO_CANCEL, so tapping the notice removes it.
        notification.flags |= 16;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // This id is one above the progress id, so the completion notice does not replace the
        // progress one and is not removed by onDestroy.
        notificationManager.notify(453695857, notification);
    }

    public final void startDownloading() {
        synchronized (this) {
            HandleTouchListener currentState = state;
            FileEntry fileEntry = sourceFile;
            currentState.sourceExtension = fileEntry.getExtension();
            state.targetExtension = convertedFileTarget;
            FileEntry entry = sourceFile;
            state.fileSize = entry.getFileSize();
            state.phase = ConverterPhase.DOWNLOADING;
            // Progress restarts at zero for the download. Otherwise the upload's fraction would
            // remain and make updateProgress drop every smaller download value.
            state.progress = 0.0f;
            ServiceControl.notifyListener(Companion);
        }
    }

    public final void startUploading() {
        synchronized (this) {
            HandleTouchListener currentState = state;
            FileEntry fileEntry = sourceFile;
            currentState.sourceExtension = fileEntry.getExtension();
            state.targetExtension = convertedFileTarget;
            FileEntry entry = sourceFile;
            state.fileSize = entry.getFileSize();
            // Progress is left untouched here, unlike startDownloading.
            state.phase = ConverterPhase.UPLOADING;
            ServiceControl.notifyListener(Companion);
        }
    }

    public final void updateState(ConverterPhase phase, float progress, FileEntry fileEntry, ErrorInfo errorInfo) {
        synchronized (this) {
            HandleTouchListener currentState = state;
            currentState.phase = phase;
            // A negative progress keeps the current value, and a null fileEntry keeps the earlier
            // result. errorInfo is always replaced, so passing null clears an earlier error.
            if (progress >= 0.0f) {
                currentState.progress = progress;
            }
            if (fileEntry != null) {
                currentState.resultEntry = fileEntry;
            }
            currentState.errorInfo = errorInfo;
            ServiceControl.notifyListener(Companion);
        }
    }

    public interface StateListener {
    }
}
