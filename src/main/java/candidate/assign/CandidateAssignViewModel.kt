/*
 * Runs the screen that assigns a candidate to a request and collects the request's custom fields.
 * loadCustomFields fetches the field definitions through the session and hands them to
 * cellAdapter, which builds the rows shown in filteredCells. applyResponseText and
 * loadFollowOnCells narrow or extend those rows as answers change. assignCandidate checks the
 * candidate cell's dates and turns the current rows into custom-field entries with
 * buildCustomFieldInfos. It then sends the request and reports the outcome through
 * assignedCandidate, message or the inherited error stream. Every row operation reads cellAdapter,
 * so it must be set before any of them can do work.
 */
package candidate.assign

import android.app.Application
import addcandidate.cell.CheckboxCell
import addcandidate.cell.Cell
import addcandidate.cell.DateCell
import addcandidate.cell.LimitedFieldCell
import addcandidate.cell.MultiSelectCell
import addcandidate.cell.NameCell
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.candidate.requests.CandidateSession
import app.candidate.rows.CandidateRowBuilder
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import app.util.DateUtils2
import app.util3.DateFormats
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInfoCell
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateAssignResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCustomFieldResponse
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.dto.CandidateCustomFieldInfo
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse
import kotlinx.coroutines.launch

class CandidateAssignViewModel : BaseViewModel() {

    /**
     * Callers check this for null and skip all network work when it is absent.
     */
    private val repository = CandidateSession.getInstance()
    /**
     * Builds and holds the rows. While it is null, getCells returns an empty list and the row
     * operations return early.
     */
    var cellAdapter: CandidateRowBuilder? = null
    /**
     * Nullable lookup from status codes to messages. Where it is null, the code falls back to an
     * empty message.
     */
    private val errorMessages = ErrorCodeManager.getSharedInstance()

    // Raw responses
    private val assignResult = MutableLiveData<CandidateAssignResponse>()
    /**
     * Holds the engId and baseType from a successful assignment. engId falls back to 0 when the
     * response lacks it.
     */
    private val mutableAssignedCandidate = MutableLiveData<Pair<Long, String?>>()
    val assignedCandidate: LiveData<Pair<Long, String?>> get() = mutableAssignedCandidate

    private val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> get() = mutableMessage

    /**
     * A MediatorLiveData so that loadCustomFields can attach the session's LiveData as a source.
     */
    private val mutableCustomFieldsResponse = MediatorLiveData<CandidateCustomFieldResponse>()
    val customFieldsResponse: LiveData<CandidateCustomFieldResponse> get() = mutableCustomFieldsResponse

    /**
     * Maps a cfId to the custom fields that follow it. collectFollowOnIds reads it recursively.
     */
    var followOnMap = LinkedHashMap<String, ArrayList<CustomField>>()
    /**
     * A buffer that buildCustomFieldInfos clears and refills. That method returns this same
     * instance, so a later build changes the list an earlier caller holds.
     */
    private var customFieldInfos = ArrayList<CandidateCustomFieldInfo>()

    // Cell lists
    private val mutableFilteredCells = MediatorLiveData<List<Cell>>()
    val filteredCells: LiveData<List<Cell>> get() = mutableFilteredCells

    private val mutableFollowOnCells = MediatorLiveData<List<Cell>>()
    val followOnCells: MediatorLiveData<List<Cell>> get() = mutableFollowOnCells

    private val mutableVisibleCells = MediatorLiveData<List<Cell>>()
    val visibleCells: MediatorLiveData<List<Cell>> get() = mutableVisibleCells

    // ── Error helper ─────────────────────────────────────────────────
    private fun postError(session: CandidateSession, result: ApiResult, application: Application) {
        // Both the error kind and the text are derived by the session from the same error.
        mutableError.postValue(
            Error(session.errorKind(result.error),
                session.messageFor(application, result.error))
        )
    }

    // ── Response handlers ────────────────────────────────────────────
    private fun handleAssignResponse(
        result: ApiResult, session:
        CandidateSession, application: Application
    ) {
        // With the safe cast, a response of any other type is handled the same as missing data.
        val assignData = result.response as? CandidateAssignResponse
        if (assignData?.data != null) {
            assignResult.postValue(assignData)
            // Only status 211 counts as a successful assignment. Any other status is looked up in
            // errorMessages, with a missing status looked up as 0, and posted as kind 0.
            if (assignData.data?.status == 211) {
                session.onAssigned()
                val engId = assignData.data?.engId ?: 0L
                val baseType = assignData.data?.baseType
                mutableAssignedCandidate.postValue(Pair(engId, baseType))
            } else {
                val errorMessage =
                    errorMessages?.getErrorMessage(assignData.data?.status ?: 0) ?: ""
                mutableError.postValue(Error(0, errorMessage))
            }
        } else {
            // When there is no data, this posts kind 1 with the session's message for a null
            // error.
            val errorMessage = session.messageFor(application, null)
            mutableError.postValue(Error(1, errorMessage))
        }
    }

    private fun handleCustomFieldsResponse(response: CandidateCustomFieldResponse?) {
        val status = response?.data?.status
        // A null response or a null status also fails this check, so a missing response posts an
        // error looked up with code 0. A message from the server takes precedence over the lookup.
        if (status != 200) {
            val msg = response?.data?.message
                ?: if (errorMessages != null) errorMessages.getErrorMessage(status ?: 0) else ""
            mutableError.postValue(Error(0, msg))
        }
        // Posted even when the status is not 200 or the response is null, so observers must cope
        // with both.
        mutableCustomFieldsResponse.postValue(response)
        // If customFields is absent or not a MutableList, the cast yields null and buildRows
        // receives null.
        postVisibleCells(response?.data?.customFields as? MutableList<CustomField>)
    }

    // ── Cell validation helpers ───────────────────────────────────────
    private fun validateDates(
        cell: CandidateInfoCell,
        isDirectHire: Boolean,
        startDateRequiredMessage: String,
        invalidDateRangeMessage: String
    ): AddCandidateListListener {
        // A start date is required for every kind of hire.
        if (cell.startDate == null) {
            return AddCandidateListListener.Invalid(startDateRequiredMessage)
        }
        // The end date is checked only when the hire is not direct, and a missing end date passes.
        // For example, start March 5 with end March 1 returns Invalid.
        if (!isDirectHire) {
            val start = cell.startDate
            val end = cell.endDate
            if (start != null && end != null && end < start) {
                return AddCandidateListListener.Invalid(invalidDateRangeMessage)
            }
        }
        return AddCandidateListListener.Valid
    }

    /**
     * Both dates use the US numeric format. A missing start becomes "", and the end is always ""
     * for a direct hire.
     */
    private fun formatDates(cell: CandidateInfoCell, isDirectHire: Boolean): Pair<String, String> {
        val start = cell.startDate?.let { DateUtils2.usNumericDateFormat().format(it) } ?: ""
        val end = if (!isDirectHire) cell.endDate?.let {
            DateUtils2.usNumericDateFormat().format(
                it
            )
        }
            ?: "" else ""
        return Pair(start, end)
    }

    /**
     * Cells without a custom field or with an empty value add no entry.
     */
    private fun addDateField(cell: DateCell) {
        val cf = cell.customField ?: return
        if (cell.value.isEmpty()) return
        // Only the exact spellings "DATE" and "Date" are converted from the month-day-year display
        // format to the numeric format. Other spellings pass through unchanged.
        val value = if (cf.validationType == "DATE" || cf.validationType == "Date") {
            DateFormats.convertDateFormat(
                cell.value,
                DateFormats.monthDayYearNoCommaFormat,
                DateFormats.numericDateFormat
            )
        } else cell.value
        // The allowed values are joined with "|", and the second argument is always an empty
        // string.
        customFieldInfos.add(
            CandidateCustomFieldInfo(
                cf.cfId, "",
                cf.type, cf.fieldName, cf.fieldValues?.joinToString("|"), value
            )
        )
    }

    private fun addSelectField(cell: NameCell) {
        val cf = cell.customField ?: return
        if (cell.value.isEmpty()) return
        customFieldInfos.add(
            CandidateCustomFieldInfo(
                cf.cfId, "",
                cf.type, cf.fieldName,
                cf.fieldValues?.joinToString("|"), cell.value
            )
        )
    }

    private fun addCompositeField(cell: MultiSelectCell) {
        // Selections are joined with "|", so ["A","B"] is sent as "A|B".
        if (cell.selectedValues.isEmpty()) return
        val cf = cell.customField
        customFieldInfos.add(
            CandidateCustomFieldInfo(
                cf.cfId, "",
                cf.type, cf.fieldName,
                cf.fieldValues?.joinToString("|"),
                cell.selectedValues.joinToString("|")
            )
        )
    }

    private fun addTextField(cell: LimitedFieldCell) {
        if (cell.value.isEmpty()) return
        val cf = cell.customField
        customFieldInfos.add(
            CandidateCustomFieldInfo(
                cf.cfId, "",
                cf.type, cf.fieldName,
                cf.fieldValues?.joinToString("|"), cell.value
            )
        )
    }

    /**
     * A CheckboxCell's value is sent unchanged under its custom field.
     */
    private fun addNumberField(cell: CheckboxCell) {
        if (cell.value.isEmpty()) return
        val cf = cell.customField
        customFieldInfos.add(
            CandidateCustomFieldInfo(
                cf.cfId, "",
                cf.type, cf.fieldName,
                cf.fieldValues?.joinToString("|"), cell.value
            )
        )
    }

    // ── Visibility ───────────────────────────────────────────────────
    private fun postVisibleCells(list: MutableList<CustomField>?) {
        // Whatever buildRows returns becomes the filtered list. A null adapter posts null.
        val filtered = cellAdapter?.buildRows(list)
        mutableFilteredCells.postValue(filtered)
    }

    // ── Public API ───────────────────────────────────────────────────
    fun getCells(): List<Cell> = cellAdapter?.getRows() ?: ArrayList()

    /**
     * Returns the first CandidateInfoCell in row order, or null if there is none.
     */
    private fun findCandidateCell(): CandidateInfoCell? {
        return getCells().filterIsInstance<CandidateInfoCell>().firstOrNull()
    }

    /**
     * Walks depth-first, adding each follow-on id followed by its own follow-ons. For example,
     * A→[B,C] with B→[D] gives [B,D,C]. A follow-on without a cfId is added as "" and then looked
     * up under "".
     */
    private fun collectFollowOnIds(cfId: String): ArrayList<String> {
        val ids = ArrayList<String>()
        if (followOnMap.isEmpty()) return ids
        if (followOnMap.containsKey(cfId)) {
            val followOns = followOnMap[cfId] ?: ArrayList()
            for (followOn in followOns) {
                val id = followOn.cfId ?: ""
                ids.add(id)
                ids.addAll(collectFollowOnIds(id))
            }
        }
        return ids
    }

    // ── Business operations ──────────────────────────────────────────
    fun hasMandatoryField(): Boolean {
        // True if any cell's custom field is marked mandatory. A null flag, and any other cell
        // type, count as not mandatory.
        return getCells().any { cell ->
            val isMandatory = when (cell) {
                is DateCell -> cell.customField?.mandatory
                is NameCell -> cell.customField?.mandatory
                is LimitedFieldCell -> cell.customField.mandatory
                is CheckboxCell -> cell.customField.mandatory
                is MultiSelectCell -> cell.customField.mandatory
                else -> null
            }
            isMandatory == true
        }
    }

    fun loadCustomFields(application: Application?, customFieldRequest: String?, asfiId: String?) {
        // Set with value rather than postValue, so this call must happen on the main thread.
        mutableLoading.value = true
        // Without a session, this returns after loading has already been switched on.
        val session = repository ?: return
        viewModelScope.launch {
            if (application != null) {
                val source = session.getCustomFields(application, customFieldRequest, asfiId)
                // Every emission from the session's source is handled. Successes go to
                // handleCustomFieldsResponse, errors post an error, and other states are ignored.
                mutableCustomFieldsResponse.addSource(source) { result ->
                    if (result.isSuccess) {
                        handleCustomFieldsResponse(result.response as? CandidateCustomFieldResponse)
                    } else if (result.isError) {
                        mutableError.postValue(
                            Error(
                                session.errorKind(result.error),
                                session.messageFor(application, result.error)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the local checks fail. True means the request was started, not that
     * it succeeded. The outcome arrives later through assignedCandidate or the error stream.
     */
    fun assignCandidate(
        app: Application,
        candidateId: String,
        requestId: String,
        isDirectHire: Boolean,
        requestTag: String,
        startDateRequiredMessage: String,
        invalidDateRangeMessage: String
    ): Boolean {
        // A missing candidate cell is reported with the start-date-required message.
        val candidateCell = findCandidateCell() ?: run {
            mutableMessage.postValue(startDateRequiredMessage)
            return false
        }
        val validation =
            validateDates(candidateCell, isDirectHire, startDateRequiredMessage, invalidDateRangeMessage)
        if (validation is AddCandidateListListener.Invalid) {
            mutableMessage.postValue(validation.message)
            return false
        }
        val dates = formatDates(candidateCell, isDirectHire)
        // Built from the current rows right before sending, so it reflects the latest edits.
        val fields = buildCustomFieldInfos()
        val session = repository
        if (session != null) {
            viewModelScope.launch {
                // Passes an empty string as the fifth argument and the formatted dates in
                // start-then-end order.
                val result = session.assignCandidate(
                    app, requestTag, candidateId, requestId, "",
                    dates.first, dates.second, fields
                )
                // Each emission of the result is handled, with success and error routed
                // separately.
                result.observeForever { response ->
                    if (response.isSuccess) {
                        handleAssignResponse(response, session, app)
                    } else if (response.isError) {
                        postError(session, response, app)
                    }
                }
            }
        }
        return true
    }

    /**
     * Picks the row whose non-empty displayText equals cfId or is contained in it. Nothing happens
     * unless exactly one row matches.
     */
    fun applyResponseText(cfId: String, responseText: String) {
        val adapter = cellAdapter ?: return
        val matched = adapter.getRows()?.filter {
            it.displayText.isNotEmpty() && (it.displayText == cfId || cfId.contains(
                it.displayText
            ))
        } ?: return
        val cell = if (matched.size == 1) matched[0] else null
        if (cell is MultiSelectCell) {
            // For a multi-select row, cfId is split on "_", and the second part must equal
            // errorText. For example, "12_Yes" is applied only when errorText is "Yes".
            val parts = cfId.split("_")
            if (parts.size > 1 && cell.errorText != parts[1]) return
        }
        cell ?: return
        val idx = adapter.getRows()?.indexOf(cell)
        val keys = collectFollowOnIds(cfId)
        // Rows are filtered only when the matched cell is among them and it has follow-ons.
        // visibleCells is then set synchronously from the adapter's rows.
        if (idx != null && keys.isNotEmpty()) {
            adapter.filterByCfIds(keys)
            mutableVisibleCells.value = adapter.getRows()
        }
    }

    /**
     * A null followOns list is replaced by an empty one, and the position is passed straight to
     * the adapter.
     */
    fun loadFollowOnCells(followOnResponse: FollowOnResponse, position: Int) {
        val cells = cellAdapter?.getFollowOnRows(
            (followOnResponse.followOns as MutableList<CustomField>?) ?: ArrayList(),
            position
        )
        mutableFollowOnCells.postValue(cells)
    }

    fun buildCustomFieldInfos(): ArrayList<CandidateCustomFieldInfo> {
        // Clearing first keeps repeated calls from adding duplicate entries.
        customFieldInfos.clear()
        for (cell in getCells()) {
            // Other cell types, including CandidateInfoCell, add no entry.
            when (cell) {
                is DateCell -> addDateField(cell)
                is NameCell -> addSelectField(cell)
                is LimitedFieldCell -> addTextField(cell)
                is CheckboxCell -> addNumberField(cell)
                is MultiSelectCell -> addCompositeField(cell)
            }
        }
        return customFieldInfos
    }
}
