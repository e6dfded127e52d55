/*
 * Writes a RestoreNodeFromTrashRequest as a JSON object with a single id member, or JSON null when
 * the request is null. serialize opens and closes the object around the nested field serializer,
 * which writes only the key and value and must therefore run inside an open object. The field
 * serializer class is public and static, so code outside this class can also reach it.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.RestoreNodeFromTrashRequest;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the RestoreNodeFromTrashRequest Java class.
 */
public class RestoreNodeFromTrashRequestSerializer
    implements JsonSerializer<RestoreNodeFromTrashRequest> {

  public static final JsonSerializer<RestoreNodeFromTrashRequest> INSTANCE =
      new RestoreNodeFromTrashRequestSerializer();

  public final RestoreNodeFromTrashRequestFieldSerializer mFieldSerializer =
      new RestoreNodeFromTrashRequestFieldSerializer();

  @Override
  public final void serialize(
      final RestoreNodeFromTrashRequest node,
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

  public static class RestoreNodeFromTrashRequestFieldSerializer
      implements JsonFieldSerializer<RestoreNodeFromTrashRequest> {

    @Override
    public <U extends RestoreNodeFromTrashRequest> void serializeFields(
        final U node,
        final JsonGenerator jsonGenerator)
            throws IOException {
      jsonGenerator.writeFieldName("id");
      // A null id still writes the id key, giving {"id":null}.
      String valueContent0 = node.getId();
      if (valueContent0 == null) {
        jsonGenerator.writeNull();
      } else {
        jsonGenerator.writeString(valueContent0);
      }
    }

  }

}
