/*
 * Routes a search API result to the view model, showing empty or filled results for a usable
 * response and an error otherwise. Both shown paths set loadingLiveData to true after the view
 * model call.
 */
package search3

import android.content.Context

import app.errors.ErrorMessages
import app.net.ApiResult

import com.obrano.wand.supplier.home.search.model.SearchResponse

class SearchResultHandler(
    private val searchText: String,
    private val callbacks: SearchViewModel2.SearchResultCallbacks,
    private val context: Context
) {

    fun handleResponse(result: ApiResult?) {
        // Requires a non-null successful result with status 200 or 3503 and non-empty search text;
        // all four must hold.
        if (result != null && result.isSuccess() &&
            ((result.response?.statusCode == 200
                    || result.response?.statusCode == 3503) && searchText.isNotEmpty()) ) {
            callbacks.viewModel.searchItems.clear()
            (result.response)?.let {
                // Empty details take the empty-results path and return before showResults.
                if ((it as SearchResponse).details.isEmpty()) {
                    callbacks.viewModel.showEmptyResults(context, result)
                    callbacks.viewModel.loadingLiveData.value = true
                    return
                }
            }

            callbacks.viewModel.showResults(context, result)
            callbacks.viewModel.loadingLiveData.value = true
        } else {
            callbacks.viewModel.hideLoading()
            // Errors pass on their own message. Otherwise the status code is mapped through
            // ErrorMessages. For example, status 200 with empty search text lands here and shows
            // the message mapped for 200.
            if (result != null && result.isError()) {
                callbacks.viewModel.eventListener.showError(result.error?.message)
            } else
                callbacks.viewModel.eventListener.showError(
                    result?.response?.statusCode?.let { ErrorMessages.getErrorMessage(it) } ?: "")
        }
    }

}
