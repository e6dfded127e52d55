// Stand-in for the cloud-drive SDK (no registry serves it): writes one value (JSON null for null) to the generator.
package com.amazon.clouddrive.model.serializer;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

public interface JsonSerializer<T> {
    void serialize(T value, JsonGenerator generator) throws IOException;
}
