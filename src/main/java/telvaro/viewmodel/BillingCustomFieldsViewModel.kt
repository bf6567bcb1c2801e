/*
 * Drives a custom-fields picker by fetching all custom fields for an engagement and then the
 * values of each field that listChoiceFieldIds reports with an id. Network results come in as
 * LiveData sources merged into MediatorLiveData outputs. Each value response is emitted with a
 * flag marking the last expected answer. Failures go to the PickerView attached through
 * setDialogView, and without one they are not shown. Cell operations (create, load, select,
 * validate, submit, clear) delegate to the shared CustomFieldManager, publishing cells on LiveData
 * and the manager's Boolean on emptyState.
 */
package telvaro.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.billing.dialogs.ConfirmCallback
import app.billing.dialogs.PickerView
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import app.telvaro.CustomFieldManager
import app.resources.StringResourceIds
import billing.network.BillingRepository
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldValueResponse
import com.obrano.wand.supplier.engagements.telvaro.model.GetAllCustomFieldsResponse

class BillingCustomFieldsViewModel(
    app: Application,
    private val telvaRoManager: BillingRepository
) : HeaderViewModel(app) {

    // ── Services ────────────────────────────────────────────────────────────────
    val appContext: Application = app
    /**
     * Created on first use; getInstance hands back the manager instance this view model keeps from
     * then on.
     */
    val customFieldManager: CustomFieldManager by lazy {
        CustomFieldManager.getInstance(appContext)
    }

    // ── LiveData outputs ────────────────────────────────────────────────────────
    val allCustomFieldsLiveData = MediatorLiveData<GetAllCustomFieldsResponse>()

    /** Emits whether the response is the last one expected, together with the values. */
    val valueResultLiveData = MediatorLiveData<Pair<Boolean, CustomFieldValueResponse>>()

    /**
     * Holds the current cell list; createCells, loadCells and updateCellsData write it.
     */
    val cellsLiveData = MutableLiveData<List<CustomFieldBaseCell>>()

    /** Emits the changed cell index and the refreshed cells after a selection. */
    val selectedOptionLiveData = MutableLiveData<Pair<Int, List<CustomFieldBaseCell>>>()

    /**
     * Starts false and then receives the Boolean the manager returns alongside each cell list, or
     * from isValidAndFullyAllocated.
     */
    val emptyState = androidx.databinding.ObservableField(false)

    /**
     * requestClose and requestDiscard set these to true; nothing in this class resets them to
     * false.
     */
    val closeEvent = MutableLiveData<Boolean>()
    val discardEvent = MutableLiveData<Boolean>()

    // ── View reference ──────────────────────────────────────────────────────────
    private var dialogView: PickerView? = null

    /**
     * Passing null detaches the view, after which errors and confirmation messages are dropped.
     */
    fun setDialogView(view: PickerView?) {
        dialogView = view
    }

    // ── Create cells ────────────────────────────────────────────────────────────
    fun createCells(items: MutableList<CustomFieldBaseCell>) {
        // The manager returns the cells to append plus a flag; the caller's own list, with those
        // cells appended, is what gets published.
        val result = customFieldManager.buildCellsWithAllocation(items)
        // Mutates the passed list in place, so the caller's reference also sees the added cells.
        items.addAll(result.first)
        cellsLiveData.value = items
        emptyState.set(result.second)
    }

    // ── Load cells from a draft ─────────────────────────────────────────────────
    fun loadCells(draftCustomFields: CustomFields) {
        // Unlike createCells, the manager's list replaces the current cells outright.
        val result = customFieldManager.loadCells(draftCustomFields)
        cellsLiveData.value = result.first
        emptyState.set(result.second)
    }

    // ── Update selected option ──────────────────────────────────────────────────
    fun updateSelectedOption(
        items: List<CustomFieldBaseCell>,
        selectedOption: String,
        cellIndex: Int,
        selectedByUser: Boolean
    ) {
        // Destructures a triple: the changed cell index, the refreshed cells and the validity
        // flag.
        val (index, cells, isValid) = customFieldManager.selectDrillDownOption(
            items, selectedOption, cellIndex, selectedByUser
        )
        selectedOptionLiveData.value = Pair(index, cells)
        emptyState.set(isValid)
    }

    // ── Update empty state ──────────────────────────────────────────────────────
    fun updateEmptyState(
        items: List<CustomFieldBaseCell>,
        isClonedField: Boolean
    ) {
        // isClonedField is passed through unchanged; the manager alone decides how cloned fields
        // affect the result.
        emptyState.set(customFieldManager.isValidAndFullyAllocated(items, isClonedField))
    }

    // ── Submit custom field ─────────────────────────────────────────────────────
    fun submitCustomField(
        currentCFBaseCellIndex: Int,
        customFieldId: String,
        items: List<CustomFieldBaseCell>,
        callback: ConfirmCallback?
    ) {
        // Any outcome reaches the caller only through callback, which may be null.
        customFieldManager.validateInterdependency(
            currentCFBaseCellIndex, customFieldId, items, callback
        )
    }

    // ── Clear custom field ──────────────────────────────────────────────────────
    fun clearCustomField(
        currentCFBaseCellIndex: Int,
        customFieldId: String,
        items: List<CustomFieldBaseCell>,
        callback: ConfirmCallback?
    ) {
        customFieldManager.checkNoOtherValues(
            currentCFBaseCellIndex, customFieldId, items, callback
        )
    }

    // ── Confirmation dialog ─────────────────────────────────────────────────────
    fun showConfirmation(show: Boolean) {
        // true shows the confirmation text through showError, false calls showEmpty; both do
        // nothing without an attached view.
        if (show) {
            val view = dialogView
            if (view != null) {
                view.showError(
                    appContext.getString(StringResourceIds.billing_custom_field_confirmation_message)
                )
            }
        } else {
            val view = dialogView
            if (view != null) {
                view.showEmpty()
            }
        }
    }

    // ── Loading ─────────────────────────────────────────────────────────────────

    fun fetchCustomFields(engagementId: String) {
        showEmpty()
        val fetchLiveData = telvaRoManager.fetchAllCustomFields(
            appContext, BillingCustomFieldsViewModel::class.java.name, engagementId
        )
        // The handler runs for each emission of the fetch; the mediator gets a value only on
        // success, inside applyCustomFields.
        allCustomFieldsLiveData.addSource(fetchLiveData) { apiResult: ApiResult? ->
            handleCustomFieldsResponse(apiResult)
        }
    }

    private fun handleCustomFieldsResponse(result: ApiResult?) {
        // reset() runs on every response before it is inspected.
        reset()
        // Success needs both the ApiResult flag and a payload with statusCode 200, e.g. a
        // successful result whose payload has statusCode 204 falls through to the error branch
        // with the message ErrorMessages maps from 204.
        if (result != null && result.isSuccessful && result.data != null
            && result.data?.statusCode == 200
        ) {
            applyCustomFields(result.data as GetAllCustomFieldsResponse)
            return
        }

        // isError results show the error's own message; other failures, including a null result,
        // show a message mapped from the payload's status code, or null when there is no payload.
        if (result?.isError == true) {
            val view = dialogView
            if (view != null) {
                val error = result.error
                view.showError(error?.message, "")
            }
        } else {
            val view = dialogView
            if (view != null) {
                val response = if (result != null) result.data else null
                val errorMsg = if (response != null)
                    ErrorMessages.fromStatusCode(response.statusCode)
                else null
                view.showError(errorMsg, "")
            }
        }
    }

    private fun applyCustomFields(response: GetAllCustomFieldsResponse) {
        // The manager must hold the fields before loadCustomFieldValues asks it for choice field
        // ids; the full response is published only after the value requests are issued.
        customFieldManager.setCustomFields(response.customFields)
        loadCustomFieldValues()
        allCustomFieldsLiveData.setValue(response)
    }

    /**
     * Fetches the values of each listed custom field; without any, rebuilds the cells directly.
     */
    private fun loadCustomFieldValues() {
        // Pairs with a null second element are skipped, so expectedCount counts only fetchable
        // ids, e.g. ids (a, null, b) give 2.
        val choiceFieldIds = customFieldManager.listChoiceFieldIds()
        val expectedCount = choiceFieldIds.count { it.second != null }
        if (expectedCount > 0) {
            // Counts the answered requests; the answer that completes the count is flagged as last
            var responseCount = 0
            for (pair in choiceFieldIds) {
                val customFieldId = pair.second
                if (customFieldId != null) {
                    // showEmpty runs once for each request issued.
                    showEmpty()
                    val targetCustomFieldId = customFieldId
                    val valueRequest = telvaRoManager.fetchCustomFieldValues(
                        appContext,
                        BillingCustomFieldsViewModel::class.java.name,
                        customFieldId
                    )
                    // responseCount is shared by all callbacks, so the last flag follows arrival
                    // order, not which field answered: with 2 expected, whichever answer arrives
                    // second is flagged last. Failed answers also increase the count but emit
                    // nothing.
                    valueResultLiveData.addSource(valueRequest) { apiResult: ApiResult? ->
                        responseCount = responseCount + 1
                        handleValueResponse(targetCustomFieldId, responseCount == expectedCount, apiResult)
                    }
                }
            }
        } else {
            // No fields to fetch — update cells immediately
            updateCellsData()
        }
    }

    /**
     * Same branching as handleCustomFieldsResponse but without reset(); isLastField is only
     * forwarded on success.
     */
    private fun handleValueResponse(customFieldId: String, isLastField: Boolean, result: ApiResult?) {
        if (result != null && result.isSuccessful && result.data != null
            && result.data?.statusCode == 200
        ) {
            applyCustomFieldValue(customFieldId, isLastField, result.data as CustomFieldValueResponse)
            return
        }

        if (result?.isError == true) {
            val view = dialogView
            if (view != null) {
                val error = result.error
                view.showError(error?.message, "")
            }
        } else {
            val view = dialogView
            if (view != null) {
                val response = if (result != null) result.data else null
                val errorMsg = if (response != null)
                    ErrorMessages.fromStatusCode(response.statusCode)
                else null
                view.showError(errorMsg, "")
            }
        }
    }

    private fun applyCustomFieldValue(
        customFieldId: String,
        isLastField: Boolean,
        response: CustomFieldValueResponse?
    ) {
        // A null response emits nothing.
        if (response != null) {
            // Values are stored in the manager before emitting, so an observer reacting to the
            // emission can read them from the manager.
            customFieldManager.updateFieldValues(customFieldId, response.customFieldValues)
            valueResultLiveData.setValue(Pair(isLastField, response))
        }
    }

    /** Rebuilds the cells from the loaded custom fields. */
    fun updateCellsData() {
        // The no-argument variant builds from the fields the manager already holds, and its list
        // replaces the current cells.
        val result = customFieldManager.buildCellsWithAllocation()
        cellsLiveData.value = result.first
        emptyState.set(result.second)
    }

    // ── Navigation ──────────────────────────────────────────────────────────────
    fun requestClose() { closeEvent.value = true }
    fun requestDiscard() { discardEvent.value = true }
}
