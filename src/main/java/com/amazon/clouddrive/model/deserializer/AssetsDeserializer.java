/*
 * Reads a JSON array of node objects into a list, passing each element to
 * NodeDeserializer.INSTANCE. A JSON null yields null, and any other non-array token is rejected.
 */
package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.Node;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Basic JSON deserializer for a list of <code>Node</code> model representing assets of another <code>Node</code>.
 */
public class AssetsDeserializer implements JsonDeserializer<List<Node>> {
	public static final JsonDeserializer<List<Node>> INSTANCE = new AssetsDeserializer();

	private AssetsDeserializer() {
	}

	@Override
	public List<Node> deserialize(final JsonParser parser) throws JsonParseException {
		List<Node> result = null;
		final JsonToken token = parser.getCurrentToken();
		if(token == JsonToken.VALUE_NULL) {
			result = null;
		} else if(token == JsonToken.START_ARRAY) {
			// An empty array [] gives an empty list, not null.
			result = new ArrayList<Node>();
			try {
				while(true) {
					// Moves onto the next element's first token, which NodeDeserializer reads as
					// its current token.
					final JsonToken nextToken = parser.nextToken();
					if(nextToken == JsonToken.END_ARRAY) {
						break;
					} else if(parser.isClosed()) {
						throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
					} else {
						result.add(NodeDeserializer.INSTANCE.deserialize(parser));
					}
				}
			} catch(final JsonParseException e) {
				// JsonParseException is itself an IOException, so it is rethrown first rather than
				// wrapped a second time.
				throw e;
			} catch(final IOException e) {
				// Other I/O failures are wrapped so the method throws only JsonParseException.
				throw new JsonParseException(e.getMessage(), parser.getTokenLocation(), e);
			}
		} else {
			throw new JsonParseException("Expected start of array, got " + token, parser.getTokenLocation());
		}
		return result;
	}
}
