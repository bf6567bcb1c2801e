package app.state2

/**
 * An item that shows a key and its value together with a bill link and three flags.
 */
open class BillingLinkItem(val leftKey: String, val leftValue: String,
                      val billUrl: String, val isFirstFlag: Boolean
                      , val isSecondFlag: Boolean, val isThirdFlag: Boolean)
    : StateObservable() {

    /**
     * Fixed position 4; each item type returns its own distinct constant.
     */
    override fun getPosition(): Int {
        return 4
    }
}
