/*
 * Encrypts text with AES-GCM under a key that PBKDF2 derives from a password, and decrypts the
 * same format. encrypt draws a random 16-byte salt and a 12-byte IV. It emits Base64 of the salt,
 * then the IV, then the ciphertext with its 128-bit tag. decrypt reads that layout back, so both
 * sides must keep these sizes. The companion's static methods forward to AesCrypto for Java
 * callers, and md5Hex is a separate hex hash.
 */
package app.util3

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.KeySpec
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class CryptoUtils {
    
    companion object {
        @JvmField val shared = AesCrypto

        @JvmStatic
        @Throws(Exception::class)
        fun decrypt(encrypted: ByteArray, password: String): ByteArray = AesCrypto.decrypt(encrypted, password)

        @JvmStatic
        @Throws(Exception::class)
        fun decrypt(encryptedIvText: String, password: String): String = AesCrypto.decryptText(encryptedIvText, password)

        @JvmStatic
        @Throws(Exception::class)
        fun encrypt(plainText: String, password: String): String = AesCrypto.encrypt(plainText, password)
    }

    object AesCrypto {

        private fun deriveKey(password: String, salt: ByteArray): SecretKeySpec {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            // 100,000 iterations and a 128-bit length give an AES-128 key; changing either means
            // existing ciphertext no longer decrypts.
            val spec: KeySpec = PBEKeySpec(password.toCharArray(), salt, 100_000, 128)
            val key = factory.generateSecret(spec)
            return SecretKeySpec(key.encoded, "AES")
        }

        @Throws(Exception::class)
        fun decrypt(encrypted: ByteArray, password: String): ByteArray {
            // Input shorter than 28 bytes makes the salt or IV read throw BufferUnderflowException
            // before any decryption starts.
            val buffer = ByteBuffer.wrap(encrypted)

            val salt = ByteArray(16)
            buffer.get(salt)

            val iv = ByteArray(12)
            buffer.get(iv)

            val encryptedBytes = ByteArray(buffer.remaining())
            buffer.get(encryptedBytes)

            val secretKey = deriveKey(password, salt)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

            // doFinal checks the GCM tag, so a wrong password or altered bytes throws
            // AEADBadTagException instead of returning wrong plaintext.
            return cipher.doFinal(encryptedBytes)
        }

        @Throws(Exception::class)
        fun decryptText(encryptedIvText: String, password: String): String {
             // Only empty input short-circuits; malformed or too-short Base64 still throws from
             // decode or decrypt.
             if (encryptedIvText.isEmpty()) return ""
             val decoded = Base64.decode(encryptedIvText, Base64.DEFAULT)
             val decryptedData = decrypt(decoded, password)
             return String(decryptedData, StandardCharsets.UTF_8)
        }

        @Throws(Exception::class)
        fun encrypt(plainText: String, password: String): String {
            val salt = ByteArray(16)
            SecureRandom().nextBytes(salt)

            val iv = ByteArray(12)
            SecureRandom().nextBytes(iv)

            val secretKey = deriveKey(password, salt)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec)

            val encrypted = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))

            // Example: a 5-byte plaintext yields 5 + 16 tag bytes, so the buffer holds 16 + 12 +
            // 21 = 49 bytes.
            val result = ByteBuffer.allocate(16 + 12 + encrypted.size)
            result.put(salt)
            result.put(iv)
            result.put(encrypted)

            return Base64.encodeToString(result.array(), Base64.DEFAULT)
        }

        fun md5Hex(originalString: String): String {
            val messageDigest: MessageDigest?
            val byteArray = originalString.toByteArray(StandardCharsets.UTF_8)
            try {
                messageDigest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // If MD5 is unavailable, the input string comes back unchanged instead of a hash.
                return originalString
            }

            messageDigest?.let {
                val digest = it.digest(byteArray)
                val stringBuilder = StringBuilder()
                for (byte in digest) {
                    // %02x keeps leading zeros and prints each byte unsigned, so the 16 digest
                    // bytes become 32 hex characters.
                    stringBuilder.append(String.format("%02x", byte))
                }
                return stringBuilder.toString()
            }
            
            return originalString
        }
    }
}
