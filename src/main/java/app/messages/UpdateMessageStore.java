package app.messages;

import app.promotion.CustomPushNotification;

import com.fenlerel.messagecenter.MessageCenterFacade;
import com.fenlerel.monetization.PushNotificationData;
import com.fenlerel.office.fragment.msgcenter.MessageCenterController;

/**
 * Keeps the update message and the custom messages in the message center.
 */
public class UpdateMessageStore {
    public final MessageCenterFacade messageCenter;

    public UpdateMessageStore(MessageCenterFacade messageCenter) {
        this.messageCenter = messageCenter;
    }

    public static UpdateMessageStore createInstance() {
        return new UpdateMessageStore(MessageCenterFacade.createInstance());
    }

    /** Keeps the message of an available update (its URL). */
    public void saveUpdateMessage(String updateMessage) {
        messageCenter.saveUpdateMessage(updateMessage);
    }

    public void setUpdateMessageAsRead() {
        messageCenter.setUpdateMessageAsRead();
    }

    public void setCustomMessageAsRead(String messageId) {
        messageCenter.setCustomMessageAsRead(messageId);
    }

    public void removeAllNonPushCustomMessages() {
        MessageCenterController.getInstance().removeAllNonPushCustomMessages();
    }

    /** The custom message a cross-promotion push carries, as the notification that shows it. */
    public CustomPushNotification createCustomMessageFromPush(PushNotificationData pushData) {
        return new CustomPushNotification(pushData);
    }
}
