/*
 * Defines the Room search_history table, one row per uniqueKey, storing a search's time and text
 * plus nullable details of the matched result such as names, job title and status.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey
    val uniqueKey: String,
    val time: Long,
    val matchingCriteria: String?,
    val id: String?,
    val workerId: String?,
    val candidateId: String?,
    val type: String?,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val displayText: String?,
    val engStatus: String?,
    val reqType: String?,
    val parentEngagementId: String?,
    val searchText: String?,
    val title: String?,
    val description: String?
)
