// Stand-in for the cloud-drive SDK (no registry serves it): writes a scalar, null as JSON null like the serializers
// beside it.
package com.amazon.clouddrive.model.serializer;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

public final class SimpleSerializers {
    private SimpleSerializers() {
    }

    public static void serializeBoolean(Boolean value, JsonGenerator generator) throws IOException {
        if (value == null)
            generator.writeNull();
        else
            generator.writeBoolean(value);
    }
}
