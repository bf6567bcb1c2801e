/*
 * Billing row holding two key-value pairs, left and right, reporting type 1.
 */
package model.rows

open class KeyValuePair(
    val leftKey: String, val leftValue: String,
    val rightKey: String, val rightValue: String
) : BillingItem() {

    override val type: Int
        get() = 1
}
