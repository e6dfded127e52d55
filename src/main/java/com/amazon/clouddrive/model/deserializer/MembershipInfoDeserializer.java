package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.MembershipInfo;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Deserializer that converts JSON to a {@link MembershipInfo}.
 */
public class MembershipInfoDeserializer implements JsonDeserializer<MembershipInfo> {

    /**
     * Singleton instance of the {@link MembershipInfo} deserializer.
     *
     * <p>Because there is no internal state, only one instance of the deserializer is needed.
     */
    public static final JsonDeserializer<MembershipInfo> INSTANCE = new MembershipInfoDeserializer();

    public final MembershipInfoFieldDeserializer mFieldHandler;

    /**
     * Constructs a MembershipInfoDeserializer.
     */
    public MembershipInfoDeserializer() {
        mFieldHandler = new MembershipInfoFieldDeserializer();
    }

    /**
     * De-serialize JSON object into {@link MembershipInfo}.
     */
    @Override
    public MembershipInfo deserialize(final JsonParser parser) throws IOException {
        // The parser must be on the object's opening token. A JSON null yields null rather than an
        // empty MembershipInfo.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException("Expected start of object, got " + token, parser.getTokenLocation());
        }

        MembershipInfo infoObj = new MembershipInfo();

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException("Expected field name, got " + token,
                        parser.getTokenLocation());
            }

            final String fieldName = parser.getCurrentName();
            // Advance from the field name to its value, where handleField reads it. A null token
            // here means the input ended mid-object.
            if (parser.nextToken() == null) {
                throw new JsonParseException("Unexpected end of input", parser.getTokenLocation());
            }

            // skipChildren passes over a nested object or array, so the next nextToken lands on
            // the following field name. For a scalar value it does nothing.
            if (!mFieldHandler.handleField(parser, fieldName, infoObj)) {
                // skip unknown fields
                parser.skipChildren();
            }
        }

        return infoObj;
    }

    /**
     * Handler for the fields of a {@link MembershipInfo}.
     *
     * <p>The handler is called to deserialize the values associated with the fields of
     * MembershipInfo.
     */
    static class MembershipInfoFieldDeserializer implements JsonFieldDeserializer<MembershipInfo> {

        public MembershipInfoFieldDeserializer() {}

        /**
         * Returns true once the value under the parser is consumed, and false for unknown names so
         * the caller skips them. Fields absent from the JSON keep the values of a new
         * MembershipInfo.
         */
        @Override
        public <U extends MembershipInfo> boolean handleField(final JsonParser parser, final String fieldName, final U target)
                throws IOException {
            if ("memberId".equals(fieldName)) {
                target.setMemberId(SimpleDeserializers.deserializeString(parser));
                return true;
            }

            if ("status".equals(fieldName)) {
                target.setStatus(SimpleDeserializers.deserializeString(parser));
                return true;
            }

            // getIntValue needs a numeric token; any other value type fails with a parse
            // exception.
            if ("version".equals(fieldName)) {
                target.setVersion(parser.getIntValue());
                return true;
            }

            if ("groupId".equals(fieldName)) {
                target.setGroupId(SimpleDeserializers.deserializeString(parser));
                return true;
            }

            return false;
        }

    }
}
