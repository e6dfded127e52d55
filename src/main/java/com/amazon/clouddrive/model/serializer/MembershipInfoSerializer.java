/*
 * Writes a MembershipInfo as a JSON object with memberId, status, version and groupId in that
 * fixed order, or JSON null for a null object. serialize brackets the object with start and end
 * calls, while the nested field serializer writes only the four key/value pairs, which is why that
 * serializer must run inside an open object. MembershipInfoListSerializer uses this class for each
 * array element.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.MembershipInfo;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for the MembershipInfo Java class.
 */
public class MembershipInfoSerializer
    implements JsonSerializer<MembershipInfo> {

  public static final JsonSerializer<MembershipInfo> INSTANCE =
      new MembershipInfoSerializer();

  public final MembershipInfoFieldSerializer mFieldSerializer =
      new MembershipInfoFieldSerializer();

  @Override
  public final void serialize(
      final MembershipInfo node,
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

  static class MembershipInfoFieldSerializer
      implements JsonFieldSerializer<MembershipInfo> {

    public MembershipInfoFieldSerializer() { }

    @Override
    public <U extends MembershipInfo> void serializeFields(
        final U node,
        final JsonGenerator jsonGenerator)
            throws IOException {
      jsonGenerator.writeFieldName("memberId");
      // Each string member keeps its key even when null and writes JSON null, so all four keys are
      // always present in the object.
      String valueContent0 = node.getMemberId();
      if (valueContent0 == null) {
        jsonGenerator.writeNull();
      } else {
        jsonGenerator.writeString(valueContent0);
      }
      jsonGenerator.writeFieldName("status");
      String valueContent1 = node.getStatus();
      if (valueContent1 == null) {
        jsonGenerator.writeNull();
      } else {
        jsonGenerator.writeString(valueContent1);
      }
      jsonGenerator.writeFieldName("version");
      // version has no null check and is written directly through the writeNumber overload that
      // matches its type.
      jsonGenerator.writeNumber(node.getVersion());
      jsonGenerator.writeFieldName("groupId");
      String valueContent2 = node.getGroupId();
      if (valueContent2 == null) {
        jsonGenerator.writeNull();
      } else {
        jsonGenerator.writeString(valueContent2);
      }
    }

  }

}
