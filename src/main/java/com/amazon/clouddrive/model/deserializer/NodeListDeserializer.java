package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.Node;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Deserializer that converts JSON to a {@link List} of {@link Node}.
 */
public class NodeListDeserializer implements JsonDeserializer<List<Node>> {

    /** Singleton instance of the {@link Node} {@link List} deserializer. */
    public static final JsonDeserializer<List<Node>> INSTANCE = new NodeListDeserializer();

    /**
     * De-serialize JSON array into {@link List} of {@link Node}.
     */
    @Override
    public List<Node> deserialize(final JsonParser parser) throws IOException {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException("Expected start of array, got " + token, parser.getTokenLocation());
        }
        List<Node> results = new ArrayList<Node>();
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
            // Truncated input makes nextToken return null and closes the parser, so this stops a
            // loop that would never see END_ARRAY.
            if (parser.isClosed()) {
                throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
            }
            // NodeDeserializer must leave the parser on each node's last token. Otherwise the next
            // nextToken would land inside or past the following node.
            results.add(NodeDeserializer.INSTANCE.deserialize(parser));
        }

        return results;
    }
}
