package com.amazon.clouddrive.internal;

import app.serial.util.StringUtils;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.model.PostNodeRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A builder designed to contain additional logic necessary to the construction of a CloudDrive Post URI.
 * 
 */
public class CloudDrivePostRequest
{
	public final StringBuilder mStringBuilder;

    /**
     * @param path
     * @param postNodeRequest
     * @throws CloudDriveException 
     */
    public CloudDrivePostRequest(final String path,
            PostNodeRequest postNodeRequest) throws CloudDriveException
    {
    	mStringBuilder = new StringBuilder();
    	// The fixed first parameter opens the query with '?', so every later parameter is joined
    	// with '&'.
    	mStringBuilder.append(path)
			.append("?customerId=CUSTOMER_ID");
        // Nothing is appended when the local id is null.
        addParameter("localId", postNodeRequest.getLocalId());
    }
    
    /**
     * NOTE: ignores null values.
     */
    public final CloudDrivePostRequest addParameter(final String name, final String value) throws CloudDriveException
    {
    	if (value != null)
    	{
	    	try
			{
				// Only the value is URL-encoded. The name goes in as given, so it must already be
				// valid in a query string.
				mStringBuilder.append('&').append(name).append('=');
				mStringBuilder.append(URLEncoder.encode(value, "UTF-8"));
			}
			catch (final UnsupportedEncodingException e)
			{
				throw new CloudDriveException(StringUtils.concat("Failed to encode parameter: ", name), e);
			}
    	}
		return this;
    }
    
    /**
     * The relative path to the service endpoint.
     */
    public String getPath()
    {
    	return mStringBuilder.toString();
    }
}
