package app.candidate.viewmodels

import addcandidate.cell.Cell
import addcandidate.cell.CheckboxCell
import addcandidate.cell.DateCell
import addcandidate.cell.DualFieldCell
import addcandidate.cell.NameCell
import addcandidate.cell.SimpleFieldCell
import addcandidate.cell.SubmitCell
import android.app.Application
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.candidate.addcandidate.CandidateRepository
import app.candidate.form.CandidateFormBuilder
import app.candidate.listeners.InterviewDialogListener
import app.common.viewmodel.HeaderViewModel
import app.net.ApiResult
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.AddCandidateField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.DisplayCandidateResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.ValidateMaxBillRateResponse

/**
 * The add-candidate screen's view model; the Hilt component builds it with the application and
 * the candidate repository that loads and submits the screen's fields.
 */
class AddCandidateViewModel(
    private val application: Application,
    private val repository: CandidateRepository
) : HeaderViewModel(application) {

    /** What the retry dialog offers after a failed load or submit: send it again, or load the screen again. */
    interface AddCandidateRetryListener {
        fun onRetry()

        fun onReload()
    }

    /** Text of the bottom button, and whether every mandatory field is filled. */
    class BottomButtonState(var buttonText: String) {
        var isAllFieldsValid = false
    }

    private var eventListener: InterviewDialogListener? = null
    private var followOnMap: LinkedHashMap<String, ArrayList<CustomField>> = linkedMapOf()
    private var formBuilder: CandidateFormBuilder? = null

    var reqId = ""
    /** The violation the server's rate check found ("" for none), sent with the reason the user gave for it. */
    private var violationType = ""
    var workerId = ""
    /** True until the form has been submitted once. */
    var firstLoad = true
    val bottomButtonState = BottomButtonState(application.getString(StringResourceIds.submit))

    val fieldItemsLiveData = MutableLiveData<MutableList<Cell>>()
    val displayCandidateLiveData = MediatorLiveData<DisplayCandidateResponse>()
    val followOnItemsLiveData = MutableLiveData<List<Cell>>()
    val updatedItemsLiveData = MutableLiveData<Boolean>()
    val createResponseLiveData = MediatorLiveData<BaseResponse>()
    val validateBillRateLiveData = MediatorLiveData<ValidateMaxBillRateResponse>()
    val buttonEnabledLiveData = MutableLiveData<Boolean>()
    val errorDialogLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Boolean>()

    private val retryListener = object : AddCandidateRetryListener {
        override fun onRetry() {
            sendCandidate()
        }

        override fun onReload() {
            loadCandidateDisplay()
        }
    }

    fun setEventListener(eventListener: InterviewDialogListener) {
        this.eventListener = eventListener
    }

    /** The follow-on fields accepted so far, by custom field ID (the fragment keeps the map). */
    fun setFollowOnMap(followOnMap: LinkedHashMap<String, ArrayList<CustomField>>) {
        this.followOnMap = followOnMap
    }

    /** Placeholder rows shown while the screen's fields load. */
    fun initEmptyFields() {
        fieldItemsLiveData.value = CandidateFormBuilder(application, emptyList()).buildDefaultCells().toMutableList()
    }

    fun loadCandidateDisplay() {
        progressLiveData.value = true
        val source = repository.loadCandidateFields(application, TAG, reqId, workerId)
        displayCandidateLiveData.addSource(source) { result ->
            if (result.id == ApiResult.LOADING) return@addSource
            displayCandidateLiveData.removeSource(source)
            progressLiveData.value = false
            val data = result.data
            if (result.isSuccess && data is DisplayCandidateResponse) {
                val builder = CandidateFormBuilder(application, data.fields ?: emptyList(), data.customFields)
                builder.setReqId(reqId)
                builder.setWorkerId(workerId)
                formBuilder = builder
                displayCandidateLiveData.value = data
                fieldItemsLiveData.value = builder.buildFormCells().toMutableList()
            } else {
                eventListener?.showDialog(retryListener)
            }
        }
    }

    /** Builds the rows of an accepted follow-on; the fragment inserts them after [position]. */
    fun updateFollowOnItems(followOnResponse: FollowOnResponse, position: Int) {
        val builder = formBuilder ?: CandidateFormBuilder(application, emptyList())
        followOnItemsLiveData.value = builder.buildFollowOnCells(followOnResponse.followOns ?: emptyList(), position)
    }

    /**
     * The answer of the custom field [cfId] changes (to [value]): the rows of the follow-on fields
     * its earlier answer brought in are dropped, and a refresh is asked for.
     */
    fun updateFieldValue(cfId: String, value: String) {
        val followOnIds = followOnMap[cfId].orEmpty().mapNotNull { it.cfId }
        fieldItemsLiveData.value?.removeAll { it.displayText.isNotEmpty() && it.displayText in followOnIds }
        updatedItemsLiveData.value = true
    }

    fun submitCandidate(bottomBtn: View) {
        bottomBtn.isEnabled = false
        // The violation dialog's reason (set on the submit cell, whose row replays the click) sends the candidate;
        // without one the rates are checked first.
        if (violationReason().isEmpty()) validateRates() else sendCandidate()
    }

    private fun violationReason() = fieldItemsLiveData.value?.filterIsInstance<SubmitCell>()?.firstOrNull()?.statusText.orEmpty()

    /** The server checks the form's bill and pay rates against the request's; validateBillRateLiveData carries the answer. */
    private fun validateRates() {
        progressLiveData.value = true
        val rate = { label: String -> fieldItemsLiveData.value?.filterIsInstance<DualFieldCell>()?.firstOrNull { it.label == label }?.amount ?: "" }
        val source = repository.validateBillRate(application, TAG, reqId, rate("PAY_RATE"), rate("BILL_RATE"))
        validateBillRateLiveData.addSource(source) { result ->
            if (result.id == ApiResult.LOADING) return@addSource
            validateBillRateLiveData.removeSource(source)
            progressLiveData.value = false
            val data = result.data
            if (result.isSuccess && data is ValidateMaxBillRateResponse) {
                violationType = data.violationType.orEmpty()
                validateBillRateLiveData.value = data
            } else {
                eventListener?.showDialog(retryListener)
            }
        }
    }

    /** Sends the candidate, with the reason given for the rates' violation ("" when there is none). */
    fun sendCandidate() {
        progressLiveData.value = true
        val source = repository.addCandidate(application, TAG, reqId, workerId, collectFields(), false, violationType, violationReason())
        createResponseLiveData.addSource(source) { result ->
            if (result.id == ApiResult.LOADING) return@addSource
            createResponseLiveData.removeSource(source)
            progressLiveData.value = false
            if (result.isSuccess) {
                createResponseLiveData.value = result.data
                errorDialogLiveData.value = true
            } else {
                eventListener?.showDialog(retryListener)
            }
        }
    }

    /** The filled rows of the form, the accepted follow-ons included, as the add request's fields. */
    private fun collectFields(): ArrayList<AddCandidateField> {
        val params = ArrayList<AddCandidateField>()
        fun add(field: Field?, customField: CustomField?, value: String) {
            if (value.isEmpty()) return
            params.add(AddCandidateField(field?.fieldName ?: customField?.fieldName ?: "", customField?.cfId ?: "", listOf(value)))
        }
        fieldItemsLiveData.value?.forEach { cell ->
            when (cell) {
                is DateCell -> add(cell.field, cell.customField, cell.value)
                is NameCell -> add(cell.field, cell.customField, cell.value)
                is CheckboxCell -> add(null, cell.customField, cell.value)
                is DualFieldCell -> add(cell.field, null, cell.amount)
                // A yes/no answer: the first option (count 1) is yes.
                is SimpleFieldCell -> if (cell.count != null) add(cell.field, null, (cell.count == 1).toString())
            }
        }
        return params
    }

    /** After a submission: the navigator's showError(reqId) shows the request's submitted candidates again. */
    fun sendReqId() {
        eventListener?.showError(reqId)
    }

    /** Reports whether a picker returned or the bottom bar was hidden since the screen opened. */
    fun notifySubmitResult(resultReceived: Boolean) {
        buttonEnabledLiveData.value = resultReceived
    }

    companion object {
        private const val TAG = "AddCandidateViewModel"
    }
}
