package app.state2

/**
 * An item that shows a key and its value together with an image.
 */
open class ImageItem(val leftKey: String, val leftValue: String,
                val leftImageUrl: String, val isSelected: Boolean)
    : StateObservable() {

    /**
     * Fixed position 2, distinct from the other item type constants.
     */
    override fun getPosition(): Int {
        return 2
    }
}
