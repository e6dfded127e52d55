/*
 * Checks the vault on a mounted primary storage with storage permissions granted. The create
 * helper refreshes the manager, starts key generation and creates a vault with a password,
 * returning its data Uri. The first test stores a small text under that Uri, checks that the file
 * on disk has a .dat name and that neither its name nor its bytes show the plaintext, then opens
 * it through UriOps and expects the original name and bytes back. The second test checks that a
 * path inside the vault folder counts as a vault Uri while the storage root and a sibling folder
 * do not. Teardown clears the active vault and key generator and deletes the vault folder.
 */
package app.vault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;

import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.vault.VAsyncKeygen;
import com.fenlerel.libfilemng.vault.Vault;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The vault: created with a password, a file put in is stored encrypted under a hidden name and reads back while unlocked. */
@RunWith(RobolectricTestRunner.class)
public class VaultManagerTest {
    /**
     * Plaintext whose words are searched for in the encrypted file.
     */
    private static final byte[] TEXT = "my bank PIN is 4321".getBytes();

    @Before
    public void storage() throws Exception {
        // the vault folder lies on the primary storage
        java.lang.reflect.Method mount = com.fenlerel.files.Launch.class.getDeclaredMethod("mount", File.class);
        // mount is private, so it is made accessible and called with the vault folder's parent,
        // the storage root.
        mount.setAccessible(true);
        mount.invoke(null, VaultManager.defaultVaultDir.getParentFile());
        // Grants the external storage permissions the vault's file access checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void releaseApplication() throws Exception {
        // Clears the static vault and key generator so the next test creates its vault from
        // scratch.
        VaultManager.activeVault = null;
        VAsyncKeygen.instance = null;
        delete(VaultManager.defaultVaultDir);
    }

    /**
     * Deletes depth first; listFiles returns null for a plain file, so the loop is skipped; failed
     * deletes are ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
            delete(children[i]);
        f.delete();
    }

    /** As the vault dialog creates it: key generation starts, then the vault is made with the password. */
    private static Uri create() {
        // Key generation starts before createVault, the order the vault dialog uses.
        VaultManager.refresh();
        VAsyncKeygen.generate(true);
        Uri data = VaultManager.createVault("2580", true);
        assertNotNull(data);
        return data;
    }

    @Test
    public void fileIsStoredEncryptedAndReadsBack() throws Exception {
        Uri data = create();
        // Encrypts the stream's bytes into a new file under the vault's data Uri.
        File stored = Vault.createFile(data, "bank.txt", new ByteArrayInputStream(TEXT));

        assertTrue(stored.getName().endsWith(".dat"));
        // The stored name is hidden, so no part of the original name appears in it.
        assertFalse(stored.getName().contains("bank"));
        byte[] onDisk = Files.readAllBytes(stored.toPath());
        assertFalse(new String(onDisk, "ISO-8859-1").contains("bank"));
        assertFalse(new String(onDisk, "ISO-8859-1").contains("PIN"));

        // as the vault's file list opens it
        FileEntry entry = UriOps.getEntry(Uri.fromFile(stored), null);
        // The name comes back decrypted from the stored header.
        assertEquals("bank.txt", entry.getName());
        try (InputStream in = entry.getInputStream()) {
            assertArrayEquals(TEXT, in.readAllBytes());
        }
    }

    @Test
    public void onlyPathsInsideTheVaultFolderAreVaultPaths() {
        File root = VaultManager.defaultVaultDir.getParentFile();
        // A path below the vault folder counts as a vault path; the root and a sibling folder
        // below do not.
        assertTrue(VaultManager.isVaultUri(Uri.fromFile(new File(VaultManager.defaultVaultDir, "0/data/x.dat"))));
        assertFalse(VaultManager.isVaultUri(Uri.fromFile(root)));
        assertFalse(VaultManager.isVaultUri(Uri.fromFile(new File(root, "Download"))));
    }
}
