package app.converter;

import android.net.Uri;

import com.fenlerel.jalbenex_converter.JalbenexClient;

import java.io.InputStream;

import app.fileitems.FileEntry;
import app.files2.FileExtUtils;
import app.logging.Logger;
import app.resources2.UriOps;
import okhttp3.Call;

/**
 * One conversion on the server chosen by ConverterController, step by step for ConverterService:
 * startConvert, uploadFile, checkStatus until done, downloadFile. A failed step sets failed.
 */
public class FileConvertTask {

    public interface CancelChecker {
        boolean isCancelled();
    }

    public final CancelChecker cancelChecker;
    public final BaseConverterClient client = ConverterController.getClient();
    public final Call[] call = new Call[1];
    public String targetExt;
    public JalbenexClient.Job job;
    public FileEntry resultEntry;
    public boolean failed;
    /** The server refused the job because too many conversions were asked for (HTTP 429). */
    public boolean rateExceeded;

    public FileConvertTask(CancelChecker cancelChecker) {
        this.cancelChecker = cancelChecker;
    }

    /** Checks that the server can convert the file to targetExt. */
    public boolean startConvert(String targetExt, FileEntry file) throws Exception {
        this.targetExt = targetExt;
        for (JalbenexClient.FormatInfo.FormatTarget target : client.getJobInfo(file.getExtension()).getTargets()) {
            if (targetExt.equalsIgnoreCase(target.getName()))
                return !cancelChecker.isCancelled();
        }
        failed = true;
        return false;
    }

    public boolean uploadFile(FileEntry file, ProgressSink.ProgressListener listener) throws Exception {
        JalbenexClient.UploadedFile uploaded = client.uploadFile(file, listener::onProgress, file.getName());
        if (cancelChecker.isCancelled())
            return false;
        job = client.getJobFile(uploaded.getId(), targetExt);
        return true;
    }

    /** True when the job is over: done, failed or cancelled. */
    public boolean checkStatus() throws Exception {
        if (cancelChecker.isCancelled()) {
            failed = true;
            return true;
        }
        job = client.getJob(job.getId());
        switch (job.resolveStatus()) {
            case successful:
            case finished:
                return true;
            case failed:
            case error:
            case cancelled:
                failed = true;
                return true;
            default:
                return false;
        }
    }

    /** Saves the result in parentUri as sourceName without its extension plus the target one. */
    public boolean downloadFile(String sourceName, Uri parentUri) throws Exception {
        JalbenexClient.OutputFile output = job.getSingleOutputOrCompositeZip();
        if (output == null) {
            failed = true;
            return false;
        }
        String name = ConverterController.buildFileName(job.isMultiOutputFiles(), FileExtUtils.getNameWithoutExtension(sourceName), targetExt);
        try (InputStream is = client.downloadFile(output.getId(), call)) {
            resultEntry = UriOps.uploadFile(parentUri, name, is, null, null, null);
        }
        return !cancelChecker.isCancelled();
    }

    public void onError(Exception ex) {
        failed = true;
        if (call[0] != null)
            call[0].cancel();
        rateExceeded = ex instanceof BaseConverterClient.HttpException && ((BaseConverterClient.HttpException) ex).code == 429;
        Logger.logError("FileConvertTask", "Conversion failed", ex);
    }
}
