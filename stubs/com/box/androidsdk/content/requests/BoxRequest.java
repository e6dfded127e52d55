// Stand-in for the Box Android content SDK (not served): a request to Box's REST API, sent with the session's access
// token. The API is at https://api.box.com and uploads at https://upload.box.com/api; the Java system property
// "box-api-address" points both at another server (such as a local replacement), "box-upload-address" the uploads alone.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.BoxFutureTask;
import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.models.BoxSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class BoxRequest<E extends BoxObject, R extends BoxRequest<E, R>> {
    /** Makes the result from the JSON that the server answers. */
    protected interface Creator<E> {
        E create(JSONObject json) throws JSONException;
    }

    protected final String method;
    protected final String path;
    protected final BoxSession session;
    private final Creator<E> creator;
    protected final Map<String, String> queryMap = new LinkedHashMap<>();
    protected final JSONObject bodyMap = new JSONObject();

    /** A request of the method on the path under {api}/2.0/; creator is null where the answer has no object. */
    protected BoxRequest(String method, String path, BoxSession session, Creator<E> creator) {
        this.method = method;
        this.path = path;
        this.session = session;
        this.creator = creator;
    }

    @SuppressWarnings("unchecked")
    protected R param(String name, Object value) {
        queryMap.put(name, String.valueOf(value));
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    protected R body(String name, Object value) {
        try {
            bodyMap.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return (R) this;
    }

    public R setFields(String... fields) {
        return param("fields", String.join(",", fields));
    }

    protected String baseAddress() {
        return System.getProperty("box-api-address", "https://api.box.com");
    }

    /** Sends the body, if the request has one; the JSON body by default. */
    protected void writeBody(HttpURLConnection connection) throws IOException {
        if (bodyMap.length() == 0)
            return;
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bodyMap.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads the result from a successful answer: the object of its JSON by default. */
    protected E readResult(HttpURLConnection connection) throws IOException, JSONException {
        String text = readText(connection.getInputStream());
        return creator == null || text.isEmpty() ? null : creator.create(new JSONObject(text));
    }

    static String readText(InputStream in) throws IOException {
        if (in == null)
            return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            copy(input, out);
        }
        return out.toString("UTF-8");
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
    }

    /**
     * Sends the request. Without an access token (no sign-in yet) nothing is sent; an answer other than 2xx
     * fails with its status and Box's error; no network fails with the IOException as the cause.
     */
    public E send() throws BoxException {
        String token = session.getAuthInfo().accessToken();
        if (token == null)
            throw new BoxException("Not signed in to Box");
        StringBuilder url = new StringBuilder(baseAddress()).append("/2.0/").append(path);
        HttpURLConnection connection = null;
        try {
            char separator = '?';
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                url.append(separator).append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                separator = '&';
            }
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            writeBody(connection);
            int status = connection.getResponseCode();
            if (status / 100 != 2)
                throw new BoxException("Box answered " + status + " to " + method + " " + path,
                        readText(connection.getErrorStream()));
            return readResult(connection);
        } catch (IOException e) {
            throw new BoxException("Couldn't connect to the Box API due to a network error.", e);
        } catch (JSONException e) {
            throw new BoxException("Box's answer to " + method + " " + path + " is not readable", e);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public BoxFutureTask<E> toTask() {
        return new BoxFutureTask<>(this);
    }
}
