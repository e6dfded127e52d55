/*
 * Writes a list of MembershipInfo as a JSON array, passing each element in order to
 * MembershipInfoSerializer, and writes a null list as JSON null.
 */
package com.amazon.clouddrive.model.serializer;

import com.amazon.clouddrive.model.MembershipInfo;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/**
 * Serializer class for a List of MembershipInfo Java class
 * instances.
 */
public class MembershipInfoListSerializer
    implements JsonSerializer<List<MembershipInfo>> {

  public static final JsonSerializer<List<MembershipInfo>> INSTANCE =
      new MembershipInfoListSerializer();

  @Override
  public void serialize(
      final List<MembershipInfo> node,
      final JsonGenerator jsonGenerator)
          throws IOException {
    if (node == null) {
      jsonGenerator.writeNull();
    } else {
      jsonGenerator.writeStartArray();
      // A null element is not skipped: MembershipInfoSerializer writes it as null, so the array
      // length matches the list, e.g. [a, null] gives two entries.
      for (MembershipInfo value: node) {
        MembershipInfoSerializer.INSTANCE.serialize(value, jsonGenerator);
      }
      jsonGenerator.writeEndArray();
    }
  }

}
