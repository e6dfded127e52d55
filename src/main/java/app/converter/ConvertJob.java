/*
 * Runs one conversion from start to finish for JalbenexConvertService, in a fixed order: find the
 * source entry, upload it, request the job, poll until the job reaches a final status, then
 * download the output. It shares state with the service through that class's static state,
 * cancelled flag and listener, and through the instance's sourceEntry and apiStartTime. Every
 * exit, on success or failure, ends in service.stopSelf().
 */
package app.converter;

import android.net.Uri;

import com.fenlerel.filemao.R;
import com.fenlerel.jalbenex_converter.JalbenexClient;
import com.fenlerel.jalbenex_converter.JalbenexConvertService;
import com.fenlerel.jalbenex_converter.JalbenexConvertService.ConvertState;
import com.fenlerel.jalbenex_converter.TooSlowException;

import java.io.IOException;
import java.io.InputStream;

import app.fileitems.FileEntry;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.entry.ContentEntry;
import okhttp3.Call;

/**
 * The worker of JalbenexConvertService: uploads the source, starts the job, polls it once a second
 * and downloads the result next to the source. Each step is reported to the service's state and
 * listener; a failure or cancel ends the run as ERROR or CANCELED.
 */
public class ConvertJob implements Runnable {

    /** A job that is still converting after this long fails as "api_too_slow". */
    public static final long MAX_CONVERT_TIME = 30 * 60 * 1000L;

    public final JalbenexConvertService service;
    public final String sourceUri;
    public final String targetFormat;
    public final boolean fromVideoPlayer;
    /**
     * A one-slot holder passed to downloadFile, so the running HTTP call can be kept here and
     * cancelled from run's catch block.
     */
    public final Call[] call = new Call[1];

    public ConvertJob(JalbenexConvertService service, String sourceUri, String targetFormat, boolean fromVideoPlayer) {
        this.service = service;
        this.sourceUri = sourceUri;
        this.targetFormat = targetFormat;
        this.fromVideoPlayer = fromVideoPlayer;
    }

    /**
     * The listener is read once into a local, so it cannot become null between the check and the
     * call; it receives copyState() rather than the shared state object.
     */
    public void update(ConvertState state, float progress, FileEntry entry) {
        service.updateState(state, progress, entry);
        JalbenexConvertService.StateListener listener = JalbenexConvertService.listener;
        if (listener != null)
            listener.onStateChanged(JalbenexConvertService.copyState());
    }

    /**
     * This runs only between steps, so a cancel during an upload or download takes effect once
     * that step returns. When the thread is interrupted but the flag is not set, run's catch
     * reports ERROR instead of CANCELED.
     */
    public void checkCancelled() throws IOException {
        if (JalbenexConvertService.cancelled || Thread.currentThread().isInterrupted())
            throw new IOException("cancelled");
    }

    @Override
    public void run() {
        JalbenexClient.UploadedFile uploaded = null;
        boolean apiError = false;
        BaseConverterClient client = ConverterController.getClient();
        try {
            Uri uri = Uri.parse(sourceUri);
            // Content URIs become a ContentEntry directly; any other scheme goes through
            // UriOps.getEntry, whose null result is caught just below.
            service.sourceEntry = "content".equals(uri.getScheme()) ? new ContentEntry(uri, null) : UriOps.getEntry(uri, null);
            if (service.sourceEntry == null)
                throw new IOException("Source not found: " + sourceUri);
            JalbenexConvertService.state.targetName = service.sourceEntry.getName();
            JalbenexConvertService.createResultIntent(service, targetFormat, sourceUri, fromVideoPlayer);
            String title = service.getString(R.string.fc_convert_converting_from_to, service.sourceEntry.getName(), targetFormat);

            service.startUpload(targetFormat);
            update(ConvertState.UPLOADING, 0, null);
            JalbenexConvertService.showProgressNotification(service, title, service.getString(R.string.fc_convert_files_uploading));
            // The size is clamped to at least 1 so the division never divides by zero; an entry
            // reporting size 0 jumps straight to full progress.
            final long size = Math.max(1, service.sourceEntry.getSize());
            final int[] percent = {0};
            // The screen hears of each whole percent, not of every written buffer.
            uploaded = client.uploadFile(service.sourceEntry, current -> {
                float progress = Math.min(1f, (float) current / size);
                // Example: with size 1000, current 455 gives 45%, which is above the stored 44, so
                // it is reported; current 458 is still 45% and is skipped.
                if ((int) (progress * 100) > percent[0]) {
                    percent[0] = (int) (progress * 100);
                    update(ConvertState.UPLOADING, progress, null);
                }
            }, service.sourceEntry.getName());
            checkCancelled();
            JalbenexConvertService.logUploadSuccess(service, uploaded, targetFormat);

            // The timer starts before the job request, so MAX_CONVERT_TIME also covers the time
            // getJobFile takes.
            service.apiStartTime = System.currentTimeMillis();
            JalbenexClient.Job job = client.getJobFile(uploaded.getId(), targetFormat);
            JalbenexConvertService.state.job = job;
            update(ConvertState.CONVERTING, 0, null);
            JalbenexConvertService.showProgressNotification(service, title, service.getString(R.string.fc_convert_files_converting));
            while (true) {
                JalbenexClient.JobStatus status = job.resolveStatus();
                if (status == JalbenexClient.JobStatus.successful || status == JalbenexClient.JobStatus.finished)
                    break;
                // Terminal server failures set apiError before throwing, so logFailure can tell a
                // server-side failure from a network or local one. Any status that is neither
                // success nor failure keeps the loop polling.
                if (status == JalbenexClient.JobStatus.failed || status == JalbenexClient.JobStatus.error || status == JalbenexClient.JobStatus.cancelled) {
                    apiError = true;
                    JalbenexConvertService.logApiFailure(service, targetFormat, uploaded, job.getErrors().isEmpty() ? null : job.getErrors().get(0).toString());
                    throw new IOException("Conversion " + status);
                }
                // The timeout is checked before each sleep; the TooSlowException ends in the catch
                // block and is reported as ERROR.
                if (System.currentTimeMillis() - service.apiStartTime > MAX_CONVERT_TIME)
                    throw new TooSlowException("api_too_slow");
                Thread.sleep(1000);
                checkCancelled();
                job = client.getJob(job.getId());
                JalbenexConvertService.state.job = job;
            }
            JalbenexConvertService.logConvertSuccess(service, targetFormat, client);
            // A progress of -1 marks states that have no fraction to show; the catch block uses it
            // too.
            update(ConvertState.CONVERT_COMPLETE, -1, null);

            JalbenexClient.OutputFile output = job.getSingleOutputOrCompositeZip();
            if (output == null)
                throw new IOException("No output file");
            service.startDownload(targetFormat);
            update(ConvertState.DOWNLOADING, 0, null);
            JalbenexConvertService.showProgressNotification(service, title, service.getString(R.string.fc_convert_files_downloading));
            FileEntry result;
            // try-with-resources closes the download stream even when convertToStream throws.
            try (InputStream is = client.downloadFile(output.getId(), call)) {
                result = JalbenexConvertService.convertToStream(service, is);
            }
            checkCancelled();
            JalbenexConvertService.logDownloadSuccess(service, result, targetFormat);
            update(ConvertState.SUCCESS, 1, result);
            JalbenexConvertService.showDownloadNotification(service, targetFormat, result);
        } catch (Throwable e) {
            if (call[0] != null)
                call[0].cancel();
            JalbenexConvertService.logFailure(service, targetFormat, e, uploaded != null ? uploaded.getId() : null, apiError);
            update(JalbenexConvertService.cancelled ? ConvertState.CANCELED : ConvertState.ERROR, -1, null);
        } finally {
            // The service is stopped after success, error and cancel alike.
            service.stopSelf();
        }
    }
}
