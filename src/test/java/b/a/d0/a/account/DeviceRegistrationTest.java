package b.a.d0.a.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.connect.client.push.MSFirebaseInitProvider;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import server.account.AccountServer;

/** At the start the push setup's provider runs; the main screen, on resume, sends the device's info and its daily ping to the account server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
    AccountServer server;

    /** The push setup's Firebase apps of this process. */
    static void clearFirebaseApps() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(com.google.firebase.FirebaseApp.class, "APPS")).clear();
    }

    @After
    public void release() throws Exception {
        clearFirebaseApps();
        server.stop();
        RemoteConfig.properties = null;
        MainScreen.release();
    }

    @Test
    public void resumeSendsDeviceInfoAndPing() throws Exception {
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        com.fenlerel.files.Launch.wifi();
        // the installed app is signed, and Android creates the push setup's provider at the process start
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("0102")};
        clearFirebaseApps();
        Robolectric.setupContentProvider(MSFirebaseInitProvider.class, "com.fenlerel.filemao.firebaseinitprovider");
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        // back on the main screen once the EULA is accepted
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen.activity);
        instrumentation.callActivityOnResume(screen.activity);
        AccountJobsTest.settle(() -> !server.devices.isEmpty() && !server.pings.isEmpty());
        assertEquals(1, server.devices.size());
        assertTrue(server.devices.values().iterator().next().containsKey("os_version"));
        assertEquals(1, server.pings.size());
    }
}
