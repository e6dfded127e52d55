/*
 * Writes a ListNodesRequest as a JSON object, or JSON null when the request itself is null. The
 * outer serialize opens and closes the object, and the nested field serializer writes the two
 * members between those calls, so the field serializer must only run inside an object that is
 * already open. tempLink is written first and assetMapping second, and both keys appear even when
 * a value is missing.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.ListNodesRequest;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the ListNodesRequest Java class.
 */
public class ListNodeRequestSerializer
    implements JsonSerializer<ListNodesRequest> {

  public static final JsonSerializer<ListNodesRequest> INSTANCE =
      new ListNodeRequestSerializer();

  public final ListNodeRequestFieldSerializer mFieldSerializer =
      new ListNodeRequestFieldSerializer();

  @Override
  public final void serialize(
      final ListNodesRequest node,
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

  static class ListNodeRequestFieldSerializer
      implements JsonFieldSerializer<ListNodesRequest> {

    public ListNodeRequestFieldSerializer() { }

    @Override
    public <U extends ListNodesRequest> void serializeFields(
        final U node,
        final JsonGenerator jsonGenerator)
            throws IOException {
      jsonGenerator.writeFieldName("tempLink");
      // How a missing tempLink value is written is left to SimpleSerializers.
      SimpleSerializers.serializeBoolean(node.getTempLink(), jsonGenerator);
      jsonGenerator.writeFieldName("assetMapping");
      String valueContent0 = node.getAssetMapping();
      // A null assetMapping becomes JSON null, so the key stays in the output.
      if (valueContent0 == null) {
        jsonGenerator.writeNull();
      } else {
        jsonGenerator.writeString(valueContent0);
      }
    }

  }

}
