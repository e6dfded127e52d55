package com.fenlerel.crypto;

import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.junit.Test;

/** A WinZip AES entry of a zip opens with its password. */
public class DecryptingInputStreamTest {

    @Test
    public void anEntryStreamHandingOverItsBytesInPiecesOpens() throws Exception {
        AesExtraField aes = new AesExtraField();
        aes.mode = 3; // AES-256: 16 bytes of salt
        ZipArchiveEntry entry = new ZipArchiveEntry("a.txt");
        entry.addExtraField(aes);
        byte[] salt = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("pw".toCharArray(), salt, 1000, 528)).getEncoded();
        // salt, then the two password check bytes that follow the two 256-bit keys
        byte[] header = new byte[18];
        System.arraycopy(salt, 0, header, 0, 16);
        header[16] = key[64];
        header[17] = key[65];
        InputStream inPieces = new FilterInputStream(new ByteArrayInputStream(header)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 4));
            }
        };

        assertNotNull(DecryptingInputStream.open(inPieces, entry, "pw", null));
    }
}
