/*
 * Connects the shared file IO routines in FilesIOUtil to one UserInfoHandle: stream creation,
 * commit and URL lookup are delegated to the handle and awaited. uploadStream sends the entry's
 * bytes to the chunk, URL and method named in a stream-create response. It then commits that
 * stream's revision as a file and returns the commit result. Every connection it opens uses
 * fixed-length streaming. After each commit, a global listener is told.
 */
package app.connect.login;

import android.util.Log;

import app.login.LoginManager2;
import app.login.files.UserInfoHandle;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.StreamCreateRequest;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.fenlerel.connect.common.files.io.FilesIOUtil;
import com.fenlerel.connect.common.files.io.UploadEntry;

import java.io.IOException;
import java.net.HttpURLConnection;

public class StreamUploader extends FilesIOUtil {
    /**
     * The handle that receives every delegated stream and URL call.
     */
    public UserInfoHandle handle;

    public StreamUploader(UserInfoHandle handle) {
        this.handle = handle;
    }

    public final FileResult uploadStream(StreamCreateResponse response, UploadEntry entry) throws Exception {
        // The start time is used only for the timing logged after the upload.
        long start = System.currentTimeMillis();
        log("start upload file");
        upload(response.getChunk(), response.getUrl(), response.getMethod(), entry.getInputStream(), -1L);
        log("file upload over");
        log("SENDING BYTES TOOK", System.currentTimeMillis() - start);
        log("executing stream commit");
        // The commit uses the id and revision from the same create response that supplied the
        // upload target.
        FileResult result = streamCommit(response.getId(), response.getRevisionId(), DataType.file);
        log("stream commit executed", result);
        return result;
    }

    @Override
    public HttpURLConnection createHttpURLConnection(String url, String method, long length) throws IOException {
        HttpURLConnection conn = super.createHttpURLConnection(url, method, length);
        // In fixed-length mode the request body must be exactly length bytes.
        conn.setFixedLengthStreamingMode(length);
        return conn;
    }

    @Override
    public void log(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            // Throwable arguments are written to the Android error log with their stack trace.
            if (arg instanceof Throwable)
                Log.e("tessa", "error", (Throwable) arg);
            sb.append(arg).append("\t");
        }
        sb.toString();
    }

    @Override
    public FileResult streamCommit(FileId id, String revision, DataType streamType) throws Exception {
        FileResult result = handle.streamCommit(id, revision, streamType).await();
        // The listener is read into a local, and it is told only after the commit call has
        // returned.
        LoginManager2.Listener listener = LoginManager2.listener;
        if (listener != null) {
            listener.onMessage("streamCommit");
        }
        return result;
    }

    @Override
    public StreamCreateResponse streamCreate(StreamCreateRequest request) throws Exception {
        return handle.streamCreate(request).await();
    }

    @Override
    public StreamCreateResponse streamCreateVersion(StreamCreateRequest request, String resourceId) throws Exception {
        return handle.streamCreateVersion(request, resourceId).await();
    }

    @Override
    public String url(FileId id, DataType streamType, String revision) throws Exception {
        // Raises a soft assertion and returns null instead of a URL.
        Debug.softAssertFailed();
        return null;
    }

    @Override
    public Files.UrlAndRevision urlAndRevision(FileId id, DataType dt, String revision) throws Exception {
        // The handle takes revision before data type, so the arguments are reordered here; expiry
        // is passed as null.
        return handle.urlAndRevision(id, revision, dt, null).await();
    }
}
