/*
 * Reads entries of zip files in the cache dir through a ZipProvider created directly. entryUri
 * appends the archive's file uri, a charset, the entry path and an optional password to
 * ZIP_CONTENT_URI, and read drains openStream into a UTF-8 string. One test writes a plain archive
 * with ZipOutputStream and checks the entry's name, size, type, content and the archive size. The
 * other writes two encrypted archives from the Base64 constants and tries both the right password
 * and a wrong one.
 */
package com.fenlerel.archive.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import archive.ArchiveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zip browsing: an entry of an archive on the device is served by name, size, type and content; encrypted ones need their password. */
@RunWith(RobolectricTestRunner.class)
public class ZipProviderTest {

    /** note.txt (50 bytes, deflated) under password "s3cret": classic zip encryption (zip -P) and AES-256 (7z). */
    private static final String CLASSIC_ZIP = "UEsDBBQACQAIALYkj11GwvbwIwAAADIAAAAIABwAbm90ZS50eHRVVAkAAxfEIGsXxCBrdXgLAAEEAAAAAAQAAAAAHTLwxvh8WspNLUZbqkc6SC3nYe4VlRRdA4ZqUlnaAvQz8UhQSwcIRsL28CMAAAAyAAAAUEsBAh4DFAAJAAgAtiSPXUbC9vAjAAAAMgAAAAgAGAAAAAAAAQAAAKSBAAAAAG5vdGUudHh0VVQFAAMXxCBrdXgLAAEEAAAAAAQAAAAAUEsFBgAAAAABAAEATgAAAHUAAAAAAA==";
    private static final String AES_ZIP = "UEsDBDMAAQBjALYkj10AAAAAPAAAADIAAAAIAAsAbm90ZS50eHQBmQcAAgBBRQMIAIR0nr3zRsA4FCebMcyxhdzN8eGjbend96PKWMaexcpszvpd7q6eqfwgFe6CUbmL0dXJw8/bhICZTMTPw1BLAQI/AzMAAQBjALYkj10AAAAAPAAAADIAAAAIAC8AAAAAAAAAIICkgQAAAABub3RlLnR4dAoAIAAAAAAAAQAYAMjwWgZOjN0BAAAAAAAAAAAAAAAAAAAAAAGZBwACAEFFAwgAUEsFBgAAAAABAAEAZQAAAG0AAAAAAA==";

    /**
     * Overload for plain archives; it passes a null password.
     */
    private static Uri entryUri(File zip, String path) {
        return entryUri(zip, path, null);
    }

    private static Uri entryUri(File zip, String path, String password) {
        Uri.Builder builder = ZipProvider.ZIP_CONTENT_URI.buildUpon();
        // "UTF-8" is passed as the archive's charset for entry names.
        ArchiveUtils.appendArchivePath(builder, Uri.fromFile(zip).toString(), "UTF-8", path, password);
        return builder.build();
    }

    private static String read(ZipProvider provider, Uri uri) throws Exception {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try (InputStream in = provider.openStream(uri)) {
            byte[] buf = new byte[64];
            // Stops when read returns -1; a read of 0 bytes would also end the loop.
            for (int n; (n = in.read(buf)) > 0; )
                content.write(buf, 0, n);
        }
        return content.toString("UTF-8");
    }

    @Test
    public void entryOfAnArchiveIsServed() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // An entry in a subfolder checks that the display name is only the last path segment.
            out.putNextEntry(new ZipEntry("docs/readme.txt"));
            out.write("hello zip".getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("top.html"));
            out.write("<p>".getBytes("UTF-8"));
            out.closeEntry();
        }
        ZipProvider provider = new ZipProvider();
        Uri readme = entryUri(zip, "docs/readme.txt");

        assertEquals("readme.txt", provider.getDisplayName(readme));
        // 9 is the byte length of "hello zip".
        assertEquals(9, provider.getSize(readme));
        // The type follows from the .txt extension.
        assertEquals("text/plain", provider.getType(readme));
        assertEquals("hello zip", read(provider, readme));
        assertEquals("top.html", provider.getDisplayName(entryUri(zip, "top.html")));
        // getArchiveSize gives the length of the whole zip file, not of the entry.
        assertEquals(zip.length(), provider.getArchiveSize(readme));
    }

    @Test
    public void encryptedEntriesOpenWithTheirPasswordOnly() throws Exception {
        String text = "top secret text, top secret text, top secret text\n";
        ZipProvider provider = new ZipProvider();
        // The same checks run for both kinds of encryption, each archive written to its own file.
        for (String name : new String[] { "classic", "aes" }) {
            File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".zip");
            try (FileOutputStream out = new FileOutputStream(zip)) {
                out.write(Base64.getDecoder().decode(name.equals("aes") ? AES_ZIP : CLASSIC_ZIP));
            }
            assertEquals(name, text, read(provider, entryUri(zip, "note.txt", "s3cret")));
            // A wrong password must make read throw IOException; reaching fail means content came
            // back.
            try {
                read(provider, entryUri(zip, "note.txt", "wrong"));
                fail(name + ": wrong password accepted");
            } catch (IOException expected) {
            }
        }
    }
}
