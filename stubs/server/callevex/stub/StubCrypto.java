/*
 * Stand-in for the broker's server (test support, not part of the app): the encryption the app
 * uses on the wire. Request values arrive as util/AesEncryptor.kt makes them and TICKER payloads
 * leave as mobile/views/ticker/TickerViewModel.kt reads them: OpenSSL "Salted__" + 8-byte salt +
 * AES-256-CBC ciphertext, key and IV from EVP_BytesToKey (MD5, one round), Base64.
 */
package callevex.stub;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubCrypto {
    /** The password literal exactly as util/AesEncryptor.kt writes it. */
    public static final String PARAMETER_PASSWORD = "<encryption-password>";
    /** The passphrase literal exactly as TickerViewModel.decrypt writes it. */
    static final String TICKER_PASSPHRASE = "DECRYPTION_PASSPHRASE";

    private static final byte[] SALTED = "Salted__".getBytes(StandardCharsets.US_ASCII);
    private static final SecureRandom RANDOM = new SecureRandom();

    private StubCrypto() {
    }

    /** Decrypts one value; Android's Base64.DEFAULT line breaks (and a '+' turned into a space) are tolerated. */
    public static String decrypt(String base64, String password) {
        String clean = base64.replace(' ', '+').replaceAll("[\\r\\n\\t]", "");
        byte[] all;
        try {
            all = Base64.getDecoder().decode(clean);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("not Base64");
        }
        if (all.length < 32 || !Arrays.equals(Arrays.copyOfRange(all, 0, 8), SALTED)) {
            throw new IllegalArgumentException("not OpenSSL salted data");
        }
        byte[] salt = Arrays.copyOfRange(all, 8, 16);
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, salt);
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot decrypt: " + e.getMessage());
        }
    }

    static String encrypt(String plain, String password) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        try {
            byte[] body = cipher(Cipher.ENCRYPT_MODE, password, salt).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + body.length];
            System.arraycopy(SALTED, 0, out, 0, 8);
            System.arraycopy(salt, 0, out, 8, 8);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String password, byte[] salt) throws GeneralSecurityException {
        byte[] pass = password.getBytes(StandardCharsets.UTF_8);
        byte[] derived = new byte[48];
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] block = new byte[0];
        for (int filled = 0; filled < derived.length; filled += block.length) {
            md5.reset();
            md5.update(block);
            md5.update(pass);
            block = md5.digest(salt);
            System.arraycopy(block, 0, derived, filled, Math.min(block.length, derived.length - filled));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(derived, 0, 32), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(derived, 32, 48)));
        return cipher;
    }

    /** Upper-case hex SHA-256, used for the hashPassword the login hands out and e_tradelogin checks. */
    static String sha256Hex(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
