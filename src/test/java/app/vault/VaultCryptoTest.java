/*
 * Checks that VaultCrypto writes a file name as a header that hides it and reads it back. A
 * 4096-bit RSA pair is generated, the name is written with the public key, the raw bytes must not
 * contain the name, and reading with the private key must return it unchanged.
 */
package app.vault;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/** Vault: an encrypted name header is readable only with the vault's private key. */
@RunWith(RobolectricTestRunner.class)
public class VaultCryptoTest {
    @Test
    public void nameHeaderRoundTripsAndHidesTheName() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 4096-bit key makes generation slow but matches the size the test expects headers to
        // handle.
        generator.initialize(4096);
        KeyPair keys = generator.generateKeyPair();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        VaultCrypto.writeSecret("Passport scan.pdf", keys.getPublic(), out);
        byte[] header = out.toByteArray();
        // ISO-8859-1 maps each byte to one character, so this searches the raw bytes for the
        // plaintext.
        assertFalse(new String(header, "ISO-8859-1").contains("Passport"));
        assertEquals("Passport scan.pdf", VaultCrypto.readHeaderString(new ByteArrayInputStream(header), keys.getPrivate(), null));
    }
}
