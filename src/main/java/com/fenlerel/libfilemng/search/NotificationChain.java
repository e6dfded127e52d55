package com.fenlerel.libfilemng.search;

import app.storage.saf.SafHelper;

public final class NotificationChain {
    public static void startNotificationChain() {
        // Schedules the chain action for its next run between 9 and 14 o'clock.
        SafHelper.scheduleNotificationsChain();
    }

    public interface Starter {
        void start(Runnable callback);
    }
}
