/*
 * Registers two listeners on a created RequestPermissionActivity under different request codes and
 * delivers three results. Each listener receives a Boolean for whether the permission was granted,
 * and it is called for its first result only. An empty result, which is what a cancelled request
 * delivers, counts as false.
 */
package com.fenlerel;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions: a result goes once to the listener of its request code; a cancel counts as denied. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {
    @Test
    public void resultReachesItsListenerOnce() {
        RequestPermissionActivity a = Robolectric.buildActivity(RequestPermissionActivity.class).create().get();
        List<Boolean> storage = new ArrayList<>();
        List<Boolean> camera = new ArrayList<>();
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Method references to List.add record every Boolean a listener receives.
        a.addOnRequestPermissionResultRunnable(RequestPermissionActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, storage::add);
        a.addOnRequestPermissionResultRunnable(7, camera::add);

        a.onRequestPermissionsResult(RequestPermissionActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, perms,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A second result for the same code; the storage list must not gain a false.
        a.onRequestPermissionsResult(RequestPermissionActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, perms,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Empty arrays carry no grant, so the listener for code 7 receives false.
        a.onRequestPermissionsResult(7, new String[0], new int[0]);

        assertEquals(List.of(true), storage);
        assertEquals(List.of(false), camera);
    }
}
