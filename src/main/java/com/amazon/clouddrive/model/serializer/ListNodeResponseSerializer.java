/*
 * Writes a ListNodesResponse as a JSON object whose single member is data, or JSON null for a null
 * response. The outer serialize supplies the braces, and the field serializer writes only the key
 * and value, so it needs an open object around it. The node list is handed to NodeListSerializer,
 * which turns a null list into JSON null and otherwise writes each Node through NodeSerializer.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.ListNodesResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the ListNodesResponse Java class.
 */
public class ListNodeResponseSerializer
    implements JsonSerializer<ListNodesResponse> {

  public static final JsonSerializer<ListNodesResponse> INSTANCE =
      new ListNodeResponseSerializer();

  public final ListNodeResponseFieldSerializer mFieldSerializer =
      new ListNodeResponseFieldSerializer();

  @Override
  public final void serialize(
      final ListNodesResponse node,
      final JsonGenerator jsonGenerator)
          throws IOException {
    if (node == null) {
      jsonGenerator.writeNull();
    } else {
      jsonGenerator.writeStartObject();
      mFieldSerializer.serializeFields(node, jsonGenerator);
      jsonGenerator.writeEndObject();
    }
  }

  public static class ListNodeResponseFieldSerializer
      implements JsonFieldSerializer<ListNodesResponse> {

    @Override
    public <U extends ListNodesResponse> void serializeFields(
        final U node,
        final JsonGenerator jsonGenerator)
            throws IOException {
      jsonGenerator.writeFieldName("data");
      NodeListSerializer.INSTANCE.serialize(node.getData(), jsonGenerator);
    }

  }

}
