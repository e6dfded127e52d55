/*
 * Writes a two-level map as nested JSON objects: each outer key becomes a field name whose value
 * is the inner map, written by PropertyMapSerializer, and a null outer map becomes JSON null.
 */
package com.amazon.clouddrive.model.serializer;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for a Map of String -> (Map of String ->
 * String) Java class instances.
 */
public class PropertiesSerializer
    implements JsonSerializer<Map<String, Map<String, String>>> {

  public static final JsonSerializer<Map<String, Map<String, String>>> INSTANCE =
      new PropertiesSerializer();

  @Override
  public void serialize(
      final Map<String, Map<String, String>> node,
      final JsonGenerator jsonGenerator)
          throws IOException {
    if (node == null) {
      jsonGenerator.writeNull();
    } else {
      jsonGenerator.writeStartObject();
      // Keys appear in the map's own iteration order, so the output order depends on the Map
      // implementation passed in.
      for (Map.Entry<String, Map<String, String>> value: node.entrySet()) {
        final String key = value.getKey();
        jsonGenerator.writeFieldName(key);
        PropertyMapSerializer.INSTANCE.serialize(
            value.getValue(), jsonGenerator);
      }
      jsonGenerator.writeEndObject();
    }
  }

}
