/*
 * Stores custom messages directly through MessageCenterController and loads a fresh card. The
 * unread popup message must become the popup and the unread bar message the bar entry, with its
 * banderolCTA as button text, while the read one is passed over. Dismissing marks the stored bar
 * message closed, and a second load then finds no bar message.
 */
package agitation.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlerel.office.fragment.msgcenter.BaseMessage;
import com.fenlerel.office.fragment.msgcenter.CustomMessage;
import com.fenlerel.office.fragment.msgcenter.MessageCenterController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message-center card: of the stored messages not read yet it takes one for the popup and one
 * for the bar; a message dismissed from the bar does not come back.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterAgitationTest {
    @Before
    public void clearMessages() {
        MessageCenterController.preferences.edit().clear().commit();
    }

    /**
     * where names the payload flag, such as showInPopup or showInAgitationBar, that says where the
     * message may appear; read marks it read after it is saved.
     */
    private static void store(String id, String where, boolean read) {
        CustomMessage message = new CustomMessage();
        message.id = id;
        message.title = "Title " + id;
        message.message = "Text " + id;
        message._payload.put(where, "true");
        message._payload.put("banderolCTA", "Open " + id);
        MessageCenterController.getInstance().save(message, true);
        if (read)
            MessageCenterController.getInstance().setCustomMessageAsRead(id);
    }

    /**
     * init loads asynchronously. The loop polls at most 500 times, 10 ms apart (about five
     * seconds), and idles the main looper each round so posted results get delivered. It fails if
     * the card is still not loaded.
     */
    private static MessageCenterAgitation load() throws InterruptedException {
        MessageCenterAgitation card = new MessageCenterAgitation(null);
        card.init();
        for (int i = 0; i < 500 && !card.loaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(card.loaded);
        return card;
    }

    @Test
    public void unreadMessagesFillPopupAndBarUntilDismissed() throws Exception {
        store("pop", "showInPopup", false);
        store("bar", "showInAgitationBar", false);
        // Flagged for the bar but already read, so the card must not pick it.
        store("old", "showInAgitationBar", true);

        MessageCenterAgitation card = load();
        assertEquals("pop", card.popupMessage.getId());
        assertEquals("bar", card.currentMessage.getId());
        assertEquals("Open bar", card.getActionButtonText());
        assertTrue(card.isRunningNow());

        card.onDismiss();
        // The dismissal is checked in the stored JSON under custom_bar, parsed back into a
        // BaseMessage.
        String stored = MessageCenterController.preferences.getString("custom_bar", null);
        assertTrue(app.files2.FileExtUtils.getJsonMapper().readValue(stored, BaseMessage.class).isClosedInAgitationBar());
        // A new card reads the same store, so the dismissed message stays out.
        assertNull(load().currentMessage);
    }
}
