/*
 * Groups static notification hooks, one for each kind of chat, member or message change. Every
 * method has an empty body, so a call reads neither the listener nor the list, and the raw List
 * parameters accept items of any type.
 */
package app.chat.cache;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * No-op hooks taking a chat listener and a list of changed items.
 */
public final class ChatEvents {

    public static void notifyChatsLoaded(@NonNull ChatListener l, List chats) {
    }

    public static void notifyChatsUpdated(@NonNull ChatListener l, List chats) {
    }

    public static void notifyChatsRemoved(@NonNull ChatListener l, List chats) {
    }

    public static void notifyMembersLoaded(@NonNull ChatListener l, List members) {
    }

    public static void notifyMessagesAdded(@NonNull ChatListener l, List messages) {
    }

    public static void notifyMessagesUpdated(@NonNull ChatListener l, List messages) {
    }

    public static void notifyMessagesRemoved(@NonNull ChatListener l, List messages) {
    }

}
