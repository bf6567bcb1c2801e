/*
 * Declares Room access to project rows, plus a few billing reads and updates keyed by engagement
 * or billing id. Methods marked @Transaction load billing rows with their related rows in one
 * transaction.
 */
package app.billing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.data.entity.ProjectEntity
import app.telvaro.relation.BillingWithExpenses
import app.telvaro.relation.BillingWithTaxes
import app.telvaro.relation.ProjectWithBillings

@Dao
interface ProjectDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProject(project: ProjectEntity)

    @Transaction
    @Query("SELECT * FROM Project WHERE engagementId = ?")
    fun findProjectWithDetails(engagementId: Long): List<ProjectWithBillings>

    /**
     * Returns null when no project has this engagement id. If several rows match, Room uses the
     * first one.
     */
    @Query("SELECT * FROM Project WHERE engagementId = ?")
    fun findProjectByEngagementId(engagementId: Long): ProjectEntity?

    @Query("DELETE FROM Project WHERE engagementId = ?")
    fun deleteProjectByEngagementId(engagementId: Long)

    /**
     * Returns every project in no guaranteed order, since the query has no ORDER BY. SQLite
     * matches the table name PROJECT regardless of case.
     */
    @Query("SELECT * FROM PROJECT")
    fun findAllProjects(): List<ProjectEntity>

    @Query("UPDATE Project SET internalSupplierReference= ? WHERE engagementId = ?")
    fun updateReference(engagementId: Long, referenceStr: String?)

    @Query("UPDATE Billing SET projectName = ? WHERE engagementId = ?")
    fun updateProjectName(engagementId: Long, projectName: String)

    @Transaction
    @Query("SELECT * FROM Billing WHERE billingId = ? ")
    fun findBillingsWithDetails(billingId: Long): List<BillingWithExpenses>

    @Transaction
    @Query("SELECT * FROM Billing WHERE billingId = ?")
    fun findBillingsWithExpenses(billingId: Long): List<BillingWithTaxes>
}
