package app.state2

/**
 * A simple item that shows a key and its value.
 */
open class KeyValueItem(val leftKey: String, val leftValue: String)
    : StateObservable() {
    /**
     * Fixed position 3, distinct from the other item types.
     */
    override fun getPosition(): Int {
        return 3
    }
}
