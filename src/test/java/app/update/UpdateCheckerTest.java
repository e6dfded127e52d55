package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.promo.HelpLauncher;
import app.syncprefs.PrefsHelper;

import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.monetization.MonetizationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

/**
 * The update check of the notifications chain (the settings' keys are lower case): the settings offer an update, the first check remembers it, a later
 * check that still finds it posts the notification, and a check without it forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @After
    public void releaseApplication() throws Exception {
        b.a.d0.a.account.RemoteConfig.properties = null;
        MainScreen.release();
    }

    @Test
    public void updateSeenAgainIsNotified() throws Exception {
        new MainScreen(MainScreen.folder("Demo")); // a user who accepted the terms: the remote settings are read
        com.fenlerel.files.Launch.wifi();
        Properties settings = new Properties();
        settings.setProperty("updateavailable", "true");
        settings.setProperty("updatesurl", "market://details?id=com.fenlerel.filemao");
        settings.setProperty("checkforupdatewaitperiod", "7");
        b.a.d0.a.account.RemoteConfig.properties = settings;
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean[] ended = new boolean[2];

        UpdateChecker checker = UpdateChecker.createIfEnabled();
        assertNotNull(checker);
        checker.start(() -> ended[0] = true, () -> ended[1] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ended[0]);
        assertNull(shadowOf(notifications).getNotification(300));
        assertTrue(PrefsHelper.getPrefs("checkForUpdatesPrefs").getLong("updateFound", 0) > 0);

        // the check that start makes once the wait is over
        HelpLauncher.checkForUpdates(MonetizationUtils.UpdatesOrigin.Notificataion, checker);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ended[1]);
        Notification shown = shadowOf(notifications).getNotification(300);
        assertNotNull(shown);
        assertTrue(shadowOf(shown.contentIntent).getSavedIntent().getDataString().startsWith("market://details?id=com.fenlerel.filemao"));

        settings.remove("updateavailable");
        HelpLauncher.checkForUpdates(MonetizationUtils.UpdatesOrigin.Notificataion, checker);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PrefsHelper.getPrefs("checkForUpdatesPrefs").getLong("updateFound", 0));
    }
}
