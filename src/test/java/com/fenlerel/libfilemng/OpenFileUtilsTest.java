package com.fenlerel.libfilemng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.resources2.FileOpenParams;

import com.fenlerel.filemao.R;

import com.fenlerel.libfilemng.entry.FileListEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

/** Opening a file that has a better format: which types are offered for conversion, and up to what size. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileListEntry fileOf(String name, long size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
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
        assertFalse(OpenFileUtils.exceedsMaxSize(fileOf("a.rar", 50L * 1024 * 1024), activity, false));
        assertTrue(OpenFileUtils.exceedsMaxSize(fileOf("b.rar", 50L * 1024 * 1024 + 1), activity, false));
    }

    /** A file that the map names, opened as an archive's file list opens it, shows the convert offer. */
    @Test
    public void mappedFileShowsTheConvertOffer() throws Exception {
        OpenFileUtils.lastOpenTime = -9000; // a new process's: an earlier test's open must not count as a double tap
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OpenFileUtils.openFile(new FileOpenParams(null, fileOf("old.7z", 10), null, null, activity, null));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing() && offer.findViewById(R.id.auto_convert_msg) != null);
    }
}
