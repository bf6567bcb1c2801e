/*
 * Loads quotes for a listing screen and exposes them as LiveData. downloadQuotes asks QuoteManager
 * to fetch, watches the returned LiveData and either publishes QuoteManager's current quote list
 * through getQuotesList or posts an Error to mutableError. Error code 0 marks a reply whose status
 * is not 200, and code 1 a missing response or failed call. sortQuotes hands a quote id and
 * callback straight to QuoteManager.
 */
package app.quotes

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import app.quotes2.QuoteManager
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.quotes.dto.Request
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetQuotesResponse
import kotlinx.coroutines.launch

class QuotesListingViewModel : BaseViewModel() {

    private val quotesResponse = MutableLiveData<GetQuotesResponse>()
    private val quotesList = MutableLiveData<List<Request.Quote>>()
    private var repository = QuoteManager.getInstance()
    private var messageProvider = ErrorCodeManager.getSharedInstance()

    /**
     * A data status of 200 publishes quoteManager.quotes, not data from the reply itself. Any
     * other status posts code 0 with the message ErrorCodeManager gives for the reply's
     * statusCode, falling back to 0 for the lookup and to an empty string when no manager exists.
     */
    private fun handleResponse(
        result: ApiResult,
        quoteManager: QuoteManager,
        application: Application
    ) {
        if (result.response != null) {
            val userResponse = result.response as? GetQuotesResponse
            if (userResponse?.data?.status == 200) {
                quotesList.postValue(quoteManager.quotes)
            } else {
                mutableError.postValue(
                    Error(
                        0,
                        messageProvider?.getErrorMessage(result.response?.statusCode ?: 0) ?: ""
                    )
                )
            }
        } else {
            postNetworkError(quoteManager, application)
        }
    }

    /**
     * Code 1 with the message quoteManager gives for a null cause.
     */
    private fun postNetworkError(
        quoteManager: QuoteManager,
        application: Application
    ) {
        mutableError.postValue(
            Error(
                1,
                quoteManager.messageFor(application, null)
            )
        )
    }

    /**
     * Without a QuoteManager instance nothing is fetched and no error is posted. Results that are
     * neither success nor error are ignored, and postValue lets the observers run off the main
     * thread.
     */
    fun downloadQuotes(application: Application, awsKey: String) {
        val quoteManager = repository ?: return
        viewModelScope.launch {
            // fetchQuotes method is called to start fetching quotes from the API.
            val quotesResponse = quoteManager.fetchQuotes(application, awsKey)

            // observeForever is used to observe the LiveData returned from fetchQuotes.
            quotesResponse.observeForever { result ->
                when {
                    result.isSuccess ->
                        handleResponse(result, quoteManager, application)

                    result.isError -> postNetworkError(quoteManager, application)
                }
            }
        }

    }

    fun getQuotesResponse(): MutableLiveData<GetQuotesResponse> {
        return quotesResponse
    }

    fun getQuotesList(): LiveData<List<Request.Quote>> {
        return quotesList
    }

    /**
     * The id and callback go to markQuoteViewedAsync; when no repository exists the call does
     * nothing and the callback never runs.
     */
    fun sortQuotes(id: Int, sortCallback: QuoteManager.QuoteCallback) {
        repository?.markQuoteViewedAsync(id, sortCallback)
    }


}
