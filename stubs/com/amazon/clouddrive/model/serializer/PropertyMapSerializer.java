// Stand-in for the cloud-drive SDK (no registry serves it): writes a map of string properties as the object that
// PropertyMapDeserializer reads; a null map or value is written as JSON null.
package com.amazon.clouddrive.model.serializer;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonGenerator;

public class PropertyMapSerializer implements JsonSerializer<Map<String, String>> {
    public static final JsonSerializer<Map<String, String>> INSTANCE = new PropertyMapSerializer();

    @Override
    public void serialize(Map<String, String> map, JsonGenerator generator) throws IOException {
        if (map == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            generator.writeFieldName(entry.getKey());
            if (entry.getValue() == null)
                generator.writeNull();
            else
                generator.writeString(entry.getValue());
        }
        generator.writeEndObject();
    }
}
