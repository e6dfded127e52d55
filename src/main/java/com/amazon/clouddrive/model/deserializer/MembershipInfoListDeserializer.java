/*
 * Reads a JSON array from a Jackson parser already positioned on the value and builds a list of
 * MembershipInfo, passing each element to the shared MembershipInfoDeserializer singleton. A JSON
 * null gives null rather than an empty list, and any other non-array token throws.
 */
package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.MembershipInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Deserializer that converts JSON to a {@link List} of {@link MembershipInfo}.
 */
public class MembershipInfoListDeserializer implements JsonDeserializer<List<MembershipInfo>> {

    /** Singleton instance of the {@link MembershipInfo} {@link List} deserializer. */
    public static final JsonDeserializer<List<MembershipInfo>> INSTANCE =
            new MembershipInfoListDeserializer();

    /**
     * De-serialize JSON array into {@link List} of {@link MembershipInfo}.
     */
    @Override
    public List<MembershipInfo> deserialize(final JsonParser parser)
            throws IOException
    {
        // Reads the current token without advancing, so the caller must have moved the parser onto
        // the value first.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException("Expected start of array, got "
                                         + token,
                                         parser.getTokenLocation());
        }
        List<MembershipInfo> results = new ArrayList<>();
        // The element deserializer leaves the parser on its element's END_OBJECT, so the next call
        // lands on the following element or END_ARRAY; "[]" yields an empty list.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
            // Guards against input ending before the closing bracket.
            if (parser.isClosed()) {
                throw new JsonParseException("Unexpected end of input",
                                             parser.getTokenLocation());
            }
            // A null array element comes back as null and is stored as a null entry.
            results.add(MembershipInfoDeserializer.INSTANCE.deserialize(parser));
        }
        return results;
    }
}
