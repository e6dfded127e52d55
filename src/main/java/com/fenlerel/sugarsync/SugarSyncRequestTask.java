package com.fenlerel.sugarsync;

import android.app.Activity;
import android.content.DialogInterface;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.fenlerel.android.ui.BackgroundTaskWithProgress;
import com.fenlerel.net.HttpConnection;
import com.fenlerel.connect.client.ResourceIds;

/**
 * Performs request to SugarSync servers. 
 */
public abstract class SugarSyncRequestTask extends BackgroundTaskWithProgress {

    /**
     * The base class itself only calls onRequestCancelled(). Subclasses choose which other
     * callbacks fire.
     */
    public interface SugarSyncRequestListener {
        public void onError(int responseCode, String responseMessage, String responseBody, Throwable e, Activity activity);
        public void onHttpError(int responseCode, String responseMessage, Throwable e, Activity activity);
        public void onRequestCancelled();
        public void onSuccess(String username, String password, Activity activity);
        public void onSuccessWithIds(String username, String refreshToken, String userId, int statusCode);
    }
    
    /**
     * The associated SugarSync listener.
     */
    protected final SugarSyncRequestListener listener;
    
    /**
     * An exception that might have been thrown while performing request to SugarSync servers.
     */
    protected Throwable error = null;
    
    /**
     * The account owner's username.
     */
    protected final String username;
    
    /**
     * The account owner's password.
     */
    protected final String password;
    
    /**
     * The HTTP connection object.
     */
    protected HttpConnection connection = null;
    
    /**
     * The server response code.
     */
    protected int responseCode = -1;
    
    /**
     * The server response message.
     */
    protected String responseMessage = null;
    
    /**
     * The initializing constructor.
     * 
     * @param username The account owner's username.
     * @param password The account owner's password.
     * @param listener The associated SugarSync listener.
     */
    SugarSyncRequestTask(final String username, final String password, final SugarSyncRequestListener listener) {
        super(ResourceIds.StringIds.online_docs_progress_title,
                com.fenlerel.connect.client.ResourceIds.StringIds.common_accountprogress_message);
        this.username = username;
        this.password = password;
        this.listener = listener;
    }
    
    /**
     * @see com.fenlerel.android.ui.BackgroundTaskWithProgress#doInBackground(java.lang.Object[])
     */
    @Override
    protected Object doInBackground(final Object[] params) {
        // Always returns null. The outcome is left in responseCode, responseMessage and error for
        // onPostExecute.
        return performRequest();
    }
    
    /**
     * Performs request to SugarSync servers.
     * 
     * @return An empty result.
     */
    private Void performRequest() {
        setProgressMessage(ResourceIds.StringIds.connecting_sugarsync);
        showProgress();
       
        // Built outside the try block, so an exception here escapes doInBackground instead of
        // being stored in error.
        final String requestBody = createRequestBody();
        OutputStream outputStream = null;
        
        try {
        	final URL url = createUrl();
            synchronized (this) {
                connection = SugarSyncConnections.open(url);
                connection.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
                // Output must be enabled before getOutputStream() so the body can be sent with the
                // POST.
                connection.enableOutput();
                connection.enableInput();
                connection.setRequestMethod("POST");
                outputStream = new BufferedOutputStream(connection.getOutputStream());
            }
            
            // On Android the default charset is UTF-8, which matches the declared content type.
            outputStream.write(requestBody.getBytes());
            outputStream.flush();
            
            // If the task was cancelled during the upload, the response is not read and
            // responseCode stays -1.
            if (!isCancelled()) {
            	responseCode = connection.getResponseCode();
                responseMessage = connection.getResponseMessage();
                parseResponse();
            }
        } catch (final Throwable t) {
            // Every failure, including parse errors from subclasses, is stored rather than thrown.
            error = t;
        } finally {
            if (outputStream != null) {
                try {
					outputStream.close();
				} catch (IOException e) {
					// A failure while closing is kept only if no error was stored earlier.
					if (error == null) {
						error = e;
					}
				}
            }
            if (connection != null) {
                // Disconnects on every path. The field is not cleared, so connection stays
                // non-null after this.
                connection.disconnect();
            }
        }
        
        return null;
    }
    
    /**
     * Creates an URL for this request.
     * 
     * @return The request URL. 
     * @throws MalformedURLException Thrown if the URL cannot be created.
     */
    protected abstract URL createUrl() throws MalformedURLException;
    
    /**
     * Creates the request body for this request.
     * @return The request body.
     */
    protected abstract String createRequestBody();
    
    /**
     * Parses the response from the SugarSync servers.
     * @throws IOException Thrown if the response parsing fails at an I/O level.
     * @throws ParserConfigurationException Thrown if the response parser cannot be configured.
     * @throws SAXException Thrown if the response parsing failed at a SAX level.
     */
    protected abstract void parseResponse() throws IOException, ParserConfigurationException, SAXException;
    
    /**
     * Notifies the listener that the task has been cancelled.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The listener hears about cancellation only after the base class has handled it.
        listener.onRequestCancelled();
    }
    
    /**
     * Cancels the task.
     * 
     * @param dialogInterface The dialog interface.
     */
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // Closing the progress dialog cancels the task itself, not just the dialog.
        cancel(true);
        super.onCancel(dialogInterface);
    }

}
