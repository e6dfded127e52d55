/*
 * Tests the PC file transfer screen and its service. The first test builds the activity with the
 * welcome already marked as shown. It sets the fragment's network fields as refreshNetworkState
 * would and calls updateViews. It then flips the switch and collects the services started. The
 * other two tests drive PcftService through Robolectric's service controller. They use
 * serverLeftByQueuedStarts to wait for the start's background work, then inspect and clear the
 * static PcftService.server, which every test here shares.
 */
package com.fenlerel.http_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.server.WebServer;
import com.fenlerel.filemao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The PC file transfer screen: without Wi-Fi it says so; on a network it names it and its switch starts the server. */
@RunWith(RobolectricTestRunner.class)
public class PcftFragmentTest {
    @After
    public void releaseApplication() throws Exception {
        // sharedPrefs is static and outlives the test, so it is nulled to keep the next test from
        // reusing this test's instance.
        PcftActivity.sharedPrefs = null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void screenSaysWhatToDoAndItsSwitchStartsTheServer() {
        // This is written before the activity is built, so the screen starts past the welcome and
        // the server fragment can be looked up by its tag.
        PcftActivity.getSharedPrefs().edit().putBoolean("http_server_welcome_shown", true).commit();
        PcftActivity activity = Robolectric.buildActivity(PcftActivity.class).setup().get();
        // Idling the main looper runs the posted fragment work, so findFragmentByTag returns the
        // fragment with its view.
        shadowOf(Looper.getMainLooper()).idle();
        PcftFragment screen = (PcftFragment) activity.getSupportFragmentManager().findFragmentByTag("server_fragment_tag");
        View root = screen.getView();

        // no Wi-Fi here: the screen says so and offers the Wi-Fi settings
        assertEquals(View.VISIBLE, root.findViewById(R.id.http_server_fragment_no_network_label).getVisibility());
        assertEquals(activity.getString(R.string.pc_file_transfer_no_wifi_desc), text(root, R.id.http_server_fragment_no_network_label));
        assertEquals("Wi-Fi settings", text(root, R.id.http_server_fragment_wifi_button));

        // on a network (as refreshNetworkState finds it) the network, the switch and its labels show
        screen.networkName = "\"Home\"";
        screen.serverUrl = "http://127.0.0.1:1200";
        // updateViews redraws from the two fields just set, without asking the system about
        // networks.
        screen.updateViews();
        assertEquals(View.GONE, root.findViewById(R.id.http_server_fragment_no_network_label).getVisibility());
        assertEquals("Network: Wi-Fi settings", text(root, R.id.http_server_fragment_network_label));
        assertEquals("Off", text(root, R.id.http_server_fragment_off_label));
        assertEquals("On", text(root, R.id.http_server_fragment_on_label));
        assertEquals(View.VISIBLE, root.findViewById(R.id.http_server_fragment_setting_container).getVisibility());
        assertFalse(screen.connectionsSwitch.isChecked()); // the server asks about each computer unless this is turned on

        screen.serverSwitch.setChecked(true);
        List<String> services = new ArrayList<>();
        // Every queued started-service intent is drained, because the switch may start more than
        // one service and the check only asks that PcftService is among them.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(PcftService.class.getName()));
        assertTrue(text(root, R.id.http_server_fragment_instruction_label).contains("browser"));
    }

    /** Waits for the start commands queued so far, then clears and stops the server they left. */
    private static WebServer serverLeftByQueuedStarts() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The executor runs its tasks one after another, so a no-op queued now acts as a barrier:
        // once it runs, every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(ran::countDown);
        // The 15-second bound makes a stuck start fail the test instead of hanging it.
        assertTrue(ran.await(15, TimeUnit.SECONDS));
        WebServer left = PcftService.server;
        // The static field is cleared before stopping, so a later test never sees this server;
        // stop is only called when a server was left.
        PcftService.server = null;
        if (left != null) {
            left.stop();
        }
        return left;
    }

    @Test
    public void serviceStoppedBeforeItsStartRunsKeepsNoServer() throws Exception {
        ServiceController<PcftService> service = Robolectric.buildService(PcftService.class).create();
        synchronized (PcftService.lock) { // the start's queued work waits until the service is gone
            // startCommand and destroy run back to back under the lock. The null result below
            // shows that the start, when it finally runs, finds the service destroyed and keeps
            // nothing.
            service.startCommand(0, 1);
            service.destroy();
        }
        assertNull(serverLeftByQueuedStarts());
    }

    @Test
    public void serverWhosePortIsTakenIsNotKept() throws Exception {
        // Port 1200 is held open, the port in the URL the first test shows, so the server cannot
        // bind it; try-with-resources frees the port after the checks.
        try (ServerSocket taken = new ServerSocket(1200)) {
            ServiceController<PcftService> service = Robolectric.buildService(PcftService.class).create().startCommand(0, 1);
            assertNull(serverLeftByQueuedStarts());
            // When the start fails, the service stops itself rather than staying started with no
            // server.
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }
    }
}
