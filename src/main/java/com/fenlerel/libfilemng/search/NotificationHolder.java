/*
 * Keeps one eagerly created shared instance whose package-visible notification field other code
 * can set and read.
 */
package com.fenlerel.libfilemng.search;

import android.app.Notification;

public final class NotificationHolder {
    private static NotificationHolder instance = new NotificationHolder();
    Notification notification;

    public static NotificationHolder getInstance() {
        return instance;
    }
}
