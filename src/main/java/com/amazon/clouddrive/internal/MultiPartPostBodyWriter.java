package com.amazon.clouddrive.internal;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.exceptions.InvalidParameter;
import com.amazon.clouddrive.handlers.ProgressListener;
import com.amazon.clouddrive.internal.utils.StreamUtil;
import com.amazon.clouddrive.internal.utils.ThreadUtil;
import com.amazon.clouddrive.model.UploadFileRequest;
import com.amazon.clouddrive.model.serializer.PostNodeRequestSerializer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Writes the post body for the "/nodes" request.
 * <p>
 * The boundary separator is "*****". This class encodes 
 * the two sections of a multipart web form.
 * </p>
 * The first section encodes the file metadata as the first part
 * of the post body. The section contains the HTTP headers for each
 * part of the post, the meta data of the information to be posted,
 * and the multipart separator.
 * <p>
 * The second section encodes the file contents and contains the
 * contents boundary headers, the original contents and the final
 * multipart boundary.
 * </p>
 * 
 */
public class MultiPartPostBodyWriter implements PostRequestWriter
{
    public static final String BOUNDARY = "*****";
    
    /**
     * This must use the same BOUNDARY as the separators below, or the server cannot split the
     * parts.
     */
    public static final String HEADER_CONTENT_TYPE = "multipart/form-data;boundary=" + BOUNDARY;

    public static final String TWO_HYPHENS = "--";
    public static final String LINE_END = "\r\n";
    public static final String BODY_SEPARATOR = TWO_HYPHENS + BOUNDARY + LINE_END;
    /**
     * The closing delimiter carries two trailing hyphens and no line end.
     */
    public static final String BODY_END = TWO_HYPHENS + BOUNDARY + TWO_HYPHENS;
    
    public static final String META_DATA_HEADING = "Content-Disposition: form-data; name=\"metadata\"\r\n";
    public static final String CONTENT_DATA_HEADING_HEAD = "Content-Disposition: form-data; name=\"content\"; filename=\"";
    public static final String CONTENT_DATA_HEADING_TAIL = "\"\r\n";
    public static final String CONTENT_TYPE_HEADING = "Content-Type: %s\r\n";
    public static final String DEFAULT_MIME_TYPE = "application/octet-stream";
    

    public final ProgressListener mProgressListener;
    public final UploadFileRequest mRequest;
    public ByteArrayOutputStream mBodyBeforeFileContents;
    public ByteArrayOutputStream mBodyAfterFileContents;
    
    public MultiPartPostBodyWriter(UploadFileRequest request, ProgressListener progressListener)
    {
        this.mRequest = request;
        this.mProgressListener = progressListener;
    }
   
    @Override
    public void writeHeaders(final HttpURLConnection urlConnection)throws CloudDriveException 
    {
    	// The name feeds both the MIME type guess and the content part's filename.
    	RequestAssertUtils.assertNotNull(mRequest.getName(),
    		"The file name is required when posting to Cloud Drive.");

    	try
    	{
        	// define the multipart form-data section of the post
			urlConnection.addRequestProperty("Content-Type", HEADER_CONTENT_TYPE);
	    	// add digests to the header for the given body
			urlConnection.addRequestProperty("Content-MD5", mRequest.getMD5());
			
	    	/*
	    	 * Media Encoding for posting to cloud drive requires one or more
	    	 * boundary markers. These markers are inserted in this pattern:
	    	 *   header (MetaData) 
	    	 * + media content
	    	 * + footer
	    	 * The method below creates the "header" and "footer" boundaries
	    	 * as byte array output streams.
	    	 * The array output streams give us information about the size of the
	    	 * content that we are uploading.
	    	 */
	        createBodyBeforeFileContents();
	        createBodyAfterFileContents();
	        // Both byte arrays are built just above, so the total is exact. For example, a
	        // 1000-byte file, a 300-byte first section and the 11-byte closing section give 1311.
	        final long multipartPostBodyContentLength =
        		mRequest.getContentLength() +            // content - the original file size
        		mBodyBeforeFileContents.size() +         // the headers, metadata and mime heading
        		mBodyAfterFileContents.size();           // the boundary end separator
	    	// set the content length to be the total "mime" size
	    	enableStreamingMode(urlConnection, multipartPostBodyContentLength);
	    	// This is set in both streaming modes, so chunked uploads also send the total length.
	    	urlConnection.setRequestProperty("Content-Length", Long.toString(multipartPostBodyContentLength));
    	}
    	catch (final IOException e)
    	{
    		throw new CloudDriveException("Failed to build the post body", e);
    	}
    }
    
    /**
     * Puts the connection into chunked or fixed length streaming mode,
     * as the request asks.
     */
    private void enableStreamingMode(final HttpURLConnection urlConnection, final long contentLength)
    		throws InvalidParameter
    {
        if (mRequest.useChunkedStreaming())
        {
        	// set the streaming mode and the chunk size
			urlConnection.setChunkedStreamingMode(mRequest.getChunkSize());
			urlConnection.setRequestProperty("Transfer-Encoding", "chunked");
        }
        else 
        {
	        // the stream has a 'fixed'/declared size, which must fit in an int
	    	if (contentLength > Integer.MAX_VALUE)
	    	{
	    		throw new InvalidParameter("The file is too large to be uploaded through the " +
	    				"fixed length streaming mode. Use the chunked mode instead.");
	    	}
			// The cast cannot truncate, because larger totals were rejected just above.
			urlConnection.setFixedLengthStreamingMode((int) contentLength);
		}
    }
    
    /**
     * Writes the contents of the file to the stream - sandwiching the
     * file contents between the stuff in the url body with.
     */
	@Override
	public void writeRequest(final OutputStream output) throws CloudDriveException, InterruptedException
	{
		// writeHeaders must run first, since it builds both sections and fixes the declared length
		// that these bytes must match.
		RequestAssertUtils.assertNotNull(mBodyBeforeFileContents,
			"The writeHeaders method was not called or did not successfully complete.");

		RequestAssertUtils.assertNotNull(mBodyAfterFileContents,
			"The writeHeaders method was not called or did not successfully complete.");

		try
		{
			ThreadUtil.checkIfInterrupted();
	        mBodyBeforeFileContents.writeTo(output);

	        if (mRequest.getInputStream() != null)
	        {
	        	// The content is wrapped so the listener hears progress measured against the
	        	// declared length.
	        	final ProgressInputStream progressInputStream = new ProgressInputStream(mRequest.getInputStream(),
	        			mRequest.getContentLength(), mProgressListener);
	        	final long contentWritten = StreamUtil.copyInputStreamToOutputStream(
				progressInputStream, output, mRequest.getBlockSize(), mRequest.getContentLength());
	        	// Any other byte count would break the Content-Length already sent in
	        	// writeHeaders, so the upload fails here.
	        	if (contentWritten != mRequest.getContentLength())
	        	{
	        		throw new InvalidParameter("InputStream was longer than declared contentLength ["
	        				+ mRequest.getContentLength() + "].");
	        	}
	        }
	        
	        ThreadUtil.checkIfInterrupted();
	        mBodyAfterFileContents.writeTo(output);
		}
		catch (final IOException e)
		{
			throw new CloudDriveException("Failed to build the post body", e);
		}
		finally
		{
			// close the request related stream quietly (ignore errors)
			final Closeable requestInputStream = mRequest.getInputStream();
        	// This runs on success and failure alike, so the request's stream is closed after one
        	// call and a retry needs a new stream.
        	if (requestInputStream != null)
        	{
        		try
        		{
        			requestInputStream.close();
        		}
        		catch (final IOException e)
        		{
        			// ignore
        		}
        	}
		}
	}
    
    /**
     * The first section of the multipart request.
     * This section includes the meta data as json data.
     * The metadata is given in the FileUpload request passed
     * to the constructor.
     */
    private void createBodyBeforeFileContents() throws IOException, CloudDriveException
    {
    	// create a mime header for the contentType
		String mimeContentType = URLConnection.guessContentTypeFromName(mRequest.getName());
		// if we cannot do this, default the file type to a generic binary type
		if (mimeContentType == null)
		{
			mimeContentType = DEFAULT_MIME_TYPE;
		}
        // Build the properties for the post
        mBodyBeforeFileContents = new ByteArrayOutputStream();
        // writeBytes keeps only the low byte of each char, so every string written this way must
        // be ASCII.
        final DataOutputStream dataOutput = new DataOutputStream(mBodyBeforeFileContents);
        // Create a boundary before the metadata
        dataOutput.writeBytes(BODY_SEPARATOR);
        // create the heading for the metadata
        dataOutput.writeBytes(META_DATA_HEADING);
        // blank line required between the meta data heading and the meta-data
        dataOutput.writeBytes(LINE_END);
        // The metadata JSON is written as UTF-8 through the generator rather than through
        // writeBytes.
        CloudDriveObjectMapper.writeStream(dataOutput, mRequest, PostNodeRequestSerializer.INSTANCE);
        // Line end between the meta data and the body of the upload
    	dataOutput.writeBytes(LINE_END);
        // If we have an input stream, add headers for the content
        if (mRequest.getInputStream() != null)
        {
        	dataOutput.writeBytes(BODY_SEPARATOR);
	        dataOutput.writeBytes(CONTENT_DATA_HEADING_HEAD);
	        // Encoding the name keeps it ASCII for writeBytes and stops a quote in it from ending
	        // the filename field.
	        dataOutput.writeBytes(URLEncoder.encode(mRequest.getName(), "UTF-8"));
	        dataOutput.writeBytes(CONTENT_DATA_HEADING_TAIL);
	        // Write the Multi-part content type and blank line - a marker between the
	        // MIME type data and the rawdata
	        dataOutput.writeBytes(String.format(CONTENT_TYPE_HEADING, mimeContentType));
	        // The blank line ends the part headers, and the raw file bytes follow directly.
	        dataOutput.writeBytes(LINE_END);
	        // Everything must be in the byte array before writeHeaders reads its size.
	        dataOutput.flush();
        }
    }
    
    /**
     * The second section of the multipart request.
     * This section includes the line end after the "file"
     * and the closing boundary.
     */
    private void createBodyAfterFileContents() throws IOException
    {    
    	mBodyAfterFileContents = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(mBodyAfterFileContents);
        if (mRequest.getInputStream() != null)
        {
            // This ends the content part's data and is written only when the content headers were
            // written.
            dos.writeBytes(LINE_END);	
        }
        dos.writeBytes(BODY_END);
        dos.flush();
    }
}
