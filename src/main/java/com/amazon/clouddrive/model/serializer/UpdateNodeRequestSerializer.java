/*
 * Writes an UpdateNodeRequest as a JSON object holding only the members the request marks as
 * present, or JSON null when the request is null. serialize supplies the braces, and the nested
 * field serializer writes name, description and labels in that order, each guarded by its
 * isPresent check. A request with none of them present therefore serializes as {}, so members can
 * be left out of the output entirely.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.UpdateNodeRequest;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the UpdateNodeRequest Java class.
 */
public class UpdateNodeRequestSerializer
    implements JsonSerializer<UpdateNodeRequest> {

  public static final JsonSerializer<UpdateNodeRequest> INSTANCE =
      new UpdateNodeRequestSerializer();

  public final UpdateNodeRequestFieldSerializer mFieldSerializer =
      new UpdateNodeRequestFieldSerializer();

  @Override
  public final void serialize(
      final UpdateNodeRequest node,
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

  static class UpdateNodeRequestFieldSerializer
      implements JsonFieldSerializer<UpdateNodeRequest> {

    public UpdateNodeRequestFieldSerializer() { }

    @Override
    public <U extends UpdateNodeRequest> void serializeFields(
        final U node,
        final JsonGenerator jsonGenerator)
            throws IOException {
      // If get() yields null, the key is still written with JSON null; only an absent name drops
      // the key.
      if (node.getName().isPresent()) {
        jsonGenerator.writeFieldName("name");
        String valueContent0 = node.getName().get();
        if (valueContent0 == null) {
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeString(valueContent0);
        }
      }
      // description follows the same presence rule as name.
      if (node.getDescription().isPresent()) {
        jsonGenerator.writeFieldName("description");
        String valueContent1 = node.getDescription().get();
        if (valueContent1 == null) {
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeString(valueContent1);
        }
      }
      // Labels are delegated to the string list serializer only when present. Otherwise no "labels"
      // key appears.
      if (node.getLabels().isPresent()) {
        jsonGenerator.writeFieldName("labels");
        // A present labels value that is null becomes "labels":null through NodeIdListSerializer.
        NodeIdListSerializer.INSTANCE.serialize(
            node.getLabels().get(), jsonGenerator);
      }
    }

  }

}
