/*
 * Saves, lists and deletes attachment rows by engagement id, with listed rows returned as
 * AttachmentAndProject.
 */
package app.billing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.data.entity.AttachmentEntity
import app.telvaro.relation.AttachmentAndProject

@Dao
interface AttachmentDao {

    /**
     * A row whose key already exists is overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(attachment: AttachmentEntity)

    /**
     * Room reads the rows and their related data in one transaction.
     */
    @Transaction
    @Query("SELECT * FROM Attachment WHERE engagementId = ?")
    fun findByEngagementId(engagementId: Long): List<AttachmentAndProject>

    /**
     * Only rows matching both values are removed, and no match removes nothing.
     */
    @Query("DELETE FROM Attachment WHERE engagementId = ? AND filePath = ?")
    fun deleteByEngagementAndFilePath(engagementId: Long, filePath: String)
}
