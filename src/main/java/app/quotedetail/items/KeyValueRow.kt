/*
 * Holds one key and value string pair; getCount always returns 1.
 */
package app.quotedetail.items

class KeyValueRow(val key: String, val value: String): CountSource() {
    override fun getCount(): Int = 1
}
