/*
 * Loads a billing with all tax rows that share its billingId.
 */
package app.telvaro.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax

/**
 * Taxes link through billingId, not engagementId as the project relations do.
 */
data class BillingWithTaxes(

    @Embedded
    val billing: Billing,

    @Relation(
        parentColumn = "billingId",
        entityColumn = "billingId"
    )
    val taxes: List<Tax>
)
