/*
 * Converts between JSON streams and objects by handing a Jackson parser or generator to a
 * caller-supplied deserializer or serializer, wrapping any IOException in a CloudDriveException.
 * Each call builds its own JsonFactory, so the two methods share no state.
 */
package com.amazon.clouddrive.internal;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.model.deserializer.JsonDeserializer;
import com.amazon.clouddrive.model.serializer.JsonSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;

/**
 * Reads and writes service objects as JSON using the given
 * serializers and deserializers.
 */
public class CloudDriveObjectMapper
{
	/**
	 * Reads the JSON encoded string into an object.
	 */
	public static <T> T readStream(final InputStream resultStream, final JsonDeserializer<T> deserializer)
		throws CloudDriveException
	{
		// With no codec, the deserializer has only the streaming token API to read from the
		// parser.
		final JsonFactory factory = new JsonFactory(null);
		JsonParser parser = null;
		try
		{
			parser = factory.createJsonParser(resultStream);
			// advance parser to the first token
			parser.nextToken();
			return deserializer.deserialize(parser);
		}
		catch (final IOException e)
		{
			throw new CloudDriveException("Failed to deserialize result from service", e);
		}
		finally
		{
			// The parser is still null if createJsonParser threw, so only a parser that was opened
			// gets closed.
			if (parser != null)
				try
				{
					parser.close();
				}
				catch (IOException e)
				{
					// ignore
				}
		}
	}
	
	/**
	 * Writes the (request) object to the stream (as JSON).
	 */
	public static <T> void writeStream(final OutputStream requestStream, final T request, final JsonSerializer<T> serializer)
			throws CloudDriveException
	{
		final JsonFactory factory = new JsonFactory(null);
		JsonGenerator generator = null;
		try
		{
			generator = factory.createJsonGenerator(requestStream, JsonEncoding.UTF8);
			serializer.serialize(request, generator);
			// Closing here flushes buffered output, so a write failure surfaces inside the try and
			// becomes a CloudDriveException.
			generator.close();
		}
    	catch (final IOException e)
    	{
    		throw new CloudDriveException("Failed to serialize provided request.", e);
    	}
    	finally
    	{
    		// This also closes the generator when the serializer threw before the close above.
    		if (generator != null)
    		{
    			try
    			{
    				generator.close();
    			}
    			catch (IOException e)
    			{
    				// ignore
    			}
    		}
    	}		
	}
}
