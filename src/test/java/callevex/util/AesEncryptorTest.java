package callevex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesEncryptorTest {
    /** Decodes a value the way the broker's server does: OpenSSL salted data, MD5 key derivation, AES-256-CBC. */
    static String decode(String wire, String password) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(wire.trim());
        byte[] salt = Arrays.copyOfRange(data, 8, 16);
        byte[] derived = new byte[48];
        byte[] block = new byte[0];
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        for (int n = 0; n < 48; n += 16) {
            md5.update(block);
            md5.update(password.getBytes(StandardCharsets.UTF_8));
            block = md5.digest(salt);
            System.arraycopy(block, 0, derived, n, 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(derived, 0, 32, "AES"), new IvParameterSpec(derived, 32, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    @Test
    public void encryptYieldsSaltedDataThatDecodesToThePlainValue() throws Exception {
        AesEncryptor encryptor = new AesEncryptor();
        String first = encryptor.encrypt("jdoe 1,000.50");
        byte[] raw = Base64.getMimeDecoder().decode(first.trim());
        assertArrayEquals("Salted__".getBytes(StandardCharsets.US_ASCII), Arrays.copyOf(raw, 8));
        assertEquals(0, (raw.length - 16) % 16);
        assertEquals("jdoe 1,000.50", decode(first, "<encryption-password>"));
        assertNotEquals("a fresh salt each time", first, encryptor.encrypt("jdoe 1,000.50"));
    }
}
