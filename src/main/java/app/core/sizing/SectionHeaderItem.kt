/*
 * Holds only a header string; count() returns 10.
 */
package app.core.sizing

class SectionHeaderItem(
    val header: String
) : ItemCounter() {
    override fun count(): Int = 10
}
