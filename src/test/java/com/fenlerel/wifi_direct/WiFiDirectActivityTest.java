/*
 * Drives the Wi-Fi Direct share screen from start to finish. P2p stands in for the radio:
 * discovery succeeds at once, requestPeers hands over the static peers list, and connect only
 * stores its config. These statics outlive each test and are reset after it. The test writes two
 * files, checks the share sheet lists WiFiDirectActivity, and starts it with the share intent. It
 * then picks the Phone row, announces a formed group with a loopback owner, and runs the
 * SendService intent the fragment started while ReceiveFileService listens. Finally it polls until
 * both files appear under Downloads with the contents that were sent.
 */
package com.fenlerel.wifi_direct;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.fenlerel.filemao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Wi-Fi Direct, as another app's share starts it: the two shared files wait while peers are found;
 * picking a peer connects to it, and once the connection names the group owner the files are sent
 * to the receiving side, which saves them under Downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WiFiDirectActivityTest.P2p.class)
public class WiFiDirectActivityTest {
    /** The device's Wi-Fi Direct radio (Robolectric plays the device): discovery finds the peers, connects are noted. */
    @Implements(WifiP2pManager.class)
    public static class P2p extends ShadowWifiP2pManager {
        /**
         * Read by requestPeers, so it must be filled before the activity asks for peers, that is,
         * before setup.
         */
        static ArrayList<WifiP2pDevice> peers = new ArrayList<>();
        /**
         * The config from the last connect call; it stays null until a peer is picked.
         */
        static WifiP2pConfig connected;

        @Implementation
        protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
            // The constructor that takes a list is hidden from apps, so it is called by
            // reflection; the listener runs synchronously on the caller's thread.
            listener.onPeersAvailable(ReflectionHelpers.callConstructor(WifiP2pDeviceList.class,
                    ReflectionHelpers.ClassParameter.from(ArrayList.class, peers)));
        }

        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            listener.onSuccess();
        }

        @Implementation
        protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
            // The listener is never called; the test announces the connection itself through
            // onConnectionInfoAvailable.
            connected = config;
        }
    }

    @After
    public void releaseApplication() throws Exception {
        // The statics belong to the class, not the test instance, so without this reset, peers and
        // the picked config would carry into later tests.
        P2p.connected = null;
        P2p.peers.clear();
    }

    private static WifiP2pDevice peer(String name, String address) {
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceName = name;
        device.deviceAddress = address;
        device.status = WifiP2pDevice.AVAILABLE;
        return device;
    }

    @Test
    public void sharedFilesGoToThePickedPeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shared = new File(app.getCacheDir(), "shared");
        shared.mkdirs();
        ArrayList<Uri> uris = new ArrayList<>();
        // Each pair is a file name and its content; "two!" is 4 bytes, the length the polling loop
        // waits for.
        String[][] files = {{"one.txt", "one"}, {"two.txt", "two!"}};
        for (String[] f : files) {
            File file = new File(shared, f[0]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(f[1].getBytes("UTF-8"));
            }
            uris.add(Uri.fromFile(file));
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        boolean offered = false; // the system's share sheet lists the screen for another app's files
        for (android.content.pm.ResolveInfo target : app.getPackageManager().queryIntentActivities(share, 0)) {
            // queryIntentActivities resolves against the manifest, so this proves the screen is
            // declared for multiple shared files.
            offered |= WiFiDirectActivity.class.getName().equals(target.activityInfo.name);
        }
        assertTrue(offered);
        share.setClass(app, WiFiDirectActivity.class);
        P2p.peers.add(peer("Tablet", "02:00:00:00:00:01"));
        P2p.peers.add(peer("Phone", "02:00:00:00:00:02"));
        WiFiDirectActivity activity = Robolectric.buildActivity(WiFiDirectActivity.class, share).setup().get();
        // Runs the posted main-thread work, so the peer list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceListFragment list = (DeviceListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_list);
        assertEquals(uris, list.fileUris);
        assertEquals(2, list.getListAdapter().getCount());
        // The adapter's order is not assumed: the Phone row is found by checking the name of item
        // 0.
        int phone = "Phone".equals(((WifiP2pDevice) list.getListAdapter().getItem(0)).deviceName) ? 0 : 1;
        android.view.View row = list.getListAdapter().getView(phone, null, list.getListView());
        assertEquals("Phone", ((TextView) row.findViewById(R.id.device_name)).getText().toString());

        // The position also serves as the row id; the click should lead to connect with the
        // Phone's config.
        list.onListItemClick(list.getListView(), row, phone, phone);
        assertEquals("02:00:00:00:00:02", P2p.connected.deviceAddress);

        // the other side listens; the connection names it the group owner
        ReceiveFileService receiver = Robolectric.buildService(ReceiveFileService.class).create().get();
        try {
            // Gives the receiver service 200 ms to start before the connection is announced.
            Thread.sleep(200);
            WifiP2pInfo info = new WifiP2pInfo();
            info.groupFormed = true;
            // A loopback owner address lets the sender reach the receiver inside the same process.
            info.groupOwnerAddress = InetAddress.getLoopbackAddress();
            list.onConnectionInfoAvailable(info);
            Intent send = shadowOf(app).getNextStartedService();
            // The services the app starts first are skipped until the SendService intent turns up.
            while (!SendService.class.getName().equals(send.getComponent().getClassName())) {
                send = shadowOf(app).getNextStartedService(); // the services the app starts at its start come first
            }
            Robolectric.buildService(SendService.class, send).create().startCommand(0, 1);

            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File last = new File(downloads, "two.txt");
            // Polls at most 100 rounds of 50 ms, about 5 seconds, until two.txt holds its full 4
            // bytes, idling the main looper each round.
            for (int i = 0; i < 100 && !(last.exists() && last.length() == 4); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            for (String[] f : files) {
                assertEquals(f[1], new String(Files.readAllBytes(new File(downloads, f[0]).toPath()), "UTF-8"));
            }
        } finally {
            // Destroying the receiver in finally stops it even when an assertion fails.
            receiver.onDestroy();
        }
    }
}
