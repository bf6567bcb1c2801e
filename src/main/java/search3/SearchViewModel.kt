/*
 * Turns the search data handed in through search() into a list of header rows, published through
 * results. search() must be called before either load method, because it sets the lateinit fields
 * those methods read, and reading them unset throws. loadSearchResults builds the list from
 * suggestion details and loadCandidateResults builds it from candidate details. Each one replaces
 * the whole shared resultRows list with one summary row followed by the item rows.
 */
package search3

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.viewmodel.HeaderViewModel
import app.search2.SearchHeaderItem
import com.obrano.wand.supplier.home.search.model.Detail
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse
import search2.SearchSummaryBuilder
import search2.SearchSuggestionFilter

class SearchViewModel(app: Application) : HeaderViewModel(app) {
    private val resultsLiveData = MediatorLiveData<List<SearchHeaderItem>>()

    lateinit var searchText: String
    private var resultRows: MutableList<SearchHeaderItem> = mutableListOf()
    private lateinit var fragmentManager: FragmentManager
    private lateinit var searchResults: ArrayList<Detail>
    private lateinit var searchCandidateResults: ArrayList<SearchCandidateResponse.Detail>
    private lateinit var requestId: String


    val results: LiveData<List<SearchHeaderItem>>
        get() {
            return resultsLiveData
        }

    fun loadCandidateResults() {

        // Empty input leaves the list that was published before untouched instead of clearing it.
        if (searchCandidateResults.isNotEmpty()) {
            resultRows.clear()
            resultRows.add(SearchSummaryBuilder(searchCandidateResults).summary(searchText))
            resultRows.addAll(
                SearchSummaryBuilder(
                    searchCandidateResults

                ).results(searchText, requestId)
            )
            // The same list instance is published on every load, so observers hold a reference
            // that later loads clear and refill in place. Setting value must happen on the main
            // thread.
            resultsLiveData.value = resultRows
        }

    }

    fun loadSearchResults() {

        if (searchResults.isNotEmpty()) {
            resultRows.clear()
            resultRows.add(SearchSuggestionFilter(searchResults).summary(searchText))
            resultRows.addAll(
                SearchSuggestionFilter(searchResults).items(
                    searchText

                )
            )
            resultsLiveData.value = resultRows
        }

    }

    fun search(
        searchKey: String,
        fragmentManager: FragmentManager,
        details: ArrayList<Detail>,
        candidateDetails: ArrayList<SearchCandidateResponse.Detail>,
        requestId: String
    ) {
        this.searchText = searchKey
        this.fragmentManager = fragmentManager
        this.searchResults = details
        this.searchCandidateResults = candidateDetails
        this.requestId = requestId
    }

}
