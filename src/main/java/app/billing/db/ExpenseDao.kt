/*
 * Declares the Room insert for one expense row, which replaces a conflicting row, and a delete of
 * all expenses under a billing id.
 */
package app.billing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense

@Dao
interface ExpenseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertExpenses(expense: Expense)

    @Query("DELETE FROM Expense WHERE billingId = ?")
    fun deleteExpensesByBillingId(billingId: Long)
}
