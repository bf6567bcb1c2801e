package app.quotes

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import app.quotes2.QuoteManager
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails
import com.obrano.wand.manager.belvalia.quotes.dto.response.AssignQuoteResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetQuoteDetailsResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.QuoteReadyToAcceptNotificationResponse

/**
 * One quote's detail screen: loads the details through QuoteManager and runs its accept, reject and
 * ready-to-accept requests. The button flags are derived from the loaded details; a quote opened
 * read-only, or one just rejected, is no longer active.
 */
class QuotesViewModel : BaseViewModel() {

    private val repository = QuoteManager.getInstance()

    /** The blocking progress of the accept, reject and ready-to-accept requests. */
    val loading2 = MutableLiveData<Boolean>()
    val quoteDetails = MutableLiveData<QuoteDetails?>()
    val quoteDetailsResponse = MutableLiveData<GetQuoteDetailsResponse?>()
    val assignResult = MutableLiveData<AssignQuoteResponse?>()
    val assignFailure = MutableLiveData<AssignQuoteResponse?>()
    val ratingUpdate = MutableLiveData<Float>()
    val readyToAcceptNotification = MutableLiveData<QuoteReadyToAcceptNotificationResponse?>()
    val assignAllowed = MutableLiveData<Boolean>()
    val quoteActive = MutableLiveData<Boolean>()
    val detailsLoaded = MutableLiveData<Boolean>()
    val supplierInvitedPending = MutableLiveData<Boolean>()

    var quoteId = 0L
        private set
    /** The engagement the quote belongs to; its positions are listed under this id. */
    var supplierId = 0L
        private set
    /** 1 when the quote was opened from an engagement, otherwise from a request. */
    var ratingValue = 0
        private set
    var isSowEnabled = false
        private set
    private var requestId = 0L
    private var readOnly = false

    fun setQuoteParams(requestId: Long, quoteId: Long, engagementId: Long, readOnly: Boolean, from: Int) {
        this.requestId = requestId
        this.quoteId = quoteId
        this.supplierId = engagementId
        this.readOnly = readOnly
        this.ratingValue = from
        quoteActive.value = !readOnly
    }

    /** A read-only quote offers no actions. */
    fun hasOpenItems(): Boolean = readOnly

    fun loadQuoteDetails(app: Application, from: String, tag: String) {
        val manager = repository ?: return
        mutableLoading.value = true
        observe(manager.fetchQuoteDetails(app, requestId, quoteId, tag, from), app, mutableLoading) { result ->
            val response = result.response as? GetQuoteDetailsResponse
            val details = response?.details
            if (details == null) {
                postStatusError(result)
                return@observe
            }
            isSowEnabled = details.isSow
            quoteDetailsResponse.value = response
            quoteDetails.value = details
            ratingUpdate.value = details.rating
            assignAllowed.value = details.isAssignAllowed
            supplierInvitedPending.value = details.isSupplierInvitedAndIsPendingOnboarding == true
            detailsLoaded.value = true
        }
    }

    fun assignQuote(app: Application, tag: String) {
        val manager = repository ?: return
        loading2.value = true
        observe(manager.createAssignQuoteData(app, requestId, quoteId, tag), app, loading2) { result ->
            val response = result.response as? AssignQuoteResponse
            // An engagement made of the quote is the assignment (QuoteManager.updateAfterAssign reads it
            // alike); its status picks the message. Without one, only status 210 is answered.
            if ((response?.data?.engagementId ?: 0L) > 0L) assignResult.value = response else assignFailure.value = response
        }
    }

    fun rejectQuote(app: Application, reason: String, tag: String) {
        val manager = repository ?: return
        loading2.value = true
        observe(manager.rejectQuote(app, requestId, quoteId, reason, tag), app, loading2) { result ->
            if (result.response == null) {
                postStatusError(result)
            } else {
                quoteActive.value = false
                // Status 210 (the quote is removed, as QuoteManager.removeAssignedQuote reads it) is told
                // and leaves the screen.
                assignFailure.value = result.response as? AssignQuoteResponse
            }
        }
    }

    fun checkReadyToAccept(app: Application, tag: String) {
        val manager = repository ?: return
        loading2.value = true
        observe(manager.fetchReadyToAccept(app, tag, quoteId, requestId), app, loading2) { result ->
            readyToAcceptNotification.value = result.response as? QuoteReadyToAcceptNotificationResponse
        }
    }

    fun clearAssignSuccess() {
        assignResult.value = null
    }

    fun clearAssignFailure() {
        assignFailure.value = null
    }

    fun clearReadyToAccept() {
        readyToAcceptNotification.value = null
    }

    /**
     * Hands the first finished result to onSuccess, or posts a network error (code 1) for a failed
     * call; the progress flag is cleared either way.
     */
    private fun observe(source: LiveData<ApiResult>, app: Application, progress: MutableLiveData<Boolean>,
                        onSuccess: (ApiResult) -> Unit) {
        source.observeForever(object : Observer<ApiResult> {
            override fun onChanged(value: ApiResult) {
                if (!(value.isSuccess || value.isError)) return
                source.removeObserver(this)
                progress.value = false
                if (value.isSuccess) {
                    onSuccess(value)
                } else {
                    mutableError.value = Error(1, repository?.messageFor(app, null))
                }
            }
        })
    }

    private fun postStatusError(result: ApiResult) {
        val status = result.response?.statusCode ?: 0
        mutableError.value = Error(0, ErrorCodeManager.getSharedInstance()?.getErrorMessage(status) ?: "")
    }
}
