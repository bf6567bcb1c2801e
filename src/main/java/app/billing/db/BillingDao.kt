/*
 * Declares Room access to billing rows: replacing inserts, updates, a delete and several reads.
 * The @Transaction reads load each billing row together with rows from related tables in one
 * transaction, so a parent and its children come from the same database state.
 */
package app.billing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.telvaro.relation.BillingAndProject
import app.telvaro.relation.BillingWithCustomFields
import app.telvaro.relation.BillingWithExpenses
import app.telvaro.relation.BillingWithTaxes
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing

@Dao
interface BillingDao {

    /**
     * A billing whose key already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBilling(billing: Billing)

    /**
     * Matches by primary key; a billing with no stored row changes nothing.
     */
    @Update
    fun updateBilling(billing: Billing)

    /**
     * This one suspends and must be called from a coroutine, while the others block the calling
     * thread.
     */
    @Query("DELETE FROM billing WHERE billingId = ?")
    suspend fun deleteBilling(billingId: Long)

    @Query("SELECT * FROM Billing WHERE engagementId = ? AND type = ?")
    fun findByEngagementAndType(engagementId: String, type: String): List<Billing>

    @Query("SELECT COUNT(billingId) FROM Billing WHERE engagementId =? AND type =?")
    fun countByEngagementAndType(type: String, engagementId: String): Int

    @Transaction
    @Query("SELECT * FROM Billing WHERE engagementId = ?")
    fun findProjectBillings(engagementId: Long): List<BillingAndProject>

    @Transaction
    @Query("SELECT * FROM Billing WHERE billingId = ? ")
    fun findCustomFieldsWithBilling(billingId: Long): List<BillingWithExpenses>

    @Transaction
    @Query("SELECT * FROM Billing WHERE billingId = ?")
    fun findBillingWithExpenses(billingId: Long): List<BillingWithTaxes>

    @Transaction
    @Query("SELECT * FROM Billing where billingId = ?")
    fun findBillingWithDetails(billingId: Long): List<BillingWithCustomFields>
}
