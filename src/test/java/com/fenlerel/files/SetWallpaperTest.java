/*
 * Two wallpaper paths are checked against a device whose wallpaper is held in the static
 * DeviceWallpaper.wallpaper, cleared before each test. In the first, the browser opened on a
 * folder hands a picture to the device's crop screen through a content uri, and the app leaves the
 * wallpaper untouched. In the second, the system's SET_WALLPAPER request resolves to FcFileSaver,
 * which is walked by tapped text down to the pictures. A tap on a picture deleted after the
 * listing shows an error toast and keeps the chooser open, while a tap on a present one stores its
 * bytes and finishes with RESULT_OK.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.fenlerel.filemao.R;

/**
 * The system's "set wallpaper" chooser offers the app: the user browses to a picture and taps it,
 * the picture becomes the wallpaper and the chooser closes. A picture gone since the listing gives
 * the error message and the chooser stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceWallpaper.class)
public class SetWallpaperTest {

    @Test
    public void browserOpensTheDevicesCropScreenForAPicture() throws Exception {
        // The static field outlives a test, so it is cleared first; only then does the null check
        // at the end show that this handover left it unset.
        DeviceWallpaper.wallpaper = null;
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        File photos = new File(storage, "Demo/Photos");
        photos.mkdirs();
        // The two pictures differ only in their last byte (1 for red, 2 for blue), so the bytes
        // read back later tell which file was handed over.
        Files.write(new File(photos, "red.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1});
        Files.write(new File(photos, "blue.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 2});
        Launch.mount(storage);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's wallpaper cropper takes pictures the app hands over
        android.content.ComponentName cropper = new android.content.ComponentName("com.android.wallpapercropper", "com.android.wallpapercropper.WallpaperCropActivity");
        // Registering the activity alone does not make it resolve; the filter added below matches
        // ACTION_CROP_AND_SET_WALLPAPER intents only when their data uses the content scheme.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cropper);
        android.content.IntentFilter crops = new android.content.IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        crops.addDataScheme("content");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cropper, crops);

        // The intent carries the Photos folder's file uri, and setClass makes it explicit so it
        // reaches the browser without resolution.
        org.robolectric.android.controller.ActivityController<FcFileBrowserWithDrawer> browser = Robolectric.buildActivity(FcFileBrowserWithDrawer.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(photos)).setClass(RuntimeEnvironment.getApplication(), FcFileBrowserWithDrawer.class)).setup();
        FcFileBrowserWithDrawer main = browser.get();
        Launch.settle();
        Launch.acceptEula(main);
        Launch.frames(main);

        // The step string names the entry blue.png and the context menu item set_as_wallpaper.
        assertTrue(Launch.step(main, "ctx:blue.png=set_as_wallpaper"));
        Launch.settle();
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.getAction());
        // The crop request is addressed to the cropper's package, not left for the user to choose.
        assertEquals(cropper.getPackageName(), crop.getPackage());
        // the cropper reads the picture through the uri it is given
        try (InputStream in = main.getContentResolver().openInputStream(crop.getData())) {
            // Opening the uri through the content resolver shows that it serves blue.png's bytes,
            // ending in 2, to any app that reads it.
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', 2}, in.readAllBytes());
        }
        // On this path the app only starts the cropper, so the stored wallpaper is still null.
        assertNull(DeviceWallpaper.wallpaper);
        browser.pause().stop().destroy(); // the user leaves the browser
    }

    @Test
    public void tappedPictureBecomesTheWallpaper() throws Exception {
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        File photos = new File(storage, "Demo/Photos");
        photos.mkdirs();
        byte[] red = {(byte) 0x89, 'P', 'N', 'G', 1};
        Files.write(new File(photos, "red.png").toPath(), red);
        Files.write(new File(photos, "blue.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 2});
        Launch.mount(storage);
        RuntimeEnvironment.setQualifiers("+h1200dp"); // a tall screen shows both pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceWallpaper.wallpaper = null;

        // the chooser remembers the folder it was left in
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_DIRECTORY_CHOOSER_APPS_OPENED_LOCATIONS", 0).edit()
                .putString("null", android.net.Uri.fromFile(photos).toString()).commit();
        // the system's chooser finds the saver by its SET_WALLPAPER filter
        Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the package-restricted SET_WALLPAPER intent proves the manifest filter routes
        // it to FcFileSaver and not to another activity of the app.
        assertEquals(FcFileSaver.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        FcFileSaver saver = Robolectric.buildActivity(FcFileSaver.class, pick.setClass(RuntimeEnvironment.getApplication(), FcFileSaver.class)).setup().get();
        Launch.settle();
        // a new user first accepts the EULA
        Launch.acceptEula(saver);
        Launch.frames(saver);

        // Each place is tapped by its shown text, top to bottom; the place is the assertion
        // message, so a failure names the level that was not found.
        for (String place : new String[] {"Internal storage", "Demo", "Photos"}) {
            assertTrue(place, Launch.step(saver, "text:" + place));
            Launch.settle();
            Launch.frames(saver);
        }
        // the red picture is removed after the folder was listed
        assertTrue(new File(photos, "red.png").delete());
        // The list still shows red.png, so the tap reaches a file that no longer exists.
        assertTrue(Launch.step(saver, "text:red.png"));
        Launch.settle();
        // The toast text must equal the R.string.dropbox_stderr string, and nothing is stored.
        assertEquals(saver.getString(R.string.dropbox_stderr), ShadowToast.getTextOfLatestToast());
        assertNull(DeviceWallpaper.wallpaper);
        // After the failure the chooser stays open for another pick.
        assertFalse(saver.isFinishing());

        assertTrue(Launch.step(saver, "text:blue.png"));
        Launch.settle();
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', 2}, DeviceWallpaper.wallpaper);
        // Success is reported back to the caller with RESULT_OK before the chooser finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(saver).getResultCode());
        assertTrue(saver.isFinishing());
    }
}
