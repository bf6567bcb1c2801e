/*
 * Routes a candidate-search API result to the view model. On a usable result it clears searchItems
 * and shows either the empty or the filled candidate view. Any other result hides loading and
 * reports an error.
 */
package search3

import android.content.Context

import app.errors.ErrorMessages
import app.net.ApiResult

import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse

class SearchCandidateResultHandler(
    private val searchText: String,
    private val callbacks: SearchViewModel2.SearchResultCallbacks,
    private val context: Context
) {

    fun handleResponse(result: ApiResult?) {
        // Usable means non-null, successful, status 200 or 3503, and a non-empty search text;
        // failing any one of these sends the result to the error branch.
        if (result != null && result.isSuccess() &&
            ((result.response?.statusCode == 200
                    || result.response?.statusCode == 3503) && searchText.isNotEmpty()) ) {
            callbacks.viewModel.searchItems.clear()
            (result.response as SearchCandidateResponse?)?.let {
                // An empty details list returns early, so showCandidateResults runs only when
                // there is at least one candidate.
                if (it.details!!.isEmpty()) {
                    callbacks.viewModel.showEmptyCandidateResults(context, result)
                    callbacks.viewModel.loadingLiveData.value = true
                    return
                }
            }

            callbacks.viewModel.showCandidateResults(context, result)
           callbacks.viewModel.loadingLiveData.value = true
        } else {
            callbacks.viewModel.hideLoading()
            // For a null result or one with no status code, the message passed on is an empty
            // string.
            if (result != null && result.isError()) {
                callbacks.viewModel.eventListener.showError(result.error?.message)
            } else
                callbacks.viewModel.eventListener.showError(
                    result?.response?.statusCode?.let { ErrorMessages.getErrorMessage(it) } ?: "")
        }
    }
}
