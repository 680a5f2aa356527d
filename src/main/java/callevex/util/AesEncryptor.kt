/*
 * Encrypts strings with AES-256 in CBC mode, using a key and IV derived from a fixed password and
 * a fresh random 8-byte salt through an MD5-based derivation. encrypt packs the "Salted__" marker,
 * the salt and the ciphertext together, then Base64-encodes them, the layout OpenSSL uses for
 * salted data. A receiver can therefore read the salt back and derive the key again. encryptAll
 * and encryptAllFiltered apply encrypt to every map value and keep the keys unchanged.
 */
package callevex.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesEncryptor {
    /**
     * Sizes are in bits: a 256-bit key is 32 bytes and a 128-bit IV is 16 bytes.
     */
    private val keySize = 256
    private val ivSize = 128
    private val transformation = "AES/CBC/PKCS7Padding"
    private val cipherAlgorithm = "AES"
    private val charsetName = "UTF-8"
    private val digestAlgorithm = "MD5"
    private val saltPrefix = "Salted__"
    /**
     * Chains digests, where each round hashes the previous block (if any), the password and the
     * salt, then rehashes iterationCount - 1 more times. Sizes are counted in 4-byte words, so 256
     * and 128 bits give 8 + 4 = 12 words (48 bytes). Each 16-byte MD5 block adds 4 words, so three
     * rounds fill the buffer. Results are written into key and iv, and the returned buffer holds
     * both.
     */
    private fun evpBytesToKey(
        password: ByteArray,
        keySize: Int,
        ivSize: Int,
        salt: ByteArray,
        iterationCount: Int,
        digestAlgorithm: String,
        key: ByteArray,
        iv: ByteArray,
    ): ByteArray {
        val targetKeySize = keySize / 32
        // IV length in 4-byte words: 128 / 32 = 4.
        val ivNumberOfBytes = ivSize / 32
        val targetTotalSize = targetKeySize + ivNumberOfBytes
        var derivedBytes = ByteArray(targetTotalSize * 4)
        var numberOfDerivedWords = 0
        var block: ByteArray? = null
        val digest = MessageDigest.getInstance(digestAlgorithm)
        while (numberOfDerivedWords < targetTotalSize) {
            if (block != null) {
                digest.update(block)
            }
            digest.update(password)
            block = digest.digest(salt)
            digest.reset()
            for (i in 1 until iterationCount) {
                block = digest.digest(block)
                digest.reset()
            }
            // Copies at most the words still needed, so a block longer than the remaining space is
            // cut short instead of overflowing derivedBytes.
            block!!.copyInto(derivedBytes, numberOfDerivedWords * 4, 0, Math.min(block.size, (targetTotalSize - numberOfDerivedWords) * 4))
            numberOfDerivedWords += block.size / 4
        }
        val keyBytes = targetKeySize * 4
        // The first 32 bytes become the key and the next 16 the IV.
        derivedBytes.copyInto(key, 0, 0, keyBytes)
        derivedBytes.copyInto(iv, 0, keyBytes, keyBytes + ivNumberOfBytes * 4)
        return derivedBytes
    }

    private fun deriveKeyAndIv(password: ByteArray, keySize: Int, ivSize: Int, salt: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        return evpBytesToKey(password, keySize, ivSize, salt, 1, digestAlgorithm, key, iv)
    }

    private fun randomBytes(size: Int): ByteArray {
        val secureRandom = SecureRandom()
        val bytes = ByteArray(size)
        secureRandom.nextBytes(bytes)
        return bytes
    }

    fun encrypt(plainText: String): String {
        // A new salt on every call means identical plaintexts encrypt to different outputs.
        val salt: ByteArray = randomBytes(8)
        val keyBytes = ByteArray(keySize / 8)
        val ivBytes = ByteArray(ivSize / 8)
        val password = "<encryption-password>"

        deriveKeyAndIv(password.toByteArray(Charset.forName(charsetName)), keySize, ivSize, salt, keyBytes, ivBytes)
        val secretKey: SecretKey = SecretKeySpec(keyBytes, cipherAlgorithm)
        val cipher: Cipher = Cipher.getInstance(transformation)
        val ivSpec = IvParameterSpec(ivBytes)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        // PKCS7 padding always adds 1 to 16 bytes, so an empty string still yields one 16-byte
        // block.
        val cipherText = cipher.doFinal(plainText.toByteArray(Charset.forName(charsetName)))
        val saltPrefixBytes = saltPrefix.toByteArray(Charset.forName(charsetName))
        // Layout is 8 marker bytes, 8 salt bytes, then the ciphertext; a 5-byte plaintext gives 8
        // + 8 + 16 = 32 bytes.
        val result = ByteArray(saltPrefixBytes.size + salt.size + cipherText.size)
        System.arraycopy(saltPrefixBytes, 0, result, 0, saltPrefixBytes.size)
        System.arraycopy(salt, 0, result, saltPrefixBytes.size, salt.size)
        System.arraycopy(cipherText, 0, result, saltPrefixBytes.size + salt.size, cipherText.size)

        // Base64.DEFAULT wraps long output with newline characters, and these stay in the returned
        // string.
        return String(Base64.encode(result, Base64.DEFAULT), Charset.forName(charsetName))
    }

    /**
     * Works on a copy made by toMutableMap, so the caller's map keeps its plaintext values; an
     * empty map gives an empty map.
     */
    fun encryptAll(params: Map<String, String>): Map<String, String> {
        val encryptedParams = params.toMutableMap()
        for ((key, value) in encryptedParams) {
            val encryptedValue = encrypt(value)
            encryptedParams[key] = encryptedValue
        }

        return encryptedParams
    }

    fun encryptAllFiltered(params: Map<String, String>, includeDeviceInfo: Boolean): Map<String, String> {
        val encryptedParams = params.toMutableMap()
        for ((key, value) in encryptedParams) {
            val encryptedValue = encrypt(value)
            encryptedParams[key] = encryptedValue
        }

        // Removal happens after encryption, so deviceInfo is encrypted and then dropped when
        // excluded; a map without that key is unaffected.
        if (!includeDeviceInfo) {
            encryptedParams.remove("deviceInfo")
        }

        return encryptedParams
    }
}
