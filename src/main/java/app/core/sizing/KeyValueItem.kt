/*
 * Holds a single key and value string; count() returns 1.
 */
package app.core.sizing

class KeyValueItem(
    val key: String,
    val value: String
) : ItemCounter() {
    override fun count(): Int = 1
}
