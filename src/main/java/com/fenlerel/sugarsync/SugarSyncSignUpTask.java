/*
 * Creates a SugarSync account by POSTing the email, the password and the application key pair as
 * XML to the provisioning service. After the base task sends the request, parseResponse reads the
 * whole reply body into responseBody. onPostExecute then reports success or error to the listener,
 * based on the stored error and the response code. The Activity is held weakly, and a null from
 * get() is passed to the listener unchanged.
 */
package com.fenlerel.sugarsync;

import android.app.Activity;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Creates a new SugarSync user account.
 */
public final class SugarSyncSignUpTask extends SugarSyncRequestTask {
    
    /**
     * The response body.
     */
    private String responseBody = null;
    
    /**
     * A reference to the Activity where this request is executed.
     */
    private WeakReference<Activity> activityRef;
    
    /**
     * The initializing constructor.
     * 
     * @param username The user's username.
     * @param password The user's password.
     * @param listener The associated SugarSync listener.
     * @param activity The current activity.
     */
    public SugarSyncSignUpTask(final String username, final String password, final SugarSyncRequestListener listener, final Activity activity) {
        super(username, password, listener);
        this.activityRef = new WeakReference<Activity>(activity);
    }
    
    /**
     * @return The sign up URL.
     * @see com.fenlerel.sugarsync.SugarSyncRequestTask#createUrl()
     */
    @Override
    protected final URL createUrl() throws MalformedURLException {
        return new URL("https://provisioning-api.sugarsync.com/users");
    }
    
    /**
     * @see com.fenlerel.sugarsync.SugarSyncRequestTask#createRequestBody()
     */
    @Override
    protected final String createRequestBody() {
        final String accessKeyId = "MjR4EPv2QLAcPcu8UXk5BnTqUmA";
        final String privateAccessKey = "MzvkEjj2AeVgHfSzKDQjBfKcUNqsB1XrGTXsAWw4SDL";
        // Email and password are HTML-encoded so XML special characters stay text; unlike the
        // sign-in body, the elements have no newlines between them.
        return String.format(Locale.US,
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<user>" +
                "<email>%s</email>" + 
                "<password>%s</password>" +
                "<accessKeyId>%s</accessKeyId>" +
                "<privateAccessKey>%s</privateAccessKey>" +
                "</user>",
                TextUtils.htmlEncode(username),
                TextUtils.htmlEncode(password),
                accessKeyId,
                privateAccessKey);
    }
    
    /**
     * Parses the response from the SugarSync servers.
     */
    @Override
    protected final void parseResponse() throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(connection.getInputStream());
            // The body is read in 1024-byte chunks until read returns -1, so a reply of any length
            // is collected in full. toString decodes the bytes with the platform default charset.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                buf.write(buffer, 0, read);
            }
            responseBody = buf.toString();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
    
    /**
     * @see com.fenlerel.sugarsync.SugarSyncRequestTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(final Object result) {
        super.onPostExecute((Void) result);
        // Success means no stored exception and a status below 400. For example, 201 leads to
        // onSuccess, while 409, or any exception, leads to onError with whatever body was read. A
        // responseCode still at its initial -1 also counts as below 400.
        if ((error == null) && (responseCode < 400)) {
            if (listener != null) {
                listener.onSuccess(username, password, activityRef.get());
            }
        } else {
            if (listener != null) {
                listener.onError(responseCode, responseMessage, responseBody, error, activityRef.get());
            }
        }
    };

}
