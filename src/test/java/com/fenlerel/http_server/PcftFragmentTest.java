package com.fenlerel.http_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.fenlerel.filemao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PC file transfer screen: without Wi-Fi it says so; on a network it names it and its switch starts the server. */
@RunWith(RobolectricTestRunner.class)
public class PcftFragmentTest {
    @After
    public void releaseApplication() throws Exception {
        PcftActivity.sharedPrefs = null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void screenSaysWhatToDoAndItsSwitchStartsTheServer() {
        PcftActivity.getSharedPrefs().edit().putBoolean("http_server_welcome_shown", true).commit();
        PcftActivity activity = Robolectric.buildActivity(PcftActivity.class).setup().get();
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
        screen.updateViews();
        assertEquals(View.GONE, root.findViewById(R.id.http_server_fragment_no_network_label).getVisibility());
        assertEquals("Network: Wi-Fi settings", text(root, R.id.http_server_fragment_network_label));
        assertEquals("Off", text(root, R.id.http_server_fragment_off_label));
        assertEquals("On", text(root, R.id.http_server_fragment_on_label));
        assertEquals(View.VISIBLE, root.findViewById(R.id.http_server_fragment_setting_container).getVisibility());
        assertFalse(screen.connectionsSwitch.isChecked()); // the server asks about each computer unless this is turned on

        screen.serverSwitch.setChecked(true);
        List<String> services = new ArrayList<>();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(PcftService.class.getName()));
        assertTrue(text(root, R.id.http_server_fragment_instruction_label).contains("browser"));
    }
}
