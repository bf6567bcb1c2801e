/*
 * Holds a key and value like KeyValueItem, but count() returns 7.
 */
package app.core.sizing

class SummaryItem(
    val key: String,
    val value: String
) : ItemCounter() {
    override fun count(): Int = 7
}
