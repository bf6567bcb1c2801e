/*
 * Holds up to three nullable keys and a non-null request status; getCount returns 1.
 */
package app.item

class RequestStatusItem(
    val firstKey: String?,
    val secondKey: String?,
    val thirdKey: String?,
    val reqStatus: String
) :
    Countable() {
    override fun getCount(): Int = 1
}
