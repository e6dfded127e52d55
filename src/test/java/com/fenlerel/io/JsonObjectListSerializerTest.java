package com.fenlerel.io;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored list (bookmarks, recent files) is read back as it was written, an empty slot included. */
@RunWith(RobolectricTestRunner.class)
public class JsonObjectListSerializerTest {
    @Test
    public void listWithAnEmptySlotReadsBackAsWritten() throws Exception {
        List<String> written = Arrays.asList("a.txt", null, "b.txt");
        List<String> read = JsonObjectListSerializer.fromJson(JsonObjectListSerializer.toJson(written));
        assertEquals(written, read);
    }
}
