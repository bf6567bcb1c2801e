/*
 * Declares the Room insert for a custom-fields row, which replaces any row it conflicts with, and
 * a delete of every such row for one billing id.
 */
package app.billing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields

@Dao
interface CustomFieldsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCustomFields(customFields: CustomFields)

    @Query("DELETE FROM CustomFields WHERE billingId = ?")
    fun deleteCustomFieldsByBillingId(billingId: Long)
}
