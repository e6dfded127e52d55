/*
 * Round-trips FileId values through account uris and checks the parsing helpers at their edges.
 * The edges covered are the special root and backups keys, a key that cannot be used, a
 * non-account uri, and whether a folder counts as a backup device by its parent.
 */
package app.accounts.cache;

import static org.junit.Assert.*;

import android.net.Uri;

import com.fenlerel.connect.common.files.FileId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Vendor-cloud uris: a file id goes into an account:// uri and comes back out of it. */
@RunWith(RobolectricTestRunner.class)
public class FileIdUtilsTest {
    @Test
    public void fileIdSurvivesTheUri() {
        // Builds a three-level chain of root, folder and file. buildPathString must later rebuild
        // "Docs/a.txt" from the uri, from the folder name "Docs/" and the file name.
        FileId root = FileId.root("acc1");
        FileId folder = new FileId("acc1", "k-folder", root, "Docs/");
        FileId file = new FileId("acc1", "k-file", folder, "a.txt");
        Uri uri = FileIdUtils.toUri(file);
        assertTrue(FileIdUtils.isDorleRiaUri(uri));
        FileId back = FileIdUtils.getFileId(uri);
        assertEquals("acc1", back.getAccount());
        assertEquals("k-file", back.getKey());
        assertEquals("Docs/a.txt", FileIdUtils.buildPathString(uri, true));
    }

    @Test
    public void rootsBackupsAndForeignUris() {
        // The key "myfiles" maps to the same key as the account root.
        assertEquals(FileId.root("acc1").getKey(), FileIdUtils.toFileId("myfiles", "acc1").getKey());
        // A key string that toFileId cannot use gives null rather than an exception.
        assertNull(FileIdUtils.toFileId("not base64 !", "acc1"));
        assertTrue(FileIdUtils.isBackups(FileIdUtils.toFileId("BA__CK__UPS", "acc1")));
        assertNull(FileIdUtils.getFileId(Uri.parse("file:///sdcard/a.txt")));
        // A folder whose parent is the backups folder counts as a backup device even with null for
        // the other two arguments; a folder under the plain root does not.
        FileId device = new FileId("acc1", "dev", FileIdUtils.toFileId("BA__CK__UPS", "acc1"), "Phone");
        assertTrue(FileIdUtils.isBackupDevice(device, null, null));
        assertFalse(FileIdUtils.isBackupDevice(new FileId("acc1", "x", FileId.root("acc1"), "Docs"), null, null));
    }
}
