/*
 * Checks that AesEncryptor output is Base64 text that StubCrypto decrypts back to the input, and
 * that encrypting the same input twice gives two different results.
 */
package callevex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callevex.stub.StubCrypto;

@RunWith(RobolectricTestRunner.class)
public class AesEncryptorTest {
    @Test
    public void encryptYieldsSaltedDataThatTheServerDecodesToThePlainValue() {
        AesEncryptor encryptor = new AesEncryptor();
        String first = encryptor.encrypt("jdoe 1,000.50");
        // The MIME decoder is used, and the text trimmed, so line breaks or trailing whitespace in
        // the output do not make decoding fail.
        byte[] raw = Base64.getMimeDecoder().decode(first.trim());
        assertArrayEquals("Salted__".getBytes(StandardCharsets.US_ASCII), Arrays.copyOf(raw, 8));
        // After 16 bytes of header ("Salted__" and the bytes that follow it), the rest must be a
        // whole number of 16-byte blocks.
        assertEquals(0, (raw.length - 16) % 16);
        assertEquals("jdoe 1,000.50", StubCrypto.decrypt(first, StubCrypto.PARAMETER_PASSWORD));
        // A new salt is drawn for each call.
        assertNotEquals("a fresh salt each time", first, encryptor.encrypt("jdoe 1,000.50"));
    }
}
