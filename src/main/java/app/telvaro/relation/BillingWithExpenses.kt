/*
 * Loads a billing with every expense whose billingId matches it.
 */
package app.telvaro.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense

/**
 * Room fills expenses after reading billing, so a billing with no expenses gets an empty list.
 */
data class BillingWithExpenses(

    @Embedded
    val billing: Billing,

    @Relation(
        parentColumn = "billingId",
        entityColumn = "billingId"
    )
    val expenses: List<Expense>
)
