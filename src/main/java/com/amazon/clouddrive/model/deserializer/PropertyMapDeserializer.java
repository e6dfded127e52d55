/*
 * Reads a JSON object of string values into a map, or returns null for a JSON null. The parser
 * must already be positioned on the start-object or null token. The loop ends on the object's
 * closing brace.
 */
package com.amazon.clouddrive.model.deserializer;

import app.serial.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class PropertyMapDeserializer implements JsonDeserializer<Map<String, String>> {
    /**
     * The class holds no state, so this single instance can be shared.
     */
    public static final JsonDeserializer<Map<String, String>> INSTANCE = new PropertyMapDeserializer();

    @Override
    public Map<String, String> deserialize(JsonParser parser) throws IOException {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(StringUtils.concatStringObject("Expected start of map, got ", token), parser.getTokenLocation());
        }

        Map<String, String> map = new HashMap<>();
        while(parser.nextToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(StringUtils.concatStringObject("Expected field name, got ", parser.getCurrentToken()), parser.getTokenLocation());
            }
            String name = parser.getCurrentName();
            // Moves to the value before reading it, and reports running out of input here as a
            // parse error.
            if (parser.nextToken() == null) {
                throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
            }
            String value = SimpleDeserializers.deserializeString(parser);
            // If a key repeats, put replaces the earlier entry, so the last value wins.
            map.put(name, value);
        }
        return map;
    }
}
