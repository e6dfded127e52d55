/*
 * Writes a PostNodeRequest as a JSON object, or JSON null when it is null, reusing the field
 * serializer nested in EditableNodeSerializer to fill in the members.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.PostNodeRequest;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the PostNodeRequest Java class.
 */
public class PostNodeRequestSerializer
    implements JsonSerializer<PostNodeRequest> {

  public static final JsonSerializer<PostNodeRequest> INSTANCE =
      new PostNodeRequestSerializer();

  /**
   * The object's contents come entirely from this reused field serializer; this class adds only
   * the braces and the null case.
   */
  public final EditableNodeSerializer.EditableNodeFieldSerializer mFieldSerializer =
      new EditableNodeSerializer.EditableNodeFieldSerializer();

  @Override
  public final void serialize(
      final PostNodeRequest node,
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

}
