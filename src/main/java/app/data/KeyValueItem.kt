/*
 * Holds one key and value pair as a detail row whose view type is 6.
 */
package app.data

class KeyValueItem(val key: String, val value: String) : DetailRow {

    override fun getViewType(): Int {
        return 6
    }
}
