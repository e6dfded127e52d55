/*
 * Writes a RemoveChildFromParentRequest as a JSON object with parentId followed by childId, or
 * JSON null when the request is null. serialize writes the object's braces and delegates the two
 * members to the nested field serializer, which writes only key/value pairs and so depends on the
 * object already being open.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.RemoveChildFromParentRequest;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the RemoveChildFromParentRequest Java class.
 */
public class RemoveChildRequestSerializer
    implements JsonSerializer<RemoveChildFromParentRequest> {

  public static final JsonSerializer<RemoveChildFromParentRequest> INSTANCE =
      new RemoveChildRequestSerializer();

  public final RemoveChildRequestFieldSerializer mFieldSerializer =
      new RemoveChildRequestFieldSerializer();

  @Override
  public final void serialize(
      final RemoveChildFromParentRequest node,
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

  static class RemoveChildRequestFieldSerializer
      implements JsonFieldSerializer<RemoveChildFromParentRequest> {

    /**
     * This is a public no-argument constructor on a package-private class; the outer class creates
     * one instance as a final field.
     */
    public RemoveChildRequestFieldSerializer() { }

    @Override
    public <U extends RemoveChildFromParentRequest> void serializeFields(
        final U node,
        final JsonGenerator jsonGenerator)
            throws IOException {
      jsonGenerator.writeFieldName("parentId");
      // Both ids are written even when null, as JSON null; e.g. parentId "p1" with no childId
      // gives {"parentId":"p1","childId":null}.
      String valueContent0 = node.getParentId();
      if (valueContent0 == null) {
        jsonGenerator.writeNull();
      } else {
        jsonGenerator.writeString(valueContent0);
      }
      jsonGenerator.writeFieldName("childId");
      String valueContent1 = node.getChildId();
      if (valueContent1 == null) {
        jsonGenerator.writeNull();
      } else {
        jsonGenerator.writeString(valueContent1);
      }
    }

  }

}
