/*
 * Joins an attachment to its project by their shared engagementId.
 */
package app.telvaro.relation

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.AttachmentEntity
import app.data.entity.ProjectEntity

/**
 * Room reads the attachment columns from the query, then loads project with a second lookup on
 * engagementId.
 */
data class AttachmentAndProject(
    @Embedded
    val attachment: AttachmentEntity,

    @Relation(
        parentColumn = "engagementId",
        entityColumn = "engagementId"
    )
    val project: ProjectEntity
)
