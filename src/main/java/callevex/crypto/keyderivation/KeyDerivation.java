package callevex.crypto.keyderivation;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a key and an IV from a password and a salt by repeated hashing.
 */
public final class KeyDerivation {

    /**
     * Derives a key and an IV from various parameters.
     *
     * @param password  the password to derive from
     * @param keySize  the size of the key we want to derive, in bits
     * @param ivSize   the size of the IV we need to derive, in bits
     * @param salt      the salt bytes to use for this derivation
     * @param iterations the number of hashing rounds
     * @param hashAlgorithm  the algorithm used for hashing
     * @param resultKey receives the derived key
     * @param resultIv receives the derived iv
     * @return all derived key and IV bytes, (keySize / 32 + ivSize / 32) * 4 bytes long
     */
    public final byte[] deriveKeyAndIv(byte[] password, int keySize, int ivSize, byte[] salt, int iterations,
                                 String hashAlgorithm, byte[] resultKey, byte[] resultIv) throws NoSuchAlgorithmException {
        int keySizeInWords = keySize/32;
        int ivSizeInWords = ivSize/32;

        int requiredLength = keySizeInWords + ivSizeInWords;
        byte[] generatedBytes = new byte[requiredLength * 4];   // Equivalent to an array of ints

        MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);

        // Repeat process until sufficient bytes have been generated
        byte[] digestBytes = null;
        for (int i = 0; i < requiredLength; i += (digestBytes.length / 4)) {
            // Digest data (last digest if available, password data, salt)
            if (digestBytes != null) {
                digest.update(digestBytes);
            }

            digest.update(password);
            digestBytes =  digest.digest(salt);
            digest.reset();

            // Additional rounds
            for (int j = 1; j < iterations; j++) {
                digestBytes = digest.digest(digestBytes);
                digest.reset();
            }

            // Store digest data
            System.arraycopy(digestBytes, 0, generatedBytes, i * 4, Math.min(digestBytes.length, (requiredLength - i) * 4));
        }

        // Copy key/IV data from digest data generated
        System.arraycopy(generatedBytes, 0, resultKey, 0, keySizeInWords * 4);
        System.arraycopy(generatedBytes, keySizeInWords * 4, resultIv, 0, ivSizeInWords * 4);

        return generatedBytes;
    }


    /**
     * Derives a key and an IV from various parameters, with an iteration
     * count fixed at 1, and MD5 Algorithm.
     *
     * @param password  the password to derive from
     * @param keySize  the size of the key we want to derive, in bits
     * @param ivSize   the size of the IV we need to derive, in bits
     * @param salt      the salt bytes to use for this derivation
     * @return all derived key and IV bytes
     */
    public final byte[] deriveMd5KeyAndIv(byte[] password, int keySize, int ivSize, byte[] salt,
                                          byte[] resultKey, byte[] resultIv) throws NoSuchAlgorithmException {
        return deriveKeyAndIv(password, keySize, ivSize, salt, 1, "MD5", resultKey, resultIv);
    }

}
