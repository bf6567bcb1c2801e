/*
 * Holds a key with location and designation strings; count() returns 11.
 */
package app.core.sizing

class LocationDesignationItem(
    val key: String,
    val location: String,
    val designation: String
) : ItemCounter() {
    override fun count(): Int = 11
}
