/*
 * Covers the conversion offer shown when opening a file. The first test reads AUTO_CONVERT_MAP
 * directly and checks exceedsMaxSize on files of exactly 50 MiB and one byte more. The second
 * builds a main screen over a demo folder holding a .7z file and opens it several times through
 * the open helper. It checks the offer dialog first for a free user, then after LicenseManager
 * records a premium purchase. The @After releases the main screen and nulls LicenseManager's
 * static instance, so the purchase does not reach later tests.
 */
package com.fenlerel.libfilemng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.inapp.googleplay.LicenseManager;
import app.resources2.FileOpenParams;

import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.registration2.types.PricingPlan;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/** Opening a file that has a better format: which types are offered for conversion, and up to what size. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileListEntry fileOf(String name, long size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength gives the file an exact size without writing its bytes one by one, so even
            // the 50 MiB case stays cheap to set up.
            raf.setLength(size);
        }
        return new FileListEntry(f);
    }

    @Test
    public void defaultOffersAndTheFiftyMegabyteLimit() throws Exception {
        assertEquals("zip", OpenFileUtils.AUTO_CONVERT_MAP.get("tar.gz"));
        assertEquals("zip", OpenFileUtils.AUTO_CONVERT_MAP.get("rar"));
        assertEquals("pdf", OpenFileUtils.AUTO_CONVERT_MAP.get("psd"));
        assertEquals("mp4", OpenFileUtils.AUTO_CONVERT_MAP.get("flv"));
        assertFalse(OpenFileUtils.AUTO_CONVERT_MAP.containsKey("zip"));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // 50 × 1024 × 1024 = 52,428,800 bytes is still allowed and 52,428,801 exceeds it, so the
        // limit includes its bound.
        assertFalse(OpenFileUtils.exceedsMaxSize(fileOf("a.rar", 50L * 1024 * 1024), activity, false));
        assertTrue(OpenFileUtils.exceedsMaxSize(fileOf("b.rar", 50L * 1024 * 1024 + 1), activity, false));
    }

    /**
     * A file that the map names, opened on the main screen as an archive's list hands it on, shows the convert offer naming the target: a free
     * user can close it or go premium (and stays free); a premium user converts, which hands the file to the converter.
     */
    @Test
    public void mappedFileShowsTheConvertOffer() throws Exception {
        File folder = MainScreen.folder("Demo");
        new FileOutputStream(new File(folder, "old.7z")).close();
        MainScreen screen = new MainScreen(folder);
        open(screen);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("This file will be converted to zip.", ((TextView) offer.findViewById(R.id.auto_convert_msg)).getText().toString());
        // For a free user the premium buttons stay hidden; the trial button closes the offer and
        // opens GoPremiumFC.
        assertFalse(offer.findViewById(R.id.premium_btns).isShown());
        offer.findViewById(R.id.btn_trial).performClick();
        assertFalse(offer.isShowing());
        assertEquals(GoPremiumFC.class.getName(), shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the premium screen alone grants nothing, so the next open shows the free offer
        // again, closed this time with its close button.
        assertFalse(FeaturesCheck.isPremiumActive());
        open(screen);
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.btn_close);
        // A positive height is checked besides isShown to prove that the close button was laid
        // out, not only marked visible.
        assertTrue(close.isShown() && close.getHeight() > 0);
        close.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Records a premium purchase in the LicenseManager singleton; the @After resets that
        // instance.
        LicenseManager.getInstance().setPremiumPurchased(6, null, null, new PricingPlan());
        open(screen);
        Button convert = ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay);
        assertTrue(convert.isShown());
        assertEquals("Convert", convert.getText().toString());
        convert.performClick();
        Intent converter = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(ConverterActivity.class.getName(), converter.getComponent().getClassName());
        // The converter receives the target format from the map in the string extra
        // "converted_file_target".
        assertEquals("zip", converter.getStringExtra("converted_file_target"));
    }

    private static void open(MainScreen screen) throws Exception {
        OpenFileUtils.lastOpenTime = -9000; // a new process's, or an open a while ago: not a double tap
        OpenFileUtils.openFile(new FileOpenParams(null, screen.entry("old.7z"), null, null, screen.activity, null));
        // Each open ends with MainScreen.settle before the latest dialog is read.
        MainScreen.settle();
    }

    @After
    public void release() throws Exception {
        MainScreen.release();
        // Reflection nulls the private static instance, so the purchase made above is gone for
        // later tests.
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance");
        licence.setAccessible(true);
        licence.set(null, null);
    }
}
