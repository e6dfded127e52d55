/*
 * Checks IntArrayList's growth from capacity 0, indexed reads, removal by index and the bounds
 * check on get.
 */
package com.fenlerel.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The int list grows past its capacity (even from zero) and removing shifts the later values down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntArrayListTest {
    @Test
    public void growsAndRemovesLikeAList() {
        IntArrayList list = new IntArrayList(0);
        for (int i = 0; i < 25; i++)
            list.add(i * 2);
        assertEquals(25, list.size());
        // Values are i*2, so the 25th, at index 24, is 48.
        assertEquals(48, list.get(24));

        // remove returns the removed value, 2; then 4 moves to index 1 and 48 to index 23.
        assertEquals(2, list.remove(1));
        assertEquals(24, list.size());
        assertEquals(4, list.get(1));
        assertEquals(48, list.get(23));
        try {
            // Index 24 is now one past the end and must throw.
            list.get(24);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
