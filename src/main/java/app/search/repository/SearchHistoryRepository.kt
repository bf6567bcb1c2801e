/*
 * Stores recent searches through SearchHistoryDao, converting between Detail and
 * SearchHistoryEntity with two private extensions. Saving converts and inserts a Detail, then
 * trims the history with a limit of 5. Reading maps each stored entity back to a Detail. Clearing
 * and single deletes go straight to the DAO.
 */
package app.search.repository

import app.billing.db.SearchHistoryDao
import app.data.entity.SearchHistoryEntity
import com.obrano.wand.supplier.home.search.model.Detail

class SearchHistoryRepository(private val searchHistoryDao: SearchHistoryDao) {

    /*
    * this function will save the search into DB
    * */
    suspend fun saveRecentSearch(detail: Detail) {
        searchHistoryDao.insertSearch(detail.toEntity())
        // Trimming follows the insert, so the new search already counts toward the limit of 5.
        searchHistoryDao.trimSearchHistory(5)
    }

    /*
    * this function will get all the recent search from the DB
    * and convert it into details object
    * */
    suspend fun getAllRecentSearch(): ArrayList<Detail> {
        // Each stored row becomes one Detail, in the order the DAO returns them.
        return searchHistoryDao.findRecentSearches().map {
            it.toDetail()
        } as ArrayList<Detail>
    }

    /*
    * delete all the search from the search DB
    * */
    suspend fun clearHistory() {
        searchHistoryDao.clearSearchHistory()
    }

    /*
    * delete search by time
    * */
    suspend fun deleteSearch(time: Long) {
        searchHistoryDao.deleteSearchByTime(time)
    }

    private fun SearchHistoryEntity.toDetail(): Detail {
        return Detail(
            matchingCriteria,
            id,
            workerId,
            candidateId,
            type,
            firstName,
            lastName,
            jobTitle,
            displayText,
            engStatus,
            reqType,
            parentEngagementId,
            time,
            searchText,
            title,
            description,
            uniqueKey
        )
    }

    private fun Detail.toEntity(): SearchHistoryEntity {
        // Arguments are positional, so they must follow the constructor's order. With extra2 null,
        // the first value is matchingCriteria + id + type, e.g. "name", "42", "W" give "name42W".
        return SearchHistoryEntity(
            extra2 ?: (matchingCriteria + id + type),
            score,
            matchingCriteria,
            id,
            workerId,
            candidateId,
            type,
            firstName,
            lastName,
            jobTitle,
            displayText,
            engStatus,
            reqType,
            parentEngagementId,
            note,
            source,
            extra
        )
    }
}
