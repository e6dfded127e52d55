/*
 * Reads a JSON array of strings into a list, converting each element with
 * SimpleDeserializers.deserializeString. A JSON null yields null and a non-array token is
 * rejected. I/O errors from the parser pass through unwrapped.
 */
package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Basic JSON deserializer for a list of string author tokens.
 */
public class AuthorListDeserializer implements JsonDeserializer<List<String>> {
	public static final JsonDeserializer<List<String>> INSTANCE = new AuthorListDeserializer();

	private AuthorListDeserializer() {
	}

	@Override
	public List<String> deserialize(final JsonParser parser) throws IOException {
		List<String> result = null;
		final JsonToken token = parser.getCurrentToken();
		if(token == JsonToken.VALUE_NULL) {
			result = null;
		} else if(token == JsonToken.START_ARRAY) {
			// An empty array [] gives an empty list, while a JSON null gives null.
			result = new ArrayList<String>();
			while(true) {
				final JsonToken nextToken = parser.nextToken();
				if(nextToken == JsonToken.END_ARRAY) {
					break;
				} else if(parser.isClosed()) {
					throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
				} else {
					result.add(SimpleDeserializers.deserializeString(parser));
				}
			}
		} else {
			throw new JsonParseException("Expected start of array, got " + token, parser.getTokenLocation());
		}
		return result;
	}
}
