/*
 * Builds and sends one authorized HTTP request to a drive service and returns the response body
 * parsed as JSON. Callers add path segments and query parameters, set the method and body fields,
 * then call execute. buildUri consumes the pending segments and parameters. The request goes out
 * through Apache HttpClient when a multipart body has been built, and otherwise through
 * HttpURLConnection set up by configureConnection. upload chains these steps to create or replace
 * a file node, and it turns the conflict error raised by checkStatusCode into
 * DuplicateFileOnServerException.
 */
package com.fenlerel.amazon.drive;

import android.net.Uri;
import android.util.Log;

import app.io.IoUtils;
import com.fenlerel.amazon.DriveItem;
import com.fenlerel.office.exceptions.AccessDeniedException;
import com.fenlerel.office.exceptions.ClientErrorException;
import com.fenlerel.office.exceptions.DuplicateFileOnServerException;
import com.fenlerel.office.exceptions.InvalidTokenException;
import com.fenlerel.office.exceptions.RemoteFileNotFoundException;
import com.fenlerel.office.exceptions.ServerErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class AmazonDriveRequest {
    private final String accessToken;

    private final String driveBaseUrl;
    private final String baseUrl;

    /**
     * Pending path segments, appended in insertion order by buildUri and then cleared, so each
     * execute uses only the segments added since the previous one.
     */
    private List<String> pathSegments = new ArrayList<String>();
    /**
     * Pending query parameters; being a HashMap, a repeated key keeps only its last value, and the
     * order in the URI need not match the insertion order.
     */
    private Map<String, String> queryParams = new HashMap<String, String>();

    public String httpMethod;
    public String contentType;
    public long contentLength;
    /**
     * Consumed and closed by configureConnection, then set to null; used only when no multipart
     * body is pending.
     */
    public InputStream content;

    public boolean useDriveApi = false;

    /**
     * When non-null, execute sends it with HttpClient instead of HttpURLConnection; it is cleared
     * once a response has been received.
     */
    private MultipartEntity multipartBody;

    public AmazonDriveRequest(String accessToken, String driveBaseUrl, String baseUrl) {
        this.accessToken = accessToken;
        this.driveBaseUrl = driveBaseUrl;
        this.baseUrl = baseUrl;
    }

    public void addPathSegments(List<String> segments) {
        for (String segment : segments) {
            pathSegments.add(segment);
        }
    }

    public void addQueryParameters(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            queryParams.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Builds the multipart body used for uploading content.
     */
    private void buildMultipartBody(JSONObject metadata, InputStream content, String fileName, String mimeType) {
        // The metadata part is added only when metadata is given, so the replace path in upload
        // sends just the content part.
        multipartBody = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            if (metadata != null) {
                multipartBody.addPart("metadata", new StringBody(metadata.toString(), Charset.defaultCharset()));
            }
            multipartBody.addPart("content", new InputStreamBody(content, mimeType, fileName));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public Uri buildUri() {
        Uri.Builder uriBuilder;
        if (useDriveApi) {
            // appendEncodedPath keeps drive/v1 as raw segments, while each later segment goes
            // through appendPath and is percent-encoded; for example, segments nodes, an id and
            // content give drive/v1/nodes/<id>/content.
            uriBuilder = Uri.parse(driveBaseUrl).buildUpon().appendEncodedPath("drive/v1");
        } else {
            uriBuilder = Uri.parse(baseUrl).buildUpon();
        }

        for (String segment : pathSegments) {
            uriBuilder.appendPath(segment);
        }
        pathSegments.clear();

        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        queryParams.clear();

        return uriBuilder.build();
    }

    public void configureConnection(HttpURLConnection connection) throws IOException {
        connection.setDoInput(true);

        boolean hasBody = false;
        // A body is written only when content is set and the method is POST or PUT; for any other
        // method, content is ignored but still dropped at the end.
        if (content != null && ("POST".equals(httpMethod) || "PUT".equals(httpMethod))) {
            hasBody = true;
        }
        if (hasBody) {
            connection.setDoOutput(true);
        }

        connection.setRequestMethod(httpMethod);
        connection.setRequestProperty("Authorization", "Bearer " + accessToken);

        if (hasBody) {
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Content-Length", String.valueOf(contentLength));

            InputStream in = null;
            OutputStream out = null;
            try {
                out = connection.getOutputStream();
                in = content;
                byte[] buf = new byte[4096];
                for (int read; (read = in.read(buf)) != -1; ) {
                    out.write(buf, 0, read);
                }
            } finally {
                // The caller's content stream is closed here; once it is assigned to this request,
                // the request owns it.
                if (in != null) in.close();
                if (out != null) out.close();
            }

            connection.getOutputStream().flush();
        }

        // Drops the consumed stream so that a later call on this object cannot try to send it
        // again.
        content = null;
    }

    public static void checkStatusCode(int statusCode) throws InvalidTokenException {
        switch (statusCode) {
            // 401, 403, 404 and 409 get specific exceptions; other codes from 500 up throw
            // ServerErrorException, other codes from 400 up throw ClientErrorException, and lower
            // codes return normally. For example, 503 gives ServerErrorException, 422 gives
            // ClientErrorException and 302 passes.
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                throw new InvalidTokenException();

            case HttpURLConnection.HTTP_FORBIDDEN:
                throw new AccessDeniedException();

            case HttpURLConnection.HTTP_NOT_FOUND:
                throw new RemoteFileNotFoundException();

            case HttpURLConnection.HTTP_CONFLICT:
                // upload matches this exact message to raise DuplicateFileOnServerException, so
                // the text must stay in step with it.
                throw new ClientErrorException("File already exists");

            default:
                if (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    throw new ServerErrorException();
                } else if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw new ClientErrorException();
                }
                break;
        }
    }

    public JSONObject execute() {
        final Uri uri = buildUri();

        URL url;
        InputStream in = null;
        HttpClient client = null;
        HttpURLConnection connection = null;
        boolean error = false;
        try {
            url = new URL(uri.toString());

            int responseCode;

            // A pending multipart body selects the HttpClient path; each such call creates a new
            // client, which the finally block shuts down.
            if (multipartBody != null) {
                client = new DefaultHttpClient();
                HttpEntityEnclosingRequestBase requestObj;
                try {
                    if ("POST".equals(httpMethod)) {
                        requestObj = new HttpPost(url.toURI());
                    } else if ("PUT".equals(httpMethod)) {
                        requestObj = new HttpPut(url.toURI());
                    } else {
                        // Multipart bodies are only sent with POST or PUT; any other method throws
                        // here, and the outer catch rethrows it.
                        throw new IllegalStateException();
                    }
                }
                catch (URISyntaxException use) {
                    throw new MalformedURLException();
                }
                requestObj.setEntity(multipartBody);
                requestObj.setHeader("Authorization", "Bearer " + accessToken);

                HttpResponse response = client.execute(requestObj);

                multipartBody = null;

                responseCode = response.getStatusLine().getStatusCode();
                // On this path, any status above 299 counts as an error for logging, independent
                // of checkStatusCode.
                error = responseCode > 299;
                in = response.getEntity().getContent();
            } else {
                connection = (HttpURLConnection) url.openConnection();

                configureConnection(connection);

                responseCode = connection.getResponseCode();
                // getInputStream throws for error statuses, so the body is then taken from the
                // error stream and the error flag is set.
                try {
                    in = connection.getInputStream();
                } catch (Throwable e) {
                    error = true;
                    in = connection.getErrorStream();
                }
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                IoUtils.copy(in, bytes);
            }
            String responseBody = bytes.toString("UTF-8");
            if (error) {
                Log.w("AmazonDriveRequest", responseBody);
            }

            // The status is checked only after the body has been read and logged, so the server's
            // error text reaches the log before the exception is thrown.
            checkStatusCode(responseCode);

            return new JSONObject(responseBody);
        } catch (Throwable t) {
            // sneakyThrow rethrows each throwable unchanged, including checked ones, so callers
            // see the original type, such as the ClientErrorException that upload catches.
            throw AmazonDriveRequest.<RuntimeException>sneakyThrow(t);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.disconnect(connection);
            if (client != null) client.getConnectionManager().shutdown();
        }
    }

    public final DriveItem upload(InputStream file, JSONObject metadata, String contentType, String parentNodeId) throws DuplicateFileOnServerException {
        this.useDriveApi = true;

        List<String> pathSegments = new ArrayList<String>();
        pathSegments.add("nodes");

        // A non-null node id means replacing that node's content with a PUT to nodes/<id>/content;
        // null means creating a node with a POST to nodes.
        boolean replace = parentNodeId != null;
        try {
            if (replace) {
                this.httpMethod = "PUT";
                pathSegments.add(parentNodeId);
                pathSegments.add("content");
                // Only the name is read from metadata here, and the metadata part itself is not
                // sent; a missing name raises JSONException, which is rethrown below.
                buildMultipartBody(null, file, metadata.getString("name"), contentType);
            } else {
                this.httpMethod = "POST";
                buildMultipartBody(metadata, file, metadata.getString("name"), contentType);

                Map<String, String> params = new HashMap<String, String>(1);
                // Added only when creating a node, as the query parameter suppress=deduplication.
                params.put("suppress", "deduplication");
                addQueryParameters(params);
            }
        } catch (JSONException e) {
            throw AmazonDriveRequest.<RuntimeException>sneakyThrow(e);
        }

        addPathSegments(pathSegments);
        JSONObject result;
        try
        {
            result = execute();
        }
        catch (ClientErrorException cee)
        {
            // A 409 arrives as a ClientErrorException carrying the message set in checkStatusCode;
            // only that case becomes DuplicateFileOnServerException, and every other client error
            // is rethrown.
            if ("File already exists".equals(cee.getMessage()))
                throw new DuplicateFileOnServerException();
            else
                throw cee;
        }
        return DriveItem.fromJson(result);
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as is while callers
        // declare only RuntimeException; the method never returns normally.
        throw (T) thrown;
    }
}
