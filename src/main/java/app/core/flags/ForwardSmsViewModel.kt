/*
 * Fetches SMS forwarding content for a card, in the same way as the email flow. Each result from
 * the repository LiveData goes through reset and then handleResult. On success with status 200,
 * the SMS body is handed to the listener, together with the phone number when the selection is
 * FWD_CANDIDATE. Failures go to showError. The response is posted to responseLiveData in every
 * case.
 */
package app.core.flags

import android.app.Application
import android.view.View
import androidx.lifecycle.MediatorLiveData
import actionitems.service.ActionItemsRepository
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.form.listeners.FormFieldListener
import app.net.ApiResult
import com.obrano.wand.supplier.actionitems.model.ForwardSMSResponse
import java.net.HttpURLConnection

class ForwardSmsViewModel(app: Application, private val actionItemsManager: ActionItemsRepository) : HeaderViewModel(app) {
    val responseLiveData = MediatorLiveData<ForwardSMSResponse>()
    private lateinit var listener: FormFieldListener
    private lateinit var selectionType: String

    fun loadCard(cardId: String, cardType: String, selectionType: String) {
        showEmpty()
        val upCardType = if (cardType.isNotEmpty() && cardType.length > 1) cardType.lowercase(java.util.Locale.getDefault()).capitalize() else ""
        val reqId = ForwardSmsViewModel::class.java.name
        // The card id is passed before the normalised type here, in the order forwardSms takes
        // them.
        val apiResultLD = actionItemsManager.forwardSms(getApplication(), reqId, cardId, upCardType)
        responseLiveData.addSource(apiResultLD) { apiResult ->
            reset()
            // Whether the phone number is filled in depends on the selectionType parameter
            // captured here, not on the field set by setSelectionType.
            handleResult(apiResult, cardId, cardType, selectionType)
        }
    }

    fun handleResult(apiResult: ApiResult?, cardId: String, cardType: String, selectionType: String) {
        val response2 = apiResult?.response
        if (apiResult != null && apiResult.isSuccess() && response2 != null && response2.statusCode == HttpURLConnection.HTTP_OK) {
            val message = (response2 as ForwardSMSResponse).smsBody
            // The phone number is only pre-filled when forwarding to the candidate
            val phNo = when (selectionType == "FWD_CANDIDATE") {
                true -> response2.phNo
                false -> ""
            }
            // For other selection types phNo is an empty string rather than null, so the listener
            // is still called. It is skipped only when a FWD_CANDIDATE response carries no number.
            if (phNo != null) {
                listener.onFieldError(phNo, message)
                this.notifyPropertyChanged()
            }
        } else if (apiResult != null && apiResult.isError()) {
            val errMsg = apiResult.getError()?.message ?: ErrorMessages.defaultMessage()
            listener.showError(errMsg)
        } else {
            val errMsg = response2?.let { ErrorMessages.errorMessage(it.statusCode) }
                ?: ErrorMessages.defaultMessage()
            listener.showError(errMsg)
        }
        responseLiveData.postValue(response2 as ForwardSMSResponse?)
    }

    fun setListener(smsListener: FormFieldListener) {
        listener = smsListener
    }

    fun setSelectionType(type: String) {
        selectionType = type
    }

    /**
     * The listener must already be set; reading the lateinit listener before that throws.
     */
    override fun onBackClick(view: View) {
        listener.onFormCleared()
    }

    companion object

}
