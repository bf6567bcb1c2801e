/*
 * Fetches pre-filled forwarding-email content for a card and pushes it into a form. loadCard
 * starts a repository request and attaches the returned LiveData to responseLiveData. Each result
 * first calls reset and then handleResult. On success with status 200, handleResult sends the
 * recipient, subject and body to the FormFieldListener; otherwise it sends an error message.
 * setListener and setSelectionType must be called before any result arrives, because handleResult
 * reads both lateinit fields.
 */
package app.core.flags

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import actionitems.service.ActionItemsRepository
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.form.listeners.FormFieldListener
import app.net.ApiResult
import com.obrano.wand.supplier.actionitems.model.ForwardEmailResponse
import java.net.HttpURLConnection

class ForwardEmailViewModel(app: Application, private val actionItemsManager: ActionItemsRepository) : HeaderViewModel(
    app
) {
    val responseLiveData = MediatorLiveData<ForwardEmailResponse>()
    private lateinit var eventListener: FormFieldListener
    private lateinit var selectionType: String

    fun loadCard(cardType: String, cardId: String, selection: String) {
        showEmpty()
        // Converts the type to lower case with a capital first letter, so "URGENT" becomes
        // "Urgent". Types shorter than two characters are sent as an empty string.
        val upCardType = if (cardType.isNotEmpty() && cardType.length > 1) cardType.lowercase(java.util.Locale.getDefault()).capitalize(
        ) else ""
        val reqId = ForwardEmailViewModel::class.java.name
        val apiResultLD = actionItemsManager.forwardEmail(getApplication(), reqId, upCardType, cardId)
        responseLiveData.addSource(apiResultLD) { apiResult ->
            reset()
            handleResult(apiResult, cardType, cardId, selection)
        }
    }

    fun handleResult(apiResult: ApiResult?, cardType: String, cardId: String, selection: String) {
        val response2 = apiResult?.response
        if (apiResult != null && apiResult.isSuccess() && response2 != null && response2.statusCode == HttpURLConnection.HTTP_OK) {
            // The recipient address is only pre-filled when the selection type (set via setSelectionType) is FWD_CANDIDATE
            val email = when (selectionType == "FWD_CANDIDATE") {
                true -> (response2 as ForwardEmailResponse).email
                false -> ""
            }
            val subject = (response2 as ForwardEmailResponse).emailSubject ?: ""
            val body = response2.emailBody ?: ""
            eventListener.onFieldsUpdated(email ?: "", subject, body)
            this.notifyPropertyChanged()
        } else if (apiResult != null && apiResult.isError()) {
            val errMsg = apiResult.getError()?.message ?: ErrorMessages.defaultMessage()
            eventListener.showError(errMsg)
        } else {
            // This branch runs when the call neither succeeded with status 200 nor reported an
            // error, for example a success with status 404. The message comes from the status
            // code, or is the default message when there is no response.
            val errMsg = response2?.let { ErrorMessages.errorMessage(it.statusCode) }
                ?: ErrorMessages.defaultMessage()
            eventListener.showError(errMsg)
        }
        // The response, or null, is posted after every branch, so observers are notified on
        // failures too.
        responseLiveData.postValue(response2 as ForwardEmailResponse?)
    }

    fun setListener(smsListener: FormFieldListener) {
        eventListener = smsListener
    }

    fun setSelectionType(type: String) {
        selectionType = type
    }
}
