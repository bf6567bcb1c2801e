package app.util3

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs the given data with HMAC-SHA1 and returns the result Base64 encoded.
 */
class HmacSigner {

  companion object {
    /**
     * Returns an empty string when signing fails, so a failure is seen only by checking for an
     * empty result.
     */
    fun sign(key: String, data: String): String {
      try {
        val secretKey = SecretKeySpec(key.toByteArray(), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")

        mac.init(secretKey)

        val digest = mac.doFinal(data.toByteArray())
        // DEFAULT ends with a newline, so the 20-byte SHA-1 digest yields 28 characters plus a
        // line break.
        return Base64.encodeToString(digest, Base64.DEFAULT)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      return ""
    }
  }
}
