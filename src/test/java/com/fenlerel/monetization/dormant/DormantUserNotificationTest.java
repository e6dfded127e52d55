package com.fenlerel.monetization.dormant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.syncprefs.PrefsHelper;
import app.util.AppUtils;

import com.fenlerel.android.ui.modaltaskservice.FBNotificationActivity;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.libfilemng.search.EnumerateFilesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dormant-user job (303) posts the reminder to a user last reminded 100 days ago; its tap opens the file browser. */
@RunWith(RobolectricTestRunner.class)
public class DormantUserNotificationTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    @Test
    public void dormantUserIsRemindedAndTheTapOpensTheBrowser() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.fenlerel.files.Launch.androidId(); // as every phone has one
        PrefsHelper.getPrefs("com.fenlerel.office.EULAconfirmed").edit().putBoolean("I_agree", true).commit(); // the user accepted the EULA
        PrefsHelper.getPrefs(DormantUserNotification.DORMANT_USER_NOTIFICATION_PREFS).edit()
                .putLong(DormantUserNotification.LAST_SHOW_TIME, System.currentTimeMillis() - 100 * 86400000L).commit();
        EnumerateFilesService.notificationManager = null; // a new process: the service sets itself up again (an earlier test of the JVM may have)
        EnumerateFilesService service = Robolectric.buildService(EnumerateFilesService.class).create().get();
        service.onHandleWork(new Intent(DormantUserNotification.INTENT_ACTION_DORMANT_USER_NOTIFICATION));

        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(DormantUserNotification.NOTIFY_ID);
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        FBNotificationActivity router = Robolectric.buildActivity(FBNotificationActivity.class, tap).create().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(AppUtils.getComponent(), opened.getComponent());
        assertEquals("com.fenlerel.ACTION_DORMANT_USER_NOTIFICATION", opened.getAction());
    }
}
