/*
 * Billing row holding a single key and its value, reporting type 0.
 */
package model.rows

open class KeyValue(val key: String, val value: String) : BillingItem() {
    override val type: Int
        get() = 0
}
