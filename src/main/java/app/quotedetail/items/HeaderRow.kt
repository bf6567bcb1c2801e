/*
 * Holds a single header string; getCount always returns the constant 5.
 */
package app.quotedetail.items

class HeaderRow(val header: String) : CountSource() {

    override fun getCount(): Int = 5

}
