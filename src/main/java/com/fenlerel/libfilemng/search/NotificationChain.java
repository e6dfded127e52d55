package com.fenlerel.libfilemng.search;

import app.inapp.googleplay.IntentUtils;

public final class NotificationChain {
    public static void startNotificationChain() {
        // Schedules the chain action for the trigger time that IntentUtils computes from these
        // arguments.
        EnumerateFilesService.scheduleAction("com.fenlerel.office.notifications_chain", IntentUtils.getTriggerTime("chain", 9, 14));
    }

    public interface Starter {
        void start(Runnable callback);
    }
}
