/*
 * Sends a form-encoded POST synchronously with OkHttp, copies the reply's headers into a caller
 * map and parses the body as a JSON object. It blocks the calling thread; VolleyCall.execute uses
 * it for one method.
 */
package app.net.rpc;

import app.image.display.ConnectLogger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonClient {

    private static final String UTF_8 = "utf-8";
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=" + UTF_8);
    public static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=" + UTF_8);
    public static OkHttpClient httpClient;

    static {
        // 30-second read timeout, matching the Volley requests' 30,000 ms timeout.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static JSONObject postForm(String url, Map<String, String> params,
                                      Map<String, String> headers, Map<String, String> map)
            throws IOException, JSONException {
        // Each pair is URL-encoded as key=value followed by '&', so {q: "a b"} becomes "q=a+b&"
        // with a trailing separator.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append(URLEncoder.encode(entry.getKey(), UTF_8));
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode(entry.getValue(), UTF_8));
                stringBuilder.append('&');
            }
        } catch (Exception e) {
            // A null key or value makes URLEncoder throw, and that surfaces here as an
            // IOException.
            throw new IOException(e);
        }

        RequestBody body = null;
        try {
            body = RequestBody.create(formMediaType, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);

        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        Request request = builder.build();

        ConnectLogger.log("OkHttp calling", url);

        // try-with-resources closes the response and its body after reading; a non-2xx status is
        // still read and parsed.
        try (Response response = httpClient.newCall(request).execute()) {
            String jsonString = response.body().string();

            ConnectLogger.log("OkHttp response", jsonString);

            Headers responseHeaders = response.headers();

            for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                String name = responseHeaders.name(i);
                String value = responseHeaders.value(i);
                // The map from VolleyCall is a Hashtable, which rejects null keys; for repeated
                // header names the last value wins.
                if (name != null) {
                    map.put(name, value);
                }
            }

            // Throws JSONException when the body is not a JSON object, such as a JSON array or an
            // HTML error page.
            return new JSONObject(jsonString);
        }
    }
}
