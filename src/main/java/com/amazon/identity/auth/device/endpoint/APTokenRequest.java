package com.amazon.identity.auth.device.endpoint;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

/**
 * The public interface of a TokenRequest.
 */
public abstract interface APTokenRequest extends RequestUrlBuilder
{
	/**
	 * Sends the already prepared request once and returns whatever response comes back, including
	 * error statuses. Retries, entity setup and header setup are left to the caller, so the
	 * request must be initialized before this is called.
	 */
	public HttpResponse executeRequest() throws IOException;

	/**
	 * Returns the http headers for this request.
	 * 
	 * @return An arrays of Headers used by this HttpRequest
	 */
	public Header[] getHeaders();

	/**
	 * Returns the host to place in the URL
	 * 
	 * @param options The settings bundle object.
	 * @return the host to place in the URL
	 */
	public String getHost(Bundle options);

	/**
	 * Returns a list of all the key,value parameters which will be sent with the request.
	 */
	public List<NameValuePair> getPostParameters();

	/**
	 * This method returns the desired HTTP Verb as a String
	 */
	public abstract String getVerbAsString();

	/**
	 * Allows the API to add all the desired headers to the header object.
	 * 
	 * @return void
	 */
	public void initializeHeaders();

	/**
	 * Allows the API to set up the HTTP Request.
	 * 
	 * @return void
	 */
	public void initializeHttp() throws AuthError;

	/**
	 * Allows the API to initialize the post parameters to the desired values.
	 * 
	 * @return void
	 */
	public void initializePostParams();

	/**
	 * Allows user to set the user agents of the token request
	 * 
	 * @return void
	 */
	public void initializeUserAgent();

	/**
	 * Allows the API to do some operation after the executeRequest Call
	 * 
	 * @param response
	 * @return void
	 */
	public void postExecute(HttpResponse response);

	/**
	 * Allows the API to do some operation prior to a token request.
	 * 
	 * @return void
	 */
	public void preExecute();

	/**
	 * Sets the socket timeout used when executing the request.
	 */
	public void setSocketTimeout(int socketTimeout);

	/**
	 * Allows for generic POST/GET requests as long as you implement the required pieces. 
	 * Throws AuthError
	 * 
	 * @return TokenResponse
	 */
	public TokenResponse submit() throws AuthError;
}
