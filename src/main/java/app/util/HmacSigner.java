package app.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class HmacSigner {

    /**
     * Signs the access key through hmacSha1 with a fixed secret.
     */
    public static String sign(String accessKeyValue) {
        String secretValue = "HMAC_SECRET_PLACEHOLDER";
        return hmacSha1(accessKeyValue, secretValue);

    }

    /**
     * Returns Base64 text, or "" if the MAC cannot be created or computed.
     */
    public static String hmacSha1(String value, String key) {
        try {
            // Get an hmac_sha1 key from the raw value bytes
            SecretKeySpec signingKey = new SecretKeySpec(value.getBytes(), "HmacSHA1");

            // Get an hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(key.getBytes());

            // Base64-encode the hmac
            return new String(Base64.encodeBase64(rawHmac)).trim();
        }
        catch (Exception e) { e.printStackTrace();  }
        return "";
    }

}
