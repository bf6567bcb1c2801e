/*
 * Joins a billing row to its project through their shared engagementId.
 */
package app.telvaro.relation

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.ProjectEntity
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing

/**
 * Only billing's columns come from the query itself; Room fetches project separately by
 * engagementId.
 */
data class BillingAndProject(

    @Embedded
    val billing: Billing,

    @Relation(
        parentColumn = "engagementId",
        entityColumn = "engagementId"
    )
    val project: ProjectEntity
)
