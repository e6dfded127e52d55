/*
 * Writes a ListNodesInTrashResponse as a JSON object holding only a data member, or JSON null when
 * the response is null. serialize opens the object, lets the nested field serializer write the key
 * and value, then closes it; calling serializeFields on its own would leave a key with no
 * enclosing object. The data list goes through the same NodeListSerializer used by
 * ListNodeResponseSerializer, so both responses share one array format.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.ListNodesInTrashResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the ListNodesInTrashResponse Java class.
 */
public class ListTrashResponseSerializer
    implements JsonSerializer<ListNodesInTrashResponse> {

  public static final JsonSerializer<ListNodesInTrashResponse> INSTANCE =
      new ListTrashResponseSerializer();

  public final ListTrashResponseFieldSerializer mFieldSerializer =
      new ListTrashResponseFieldSerializer();

  @Override
  public final void serialize(
      final ListNodesInTrashResponse node,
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

  public static class ListTrashResponseFieldSerializer
      implements JsonFieldSerializer<ListNodesInTrashResponse> {

    @Override
    public <U extends ListNodesInTrashResponse> void serializeFields(
        final U node,
        final JsonGenerator jsonGenerator)
            throws IOException {
      jsonGenerator.writeFieldName("data");
      NodeListSerializer.INSTANCE.serialize(node.getData(), jsonGenerator);
    }

  }

}
