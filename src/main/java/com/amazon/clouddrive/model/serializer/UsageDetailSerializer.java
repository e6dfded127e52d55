/*
 * Writes a UsageDetail as a JSON object with bytes then count, or JSON null when the detail is
 * null. serialize opens and closes the object, and the nested field serializer writes the two
 * numeric members between those calls.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.UsageDetail;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the UsageDetail Java class.
 */
public class UsageDetailSerializer
    implements JsonSerializer<UsageDetail> {

  public static final JsonSerializer<UsageDetail> INSTANCE =
      new UsageDetailSerializer();

  public final UsageDetailFieldSerializer mFieldSerializer =
      new UsageDetailFieldSerializer();

  @Override
  public final void serialize(
      final UsageDetail node,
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

  static class UsageDetailFieldSerializer
      implements JsonFieldSerializer<UsageDetail> {

    public UsageDetailFieldSerializer() { }

    @Override
    public <U extends UsageDetail> void serializeFields(
        final U node,
        final JsonGenerator jsonGenerator)
            throws IOException {
      jsonGenerator.writeFieldName("bytes");
      // Both numbers are written with no null check, through whichever writeNumber overload
      // matches the getter's type; e.g. bytes 2048 and count 3 give {"bytes":2048,"count":3}.
      jsonGenerator.writeNumber(node.getBytes());
      jsonGenerator.writeFieldName("count");
      jsonGenerator.writeNumber(node.getCount());
    }

  }

}
