/*
 * Defines the Room Attachment table: a name and file path linked by engagementId to a Project row,
 * whose deletion cascades to its attachments.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "Attachment",
        indices = [Index(value = ["engagementId"])],
        foreignKeys = [ForeignKey(
                entity = ProjectEntity::class,
                parentColumns = ["engagementId"],
                childColumns = ["engagementId"],
                onDelete = ForeignKey.CASCADE)])
data class AttachmentEntity(
    val attachmentName: String?,
    val filePath: String?,
    val engagementId: Long?
) {
    /**
     * Room assigns this on insert; it is null until then.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "attachmentId")
    var id: Long? = null
}
