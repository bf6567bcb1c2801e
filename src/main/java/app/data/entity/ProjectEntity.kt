/*
 * Defines the Room Project table, keyed by a caller-supplied engagementId string that Room never
 * generates.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "Project", indices = [Index(value = ["engagementId"], unique = true)])
data class ProjectEntity(
    @PrimaryKey(autoGenerate = false)
    val engagementId: String,
    val internalSupplierReference: String?
)
