/*
 * A positioned key/value text item whose getType always reports type 1.
 */
package app.keyvalue

class TextEntry(val keyText: String, val position: Int, val value: String) : ItemBase() {
    override fun getType(): Int = 1
}
