/*
 * Uses the MessageCenterController singleton and its shared preferences, cleared before each test,
 * to store custom messages as JSON strings and read them back. The first test checks parsing, the
 * unread count across a custom message and an update message, and marking both read. The second
 * checks that removeAllNonPushCustomMessages keeps only the message whose payload says it came
 * from a push notification.
 */
package com.fenlerel.office.fragment.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message center: custom messages kept as JSON, their unread count (the badge) and clean-up. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterControllerTest {
    private final MessageCenterController mc = MessageCenterController.getInstance();

    @Before
    public void clear() {
        // preferences is static and outlives each test, so it is emptied and committed before
        // every run, and counts start at zero.
        MessageCenterController.preferences.edit().clear().commit();
    }

    @Test
    public void storedMessageIsReadBackAndCounted() {
        // The unknownField must not stop parsing. The message field is what getAgitationBarMessage
        // returns.
        mc.saveCustomMessage("m1", "{\"id\":\"m1\",\"title\":\"Sale\",\"message\":\"50% off\","
                + "\"payload\":{\"showInAgitationBar\":\"true\"},\"unknownField\":1}");
        CustomMessage m = mc.getCustomMessageByID("m1");
        assertNotNull(m);
        assertEquals("Sale", m.getTitle());
        assertEquals("50% off", m.getAgitationBarMessage());
        assertTrue(m.shouldShowInAgitationBar());
        assertTrue(m.isValidInRuntime());
        assertNull(mc.getCustomMessageByID("none"));

        mc.saveUpdateMessage("https://example.invalid/update");
        // One unread custom message plus the update message gives 2.
        assertEquals(2, mc.getUnreadMessagesCount());
        mc.setCustomMessageAsRead("m1");
        mc.setUpdateMessageAsRead();
        assertEquals(0, mc.getUnreadMessagesCount());
        // With both marked read, the list asked for with true is empty while the list asked for
        // with false holds one message.
        assertTrue(mc.getAllMessagesPrv(true).isEmpty());
        assertEquals(1, mc.getAllMessagesPrv(false).size());
    }

    @Test
    public void onlyPushMessagesSurviveTheCleanUp() {
        mc.saveCustomMessage("push", "{\"id\":\"push\",\"payload\":{\"receivedFromPushNotification\":\"true\"}}");
        mc.saveCustomMessage("web", "{\"id\":\"web\",\"payload\":{}}");
        // A value that is not JSON is saved as well, and the clean-up removes it along with the
        // web message.
        mc.saveCustomMessage("broken", "not json");
        mc.removeAllNonPushCustomMessages();
        assertNotNull(mc.getCustomMessageByID("push"));
        assertNull(mc.getCustomMessageByID("web"));
        assertNull(mc.getCustomMessageByID("broken"));
        // Only push is left, still unread, so the count is 1.
        assertEquals(1, mc.getUnreadMessagesCount());
    }
}
