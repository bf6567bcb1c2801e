/*
 * Holds a header and two subheader strings; getCount always returns the constant 6.
 */
package app.quotedetail.items

class SubHeaderRow(
    val header: String,
    val subHeader1: String,
    val subHeader2: String
): CountSource() {
    override fun getCount(): Int = 6
}
