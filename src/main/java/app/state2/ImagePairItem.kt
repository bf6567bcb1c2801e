package app.state2

/**
 * An item that shows a left and a right key/value pair, each with an image.
 */
open class ImagePairItem(val leftKey: String, val leftValue: String,
                    val rightKey: String, val rightValue: String,
                    val leftImageUrl: String,
                    val rightImageUrl: String, val isHighlighted: Boolean) : StateObservable() {

    /**
     * Position 1 marks the two-sided layout; keep it unique among types.
     */
    override fun getPosition(): Int {
        return 1 // left-right
    }
}
