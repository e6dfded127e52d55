// Stand-in for the cloud-drive SDK (no registry serves it): reads a scalar at the parser's current token; JSON null
// gives null, another kind of value is a parse error, as in the list and object deserializers beside it.
package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public final class SimpleDeserializers {
    private SimpleDeserializers() {
    }

    public static String deserializeString(JsonParser parser) throws IOException {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL)
            return null;
        if (token != JsonToken.VALUE_STRING)
            throw new JsonParseException("Expected string, got " + token, parser.getTokenLocation());
        return parser.getText();
    }

    public static Integer deserializeInteger(JsonParser parser) throws IOException {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL)
            return null;
        if (token != JsonToken.VALUE_NUMBER_INT)
            throw new JsonParseException("Expected integer, got " + token, parser.getTokenLocation());
        return parser.getIntValue();
    }
}
