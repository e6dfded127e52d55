/*
 * Runs one file conversion at a time as an Android foreground service and reports it through
 * notifications and analytics events. onStartCommand resets the shared static JobState, interrupts
 * any earlier worker thread and starts a new ConvertJob thread with the source URI and target
 * format taken from the intent. That worker advances through upload, conversion and download,
 * updating the shared state and calling the static helpers here to log each phase, refresh
 * notifications and save the result next to the source file. Other threads read a copy of the
 * state through copyState and cancel through setCancelled. onDestroy marks the job cancelled and
 * clears the state.
 */
package com.fenlerel.jalbenex_converter;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.documentfile.provider.DocumentFile;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import app.fileitems.FileEntry;

import app.core.AppPackageLists;
import app.util.AppUtils;
import app.analytics.FirebaseAnalyticsHelper;
import app.analytics.FirebaseEvent;
import app.logging.Logger;
import app.converter.BaseConverterClient;
import app.converter.ConvertJob;
import app.converter.ConverterController;
import app.resources2.UriOps;
import app.paste.task.ListEntryNameChecker;
import app.paste.PasteTask;
import com.fenlerel.util.FileUtils;
import app.promo.Initializer2;
import app.storage.saf.SafHelper;

import java.io.InputStream;

/**
 * A service that runs the conversion on a background thread and reports its progress in notifications.
 * Conversions are initiated by calling startService and providing the appropriate parameters in an intent.
 */
public class JalbenexConvertService extends Service {

    /**
     * Entry being converted; getInputSizeKb, the notifications and convertToStream all read it, so
     * it must be set before those run.
     */
    public FileEntry sourceEntry;
    public String inputExt;
    public float progress = 0.0F;
    public Notification progressNotification;
    public Notification resultNotification;
    public PendingIntent resultIntent;
    public PendingIntent browseIntent;

    /**
     * current conversion state and data
     */
    public static JobState state = new JobState();
    /**
     * set to true when the conversion is cancelled, see {@link #setCancelled(boolean)}
     */
    public volatile static boolean cancelled = false;

    /**
     * A listener to listen for ConvertState changes. (cross-thread)
     */
    public static StateListener listener = null;

    public interface StateListener {
        void onStateChanged(JobState jobState);
    }

    public static Service instance = null;

    public static Thread worker = null;
    /**
     * The progress and result notifications use separate ids, so cancelling the progress one in
     * onDestroy leaves a posted result notification visible.
     */
    private static final int ID_PROGRESS = 453695856;
    private static final int ID_RESULT = 453695857;

    /**
     * Phase start times in milliseconds since the epoch, stored as doubles. Zero means the phase
     * has not started, and logFailure relies on that for apiStartTime.
     */
    public double uploadStartTime = 0.0;
    public double apiStartTime = 0.0;
    public double downloadStartTime = 0.0;

    /**
     * Returns a copy of the current conversion state
     * (cross-thread)
     */
    public static JobState copyState(){
        // This is a shallow clone, so job and entry in the copy are the same objects as in the
        // live state. Only the plain fields are a snapshot.
        return state.copy();
    }

    /**
     * A negative newProgress keeps the current progress, and a null newEntry keeps the current
     * entry. For example, updateState(CONVERTING, -1, null) changes only the state.
     */
    public final void updateState(ConvertState newState, float newProgress, @Nullable FileEntry newEntry) {
        synchronized (this) {
            state.state = newState;
            if (newProgress >= 0) {
                state.progress = newProgress;
            }
            if (newEntry != null) {
                state.entry = newEntry;
            }
        }
    }

    public double getInputSizeKb() {
        // Divides the entry size by 1000, so 2,500,000 becomes 2500.0. With no source entry it
        // returns 0, and callers dividing by elapsed time then report a speed of 0.
        return sourceEntry != null ? sourceEntry.getSize() / 1000d : 0d;
    }

    /**
     * Must run after sourceEntry is set, because it reads the extension from it. Unlike
     * startDownload, it leaves the progress value as it is.
     */
    public final synchronized void startUpload(String targetFormat) {

        uploadStartTime = System.currentTimeMillis();
        inputExt = sourceEntry.getExtension();

        state.inputExt = inputExt;
        state.outputExt = targetFormat;
        state.inputSize = getInputSizeKb();
        state.state = ConvertState.UPLOADING;

        Logger.log(-1, "ConverterController", "Upload starting...");
    }

    public final void startDownload(String targetFormat) {
        synchronized (this) {
            downloadStartTime = System.currentTimeMillis();

            state.inputExt = inputExt;
            state.outputExt = targetFormat;
            state.inputSize = getInputSizeKb();
            state.state = ConvertState.DOWNLOADING;
            // Progress goes back to zero so the download phase does not carry over the value from
            // the upload or conversion phase.
            state.progress = 0.0F;

            Logger.log(-1, "ConverterController", "Download starting...");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be driven through startService intents
        // and the static members.
        return null;
    }

    @Override
    public void onDestroy() {
        // The cancelled flag is raised before the state is reset, so a worker polling the flag
        // stops instead of writing into the fresh state. The class lock is taken as well, so this
        // cannot interleave with setCancelled.
        cancelled = true;
        synchronized (JalbenexConvertService.class) {
            synchronized (this) {
                state = new JobState();
            }
        }
        NotificationManagerCompat.from(this).cancel(ID_PROGRESS);
        super.onDestroy();

    }

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The static instance is what setCancelled uses to stop the service.
        instance = this;
        cancelled = false;

        String sourceUri = intent.getStringExtra(FileBrowserActivity.convertedFileUriKey);
        boolean fromVideoPlayer = intent.getBooleanExtra("video_player", false);
        String targetFormat = intent.getStringExtra(JalbenexConverterActivity.convertedFileTargetExtra);

        // Each start discards the previous job's state, and any running worker is interrupted, so
        // only one conversion is active.
        state = new JobState();

        if (worker != null) {
            worker.interrupt();
            worker = null;
        }

        ConvertJob conversion = new ConvertJob(this, sourceUri, targetFormat, fromVideoPlayer);
        worker = new Thread(conversion);
        worker.start();

        // Tapping the progress notification reopens the converter activity for the same source
        // file. createResultIntent later replaces this intent with one that also carries the
        // target format.
        Intent resultIntent = new Intent(this, JalbenexConverterActivity.class);
        resultIntent.putExtra("video_player", fromVideoPlayer);
        resultIntent.putExtra(FileBrowserActivity.convertedFileUriKey, sourceUri);
        this.resultIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notification = Initializer2.createServiceNotificationBuilder();
        String progressTitle;
        progressTitle = getString(R.string.fc_convert_files_uploading);
        Initializer2.applyDefaultStyle(notification);
        progressNotification = notification
                .setContentTitle(getString(R.string.app_name))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(progressTitle)
                        .setSummaryText(progressTitle))
                .setContentText(progressTitle)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(this.resultIntent)
                .build();
        // Promotes the service to the foreground under the progress id. Later calls to
        // showProgressNotification repost under the same id to update this notification.
        startForeground(ID_PROGRESS, progressNotification);

        // START_NOT_STICKY means Android does not recreate the service after killing it, so an
        // interrupted conversion is not resumed.
        return START_NOT_STICKY;
    }


    /**
     * <p>Call this method from any thread to cancel the conversion.</p>
     */
    public static void setCancelled(boolean value) {
        // The flag is set before the class lock is taken, so the worker can see it even while
        // another thread holds the lock. The service stops itself only during the upload phase.
        // The worker is interrupted and cleared only when the Debug check on it passes.
        cancelled = value;
        synchronized (JalbenexConvertService.class) {
            if (state.state == ConvertState.UPLOADING) {
                instance.stopSelf();
            }
            if (Debug.assertTrue(worker != null)) {
                worker.interrupt();
                worker = null;
            }
        }
    }

    /**
     * Phases of a job. startUpload sets UPLOADING, startDownload sets DOWNLOADING, and
     * setCancelled checks for UPLOADING.
     */
    public static enum ConvertState {
        IDLE,
        CANCELED,
        UPLOADING,
        CONVERTING,
        CONVERT_COMPLETE,
        DOWNLOADING,
        ERROR,
        FAILURE,
        SUCCESS
    }

    /**
     * A snapshot of one job. The service writes to the static instance, and readers on other
     * threads work from copies.
     */
    static public class JobState implements Cloneable {

        public ConvertState state = ConvertState.IDLE;
        /**
         * Holds the job details, which logFailure uses to tell an upload failure from a conversion
         * or download failure, and which convertToStream needs for the target format and output
         * mode.
         */
        public JalbenexClient.Job job = null;
        public FileEntry entry = null;
        public float progress = 0.0F;
        public String targetName = null;
        public double inputSize;
        public String inputExt;
        public String outputExt;

        public JobState copy() {
            try {
                // If the clone throws, the exception is reported and null is returned, so callers
                // of copyState may receive null.
                return (JobState) super.clone();
            } catch (CloneNotSupportedException e) {
                Debug.reportException(e);
                return null;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            JobState copy;
            try {
                copy = (JobState) super.clone();
            } catch (CloneNotSupportedException e) {
                Debug.reportException(e);
                copy = null;
            }
            return copy;
        }

    }

    /**
     * Sends one "converter_failure" event, with a reason and the seconds elapsed since the start
     * of the phase that failed. The apiError flag only affects the uncancelled, non-timeout path.
     */
    public static void logFailure(JalbenexConvertService service, String targetFormat, Throwable e,
                                   Long jobId, Boolean apiError) {

        Logger.logError("ConverterController", "Convert error", e);
        FirebaseEvent event = FirebaseAnalyticsHelper.createEvent("converter_failure");

        event.addParam("input_size", service.getInputSizeKb());
        event.addParam("input_ext", service.inputExt);
        event.addParam("output_ext", targetFormat);
        event.addParam("source", ConverterController.getProviderName());

        if (jobId != null){
            event.addParam("job_id", jobId);
        }

        double errorStartTime;

        if (e instanceof TooSlowException){
            // A TooSlowException's message names the slow phase. Any message other than the upload
            // or API one is treated as a download timeout.
            if (e.getMessage().equals("upload_too_slow")) {
                errorStartTime = service.uploadStartTime;
            } else if (e.getMessage().equals("api_too_slow")){
                errorStartTime = service.apiStartTime;
            } else {
                errorStartTime = service.downloadStartTime;
            }

            event.addParam("reason", e.getMessage());
        } else {
            event.addParam("exClass", e.getClass().getName());
            event.addParam("exMsg", e.getMessage());

            if (!cancelled) {
                // No job yet means the upload never finished. For example, an IOException thrown
                // before state.job is set is reported as "upload_error", timed from
                // uploadStartTime.
                if (state.job == null) {
                    event.addParam("reason", "upload_error");
                    errorStartTime = service.uploadStartTime;
                } else if (service.apiStartTime > 0 && !apiError) {
                    event.addParam("reason", "api_error");
                    errorStartTime = service.apiStartTime;
                } else {
                    event.addParam("reason", "download_error");
                    errorStartTime = service.downloadStartTime;
                }
            } else {
                if (state.job == null) {
                    event.addParam("reason", "upload_cancelled");
                    errorStartTime = service.uploadStartTime;
                } else {
                    // When cancelled, the job's resolved status decides the reason: a job that is
                    // still converting is reported as "job_cancelled", and anything else as
                    // "download_cancelled".
                    if (state.job.resolveStatus() == JalbenexClient.JobStatus.converting) {
                        event.addParam("reason", "job_cancelled");
                        errorStartTime = service.apiStartTime;
                    } else {
                        event.addParam("reason", "download_cancelled");
                        errorStartTime = service.downloadStartTime;
                    }
                }
            }
        }

        double time = System.currentTimeMillis();
        // Elapsed time in seconds. For example, if the phase started 4,500 ms before now, the
        // value is 4.5.
        event.addParam("time", (time - errorStartTime) / 1000d);

        event.send();
    }

    public static void showDownloadNotification(JalbenexConvertService service, String targetFormat, FileEntry resultEntry) {
        NotificationCompat.Builder resultNotification = Initializer2.createServiceNotificationBuilder();
        Intent resultIntent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE");
        // Targets a file browser activity in a package picked from the known file-manager
        // packages. It opens the source's parent folder, scrolls to and highlights the result
        // file, and opens its context menu.
        resultIntent.setClassName(AppUtils.findPackage(AppPackageLists.getFileManagerPackages()), "com.fenlerel.files.FileBrowser");
        resultIntent.setData(service.sourceEntry.getParentUri());
        resultIntent.putExtra("scrollToUri", resultEntry.getUri());
        resultIntent.putExtra("open_context_menu", true);
        resultIntent.putExtra("highlightWhenScrolledTo", true);
        service.browseIntent = PendingIntent.getActivity(service, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Initializer2.applyDefaultStyle(resultNotification);

        service.resultNotification = resultNotification
                .setContentTitle(service.getString(R.string.fc_convert_converting_from_to, service.sourceEntry.getName(), targetFormat))
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_logo))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(service.getString(R.string.fc_convert_download_complete, resultEntry.getName()))
                        .setSummaryText(service.getString(R.string.fc_convert_download_complete, resultEntry.getName())))
                .setContentText(service.getString(R.string.fc_convert_download_complete, resultEntry.getName()))
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(service.browseIntent)
                .build();
        // Assigning the flags replaces any flags the builder set with auto-cancel alone, so
        // tapping the notification dismisses it.
        service.resultNotification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManagerCompat.from(service).notify(ID_RESULT, service.resultNotification);
    }

    public static void createResultIntent(JalbenexConvertService service, String targetFormat, String sourceUri, boolean fromVideoPlayer) {

        Intent resultIntent = new Intent(service, JalbenexConverterActivity.class);

        resultIntent.putExtra("video_player", fromVideoPlayer);
        resultIntent.putExtra(FileBrowserActivity.convertedFileUriKey, sourceUri);
        resultIntent.putExtra(JalbenexConverterActivity.convertedFileTargetExtra, targetFormat);
        // Uses the same request code 0 and the same activity as the intent built in
        // onStartCommand. With FLAG_UPDATE_CURRENT, this updates that pending intent's extras in
        // place and adds the target format.
        service.resultIntent = PendingIntent.getActivity(service, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void showProgressNotification(JalbenexConvertService service, String progressTitle, String progressText) {
        NotificationCompat.Builder notification = Initializer2.createServiceNotificationBuilder();
        Initializer2.applyDefaultStyle(notification);

        // setOnlyAlertOnce makes repeated progress updates change the text without sounding or
        // vibrating again each time.
        service.progressNotification = notification
                .setContentTitle(progressTitle)
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_logo))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(progressText)
                        .setSummaryText(progressText))
                .setContentText(progressText)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(service.resultIntent)
                .build();
        NotificationManagerCompat.from(service).notify(ID_PROGRESS, service.progressNotification);
    }

    public static void logConvertSuccess(JalbenexConvertService service, String targetFormat,
                                          BaseConverterClient converterClient) {
        Logger.log(-1, "ConverterController", "Convert finished.");

        double apiFinishTime = System.currentTimeMillis();
        // Despite its name, this is the input size divided by the seconds since apiStartTime. For
        // example, 2500 over 5 s gives 500.
        double downloadSpeed = service.getInputSizeKb() / ((apiFinishTime - service.apiStartTime) / 1000d);

        FirebaseEvent event = FirebaseAnalyticsHelper.createEvent("converter_job_success");
        event.addParam("speed", downloadSpeed);
        event.addParam("input_size", service.getInputSizeKb());
        event.addParam("input_ext", service.inputExt);
        event.addParam("output_ext", targetFormat);
        event.addParam("source", ConverterController.getProviderName());
        // Credit cost is sent only for the Jalbenex client and read from the current job state.
        if (converterClient instanceof JalbenexClient)
            event.addParam("cost", state.job.getCredit_cost());

        long switchTime = ConverterController.getSwitchTime();
        // A value of -1 means no switch time was recorded, so the parameter is sent only when a
        // real value exists.
        if (switchTime != -1){
            event.addParam("api_error_job_id", switchTime);
        }

        event.send();
    }

    public static void logApiFailure(JalbenexConvertService service, String targetFormat, JalbenexClient.UploadedFile uploadedFile, String errorString) {
        double failTime = System.currentTimeMillis();

        FirebaseEvent event = FirebaseAnalyticsHelper.createEvent("converter_failure");

        // Time is measured from apiStartTime, because this path covers failures reported by the
        // conversion API after the upload.
        event.addParam("time", (failTime - service.apiStartTime) / 1000d);
        event.addParam("reason", "api_error");
        event.addParam("input_size", service.getInputSizeKb());
        event.addParam("input_ext", service.inputExt);
        event.addParam("output_ext", targetFormat);
        event.addParam("job_id", uploadedFile.getId());
        event.addParam("source", ConverterController.getProviderName());

        event.send();

        if (errorString != null){
            Logger.log(-1, "ConverterController", errorString);
        }
    }

    public static void logUploadSuccess(JalbenexConvertService service, JalbenexClient.UploadedFile uploadedFile, String targetFormat) {
        Logger.log(-1, "ConverterController", new StringBuilder("Upload finished, starting job id: ").append(uploadedFile.getId()).toString());

        double uploadFinishTime = System.currentTimeMillis();
        // Upload speed is the input size divided by the seconds since startUpload. For example,
        // 1000 over 2 s gives 500.
        double uploadSpeed = service.getInputSizeKb() / ((uploadFinishTime - service.uploadStartTime) / 1000d);

        FirebaseEvent event = FirebaseAnalyticsHelper.createEvent("converter_upload_success");

        event.addParam("speed", uploadSpeed);
        event.addParam("input_size", service.getInputSizeKb());
        event.addParam("input_ext", service.inputExt);
        event.addParam("output_ext", targetFormat);
        event.addParam("source", ConverterController.getProviderName());

        event.send();
    }

    public static void logDownloadSuccess(JalbenexConvertService service, FileEntry resultEntry, String targetFormat) {
        Logger.log(-1, "ConverterController", "Download finished.");

        double finishTime = System.currentTimeMillis();
        // Download speed uses the result file's size, not the input size, divided by the seconds
        // since startDownload.
        double fileSizeKb = resultEntry.getFileSize() / 1000d;
        double downloadSpeed = fileSizeKb / ((finishTime - service.downloadStartTime) / 1000d);

        FirebaseEvent downloadEvent = FirebaseAnalyticsHelper.createEvent("converter_download_success");

        downloadEvent.addParam("speed", downloadSpeed);
        downloadEvent.addParam("output_size", fileSizeKb);
        downloadEvent.addParam("input_ext", service.inputExt);
        downloadEvent.addParam("output_ext", targetFormat);
        downloadEvent.addParam("input_size", service.getInputSizeKb());
        downloadEvent.addParam("source", ConverterController.getProviderName());

        downloadEvent.send();
    }

    /**
     * Saves the converted data next to the source file under a unique name.
     */
    public static FileEntry convertToStream(JalbenexConvertService service, InputStream is) throws Exception {
        // Builds the output name from state.targetName's base name and the job's target format.
        // The multi-output flag comes from the conversion data when present, otherwise from the
        // job itself.
        String name = FileUtils.getBaseName(state.targetName);
        String fileName = ConverterController.buildFileName(state.job.getConversion_data() != null ? state.job.getConversion_data().isMulti_output_files(): state.job.isMultiOutputFiles(), name, state.job.getTarget_format());
        // Makes the name unique against entries already listed alongside the source, so an
        // existing file is not overwritten.
        fileName = PasteTask.makeUniqueName(fileName, new ListEntryNameChecker(service.sourceEntry), false);
        Uri targetUri = service.sourceEntry.getParentUri();
        // For a plain file path, the parent folder is switched to its storage document URI only
        // when SafHelper reports that conversion is needed and a document file is found. Otherwise
        // the original URI is used.
        if (targetUri.getScheme().equals("file")) {
            SafStatus status = SafHelper.checkSafStatus(targetUri, (Activity) null);
            if (status == SafStatus.CONVERSION_NEEDED) {
                DocumentFile targetDocFile = SafHelper.getDocumentFileForUri(targetUri);
                if (targetDocFile != null) {
                    targetUri = SafHelper.toStorageUri(targetDocFile.getUri());
                }
            }
        }
        // Writes the stream into the chosen folder under the unique name and returns the entry
        // created there.
        return UriOps.uploadFile(targetUri, fileName, is, null, null, null);
    }
}
