package app.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["engagementId"], unique = true)])
data class Project(
    @PrimaryKey(autoGenerate = false)
    val engagementId: String,
    val internalSupplierReference: String?
)
