/*
 * Pairs two optional strings, an encoded value and a hashed value.
 */
package sdk.pendo.io.compose

data class EncodedAndHashed(
    val encoded: String?,
    val hashed: String?,
)
