/*
 * Drives the paged requests list. loadRequests asks the repository for a page and routes its
 * LiveData through requestsResult. handleResponse then updates the shared paging state in the
 * RequestsManager singleton and publishes the response. Failures go to the listener or trigger
 * navigation, so setListener must run before any load can fail, because the listener is lateinit.
 */
package requests

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.obrano.wand.supplier.requests.model.RequestsModel
import com.obrano.wand.supplier.requests.model.RequestsResponse
import app.errors.ErrorMessages
import app.requests2.RequestsListener
import app.requests.RequestsManager
import app.net.ApiResult
import requests.listing.RequestsRepository
import app.resources.ArrayResources
import app.resources.StringResourceIds
import app.common.viewmodel.NavigationViewModel

class RequestsViewModel(
    private val app: Application,
    private var requestsManager: RequestsRepository
) : NavigationViewModel(app) {
    private var loadingState = MutableLiveData<Boolean>()
    private var requestsResult = MediatorLiveData<RequestsResponse>()
    private var requestsSource: LiveData<ApiResult>? = null
    private var selectedSortIndex = 0
    private var isLoading = false
    private lateinit var listener: RequestsListener

    /**
     * Supplies the shared page number, which is passed to the repository on every load.
     */
    private fun getSortOption(): Int {
        return RequestsManager.getInstance().pageNumber
    }

    fun loadRequests(
        context: Context, isLoadMore: Boolean, isRefresh: Boolean
    ) {
        // A first load or a refresh shows the main loading state, while a load-more shows the
        // footer loader instead.
        if (!isLoadMore) {
            showLoading()
        } else {
            showFooterLoading()
        }
        isLoading = true
        val result = requestsManager.loadRequests(context, RequestsViewModel::class.java.name, getSortOption(), isRefresh, isLoadMore)
        // Detaching the previous source means only the latest load's result reaches
        // handleResponse, so a slower earlier response cannot overwrite a newer one.
        requestsSource?.let { requestsResult.removeSource(it) }
        requestsSource = result
        requestsResult.addSource(result) { response: ApiResult -> handleResponse(response, isLoadMore) }
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun getRequestsResult(): MediatorLiveData<RequestsResponse> {
        return requestsResult
    }

    fun handleResponse(result: ApiResult, isLoadMore: Boolean) {
        reset()
        if (result.isSuccessful && result.response != null) {
            val response = result.response
            if (response != null && response.statusCode == 200) {
                val requestsResponse = response as RequestsResponse
                // The page advances only for a non-empty response that was not served from memory.
                // For example, a count of 20 from the network moves to the next page, while a
                // cached response leaves the page and list unchanged but is still published.
                if (requestsResponse.count > 0 && !requestsResponse.loadedFromMemory) {
                    RequestsManager.getInstance().incrementPageNumber()
                }
                if (!requestsResponse.loadedFromMemory) {
                    RequestsManager.getInstance().appendRequests(isLoadMore, requestsResponse.requests as MutableList<RequestsModel>)
                }
                RequestsManager.getInstance().totalCount = requestsResponse.count
                requestsResult.setValue(requestsResponse)
                isLoading = false
                return
            }
        }
        // An error from the call is shown first. Otherwise status 3503 navigates home with its
        // mapped message, but only if one exists. Any other status shows its mapped message, or
        // null when there is no response.
        if (result.hasError()) {
            listener.showError(result.error?.message)
        } else {
            val response = result.response
            if (response != null && response!!.statusCode == 3503) {
                val message = ErrorMessages.getErrorMessage(response!!.statusCode)
                if (message != null) navigate(app.getString(StringResourceIds.home_titile), message)
            } else {
                val message = if (null == response) null else ErrorMessages.getErrorMessage(
                    response!!.statusCode
                )
                listener.showError(message)
            }
        }
        // Cleared on the failure paths too, matching the success return above.
        isLoading = false
    }

    val isLoadingNow: Boolean
        get() = isLoading
    /**
     * Reads the manager's isAllLoaded flag.
     */
    val isFilterSaved: Boolean
        get() = RequestsManager.getInstance().isAllLoaded

    fun resetFilter() {
        RequestsManager.getInstance().resetPaging()
    }

    fun setListener(listener: RequestsListener) {
        this.listener = listener
    }

    /**
     * Finds the index of the manager's selected option in the sort options array. It keeps 0 when
     * nothing matches and the last index when several match, so options [A, B, C] with B selected
     * give 1. Then it sets loadingState to true.
     */
    override fun onRightClick(view: View) {
        selectedSortIndex = 0
        val sortOptions = app.getResources().getStringArray(ArrayResources.requests_sort_options).asList()
        val currentSort = RequestsManager.getInstance().selectedOption
        for (i in sortOptions.indices) {
            if (sortOptions[i] == currentSort) {
                selectedSortIndex = i
            }
        }
        loadingState.setValue(true)
    }
}
