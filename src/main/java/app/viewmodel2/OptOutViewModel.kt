/*
 * Drives an opt-out form in which the user picks a reason from a list cached in
 * ActionItemsRepository and types a comment. The submit button is enabled and recoloured only when
 * both are filled in and the reason is not the placeholder prompt. Submitting sends the query,
 * reason and comment through the repository, and the LiveData result is routed to an ErrorView.
 * setErrorListener must be called before any result arrives. The showSubmit and hideKeyboard pair
 * toggle the submit and keyboard flags in opposite directions.
 */
package app.viewmodel2

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import actionitems.service.ActionItemsRepository
import app.common.ObservableViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import app.resources.ColorIds
import app.resources.StringResourceIds
import app.supplier.view.ErrorView
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.supplier.actionitems.request.model.OptOutReasonResponse
import com.obrano.wand.supplier.common.model.BaseResponse

class OptOutViewModel(app: Application) : ObservableViewModel(app) {

    /**
     * This is lateinit, so handleResult throws UninitializedPropertyAccessException if no listener
     * was set.
     */
    private lateinit var listener: ErrorView
    val buttonColor = ObservableField<Int>(ColorIds.blue_disable_color)
    val buttonEnabled = ObservableField<Boolean>(false)
    var query: String? = null
    /**
     * -1 means no reason has been picked; selectReason must set an index within the reasons list
     * before applyReason runs, because get(-1) throws.
     */
    var selectedIndex = -1
    val responses = MediatorLiveData<BaseResponse>()
    val doneEvent = MutableLiveData<Boolean>()
    val submitEnabled = ObservableField<Boolean>(true)
    val keyboardVisible = ObservableField<Boolean>(false)
    /**
     * Starts as the placeholder prompt, which updateButtonState treats as no reason chosen.
     */
    val reasonField = ObservableField<String>(app.getString(StringResourceIds.select_reason))
    val comment = ObservableField<String>()
    val loading = ObservableField<Boolean>(false)
    /**
     * Read from the repository cache only once, in init, so a later reassignment of that cache is
     * not picked up.
     */
    var optOutReason = OptOutReasonResponse()
        private set

    init {
        // Both callbacks have the same body, so a change to either the reason or the comment
        // re-runs the button check.
        val callback = object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateButtonState()
            }
        }
        val callback1 = object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateButtonState()
            }
        }
        reasonField.addOnPropertyChangedCallback(callback)
        comment.addOnPropertyChangedCallback(callback1)
        optOutReason = ActionItemsRepository.optOutReason
    }

    /**
     * Only a success carrying status code 3506 is published to responses and reported through
     * showErrorCode; every other outcome goes to showError. A null result throws at the !! check.
     */
    private fun handleResult(result: ApiResult?) {
        result!!
        if (result.isSuccess && result.response != null &&
            result.response?.statusCode == 3506
        ) {
            responses.value = result.response
            listener.showErrorCode(result.response?.statusCode ?: 3506)
        } else {
            if (result.isError) {
                // For a network-level error the error's own message is shown; otherwise a message
                // is looked up from the status code, or null when there is no response.
                listener.showError(result.error?.message, "")
            } else {
                listener.showError(
                    result.response?.let { ErrorMessages.messageFor(it.statusCode) }, "")
            }
        }
    }

    private fun sendOptOut() {
        loading.set(true)
        // The string templates turn a null reason or comment into the text "null".
        val apiResult = ActionItemsRepository()
            .requestOptOut(
                getApplication(),
                OptOutViewModel::class.java.name,
                query ?: "",
                "${reasonField.get()}",
                "${comment.get()}"
            )
        // Each call adds a fresh source to responses, and MediatorLiveData observes its sources
        // only while it has an active observer. Results arrive only while the form is observed.
        responses.addSource(apiResult) { result ->
            loading.set(false)
            handleResult(result)
        }
    }

    /**
     * Example: reason "Other" with an empty comment leaves the button disabled; typing "x" enables
     * it in color_293F96.
     */
    fun updateButtonState() {
        val isReasonValid = reasonField.get() != null &&
                reasonField.get().toString().isNotEmpty() &&
                reasonField.get() != getApplication<Application>()
                    .getString(StringResourceIds.select_reason)
        if (!isReasonValid) {
            buttonColor.set(ColorIds.blue_disable_color)
            buttonEnabled.set(false)
            return
        }
        // The button is reset to disabled before the comment check, so clearing the comment turns
        // it off again.
        buttonColor.set(ColorIds.blue_disable_color)
        buttonEnabled.set(false)
        val isCommentValid = comment.get() != null && comment.get().toString().isNotEmpty()
        if (!isCommentValid) {
            return
        }
        buttonColor.set(ColorIds.color_293F96)
        buttonEnabled.set(true)
    }

    fun showSubmit() {
        submitEnabled.set(true)
        keyboardVisible.set(false)
    }

    fun reset() {
        showSubmit()
    }

    fun signalDone() {
        // LiveData keeps this true, so observers that attach later still receive it.
        doneEvent.value = true
    }

    fun selectReason(index: Int) {
        selectedIndex = index
    }

    fun applyReason() {
        // If reasons is null the field becomes null, and its callback then disables the button.
        reasonField.set(optOutReason.reasons?.get(selectedIndex))
        showSubmit()
    }

    fun hideKeyboard() {
        // Broadcasts a hide-keyboard event with no payload, then sets submitEnabled off and
        // keyboardVisible on, the reverse of showSubmit.
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.OPT_OUT_HIDE_KEY_BOARD, null)
        submitEnabled.set(false)
        keyboardVisible.set(true)
    }

    fun submitOptOut() {
        sendOptOut()
    }

    fun setErrorListener(listener: ErrorView) {
        this.listener = listener
    }
}
