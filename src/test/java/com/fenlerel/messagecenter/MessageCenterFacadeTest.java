/*
 * Checks that MessageCenterFacade.createInstance returns a MessageCenterController, and that a
 * saved update message and a saved custom message each add one to the unread count until the
 * facade marks them read or opened.
 */
package com.fenlerel.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlerel.office.fragment.msgcenter.MessageCenterController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message-center facade finds the real controller by name; update and custom messages count as unread until read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterFacadeTest {

    @Test
    public void facadeReachesTheControllerAndTracksReading() {
        // Clearing the stored preferences first makes the expected count of 2 cover only the two
        // messages saved below, whatever earlier tests left.
        MessageCenterController.preferences.edit().clear().commit();
        MessageCenterFacade facade = MessageCenterFacade.createInstance();
        assertTrue(facade instanceof MessageCenterController);
        MessageCenterController controller = (MessageCenterController) facade;

        facade.saveUpdateMessage("https://example.invalid/update");
        controller.saveCustomMessage("m1", "{\"id\":\"m1\",\"title\":\"Hi\",\"payload\":{}}");
        assertEquals(2, controller.getUnreadMessagesCount());
        // One call per kind of message, read for the update and opened for the custom one, brings
        // the count from 2 to 0.
        facade.setUpdateMessageAsRead();
        facade.trackCustomNotificationOpened("m1");
        assertEquals(0, controller.getUnreadMessagesCount());
        assertEquals("Hi", controller.getCustomMessageByID("m1").getTitle());
    }
}
