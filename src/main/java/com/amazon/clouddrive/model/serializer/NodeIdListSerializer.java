/*
 * Writes a list of strings as a JSON array of strings, or JSON null when the list itself is null;
 * UpdateNodeRequestSerializer uses it for labels.
 */
package com.amazon.clouddrive.model.serializer;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for a List of String Java class
 * instances.
 */
public class NodeIdListSerializer
    implements JsonSerializer<List<String>> {

  public static final JsonSerializer<List<String>> INSTANCE =
      new NodeIdListSerializer();

  @Override
  public void serialize(
      final List<String> node,
      final JsonGenerator jsonGenerator)
          throws IOException {
    if (node == null) {
      jsonGenerator.writeNull();
    } else {
      jsonGenerator.writeStartArray();
      for (String value: node) {
        // Null elements stay in place as JSON null, so ["a", null] is written as ["a",null].
        if (value == null) {
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeString(value);
        }
      }
      jsonGenerator.writeEndArray();
    }
  }

}
