// Stand-in for the cloud-drive SDK (no registry serves it): writes the fields of a non-null value into an object the
// caller has opened.
package com.amazon.clouddrive.model.serializer;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

public interface JsonFieldSerializer<T> {
    <U extends T> void serializeFields(U value, JsonGenerator generator) throws IOException;
}
