/*
 * Sets up a temporary folder with a plain file, a dot file, and the marker folder holding one
 * secured copy, then lists it through FolderFiles with secure mode off and on. listMergedFiles
 * gives raw files, while listMergedEntries gives entries filtered by the show-hidden flag.
 * SecureFileSession's secure flag is static, so the @After turns it off for later tests. The last
 * test stores a passphrase and compares the stored form with a plain SHA-256 hex digest and with
 * hashPassword of the same and of a differently cased input.
 */
package com.fenlerel.libfilemng.cryptography.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.fileitems.FileEntry;
import app.util.AppUtils;

import com.fenlerel.libfilemng.cryptography.SecureFileSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * Secure mode: a folder's encrypted copies (kept in its marker folder) are listed with the folder; the registered
 * passphrase is kept as a salted hash that still checks a typed one.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void releaseApplication() throws Exception {
        SecureFileSession.setSecureEnabled(false);
    }

    @Before
    public void folderWithSecuredCopy() throws Exception {
        assertTrue(new File(tmp.getRoot(), "plain.txt").createNewFile());
        assertTrue(new File(tmp.getRoot(), ".hidden").createNewFile());
        // The marker folder is the one named by AppUtils.MARKER_FOLDER; the secured copy lives
        // inside it.
        File marker = new File(tmp.getRoot(), AppUtils.MARKER_FOLDER);
        assertTrue(marker.mkdir());
        assertTrue(new File(marker, "secret.fc").createNewFile());
    }

    private TreeSet<String> files() {
        TreeSet<String> names = new TreeSet<>();
        for (File f : FolderFiles.listMergedFiles(tmp.getRoot()))
            names.add(f.getName());
        return names;
    }

    private TreeSet<String> entries(boolean showHidden) {
        TreeSet<String> names = new TreeSet<>();
        for (FileEntry e : FolderFiles.listMergedEntries(Uri.fromFile(tmp.getRoot()), showHidden, null))
            names.add(e.getFileName());
        return names;
    }

    @Test
    public void securedCopiesJoinTheListingOnlyInSecureMode() {
        SecureFileSession.setSecureEnabled(false);
        // With secure mode off, the raw listing holds the marker folder as an ordinary name, while
        // entries without hidden files leave out both the dot file and the marker folder.
        assertEquals(new TreeSet<>(Arrays.asList("plain.txt", ".hidden", AppUtils.MARKER_FOLDER)), files());
        assertEquals(new TreeSet<>(Arrays.asList("plain.txt")), entries(false));

        SecureFileSession.setSecureEnabled(true);
        assertTrue(files().contains("secret.fc"));
        // In secure mode the secured copy joins the entries, and the marker folder no longer
        // appears among them.
        assertEquals(new TreeSet<>(Arrays.asList("plain.txt", "secret.fc")), entries(false));
        assertEquals(new TreeSet<>(Arrays.asList("plain.txt", ".hidden", "secret.fc")), entries(true));
    }

    @Test
    public void markerFolderGivesWayToItsFilesInSecureMode() {
        SecureFileSession.setSecureEnabled(true);
        assertEquals(new TreeSet<>(Arrays.asList("plain.txt", ".hidden", "secret.fc")), files());
    }

    @Test
    public void passphraseIsStoredSaltedAndTheLoginCheckStillHolds() throws Exception {
        // as the register dialog stores it, then as the login dialog checks a typed passphrase
        SecureFileSession.setPassword("open sesame");
        String stored = SecureFileSession.getPasswordHash();
        byte[] sha256 = MessageDigest.getInstance("SHA-256").digest("open sesame".getBytes(StandardCharsets.UTF_8));
        // Formatting the digest as 64 hex digits gives the unsalted SHA-256 form, and the stored
        // hash must differ from it.
        assertNotEquals(String.format("%064x", new BigInteger(1, sha256)), stored);
        // Hashing the same passphrase again gives the stored value, so a typed passphrase can be
        // checked against it.
        assertEquals(stored, SecureFileSession.hashPassword("open sesame"));
        // Changing the case of a single letter must not match.
        assertNotEquals(stored, SecureFileSession.hashPassword("open sesamE"));
    }
}
