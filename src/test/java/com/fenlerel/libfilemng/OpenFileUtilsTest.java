package com.fenlerel.libfilemng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenlerel.libfilemng.entry.FileListEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
