/*
 * Checks how the StorageRootsProvider singleton turns system broadcasts into listener calls, and
 * how the USB entry follows a setting. The first test adds one listener twice, sends a mount and
 * an eject broadcast, runs the main looper to deliver them, and expects exactly one mounted and
 * one unmounted call; after the listener is removed, a further mount adds nothing. The second test
 * asks the package manager which of the app's components answer a USB-attached intent, turns the
 * setting off, waits for the activity to be disabled and expects it to drop out of the query
 * results. The static instance is cleared before the first test's use and after each test so that
 * no provider outlives its application.
 */
package app.resources2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Storage events as Android sends them: a listener hears a mount as a mount and an eject as an
 * unmount, once each, however often its loader starts listening.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRootsProviderTest {
    @After
    public void releaseApplication() throws Exception {
        // Dropping the singleton makes the next getInstance build a new provider for the next
        // test's application.
        StorageRootsProvider.instance = null;
    }

    @Test
    public void eachMountAndEjectArrivesOnceAsWhatItIs() {
        List<String> heard = new ArrayList<>();
        StorageRootsProvider.StorageListener listener = new StorageRootsProvider.StorageListener() {
            @Override
            public void onStorageUnmounted(String mountPoint) {
                heard.add("unmounted " + mountPoint);
            }

            @Override
            public void onStorageMounted(String mountPoint) {
                heard.add("mounted " + mountPoint);
            }
        };
        StorageRootsProvider.instance = null; // other tests' loaders may have left it registered with their application
        StorageRootsProvider roots = StorageRootsProvider.getInstance();
        roots.addListener(listener);
        // Adding the same listener again must not double the calls; the assertion below expects
        // two entries, not four.
        roots.addListener(listener); // the folder's loader starts again

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/usb1")));
        // An eject broadcast is expected to reach the listener as an unmount of the same mount
        // point.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///storage/usb1")));
        // Broadcasts are queued on the main looper; nothing reaches the listener until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("mounted file:///storage/usb1", "unmounted file:///storage/usb1"), heard);

        roots.removeListener(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/usb2")));
        shadowOf(Looper.getMainLooper()).idle();
        // Still 2: once removed, the listener hears nothing of the usb2 mount.
        assertEquals(2, heard.size());
    }
    /**
     * Reads activityInfo, which is set for activities and broadcast receivers, and falls back to
     * serviceInfo otherwise.
     */
    private static List<String> names(List<android.content.pm.ResolveInfo> found) {
        List<String> names = new ArrayList<>();
        for (android.content.pm.ResolveInfo info : found) {
            names.add((info.activityInfo != null ? info.activityInfo : info.serviceInfo).name);
        }
        return names;
    }

    @Test
    public void usbStorageReachesTheAppOnlyWhileItsSettingIsOn() throws Exception {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // setPackage limits the queries below to this app's own components.
        Intent attached = new Intent(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(List.of("com.fenlerel.fc.UsbActivity"), names(pm.queryIntentActivities(attached, 0)));
        assertEquals(List.of(com.fenlerel.libfilemng.MediaMountedReceiver.class.getName()), names(pm.queryBroadcastReceivers(attached, 0)));
        // the settings switch turns the USB entry off
        com.fenlerel.libfilemng.MediaMountedReceiver.setEnabled(false);
        android.content.ComponentName usb = new android.content.ComponentName(RuntimeEnvironment.getApplication(), "com.fenlerel.fc.UsbActivity");
        // Waits until the activity reports disabled, for at most 100 rounds of a 50 ms sleep plus
        // a main-looper idle, about five seconds; if it never happens the assertion below fails.
        for (int i = 0; i < 100 && pm.getComponentEnabledSetting(usb) != android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(usb));
        // Once disabled, no activity answers the USB-attached intent.
        assertEquals(List.of(), names(pm.queryIntentActivities(attached, 0)));
    }
}
