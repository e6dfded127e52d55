// Stand-in for the cloud-drive SDK (no registry serves it): reads the value of one named field into the target; false
// for a name it doesn't know, whose value the caller then skips.
package com.amazon.clouddrive.model.deserializer;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;

public interface JsonFieldDeserializer<T> {
    <U extends T> boolean handleField(JsonParser parser, String name, U target) throws IOException;
}
