/*
 * Declares Room access to saved searches: replacing inserts, a trim to the newest entries, a
 * newest-first read and deletes.
 */
package app.billing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.SearchHistoryEntity

@Dao
interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearch(search: SearchHistoryEntity)

    /** Keeps the newest [limit] searches. */
    @Query("DELETE FROM search_history WHERE uniqueKey NOT IN (SELECT uniqueKey FROM search_history ORDER BY time DESC LIMIT ?)")
    suspend fun trimSearchHistory(limit: Int)

    @Query("SELECT * FROM search_history ORDER BY time DESC")
    suspend fun findRecentSearches(): List<SearchHistoryEntity>

    @Query("DELETE FROM search_history")
    suspend fun clearSearchHistory()

    /**
     * Removes every entry with exactly this time, so two searches saved at the same time are
     * removed together.
     */
    @Query("DELETE FROM search_history WHERE time = ?")
    suspend fun deleteSearchByTime(time: Long)
}
