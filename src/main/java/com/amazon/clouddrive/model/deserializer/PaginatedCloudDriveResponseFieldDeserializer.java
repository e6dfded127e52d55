/*
 * Fills the two paging fields of a response object as it is read from JSON. The caller offers each
 * field name to handleField, and the boolean result says whether this handler consumed the value,
 * so other handlers can deal with the remaining fields.
 */
package com.amazon.clouddrive.model.deserializer;

import com.amazon.clouddrive.model.PaginatedCloudDriveResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;

public class PaginatedCloudDriveResponseFieldDeserializer implements JsonFieldDeserializer<PaginatedCloudDriveResponse> {
    public PaginatedCloudDriveResponseFieldDeserializer() {
    }

    @Override
    public <U extends PaginatedCloudDriveResponse> boolean handleField(JsonParser parser, String currentFieldName, U context) throws IOException {
        if ("nextToken".equals(currentFieldName)) {
            context.setNextToken(SimpleDeserializers.deserializeString(parser));
            return true;
        } else if ("count".equals(currentFieldName)) {
            context.setCount(SimpleDeserializers.deserializeInteger(parser).intValue());
            return true;
        } else {
            // Returning false reads nothing from the parser, which leaves the value in place for
            // the caller.
            return false;
        }
    }
}
