package app.syncprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.DialogUtils;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import server.account.AccountServer;

/**
 * Against the stand-in account server, the device's auto-sync on: accepting the terms on the first start mirrors the
 * synced terms settings to the device's data on the server, and the main screen's start logs its usage events.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPrefsSyncTest {
    static final String EULA = "com.fenlerel.office.EULAconfirmed.msc";
    AccountServer server;

    @Before
    public void start() throws Exception {
        server = AccountJobsTest.serverOnThisMachine();
        RemoteConfig.properties.setProperty("apps-address", server.getAddress());
        com.fenlerel.files.Launch.wifi();
        ContentResolver.setMasterSyncAutomatically(true);
        // what the sync keeps for the process, as a new process starts it
        CloudPrefsSync.pendingListeners.clear();
        CloudPrefsSync.dirtyPrefs = PrefsHelper.getPrefs("MSConnectDirtyStatus");
        CloudPrefsSync.storagePrefs = PrefsHelper.getPrefs("MSConnectStorage");
    }

    @After
    public void release() throws Exception {
        server.stop();
        RemoteConfig.properties = null;
        ContentResolver.setMasterSyncAutomatically(false);
    }

    /** The sync waits half a second before each step: time goes on. */
    static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    @Test
    public void acceptedTermsReachTheDeviceData() throws Exception {
        new MainScreen(MainScreen.folder("Demo"));
        // fetched (nothing stored yet), then the terms settings are pushed, and their pushed form is the new baseline
        AccountJobsTest.settle(() -> later() && server.deviceData.containsKey(DialogUtils.getDeviceId())
                && CloudPrefsSync.dirtyPrefs.getInt(EULA, 0) == 2 && CloudPrefsSync.storagePrefs.contains(EULA));
        String stored = server.deviceData.get(DialogUtils.getDeviceId()).get(EULA);
        assertTrue(stored, stored.contains(" " + PrefsHelper.getPrefs(EULA).getLong("agree_time", -1)));
        assertEquals(stored, CloudPrefsSync.storagePrefs.getString(EULA, null));
    }

    /** An earlier run of the app was ended after it marked the terms settings to be pushed: this run pushes them. */
    @Test
    public void settingsLeftToBePushedByAnEarlierRunArePushed() throws Exception {
        java.lang.reflect.Field requested = CloudPrefsSync.class.getDeclaredField("requestedThisRun");
        requested.setAccessible(true);
        ((java.util.Set<?>) requested.get(null)).clear();
        PrefsHelper.putBoolean2(CloudPrefsSync.dirtyPrefs, "MSCSharedPreferences.fetched", true);
        PrefsHelper.putInt2(CloudPrefsSync.dirtyPrefs, EULA, 3);
        new MainScreen(MainScreen.folder("Demo"));
        AccountJobsTest.settle(() -> later() && server.deviceData.containsKey(DialogUtils.getDeviceId())
                && CloudPrefsSync.dirtyPrefs.getInt(EULA, 0) == 2);
        String stored = server.deviceData.getOrDefault(DialogUtils.getDeviceId(), java.util.Collections.emptyMap()).get(EULA);
        assertTrue(String.valueOf(stored), stored != null && stored.contains(" " + PrefsHelper.getPrefs(EULA).getLong("agree_time", -1)));
    }

    /** The server holds the terms settings in a form the app can't read: the fetch keeps the accepted terms on the device. */
    @Test
    public void unreadableDeviceDataKeepsTheLocalSettings() throws Exception {
        com.fenlerel.files.Launch.androidId();
        server.deviceData.computeIfAbsent(DialogUtils.getDeviceId(), key -> new java.util.concurrent.ConcurrentHashMap<>()).put(EULA, "not a settings set");
        new MainScreen(MainScreen.folder("Demo"));
        AccountJobsTest.settle(() -> later() && CloudPrefsSync.storagePrefs.contains(EULA));
        assertEquals("not a settings set", CloudPrefsSync.storagePrefs.getString(EULA, null));
        assertTrue(PrefsHelper.getPrefs(EULA).getLong("agree_time", -1) > 0);
    }

    @Test
    public void mainScreenLogsUsageEvents() throws Exception {
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        // back on the main screen once the EULA is accepted
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen.activity);
        instrumentation.callActivityOnResume(screen.activity);
        AccountJobsTest.settle(() -> later() && server.events.size() >= 2);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (com.fenlerel.connect.common.api.Events.EventBean event : server.events) {
            names.add(event.name);
        }
        assertTrue(names.toString(), names.contains("Ping") && names.contains("active"));
    }
}
