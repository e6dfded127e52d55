/*
 * Writes a list of Node values as a JSON array by passing each element in order to NodeSerializer,
 * or writes JSON null for a null list; both the node listing response and the trash listing
 * response route their data member through it.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.Node;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for a List of Node Java class
 * instances.
 */
public class NodeListSerializer
    implements JsonSerializer<List<Node>> {

  public static final JsonSerializer<List<Node>> INSTANCE =
      new NodeListSerializer();

  @Override
  public void serialize(
      final List<Node> node,
      final JsonGenerator jsonGenerator)
          throws IOException {
    if (node == null) {
      jsonGenerator.writeNull();
    } else {
      jsonGenerator.writeStartArray();
      for (Node value: node) {
        NodeSerializer.INSTANCE.serialize(value, jsonGenerator);
      }
      jsonGenerator.writeEndArray();
    }
  }

}
