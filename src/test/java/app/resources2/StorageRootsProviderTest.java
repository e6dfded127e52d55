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
        roots.addListener(listener); // the folder's loader starts again

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/usb1")));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///storage/usb1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("mounted file:///storage/usb1", "unmounted file:///storage/usb1"), heard);

        roots.removeListener(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/usb2")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }
}
