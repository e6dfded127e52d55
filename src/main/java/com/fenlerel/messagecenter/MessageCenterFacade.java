package com.fenlerel.messagecenter;

import java.lang.reflect.Method;

/**
 * Falls back to this base class, whose methods do nothing, when the message center controller
 * cannot be loaded.
 */
public class MessageCenterFacade {

    /**
     * Looks up the message center controller by reflection; falls back to a no-op instance
     * if it is not available.
     */
    public static MessageCenterFacade createInstance() {
        MessageCenterFacade facade;

        try {
            Class<?> clazz = Class.forName("com.fenlerel.office.fragment.msgcenter.MessageCenterController");
            Method getInstance = clazz.getMethod("getInstance");
            // getInstance is invoked with a null receiver, so it must be static. It must also
            // return a subclass of this facade, or the cast throws and the no-op fallback is used.
            facade = (MessageCenterFacade) getInstance.invoke(null);
        } catch (Throwable t) {
            // Catching Throwable also covers linkage errors and a failed cast, so no lookup
            // failure escapes this method.
            facade = new MessageCenterFacade();
        }

        return facade;
    }

    /**
     * Marks the MessageCenter update message as read.
     */
    public void setUpdateMessageAsRead() {
    }

    /**
     * Saves the MessageCenter update message.
     */
    public void saveUpdateMessage(String updateMessage) {
    }

    /**
     * Marks the given custom message as read.
     *
     * @param customMessageId The identifier of the message
     */
    public void setCustomMessageAsRead(String customMessageId) {
    }

    /**
     * Tracks the custom MessageCenter notification opened event.
     *
     * @param customMessageId The identifier of the message
     */
    public void trackCustomNotificationOpened(String customMessageId) {
    }

}
