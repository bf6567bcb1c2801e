/*
 * Loads a billing together with its custom-fields record, matched on billingId.
 */
package app.telvaro.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields

/**
 * Unlike expenses and taxes, customFields is a single object rather than a list.
 */
class BillingWithCustomFields(

    @Embedded
    val billing: Billing,

    @Relation(
        parentColumn = "billingId",
        entityColumn = "billingId"
    )
    val customFields: CustomFields
)
