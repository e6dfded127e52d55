/*
 * Foreground service that runs one file conversion on a worker thread. The job uploads the source
 * file, polls the job status once a second, then downloads the result into the parent folder given
 * by the caller. Progress is held in static fields shared with the UI; updateState and the notify
 * methods post a copy of the status to the main thread through ConverterActivityNotifier.
 * onStartCommand resets state, replaces any running thread and enters the foreground with a
 * progress notification that later calls replace. Cancellation is a volatile flag read through
 * isCancelled and set by cancelConversion or onDestroy.
 */
package com.fenlerel.converter;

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

import app.converter.ConverterActivityNotifier;
import app.converter.ConverterServiceTask;
import app.converter.ConverterStatus;
import app.converter.FileConvertTask;
import app.converter.ProgressSink;
import app.core.AppPackageLists;
import app.resources2.UriOps;
import app.promo.Initializer2;
import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.util.AppUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.entry.ContentEntry;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConverterService extends Service implements ProgressSink.ProgressListener, FileConvertTask.CancelChecker {

    /**
     * Set on each start command; cancelConversion uses it to stop the service during UPLOADING.
     */
    @SuppressLint("StaticFieldLeak")
    public static Service serviceInstance;
    /**
     * Thread of the current job; a newer start command interrupts it and installs its own, which
     * is how runConversion's finally block detects being superseded.
     */
    public static Thread conversionThread;
    /**
     * volatile because cancelConversion, onDestroy and the worker thread write or read it without
     * a common lock.
     */
    public static volatile boolean cancelled;
    /**
     * resetState replaces this object entirely, so readers should take snapshotState copies
     * instead of keeping the reference.
     */
    public static ConverterStatus progressState = new ConverterStatus();
    public FileEntry convertedFile;
    public String targetExt;
    public PendingIntent contentIntent;
    public Uri sourceUri;
    public static Listener listener;

    /**
     * Single controller instance through which notifyObservers and cancelConversion are reached.
     */
    public static final ServiceController Companion = new ServiceController(null);

    public interface Listener {
        void updateUiForState(ConverterStatus state);
    }

    public static final class ServiceController {
        public ServiceController(DefaultConstructorMarker marker) {
        }

        /**
         * The controller argument is not used; the posted copy keeps later changes made on the
         * worker thread out of what the main thread delivers.
         */
        public static final void notifyObservers(ServiceController controller) {
            ConverterStatus status = progressState.copy();
            Runnable runnable = new ConverterActivityNotifier(status);
            AppContext.mainHandler.post(runnable);
        }

        /**
         * Setting cancelled first lets the worker stop at its next check; during UPLOADING the
         * service is also stopped, and the worker thread is interrupted and cleared when
         * Debug.check accepts it as non-null.
         */
        public final void cancelConversion() {
            cancelled = true;
            synchronized (ConverterService.class) {
                if (progressState.phase == ConverterPhase.UPLOADING) {
                    Service service = serviceInstance;
                    Intrinsics.checkNotNull(service);
                    service.stopSelf();
                }
                if (Debug.check(conversionThread != null)) {
                    Thread thread = conversionThread;
                    Intrinsics.checkNotNull(thread);
                    thread.interrupt();
                    conversionThread = null;
                }
            }
        }

    }

    /**
     * Callers get a copy, so the shared status can't be changed through it.
     */
    public static final ConverterStatus snapshotState() {
        return progressState.copy();
    }

    /**
     * Negative progress keeps the stored value and a null jobEntry keeps the stored job; for
     * example updateState(SUCCESS, -1, result, false) keeps the last progress and stores result as
     * job.
     */
    public final void updateState(ConverterPhase converterPhase, float progress, FileEntry jobEntry, boolean finished) {
        synchronized (this) {
            progressState.phase = converterPhase;
            if (progress >= (float) 0) {
                progressState.progress = progress;
            }
            if (jobEntry != null) {
                progressState.job = jobEntry;
            }
            progressState.finished = finished;
            ServiceController.notifyObservers(Companion);
        }
    }

    public final void resetState() {
        synchronized (this) {
            progressState = new ConverterStatus();
        }
    }

    /**
     * Fills the status from the source entry, which must be set: its getHash() into outputPath,
     * targetExt into errorText and its size into elapsed; unlike notifyUploading, progress
     * restarts at 0 for the download.
     */
    public final void notifyDownloading() {
        synchronized (this) {
            ConverterStatus status = progressState;
            FileEntry entry = convertedFile;
            Intrinsics.checkNotNull(entry);
            status.outputPath = entry.getHash();
            progressState.errorText = this.targetExt;
            ConverterStatus status2 = progressState;
            FileEntry entry2 = convertedFile;
            Intrinsics.checkNotNull(entry2);
            status2.elapsed = entry2.getSize();
            progressState.phase = ConverterPhase.DOWNLOADING;
            progressState.progress = 0.0f;
            ServiceController.notifyObservers(Companion);
        }
    }

    public final void notifyUploading() {
        synchronized (this) {
            ConverterStatus status = progressState;
            FileEntry entry = convertedFile;
            Intrinsics.checkNotNull(entry);
            status.outputPath = entry.getHash();
            progressState.errorText = this.targetExt;
            ConverterStatus status2 = progressState;
            FileEntry entry2 = convertedFile;
            Intrinsics.checkNotNull(entry2);
            status2.elapsed = entry2.getSize();
            progressState.phase = ConverterPhase.UPLOADING;
            ServiceController.notifyObservers(Companion);
        }
    }

    /**
     * Bytes done divided by source size; a value below the stored progress is dropped so the bar
     * does not move back here, e.g. 50 of 200 bytes gives 0.25 and a later 40 is ignored.
     */
    @Override
    public void onProgress(long current) {
        FileEntry entry = convertedFile;
        Intrinsics.checkNotNull(entry);
        long length = entry.getSize();
        float progress = (float) current / (float) length;
        if (progress < progressState.progress) {
            return;
        }
        ConverterStatus status = progressState;
        status.progress = progress;
        ServiceController.notifyObservers(Companion);
    }

    /**
     * A null heading becomes the converting-from-to title built from the source name and target
     * extension, which needs convertedFile set; posting under the foreground id replaces the
     * ongoing notification and adds no second one.
     */
    public final void showNotification(String heading, int contentTextRid) {
        if (heading == null) {
            FileEntry entry = convertedFile;
            Intrinsics.checkNotNull(entry);
            heading = getString(R.string.fc_convert_converting_from_to, entry.getName(), targetExt);
            Intrinsics.checkNotNullExpressionValue(heading, "getString(R.string.fc_co\u2026edFile!!.name, targetExt)");
        }
        String formatted = getString(contentTextRid);
        Intrinsics.checkNotNullExpressionValue(formatted, "getString(contentTextRid)");
        NotificationCompat.Builder notificationBuilder = Initializer2.createServiceNotificationBuilder();
        Initializer2.applyDefaultStyle(notificationBuilder);
        notificationBuilder.setContentTitle(heading).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo)).setStyle((new NotificationCompat.BigTextStyle()).bigText(formatted).setSummaryText(formatted)).setContentText(formatted).setOngoing(true).setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(this.contentIntent);

        NotificationCompat.Builder me2 = notificationBuilder;

        Notification notification = me2.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompa\u2026om(this@ConverterService)");
        notificationManager.notify(453695856, notification);
    }

    /**
     * Points contentIntent at ConverterActivity with the source URI and target format, so tapping
     * later progress notifications reopens this conversion.
     */
    public final void showUploadNotification(String uri, boolean fromPlayer) {
        Intent intent = new Intent(this, ConverterActivity.class);
        intent.putExtra("video_player", fromPlayer);
        intent.putExtra(FileBrowserActivity.EXTRA_FILE_URI, uri);
        intent.putExtra("converted_file_target", this.targetExt);
        this.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(getString(R.string.app_name), R.string.fc_convert_files_uploading);
    }

    /**
     * Uses its own id, so onDestroy's cancel of the progress notification leaves it showing;
     * tapping opens the resolved file manager at sourceUri scrolled to the result, and auto-cancel
     * removes it. A null result leaves the file name empty.
     */
    public final void showCompleteNotification(FileEntry resultEntry) {
        NotificationCompat.Builder notificationBuilder = Initializer2.createServiceNotificationBuilder();
        Intent intent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE");
        intent.setClassName(AppUtils.resolvePackageName(AppPackageLists.getFileManagerPackages()), "com.fenlerel.files.FileBrowser");
        intent.setData(this.sourceUri);
        if (resultEntry != null) {
            intent.putExtra("scrollToUri", resultEntry.getUri());
        }
        intent.putExtra("open_context_menu", true);
        intent.putExtra("highlightWhenScrolledTo", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String filename = "";
        if (resultEntry != null)                {
            String name = resultEntry.getName();
            Intrinsics.checkNotNullExpressionValue(name, "resultEntry.name");
            filename = name;
        }

        String formatted = getString(R.string.fc_convert_download_complete, filename);
        Intrinsics.checkNotNullExpressionValue(formatted, "getString(R.string.fc_co\u2026_download_complete, name)");
        Initializer2.applyDefaultStyle(notificationBuilder);
        notificationBuilder.setContentTitle(getString(R.string.fc_convert_converting_from_to, convertedFile.getName(), targetExt)).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo)).setStyle((new NotificationCompat.BigTextStyle()).bigText(formatted).setSummaryText(formatted)).setContentText(formatted).setOngoing(false).setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompa\u2026om(this@ConverterService)");
        notificationManager.notify(453695857, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        serviceInstance = this;
        cancelled = false;
        // The parentDir extra becomes sourceUri, the folder the result is saved into and the
        // folder the complete notification opens.
        String sourceUriStr = intent.getStringExtra(FileBrowserActivity.EXTRA_FILE_URI);
        this.sourceUri = (Uri) intent.getParcelableExtra("parentDir");
        this.targetExt = intent.getStringExtra("converted_file_target");
        boolean fromPlayer = intent.getBooleanExtra("video_player", false);
        // Reset before the new thread starts, so the new job begins from a fresh status object.
        resetState();
        // One job runs at a time: an older thread is interrupted and dropped, and its finally
        // block then sees it is superseded and leaves state and service alone.
        if (conversionThread != null) {
            Thread thread = conversionThread;
            Intrinsics.checkNotNull(thread);
            thread.interrupt();
            conversionThread = null;
        }
        conversionThread = new Thread(new ConverterServiceTask(this, sourceUriStr, fromPlayer));
        Thread thread = conversionThread;
        Intrinsics.checkNotNull(thread);
        thread.start();
        Intent activityIntent = new Intent(this, ConverterActivity.class);
        activityIntent.putExtra("video_player", fromPlayer);
        activityIntent.putExtra(FileBrowserActivity.EXTRA_FILE_URI, sourceUriStr);
        this.contentIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = Initializer2.createServiceNotificationBuilder();
        Initializer2.applyDefaultStyle(notificationBuilder);

        NotificationCompat.Builder builder = notificationBuilder.setContentTitle(getString(R.string.app_name))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo))
                .setStyle((new NotificationCompat.BigTextStyle()).bigText(getString(R.string.fc_convert_files_uploading)).setSummaryText(getString(R.string.fc_convert_files_uploading)))
                .setContentText(getString(R.string.fc_convert_files_uploading))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(this.contentIntent);


        Notification notification = builder.build();

        // A started service enters the foreground with this notification; later showNotification
        // calls reuse the id. START_NOT_STICKY keeps the system from recreating the service after
        // it is killed unless new start intents are pending.
        startForeground(453695856, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Setting cancelled lets a worker still running see isCancelled as true; only the progress
        // notification is removed, not the completion one.
        cancelled = true;
        resetState();
        NotificationManagerCompat.from(this).cancel(453695856);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Runs one job on the worker thread. Any exception, including the IOException for an
     * unresolvable URI, goes to convert.onError, and finally reads the outcome from
     * convert.failed.
     */
    public static final void runConversion(ConverterService me, String srcUri, boolean fromPlayer) {
        FileConvertTask convert = new FileConvertTask(me);
        try {
            me.showUploadNotification(srcUri, fromPlayer);
            Uri uri = Uri.parse(srcUri);
            // content URIs are wrapped directly; any other scheme must resolve through
            // UriOps.getEntry or the job fails.
            if (Intrinsics.areEqual(UriOps.getScheme(uri), "content")) {
                me.convertedFile = new ContentEntry(uri, null);
            } else {
                FileEntry fileEntry = UriOps.getEntry(uri, null);
                if (fileEntry != null) {
                    me.convertedFile = fileEntry;
                } else {
                    throw new IOException();
                }
            }

            me.showNotification(null, R.string.fc_convert_files_uploading);
            me.notifyUploading();
            String targetExt = me.targetExt;
            Intrinsics.checkNotNull(targetExt);
            FileEntry file = me.convertedFile;
            Intrinsics.checkNotNull(file);
            if (convert.startConvert(targetExt, file)) {
                FileEntry fileToUpload = me.convertedFile;
                Intrinsics.checkNotNull(fileToUpload);
                // A cancel during upload skips the conversion phase even when the upload reported
                // success.
                if (convert.uploadFile(fileToUpload, me) && !cancelled) {
                    ConverterStatus status = progressState;
                    FileEntry entry = me.convertedFile;
                    Intrinsics.checkNotNull(entry);
                    status.message = entry.getName();
                    me.updateState(ConverterPhase.CONVERTING, 0.0f, null, false);
                    me.showNotification(null, R.string.fc_convert_files_converting);
                    // poll the conversion status once a second until it is done
                    while (true) {
                        // Thread.sleep throws when this thread is interrupted by a newer start or
                        // by cancelConversion, ending the loop through the catch block.
                        Thread.sleep(1000);
                        if (convert.checkStatus()) {
                            break;
                        }
                        ServiceController.notifyObservers(Companion);
                    }
                    // The download receives the source file name and the parent folder; on success
                    // the result entry is stored as job and shown in the complete notification.
                    if (!convert.failed) {
                        me.updateState(ConverterPhase.CONVERT_COMPLETE, -1.0f, null, false);
                        me.notifyDownloading();
                        me.showNotification(null, R.string.fc_convert_files_downloading);
                        FileEntry convertedEntry = me.convertedFile;
                        Intrinsics.checkNotNull(convertedEntry);
                        String name = convertedEntry.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "convertedFile!!.name");
                        Uri parentUri = me.sourceUri;
                        Intrinsics.checkNotNull(parentUri);
                        if (convert.downloadFile(name, parentUri)) {
                            me.updateState(ConverterPhase.SUCCESS, -1.0f, convert.resultEntry, false);
                            me.showCompleteNotification(convert.resultEntry);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            convert.onError(ex);
        } finally {
            // Runs on every exit. A failure is reported as CANCELED when the user cancelled,
            // otherwise as ERROR, with finished carrying rateExceeded. A thread replaced by a newer
            // run leaves the shared state and the service to that run.
            Thread activeThread = conversionThread;
            boolean superseded = activeThread != null && activeThread != Thread.currentThread();
            if (convert.failed && !superseded) {
                if (cancelled) {
                    me.updateState(ConverterPhase.CANCELED, 0.0f, null, false);
                } else {
                    // cancelConversion sets cancelled, interrupts and clears conversionThread,
                    // which is this thread, and stops the service during UPLOADING; superseded was
                    // computed earlier, so cleanup below still runs.
                    Companion.cancelConversion();
                    me.updateState(ConverterPhase.ERROR, -1.0f, null, convert.rateExceeded);
                }
            }
            // notifyObservers posts copies, so the CANCELED or ERROR status still reaches the UI
            // even though resetState replaces the shared status right after.
            if (!superseded) {
                me.resetState();
                me.stopSelf();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

}
