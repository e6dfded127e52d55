package com.fenlerel.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.resources2.ResourceIds;

import com.fenlerel.libfilemng.copypaste.PrivoViaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** Copy/cut and paste: what the task manager puts on the clipboard is what the paste reads back. */
@RunWith(RobolectricTestRunner.class)
public class FileClipboardTest {
    /**
     * AppContext keeps the first Application of the run and TrackingApplication the current one;
     * in the app they are one object, so the test makes them one too.
     */
    @Before
    public void oneApplication() throws Exception {
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (app.ui.AppContext.get() instanceof com.fenlerel.android.TrackingApplication)
            instance.set(null, app.ui.AppContext.get());
    }

    @Test
    public void cutItemsComeBackForThePaste() {
        Uri folder = Uri.parse("file:///sdcard/Docs");
        Uri a = Uri.parse("file:///sdcard/Docs/a.txt");
        Uri b = Uri.parse("file:///sdcard/Docs/Sub");
        PrivoViaManager manager = new PrivoViaManager();
        manager.saveClipboard(true, ResourceIds.number_cut_items, new Uri[]{a, b, Uri.parse("file:///x"), Uri.parse("file:///y")}, folder, true, true);
        // a shorter selection replaces the longer one entirely
        manager.saveClipboard(true, ResourceIds.number_cut_items, new Uri[]{a, b}, folder, true, true);

        assertFalse(FileClipboard.isEmpty());
        assertTrue(FileClipboard.isCut());
        assertTrue(FileClipboard.hasDirs());
        assertEquals(folder, FileClipboard.getBaseUri());
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(FileClipboard.getUris()));

        manager.saveClipboard(false, ResourceIds.number_copy_items, new Uri[]{a}, folder, true, false);
        assertFalse(FileClipboard.isCut());
        assertFalse(FileClipboard.hasDirs());

        FileClipboard.clear();
        assertTrue(FileClipboard.isEmpty());
        assertNull(FileClipboard.getBaseUri());
        assertTrue(FileClipboard.getUris().isEmpty());
    }

    @Test
    public void savedFolderIsReportedAsFolder() {
        FileClipboard clipboard = new FileClipboard();
        clipboard.baseUri = Uri.parse("file:///sdcard/Docs");
        clipboard.uris = Arrays.asList(Uri.parse("file:///sdcard/Docs/Sub"));
        clipboard.hasDirs = true;
        clipboard.save();
        assertTrue(FileClipboard.hasDirs());
    }
}
