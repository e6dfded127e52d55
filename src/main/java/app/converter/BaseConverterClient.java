package app.converter;

import com.fenlerel.jalbenex_converter.JalbenexClient;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.fileitems.FileEntry;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP plumbing shared by the conversion server clients: requests go to server + path and carry
 * the API key; JSON answers are read into the given class through its setters and public fields.
 */
public abstract class BaseConverterClient {

    public static final OkHttpClient httpClient = new OkHttpClient();
    public static final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public String apiKey;
    public String server;

    /** A reply with an HTTP error code, e.g. 429 when too many conversions were asked for. */
    public static class HttpException extends IOException {
        public final int code;

        public HttpException(int code, String message) {
            super(code + ": " + message);
            this.code = code;
        }
    }

    public BaseConverterClient(String apiKey, String server) {
        this.apiKey = apiKey;
        this.server = server;
    }

    public abstract JalbenexClient.FormatInfo getJobInfo(String sourceFormatName) throws IOException;

    public abstract JalbenexClient.Job getJob(long jobId) throws IOException;

    public abstract JalbenexClient.Job getJobFile(long fileId, String targetFormat) throws IOException;

    public abstract JalbenexClient.UploadedFile uploadFile(FileEntry listEntry, ProgressRequestBody.ProgressListener listener, String fileName) throws IOException;

    public abstract InputStream downloadFile(long fileId, Call[] call) throws IOException;

    public Request.Builder newRequest(String path) throws IOException {
        if (server == null || server.isEmpty())
            throw new IOException("No conversion server set");
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        Request.Builder builder = new Request.Builder().url(base + path);
        if (apiKey != null && !apiKey.isEmpty())
            builder.header("Authorization", "Bearer " + apiKey);
        return builder;
    }

    /**
     * Runs the request and returns the response when its code is 2xx. The running call is kept in
     * call[0] (when given) so another thread can cancel it; a timeout of 0 keeps the client's own.
     */
    public Response executeCall(Request request, Call[] call, long timeoutMs) throws IOException {
        OkHttpClient client = timeoutMs > 0 ? httpClient.newBuilder().readTimeout(timeoutMs, TimeUnit.MILLISECONDS).build() : httpClient;
        Call c = client.newCall(request);
        if (call != null)
            call[0] = c;
        Response response = c.execute();
        if (!response.isSuccessful()) {
            String message = response.body() != null ? response.body().string() : response.message();
            response.close();
            throw new HttpException(response.code(), message);
        }
        return response;
    }

    public <T> T executeSimpleRequestWithAuthentication(Request request, Class<T> resultClass, Call[] call, long timeoutMs) throws IOException {
        try (Response response = executeCall(request, call, timeoutMs)) {
            T result = mapper.readValue(response.body().charStream(), resultClass);
            if (result == null)
                throw new IOException("Empty answer from " + request.url());
            return result;
        }
    }
}
