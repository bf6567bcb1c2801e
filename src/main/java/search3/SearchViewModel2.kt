package search3

import android.app.Application
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.viewmodel.HeaderViewModel
import app.net.ApiResult
import app.search.repository.SearchHistoryRepository
import app.search.ui2.SearchResultsView
import app.search2.ListItem
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.ApiServiceManager
import com.obrano.wand.supplier.home.search.model.Detail
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse
import viewmodel.SearchMode
import com.obrano.wand.supplier.home.search.model.SearchResponse
import kotlinx.coroutines.launch
import search.SearchRepository
import search2.SearchResultFactory
import search2.SuggestionBuilder

/**
 * The supplier search screen: the query field, the recent searches kept in the search history,
 * and the results of a search. In the full mode every kind of item is searched; in the part mode
 * (adding candidates to a request) only candidates for that request are.
 *
 * init must run before the first search, or the lateinit fields throw.
 */
class SearchViewModel2(
    app: Application,
    private val searchHistoryRepository: SearchHistoryRepository
) : HeaderViewModel(app) {

    lateinit var eventListener: SearchResultsView
    private lateinit var fragment: Fragment
    private var mode = 0
    private var requestId = ""

    /** The rows on screen. historyItems is the same list, so the adapter that holds it sees each rebuild. */
    val searchItems: MutableList<ListItem> = mutableListOf()
    val historyItems: MutableList<ListItem>
        get() = searchItems

    /** The details behind the rows: the last results, or the recent searches. */
    var searchDetails: ArrayList<Detail> = arrayListOf()

    val searchResults = MutableLiveData<MutableList<ListItem>>()
    val searchResponse = MediatorLiveData<BaseResponse>()
    val searchEnabledEvent = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /** Each search is tagged with the counter's value, so the previous one can be cancelled by it. */
    val requestCounter = ObservableInt(0)

    private val queryText = ObservableField("")
    private val clearVisibility = ObservableInt(View.GONE)
    private val submitVisibility = ObservableInt(View.VISIBLE)
    private val footerVisibility = ObservableInt(View.GONE)
    private var searchRowVisibility = ObservableInt(View.VISIBLE)
    private var searchEnabled = true
    private var lastSearchText = ""

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            // The field and the query differ only while the user types; a text set through
            // searchText is already the query and searches once.
            if (text != queryText.get()) {
                queryText.set(text)
                search(text)
            }
        }
    }

    private val editorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
            // Input is disabled until the screen enables it again, so one search is sent per press.
            searchEnabled(false)
            searchEnabledEvent.value = false
            search(view.text?.toString() ?: "")
            true
        } else {
            false
        }
    }

    fun init(listener: SearchResultsView, fragment: Fragment, mode: Int, requestId: String) {
        this.eventListener = listener
        this.fragment = fragment
        this.mode = mode
        this.requestId = requestId
        setBaseEventListener(listener)
    }

    fun getQueryText() = queryText

    fun getClearVisibility() = clearVisibility

    fun getSubmitVisibility() = submitVisibility

    fun getFooterVisibility() = footerVisibility

    fun getSearchRowVisibility() = searchRowVisibility

    fun setSearchRowVisibility(visibility: ObservableInt) {
        searchRowVisibility = visibility
    }

    fun getSearchTextWatcher(): TextWatcher = searchTextWatcher

    fun getEditorActionListener(): TextView.OnEditorActionListener = editorActionListener

    fun isSearchEnabled() = searchEnabled

    fun searchEnabled(enabled: Boolean) {
        searchEnabled = enabled
        notifyPropertyChanged()
    }

    fun statusBarColor(colorResId: Int) {
        setStatusBarColor(colorResId)
    }

    fun searchTitleText(title: String) {
        setTitleText(title)
    }

    /** Puts a text into the query field and searches for it, as typing it would. */
    fun searchText(text: String) {
        queryText.set(text)
        search(text)
    }

    /**
     * An empty text shows the recent searches again. Any other text cancels the search still
     * running and sends a new one.
     */
    private fun search(text: String) {
        lastSearchText = text
        updateFieldIcons(text)
        if (text.isEmpty()) {
            cancelRequests(requestCounter.get().toString())
            loadRecentSearches(getApplication())
            return
        }
        cancelRequests(requestCounter.get().toString())
        requestCounter.set(requestCounter.get() + 1)
        val tag = requestCounter.get().toString()
        val params = hashMapOf("searchStr" to text, "os" to "Android")
        val context: Context = getApplication()
        val callbacks = SearchResultCallbacks(this)
        showLoading()
        footerVisibility.set(View.VISIBLE)
        if (mode == SearchMode.PART()) {
            SearchRepository().searchCandidates(context, tag, params, requestId)?.let { source ->
                searchResponse.addSource(source) { result ->
                    searchResponse.removeSource(source)
                    SearchCandidateResultHandler(text, callbacks, context).handleResponse(result)
                }
            }
        } else {
            SearchRepository().searchResults(context, tag, params)?.let { source ->
                searchResponse.addSource(source) { result ->
                    searchResponse.removeSource(source)
                    SearchResultHandler(text, callbacks, context).handleResponse(result)
                }
            }
        }
    }

    private fun updateFieldIcons(text: String) {
        clearVisibility.set(if (text.isEmpty()) View.GONE else View.VISIBLE)
        submitVisibility.set(if (text.isEmpty()) View.VISIBLE else View.GONE)
    }

    fun cancelRequests(tag: String) {
        ApiServiceManager.getInstance().cancelRequest(tag)
    }

    override fun hideLoading() {
        footerVisibility.set(View.GONE)
        reset()
    }

    /** Rows for a search with results: up to ten matches, then the row that opens all of them. */
    fun showResults(context: Context, result: ApiResult) {
        val details = ArrayList((result.response as SearchResponse).details)
        searchDetails = details
        val builder = SuggestionBuilder(context, details)
        searchItems.addAll(builder.results(lastSearchText))
        searchItems.add(builder.seeAllResult(lastSearchText))
        publish(result)
    }

    fun showEmptyResults(context: Context, result: ApiResult) {
        searchDetails = arrayListOf()
        searchItems.add(SuggestionBuilder(context, searchDetails).noMatches())
        publish(result)
    }

    /** Rows for a candidate search with results: up to five candidates, then the row for all. */
    fun showCandidateResults(context: Context, result: ApiResult) {
        val details = (result.response as SearchCandidateResponse).details ?: emptyList()
        val factory = SearchResultFactory(context, details, requestId)
        searchItems.addAll(factory.results(lastSearchText))
        searchItems.add(factory.seeAllResult(lastSearchText))
        publish(result)
    }

    fun showEmptyCandidateResults(context: Context, result: ApiResult) {
        searchItems.add(SearchResultFactory(context, emptyList(), requestId).noMatchesResult())
        publish(result)
    }

    private fun publish(result: ApiResult) {
        hideLoading()
        searchResults.postValue(searchItems)
        result.response?.let { searchResponse.value = it }
    }

    /** Rebuilds the rows from the stored recent searches. */
    fun loadRecentSearches(context: Context) {
        viewModelScope.launch {
            val recent = searchHistoryRepository.getAllRecentSearch()
            searchDetails = recent
            searchItems.clear()
            HandleEmptySearchJob(recent, this@SearchViewModel2, context).run()
        }
    }

    /** Reads the recent searches again after one was removed from the list on screen. */
    fun reloadHistory(context: Context) {
        viewModelScope.launch {
            val recent = searchHistoryRepository.getAllRecentSearch()
            searchDetails = recent
            CreateRecentSearchJob(recent, this@SearchViewModel2, context).run()
        }
    }

    fun onClearClick(view: View) {
        searchText("")
    }

    /** The microphone: the spoken text comes back to the fragment's onActivityResult. */
    fun onSubmitClick(view: View) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        fragment.startActivityForResult(intent, VOICE_SEARCH_REQUEST)
    }

    fun onFocusClick(view: View) {
        searchEnabled(true)
    }

    fun onOptionClick(view: View) {
        searchEnabled(true)
    }

    /** What the result handlers reach the view model through. */
    class SearchResultCallbacks(val viewModel: SearchViewModel2)

    companion object {
        private const val VOICE_SEARCH_REQUEST = 1
    }
}
