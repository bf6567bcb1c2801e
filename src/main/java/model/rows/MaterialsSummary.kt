/*
 * Billing row carrying materials, milestones, positions and currency text, reporting type 2.
 */
package model.rows

open class MaterialsSummary(
    val materials: String, val milestones: String,
    val positions: String,
    val currency: String
) : BillingItem() {
    override val type: Int
        get() = 2
}
