/*
 * Builds WinZip AES entry bytes by hand from a PBKDF2-HMAC-SHA1 key and checks that
 * DecryptingInputStream.open accepts them. The 66-byte derived key is used as the code slices it:
 * bytes 0 to 31 as the AES key, 32 to 63 as the HMAC-SHA1 key, and 64 and 65 as the password check
 * bytes that follow the 16-byte salt. One test feeds only the header in short reads. The other
 * adds counter-mode data and a 10-byte MAC, then flips one data byte.
 */
package com.fenlerel.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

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
        // 528 bits is 66 bytes: two 32-byte keys plus the 2 check bytes at indices 64 and 65.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("pw".toCharArray(), salt, 1000, 528)).getEncoded();
        // salt, then the two password check bytes that follow the two 256-bit keys
        byte[] header = new byte[18];
        System.arraycopy(salt, 0, header, 0, 16);
        header[16] = key[64];
        header[17] = key[65];
        // Each read hands over at most 4 bytes, so the 18-byte header arrives as 4, 4, 4, 4 and 2,
        // and open must keep reading until the whole header is in rather than take one short read
        // as all of it.
        InputStream inPieces = new FilterInputStream(new ByteArrayInputStream(header)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 4));
            }
        };

        assertNotNull(DecryptingInputStream.open(inPieces, entry, "pw", null));
    }

    /** A stored entry: salt, check bytes, the data (AES-CTR, little-endian counter from 1) and 10 bytes of HMAC-SHA1 over it. */
    @Test
    public void aStoredEntryReadsBackItsBytesAndADamagedOneFails() throws Exception {
        AesExtraField aes = new AesExtraField();
        aes.mode = 3;
        ZipArchiveEntry entry = new ZipArchiveEntry("a.txt");
        entry.addExtraField(aes);
        byte[] salt = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("pw".toCharArray(), salt, 1000, 528)).getEncoded();
        byte[] text = "Twenty bytes of text".getBytes(StandardCharsets.US_ASCII);
        Cipher aesEcb = Cipher.getInstance("AES/ECB/NoPadding");
        aesEcb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 32, "AES"));
        byte[] data = new byte[18 + text.length + 10];
        System.arraycopy(salt, 0, data, 0, 16);
        data[16] = key[64];
        data[17] = key[65];
        // This is counter mode by hand: each 16-byte block is XORed with AES-ECB of a counter
        // whose low byte sits first. The 20 bytes of text take blocks 0 and 1, and the second
        // block uses only 4 pad bytes.
        for (int block = 0; block * 16 < text.length; block++) {
            byte[] counter = new byte[16];
            counter[0] = (byte) (block + 1);
            byte[] pad = aesEcb.doFinal(counter);
            for (int i = block * 16; i < Math.min(text.length, block * 16 + 16); i++)
                data[18 + i] = (byte) (text[i] ^ pad[i - block * 16]);
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, 32, 32, "HmacSHA1"));
        // The MAC covers only the 20 ciphertext bytes, not the salt or check bytes, and its first
        // 10 bytes go at offset 38, for a 48-byte stream.
        mac.update(data, 18, text.length);
        System.arraycopy(mac.doFinal(), 0, data, 18 + text.length, 10);

        assertArrayEquals(text, DecryptingInputStream.open(new ByteArrayInputStream(data), entry, "pw", null).readAllBytes());

        // Flips one bit of the third ciphertext byte, so the MAC no longer matches and an
        // IOException is expected from open or from reading.
        data[20] ^= 1;
        try {
            DecryptingInputStream.open(new ByteArrayInputStream(data), entry, "pw", null).readAllBytes();
            fail("damaged data read as good");
        } catch (IOException expected) {
        }
    }
}
