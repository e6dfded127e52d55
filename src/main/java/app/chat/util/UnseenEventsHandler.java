package app.chat.util;

import app.ui.badge.BadgeHelper;

/** Keeps the number of chats with unseen messages, which the chats badge in the drawer shows (BadgeEntry). */
public class UnseenEventsHandler {

    public static void notifyUnreadCount(int count) {
        BadgeHelper.sVersion = count;
    }
}
