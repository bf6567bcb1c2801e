package app.telvaro.relation

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.ProjectEntity
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing

/**
 * One ProjectEntity to many billings through engagementId. The list is empty when a project has
 * none, and reads span two queries.
 */
data class ProjectWithBillings( //A room relation object to hold the relationship between the Project and Billing tables.
        @Embedded val project: ProjectEntity,
        @Relation(
                parentColumn = "engagementId",
                entityColumn = "engagementId"
        )
        val billings: List<Billing>
)
