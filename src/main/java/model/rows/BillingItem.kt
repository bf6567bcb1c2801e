package model.rows

/**
 * A row of the billing detail list; type picks the row layout.
 */
abstract class BillingItem {
    abstract val type: Int
}
