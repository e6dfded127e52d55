/*
 * Signs a user in to SugarSync by POSTing an XML authorization request and reading the reply. The
 * base task calls createUrl and createRequestBody, sends the body, and then calls parseResponse on
 * the background thread unless the task was cancelled. parseResponse stores the Location header
 * and the user ID. onPostExecute then passes these, the status code and any stored error to the
 * listener. The Activity is held through a weak reference, so the task does not keep it reachable.
 */
package com.fenlerel.sugarsync;

import android.app.Activity;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Signs in to SugarSync.
 */
public final class SugarSyncSignInTask extends SugarSyncRequestTask {
    
    /**
     * A reference to the Activity where this request is executed.
     */
    private WeakReference<Activity> activityRef;
    
    /**
     * The 'Location' header of the authorization response.
     */
    private String redirectLocation = null;
    
    /**
     * The user ID for the current SugarSync account.
     */
    private String userId = null;

    /**
     * The initializing constructor.
     * 
     * @param listener The associated SugarSync listener.
     * @param username The user's username.
     * @param password The user's password.
     * @param activity The current activity.
     */
    public SugarSyncSignInTask(final SugarSyncRequestListener listener, final String username, final String password, final Activity activity) {
        super(username, password, listener);
        // get() can return null by the time onPostExecute runs, and that null is passed on to the
        // listener as it is.
        this.activityRef = new WeakReference<Activity>(activity);
    }
    
    /**
     * @see com.fenlerel.sugarsync.SugarSyncRequestTask#createUrl()
     */
    @Override
    protected final URL createUrl() throws MalformedURLException {
        return new URL("https://api.sugarsync.com/authorization");
    }
    
    /**
     * @see com.fenlerel.sugarsync.SugarSyncRequestTask#createRequestBody()
     */
    @Override
    protected final String createRequestBody() {
        final String accessKeyId = "MjR4EPv2QLAcPcu8UXk5BnTqUmA";
        final String privateAccessKey = "MzvkEjj2AeVgHfSzKDQjBfKcUNqsB1XrGTXsAWw4SDL";
        
        // Username and password are HTML-encoded so characters such as < and & stay text inside
        // the XML elements; the two key values are inserted unchanged.
        return String.format(Locale.US,
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                "<authRequest>\n" + 
                "<username>%s</username>\n" + 
                "<password>%s</password>\n" + 
                "<accessKeyId>%s</accessKeyId>\n" + 
                "<privateAccessKey>%s</privateAccessKey>\n" + 
                "</authRequest>\n",
                TextUtils.htmlEncode(username),
                TextUtils.htmlEncode(password),
                accessKeyId,
                privateAccessKey);
    }
    
    /**
     * @see com.fenlerel.sugarsync.SugarSyncRequestTask#parseResponse()
     */
    @Override
    protected final void parseResponse() throws IOException, ParserConfigurationException, SAXException {
        // Headers are read before the body stream is opened; redirectLocation and userId stay null
        // when the matching header is absent.
        final Map<String, List<String>> headers = connection.getHeaderFields();
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(connection.getInputStream());
            if (headers != null) {
                if (headers.get("Location") != null) {
                    redirectLocation = headers.get("Location").get(0);
                }
                if (headers.get("Content-Type") != null) {
                    // Only an XML reply is parsed. The user ID is the text of the first child of
                    // the first user element, so a reply without one throws a
                    // NullPointerException, which the base task stores as the error.
                    if (headers.get("Content-Type").get(0).contains("application/xml")) {
                        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
                        userId = doc.getElementsByTagName("user").item(0).getFirstChild().getNodeValue();
                    }
                }
            }
        } finally {
            // Closed in finally so the stream is released even when XML parsing throws.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
    
    /**
     * @see com.fenlerel.android.ui.BackgroundTaskWithProgress#onPostExecute(java.lang.Object)
     */
    @Override
    public final void onPostExecute(final Object result) {
        super.onPostExecute((Void) result);
        
        // Both callbacks run on every completion, in this order; the Location value is passed as
        // the refreshToken argument, and error is null unless the background request threw.
        this.listener.onSuccessWithIds(this.username, redirectLocation, userId, this.responseCode);
        this.listener.onHttpError(this.responseCode, this.responseMessage, this.error, activityRef.get());
    }

}
