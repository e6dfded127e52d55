package com.amazon.identity.auth.device.endpoint;

import android.os.Bundle;

import com.amazon.identity.auth.map.device.utils.MAPLog;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * Token request whose body is a JSON string rather than form-encoded parameters.
 */
public abstract class AbstractJSONTokenRequest extends AbstractTokenRequest
{
	private static final String LOG_TAG = AbstractJSONTokenRequest.class.getName();
	private static final String APPLICATION_JSON_CONTENT_TYPE = "application/json";
	private static final String CONTENT_TYPE = "Content-Type";

	/**
	 * Constructs a new AbstractJSONTokenRequest object.
	 * 
	 * @param appName Application Name.
	 * @param appVersion Application Version.
	 * @param libVersion Library Version.
	 * @param options Bundle object which wraps settings.
	 */
	public AbstractJSONTokenRequest(String appName, String appVersion, String libVersion, Bundle options)
	{
		super(appName, appVersion, libVersion, options);
	}

	/**
	 * The return value of this method by default will be place directly in a string entity,
	 * and nothing else. This means that needs to be formatted in json already.
	 * 
	 * @return A string representation of the JSON object which will be POSTED to the server.
	 */
	public abstract String getJSONString();

	/**
	 * Constructs a string entity with the JSONString provided
	 */
	@Override
	public StringEntity getEntity() throws UnsupportedEncodingException
	{
		// getJSONString is called twice, once for this log line and once for the entity, so it
		// should return the same text each time.
		MAPLog.pii(LOG_TAG, "Generating StringEntity", "json=" + getJSONString());
		return new StringEntity(getJSONString(), "UTF-8");
	}

	/**
	 * Initializes the headers, and adds an application/json type
	 */
	@Override
	public void initializeHeaders()
	{
		// The default headers are added first, so Content-Type comes after them in the header
		// list.
		super.initializeHeaders();
		addHeader(new BasicHeader(CONTENT_TYPE, APPLICATION_JSON_CONTENT_TYPE));
	}
}
