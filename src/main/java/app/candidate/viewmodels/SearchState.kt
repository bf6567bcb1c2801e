/*
 * Holds the search sheet of one custom-field cell and starts a search each time the typed text
 * changes. An empty text clears the suggestions. Any other text shows the loader and sends the
 * query to one of two places: the candidate session's live search when managerCandidateHireFlow is
 * set, or else the repository, whose result is observed once through searchResponse. Both paths
 * pass their results through postSuggestions, and failures go to error. Set the ids and the flow
 * flag before the user types, since search reads them when each query starts.
 */
package app.candidate.viewmodels

import android.app.Application
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.common.ObservableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.candidate.addcandidate.CandidateRepository
import app.candidate.form.CandidateItemBuilder
import app.candidate.listeners.TextListener
import app.candidate.requests.CandidateSession
import app.labels.ErrorMessages
import app.search2.ListItem
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.candidates.dto.response.ManagerSuggestiveSearchResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SearchResult
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SuggestiveSearchResponse

/**
 * State of the suggestive search sheet of one custom-field cell: the typed text, the loader, and
 * the suggestions found for the text. The supplier's add-candidate form searches through the
 * candidate repository; the manager's hire flow through the candidate session's live search.
 */
class SearchState(application: Application) : ObservableViewModel(application) {

    private val repository = CandidateRepository()
    private var requestId = ""
    private var cfId = ""
    private var cellIndex = 0
    private var listener: TextListener? = null
    private var managerCandidateHireFlow = false
    /**
     * Read only on the manager path, where it goes to the live search as the reference list id.
     */
    private var cfReferenceListId: String? = null

    private val searchText = ObservableField("")
    private val loadingVisibility = ObservableInt(View.GONE)
    private val searchResponse = MediatorLiveData<SuggestiveSearchResponse>()
    private val error = MutableLiveData<Error>()
    private val suggestions = MutableLiveData<List<ListItem>>()

    init {
        searchText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Runs on every change of the text, so each keystroke starts its own request.
                // Earlier requests are not cancelled; postSuggestions drops their late results
                // instead.
                search(searchText.get() ?: "")
            }
        })
    }

    fun getSearchText() = searchText

    fun getLoadingVisibility() = loadingVisibility

    fun getSearchResponse(): LiveData<SuggestiveSearchResponse> = searchResponse

    fun getError(): LiveData<Error> = error

    fun getSuggestions(): LiveData<List<ListItem>> = suggestions

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun setCfId(cfId: String) {
        this.cfId = cfId
    }

    fun setCellIndex(cellIndex: Int) {
        this.cellIndex = cellIndex
    }

    fun setListener(listener: TextListener) {
        this.listener = listener
    }

    fun setManagerCandidateHireFlow(managerCandidateHireFlow: Boolean) {
        this.managerCandidateHireFlow = managerCandidateHireFlow
    }

    fun setCfReferenceListId(cfReferenceListId: String?) {
        this.cfReferenceListId = cfReferenceListId
    }

    /** The back arrow of the search header hands the typed text back as the cell's value. */
    fun onBackClick() {
        listener?.onTextEntered(searchText.get() ?: "")
    }

    private fun search(query: String) {
        // An empty query sends no request and shows an empty list.
        if (query.isEmpty()) {
            suggestions.value = ArrayList()
            return
        }
        loadingVisibility.set(View.VISIBLE)
        if (managerCandidateHireFlow) {
            // Asks for at most PAGE_SIZE (20) values, and the answer arrives through the callback
            // below.
            CandidateSession.getInstance()?.getExternalSupplierLiveSearch(query, cfReferenceListId, PAGE_SIZE, requestId,
                object : ErrorMessages.ResultCallback2<ManagerSuggestiveSearchResponse> {
                    override fun onSuccess(result: ManagerSuggestiveSearchResponse) {
                        loadingVisibility.set(View.GONE)
                        val values = result.data?.fieldValues ?: emptyList()
                        // Each returned field value becomes a SearchResult that carries only that
                        // value.
                        postSuggestions(ArrayList(values.map { SearchResult(value = it) }), query)
                    }

                    override fun onError(e: Error) {
                        loadingVisibility.set(View.GONE)
                        error.postValue(e)
                    }
                })
            return
        }
        val source = repository.searchSuggestions(getApplication(), TAG, query, requestId, cfId)
        // A MediatorLiveData only observes its sources while it is itself observed, so this result
        // is handled only while something observes getSearchResponse(). The source is removed at
        // its first non-loading result, so each query is handled once.
        searchResponse.addSource(source) { result ->
            if (result.id == app.net.ApiResult.LOADING) return@addSource
            searchResponse.removeSource(source)
            loadingVisibility.set(View.GONE)
            val data = result.data
            if (result.isSuccess && data is SuggestiveSearchResponse) {
                searchResponse.value = data
                postSuggestions(ArrayList(data.values ?: emptyList()), query)
            } else {
                // The code falls back to 0 when the result carries no error.
                error.value = Error(result.error?.code ?: 0, result.error?.message)
            }
        }
    }

    private fun postSuggestions(results: ArrayList<SearchResult>, query: String) {
        // Only the results of the text still typed are shown.
        if (query != searchText.get()) return
        suggestions.postValue(CandidateItemBuilder().buildItems(getApplication(), results, query, true))
    }

    companion object {
        private const val TAG = "SearchState"
        private const val PAGE_SIZE = 20
    }
}
