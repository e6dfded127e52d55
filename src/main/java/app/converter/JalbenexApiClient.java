package app.converter;

import com.fenlerel.jalbenex_converter.JalbenexClient;

import java.io.IOException;
import java.util.Locale;

import app.fileitems.FileEntry;

/**
 * Client for the second conversion server (the "M converter"). It speaks the same REST protocol
 * as JalbenexClient, but names formats its own way, so every answer is mapped to the app's names.
 */
public class JalbenexApiClient extends JalbenexClient {

    public JalbenexApiClient(String apiKey, String server) {
        super(apiKey, server);
    }

    /** The server's format name as the app's extension, e.g. ".PDF" gives "pdf". */
    public static String fromApiFormat(String format) {
        String name = format.trim().toLowerCase(Locale.ROOT);
        return name.startsWith(".") ? name.substring(1) : name;
    }

    @Override
    public FormatInfo getJobInfo(String sourceFormatName) throws IOException {
        return super.getJobInfo(sourceFormatName).mapTarFromMconverterResponse();
    }

    @Override
    public Job getJob(long jobId) throws IOException {
        return super.getJob(jobId).mapTarFromMconverterResponse();
    }

    @Override
    public Job getJobFile(long fileId, String targetFormat) throws IOException {
        return super.getJobFile(fileId, targetFormat).mapTarFromMconverterResponse();
    }

    @Override
    public UploadedFile uploadFile(FileEntry listEntry, ProgressRequestBody.ProgressListener listener, String fileName) throws IOException {
        return super.uploadFile(listEntry, listener, fileName).mapTarFromMconverterResponse();
    }
}
