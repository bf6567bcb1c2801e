package app.state2

/**
 * A header item that shows a title and the amount to be paid.
 */
open class AmountHeaderItem(val headerText: String,
                       val amountToBePaid: String) : StateObservable() {

    /**
     * Always reports 0, the lowest of the item type constants.
     */
    override fun getPosition(): Int {
        return 0 // header
    }

}
