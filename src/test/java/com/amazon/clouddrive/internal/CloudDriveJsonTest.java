/*
 * Reads and writes cloud-drive JSON through CloudDriveObjectMapper.readStream and writeStream,
 * each taking a stream and the model's singleton serializer or deserializer. A membership list is
 * read with an unknown nested field and a null element, then written back to check field order,
 * nulls and non-ASCII text. A document cut off midway must fail as CloudDriveException, an update
 * request must leave out optional fields that were never set, and a post request's path must carry
 * URL-encoded query values.
 */
package com.amazon.clouddrive.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.model.MembershipInfo;
import com.amazon.clouddrive.model.PostNodeRequest;
import com.amazon.clouddrive.model.UpdateNodeRequest;
import com.amazon.clouddrive.model.deserializer.MembershipInfoListDeserializer;
import com.amazon.clouddrive.model.serializer.MembershipInfoListSerializer;
import com.amazon.clouddrive.model.serializer.UpdateNodeRequestSerializer;
import com.google.common.base.Optional;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The cloud-drive JSON readers and writers, through CloudDriveObjectMapper as their callers use them. */
public class CloudDriveJsonTest {

    /**
     * Encoded as UTF-8, so the non-ASCII letter in the second member's id reaches the reader as
     * written.
     */
    private static ByteArrayInputStream json(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void membershipListRoundTripSkipsUnknownFieldsAndKeepsNulls() throws Exception {
        // The extra value nests an array inside an object; the reader must skip the whole value,
        // not a single token, or the status, version and groupId that follow would be misread.
        List<MembershipInfo> list = CloudDriveObjectMapper.readStream(json(
                "[{\"memberId\":\"m1\",\"extra\":{\"a\":[1,{\"b\":2}]},\"status\":\"ACTIVE\",\"version\":3,\"groupId\":\"g1\"},"
                        + "null,{\"groupId\":\"g2\",\"memberId\":\"m\u00e9\",\"status\":null,\"version\":0}]"),
                MembershipInfoListDeserializer.INSTANCE);

        // The null element still counts as an entry, which makes three.
        assertEquals(3, list.size());
        assertEquals("ACTIVE", list.get(0).getStatus());
        assertEquals(3, list.get(0).getVersion());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CloudDriveObjectMapper.writeStream(out, list, MembershipInfoListSerializer.INSTANCE);
        // The writer puts memberId, status, version and groupId in that order whatever the input
        // order was, drops extra, and writes both the null element and the null status as null.
        assertEquals("[{\"memberId\":\"m1\",\"status\":\"ACTIVE\",\"version\":3,\"groupId\":\"g1\"},null,"
                + "{\"memberId\":\"m\u00e9\",\"status\":null,\"version\":0,\"groupId\":\"g2\"}]", out.toString("UTF-8"));
    }

    @Test
    public void truncatedInputIsReportedAsCloudDriveException() {
        try {
            // The input ends inside the first object.
            CloudDriveObjectMapper.readStream(json("[{\"memberId\":\"m1\""), MembershipInfoListDeserializer.INSTANCE);
            // Reached only if the reader returns instead of throwing.
            fail();
        } catch (CloudDriveException expected) {
        }
    }

    @Test
    public void updateRequestLeavesAbsentFieldsOut() throws Exception {
        UpdateNodeRequest request = new UpdateNodeRequest();
        // The optional type here is Guava's, and a present value marks the field to be written;
        // fields never set stay out, as the expected JSON with only name and labels shows.
        request.setName(Optional.of("report.txt"));
        request.setLabels(Optional.of(Arrays.asList("work", "2015")));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CloudDriveObjectMapper.writeStream(out, request, UpdateNodeRequestSerializer.INSTANCE);
        assertEquals("{\"name\":\"report.txt\",\"labels\":[\"work\",\"2015\"]}", out.toString("UTF-8"));
    }

    @Test
    public void postRequestEncodesValuesAndIgnoresNulls() throws Exception {
        PostNodeRequest node = new PostNodeRequest();
        node.setLocalId("a b&c");

        // A parameter with a null value adds nothing, so the expected path has no suppress key.
        CloudDrivePostRequest request = new CloudDrivePostRequest("nodes", node).addParameter("suppress", null);
        // Form-style encoding turns the space into + and & into %26, and customerId comes before
        // localId.
        assertEquals("nodes?customerId=CUSTOMER_ID&localId=a+b%26c", request.getPath());
    }
}
