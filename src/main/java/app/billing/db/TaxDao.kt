/*
 * Declares the Room insert for one tax row, which replaces a conflicting row, and a delete of
 * every tax under a billing id.
 */
package app.billing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax

@Dao
interface TaxDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tax: Tax)

    @Query("DELETE FROM Tax WHERE billingId = ?")
    fun deleteByBillingId(billingId: Long)
}
