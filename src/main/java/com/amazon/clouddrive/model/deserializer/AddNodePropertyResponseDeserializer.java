/*
 * Turns a JSON object read from a Jackson streaming parser into an AddNodePropertyResponse.
 * deserialize expects the parser to sit on the object's first token. It steps through each field,
 * moves onto the field's value and hands it to the nested field handler. The handler sets value,
 * location or key as strings and returns false for any other name, so deserialize skips that
 * value.
 */
package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.AddNodePropertyResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Basic JSON deserializer for the <code>AddNodePropertyResponse</code> model class.
 */
public class AddNodePropertyResponseDeserializer implements JsonDeserializer<AddNodePropertyResponse> {
	/**
	 * Shared instance; the constructor is private, so callers reach the deserializer only through
	 * this.
	 */
	public static final JsonDeserializer<AddNodePropertyResponse> INSTANCE = new AddNodePropertyResponseDeserializer();

	private final AddNodePropertyResponseFieldDeserializer mFieldHandler;

	private AddNodePropertyResponseDeserializer() {
		// The handler holds no state, so this one object is reused for every call.
		mFieldHandler = new AddNodePropertyResponseFieldDeserializer();
	}

	@Override
	public AddNodePropertyResponse deserialize(final JsonParser parser) throws IOException {
		AddNodePropertyResponse result = null;
		// A JSON null gives a null result, not an empty response object.
		final JsonToken token = parser.getCurrentToken();
		if(token == JsonToken.VALUE_NULL) {
			result = null;
		} else if(token == JsonToken.START_OBJECT) {
			result = new AddNodePropertyResponse();
			while(parser.nextToken() != JsonToken.END_OBJECT) {
				if(parser.getCurrentToken() == JsonToken.FIELD_NAME) {
					final String fieldName = parser.getCurrentName();
					// Moves from the field name onto its value, which the handler expects as the
					// current token; null here means the input ended mid-object.
					if(parser.nextToken() == null) {
						throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
					}
					// Unknown fields are skipped. skipChildren passes over a nested object or
					// array whole and leaves a scalar as is, so the next nextToken reaches the
					// following field name: {"key":"k","extra":{"a":1}} sets only key.
					if(mFieldHandler.handleField(parser, fieldName, result) == false) {
						parser.skipChildren();
					}
				} else {
					throw new JsonParseException("Expected field name, got " + token, parser.getTokenLocation());
				}
			}
		} else {
			throw new JsonParseException("Expected start of object, got " + token, parser.getTokenLocation());
		}
		return result;
	}

	static class AddNodePropertyResponseFieldDeserializer implements JsonFieldDeserializer<AddNodePropertyResponse> {
		@Override
		public <U extends AddNodePropertyResponse> boolean handleField(final JsonParser parser, final String name, final U target) throws IOException {
			boolean result = true;
			if("value".equals(name)) {
				target.setValue(SimpleDeserializers.deserializeString(parser));
			} else if("location".equals(name)) {
				target.setLocation(SimpleDeserializers.deserializeString(parser));
			} else if("key".equals(name)) {
				target.setKey(SimpleDeserializers.deserializeString(parser));
			} else {
				// false tells deserialize to skip the value itself.
				result = false;
			}
			return result;
		}
	}
}
