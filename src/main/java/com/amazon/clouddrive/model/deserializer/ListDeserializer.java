package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Deserializer for lists of items. Deserializes a single list item using the provided delegate.
 *
 * @param <T> The type of the items in the list.
 */
public class ListDeserializer<T> implements JsonDeserializer<List<T>> {

    public final JsonDeserializer<T> mDeserializer;

    /**
     * Convenience constructor that takes another Deserializer for the items.
     *
     * @param delegate a deserializer for the items in the list
     */
    public ListDeserializer(final JsonDeserializer<T> delegate) {
        mDeserializer = delegate;
    }

    /**
     * De-serialize JSON array of items.
     */
    @Override
    public List<T> deserialize(final JsonParser parser) throws IOException {
        // The parser must already be on the array's opening token. A JSON null yields null, not an
        // empty list.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException("Expected start of array, got " + token, parser.getTokenLocation());
        }
        List<T> results = new ArrayList<T>();
        // Each item deserializer starts on the item's first token and must stop on its last, so
        // the next nextToken lands on the following item or END_ARRAY.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
            if (parser.isClosed()) {
                throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
            }

            results.add(mDeserializer.deserialize(parser));
        }

        return results;
    }
}
