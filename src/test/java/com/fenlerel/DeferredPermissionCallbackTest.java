/*
 * Registers a DeferredPermissionCallback under request code 7 of a created
 * RequestPermissionActivity and then delivers a denied result for that code. The action's counter
 * must stay at zero, and because the third constructor argument is true, no toast may appear.
 */
package com.fenlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** An action deferred until a permission is granted: a denial skips it, with or without its message. */
@RunWith(RobolectricTestRunner.class)
public class DeferredPermissionCallbackTest {
    @Test
    public void aDenialWithTheMessageSuppressedSkipsTheAction() {
        RequestPermissionActivity a = Robolectric.buildActivity(RequestPermissionActivity.class).create().get();
        AtomicInteger runs = new AtomicInteger();
        // The first argument is the action, which counts its runs; true suppresses the denial
        // message.
        a.addOnRequestPermissionResultRunnable(7, new DeferredPermissionCallback(runs::incrementAndGet, a, true));

        // A denial under code 7, the code the callback was registered with.
        a.onRequestPermissionsResult(7, new String[]{"android.permission.GET_ACCOUNTS"}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(0, runs.get());
        assertNull(ShadowToast.getLatestToast());
    }
}
