package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Deserializer that converts JSON to a {@link List} of node ids.
 */
public class NodeIdListDeserializer implements JsonDeserializer<List<String>> {

    /** Singleton instance of the node id {@link List} deserializer. */
    public static final JsonDeserializer<List<String>> INSTANCE = new NodeIdListDeserializer();

    /**
     * De-serialize JSON array into {@link List} of node id strings.
     */
    @Override
    public List<String> deserialize(final JsonParser parser)
            throws IOException
    {
        // Called with the parser on the array's opening token. JSON null gives null rather than an
        // empty list.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException("Expected start of array, got " + token, parser.getTokenLocation());
        }
        List<String> results = new ArrayList<String>();
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
            if (parser.isClosed()) {
                throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
            }

            // Each element is read at the current token. The list keeps input order and any
            // duplicate ids.
            final String nodeId = SimpleDeserializers.deserializeString(parser);
            results.add(nodeId);
        }

        return results;
    }
}
