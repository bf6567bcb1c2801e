/*
 * Holds a single key and value, assigned in init; getCount returns 2.
 */
package app.item

class KeyValueItem(key: String, value: String) : Countable() {
    val key: String
    val value: String

    init {
        this.key = key
        this.value = value
    }

    override fun getCount(): Int = 2
}
