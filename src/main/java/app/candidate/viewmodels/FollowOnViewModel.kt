/*
 * Decides which follow-on custom fields to show when a form cell's answer changes. It handles
 * single-value cells (limited field, checkbox, date) and multi-select options.
 * processCellSelection matches the cell's answer against the custom field's followOnFor list. It
 * then reuses a list cached in the cell's groupedFields through getFollowOnFields, filters the
 * cell's own fields, or requests the list through the repository in fetchFollowOnFields. Results
 * are cached back into groupedFields under the answer text and pushed to observers through
 * responseLiveData, mostly after a 300 ms delay, while errors go to the listener and error markers
 * and refreshes go to the optional view.
 */
package app.candidate.viewmodels

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import app.candidate.addcandidate.CandidateRepository
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener
import app.errors.ErrorMessages
import addcandidate.cell.Cell
import addcandidate.cell.CellState
import addcandidate.cell.CheckboxCell
import addcandidate.cell.DateCell
import addcandidate.cell.LimitedFieldCell
import addcandidate.cell.MultiSelectCell
import addcandidate.cell.NameCell
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

/**
 * The cache lives in the groupedFields map of the constructor's cell, keyed by answer text, or by
 * option text for multi-select. When view is null, every error marker, refresh and cell-loading
 * call through it is skipped.
 */
open class FollowOnViewModel(private val customFieldCell: Cell, private val listener: InterviewDialogListener, private val view: FollowOnListener?) : ContextCellViewModel() {
    val responseLiveData: MediatorLiveData<FollowOnResponse> = MediatorLiveData()
    /**
     * Set only when a multi-select option's matching follow-on fields all already exist as cells;
     * it then carries the full matching list, not the filtered one.
     */
    val followOnLiveData: MediatorLiveData<FollowOnResponse> = MediatorLiveData()
    /**
     * Detaches the previous request's source, so a later fetch replaces what feeds
     * responseLiveData instead of adding to it.
     */
    private var removeFollowOnSource: (() -> Unit)? = null

    /**
     * Does nothing unless followOnExists is true, and cell types other than the four checked here
     * are ignored.
     */
    fun processCellSelection(context: Context) {
        if (customFieldCell is LimitedFieldCell) {
            if (customFieldCell.customField.followOnExists == true) {
                var index = 0
                // A null followOnFor is treated as empty, so the loop body never runs and no error
                // is shown.
                for (followOnValue in customFieldCell.customField.followOnFor ?: arrayListOf()) {
                    if (customFieldCell.value == followOnValue) {
                        // Get Follow-on Fields for Selected Response
                        val followOnFields = getFollowOnFields()
                        // null means nothing is cached under this answer yet; an empty cached list
                        // still counts as cached and is posted as it is.
                        if (followOnFields == null) {
                            fetchFollowOnFields(context, customFieldCell.customField.cfId ?: "", customFieldCell.value, customFieldCell)
                            break
                        } else {
                            // The no-argument Handler posts to the calling thread's Looper, and
                            // setting value requires the main thread, so this must be called from
                            // the UI thread.
                            android.os.Handler().postDelayed({
                                responseLiveData.value = FollowOnResponse(followOnFields)
                            }, 300)
                            break
                        }
                    } else if (index == (customFieldCell.customField.followOnFor
                            ?: arrayListOf()).lastIndex && customFieldCell.groupedFields.isNotEmpty()) {
                        // Reached only when the last entry does not match, and since a match
                        // breaks the loop, no entry matched. Example: followOnFor ["Yes","No"]
                        // with value "Maybe" and a non-empty groupedFields shows the error for
                        // "Maybe" at index 1; with groupedFields empty, nothing happens.
                        view?.showFollowOnError(customFieldCell.customField.cfId ?: "", customFieldCell.value, this.index)
                    }
                    index++
                }
            }
        } else if (customFieldCell is CheckboxCell) {
            // Same flow as the limited-field branch.
            if (customFieldCell.customField.followOnExists == true) {
                var index = 0
                for (followOnValue in customFieldCell.customField.followOnFor
                        ?: arrayListOf()) {
                    if (customFieldCell.value == followOnValue) {
                        val followOnFields = getFollowOnFields()
                        if (followOnFields == null) {
                            fetchFollowOnFields(context, customFieldCell.customField.cfId
                                    ?: "", customFieldCell.value, customFieldCell)
                            break
                        } else {
                            android.os.Handler().postDelayed({
                                responseLiveData.value = FollowOnResponse(followOnFields)
                            }, 300)
                            break
                        }
                    } else if (index == (customFieldCell.customField.followOnFor
                            ?: arrayListOf()).lastIndex && customFieldCell.groupedFields.isNotEmpty()) {
                        view?.showFollowOnError(customFieldCell.customField.cfId ?: "", customFieldCell.value, this.index)
                    }
                    index++
                }
            }
        } else if (customFieldCell is DateCell) {
            // Same flow again, except that customField is nullable here and the cached list is
            // posted together with a view refresh.
            if (customFieldCell.customField?.followOnExists == true) {
                var index = 0
                for (followOnValue in customFieldCell.customField?.followOnFor ?: arrayListOf()) {
                    if (customFieldCell.value == followOnValue) {
                        val followOnFields = getFollowOnFields()
                        if (followOnFields == null) {
                            fetchFollowOnFields(context, customFieldCell.customField?.cfId
                                    ?: "", customFieldCell.value, customFieldCell)
                            break
                        } else {
                            android.os.Handler().postDelayed({
                                view?.onRefresh()
                                responseLiveData.value = FollowOnResponse(followOnFields)
                            }, 300)
                            break
                        }
                    } else if (index == (customFieldCell.customField?.followOnFor
                            ?: arrayListOf()).lastIndex && customFieldCell.groupedFields.isNotEmpty()) {
                        view?.showFollowOnError(customFieldCell.customField?.cfId ?: "", customFieldCell.value, this.index)
                    }
                    index++
                }
            }
        } else if (customFieldCell is MultiSelectCell) {
            // The list is read right after loadAllCells returns, so it holds only the cells the
            // callback has added by then; with a null view it stays empty and no field counts as
            // already shown.
            val allOriginalCells : ArrayList<Cell> = arrayListOf()
            view?.loadAllCells {
                allOriginalCells.addAll(it)
            }

            val followOnExists = customFieldCell.customField?.followOnExists == true
            if (followOnExists) {
                var index = 0
                for (followOnValue in customFieldCell.customField?.followOnFor ?: arrayListOf()) {
                    // For multi-select, the option text is read from errorText, which is also its
                    // key in groupedFields.
                    if (customFieldCell.errorText == followOnValue) {
                        // When checked, deselectFollowOnFields builds and posts the list;
                        // otherwise the option's follow-ons are reset.
                        if (customFieldCell.checked) deselectFollowOnFields(customFieldCell, allOriginalCells)
                        else {
                            // Un-selecting a cell, Reset follow-on fields
                            resetFollowOnFields(customFieldCell)
                        }
                        break
                    } else if (index == (customFieldCell.customField
                            ?: null)?.followOnFor?.lastIndex && customFieldCell.groupedFields.isNotEmpty()) {
                        // The error key joins cfId and the option text with an underscore, e.g.
                        // cfId "c1" and option "Other" give "c1_Other".
                        view?.showFollowOnError("${customFieldCell.customField?.cfId}_${customFieldCell.errorText}", customFieldCell.errorText, this.index)
                    }
                    index++
                }
            }
        }
    }

    /**
     * Matches the fields whose followOnCustomFieldDefId equals this cell's displayText and whose
     * followOnResponse lists the option. Example: if A and B match and A is already a cell, [B] is
     * cached and posted after 300 ms; if both are cells, [] is cached and followOnLiveData gets
     * [A, B]; with no match, [] is cached and nothing is emitted.
     */
    private fun deselectFollowOnFields(cell: MultiSelectCell, allOriginalCells: List<Cell>) {
        val newSelectedFollowOnFields = customFieldCell.fields.filter { field -> field.followOnCustomFieldDefId == customFieldCell.displayText && field.followOnResponse?.contains(cell.errorText) ?: false }
        var tempNewSelectedFollowOnFields = newSelectedFollowOnFields.toCollection(ArrayList())
        val hasFollowOnFields = tempNewSelectedFollowOnFields.isNotEmpty()

        // Drop follow-on fields that are already shown as cells
        tempNewSelectedFollowOnFields.removeAll {
            val id = it.cfId
            allOriginalCells.any { cell->
                cell.displayText == id
            }
        }

        val lastFollowOnResponse = FollowOnResponse(tempNewSelectedFollowOnFields)
        // The filtered list is cached even when empty, so a later getFollowOnFields returns it
        // instead of null and no fetch happens.
        putFollowOnFields(cell.errorText, lastFollowOnResponse)
        if (tempNewSelectedFollowOnFields.isNotEmpty()) {
            android.os.Handler().postDelayed({
                responseLiveData.value = lastFollowOnResponse
            }, 300)
        } else if (hasFollowOnFields) {
            followOnLiveData.value = FollowOnResponse(newSelectedFollowOnFields.toCollection(ArrayList()))
        }
    }

    /**
     * Leaves groupedFields alone and emits nothing; it only rewrites each matching field's
     * selectedFollowOnResponse and may show the option's error.
     */
    private fun resetFollowOnFields(cell: MultiSelectCell) {
        val fields = customFieldCell.fields.filter { field -> field.followOnCustomFieldDefId == customFieldCell.displayText && field.followOnResponse?.contains(cell.errorText) ?: false}.toCollection(ArrayList())
        fields.forEach {
            // Each field gets a fresh copy of followOnResponse minus the first occurrence of the
            // unselected option, e.g. ["A","B"] after unselecting "A" gives ["B"].
            it.selectedFollowOnResponse = arrayListOf()
            it.selectedFollowOnResponse?.addAll(it.followOnResponse?: arrayListOf())
            it.selectedFollowOnResponse?.remove(cell.errorText)
        }
        var shouldDrawError = true
        fields.forEach {
            // The flag ends false when any response checked is another option still in
            // selectedValues. If there are no fields, it stays true and the error is shown.
            it.selectedFollowOnResponse?.forEach { response ->
                if (response != cell.errorText && cell.selectedValues.contains(response)) {
                    shouldDrawError = false
                }
            }
        }
        // Uses the same "cfId_option" key as processCellSelection.
        if (shouldDrawError) view?.showFollowOnError("${cell.customField.cfId}_${cell.errorText}", cell.errorText, index)
    }

    /**
     * Every branch performs the same assignment, so the entry under defId is set or replaced,
     * always on the constructor's cell. The cast requires followOns to be an ArrayList at runtime.
     */
    private fun putFollowOnFields(defId: String, followOnResponse: FollowOnResponse) {
        when {
            customFieldCell.groupedFields.isEmpty() -> customFieldCell.groupedFields[defId] = followOnResponse.followOns as ArrayList<CustomField>
            customFieldCell.groupedFields.containsKey(defId) -> customFieldCell.groupedFields[defId] = followOnResponse.followOns as ArrayList<CustomField>
            else -> customFieldCell.groupedFields[defId] = followOnResponse.followOns as ArrayList<CustomField>
        }
    }

    /**
     * Before each lookup, it calls showFollowOnError with an empty response text for the cell's
     * key. NameCell is handled here, though processCellSelection has no NameCell branch; any other
     * type returns null, which processCellSelection treats as not cached.
     */
    fun getFollowOnFields(): ArrayList<CustomField>? {
        return when (customFieldCell) {
            is LimitedFieldCell -> {
                view?.showFollowOnError(customFieldCell.customField.cfId ?: "", "", index)
                if (customFieldCell.groupedFields.containsKey(customFieldCell.value)) customFieldCell.groupedFields[customFieldCell.value] else null
            }
            is CheckboxCell -> {
                view?.showFollowOnError(customFieldCell.customField.cfId ?: "", "", index)

                if (customFieldCell.groupedFields.containsKey(customFieldCell.value)) customFieldCell.groupedFields[customFieldCell.value] else null
            }
            is DateCell -> {
                view?.showFollowOnError(customFieldCell.customField?.cfId ?: "", "", index)

                if (customFieldCell.groupedFields.containsKey(customFieldCell.value)) customFieldCell.groupedFields[customFieldCell.value] else null
            }
            is NameCell -> {
                view?.showFollowOnError(customFieldCell.customField?.cfId ?: "", "", index)
                if (customFieldCell.groupedFields.containsKey(customFieldCell.value)) customFieldCell.groupedFields[customFieldCell.value] else null
            }
            is MultiSelectCell -> {
                view?.showFollowOnError("${customFieldCell.customField.cfId}_${customFieldCell.errorText}", "", index)

                // The key is the option text in errorText, matching what deselectFollowOnFields
                // stores.
                if (customFieldCell.groupedFields.containsKey(customFieldCell.errorText)) customFieldCell.groupedFields[customFieldCell.errorText] else null
            }
            else -> null
        }
    }

    /**
     * The customFieldCell parameter shadows the property: filtering reads the passed cell, while
     * putFollowOnFields caches on the constructor's cell. cfId is used only for the network
     * request.
     */
    fun fetchFollowOnFields(context: Context, cfId: String, responseText: String, customFieldCell: Cell) {
        view?.onCandidateSelected()
        // A Loaded cell already carries its fields, so they are filtered by responseText, cached
        // and posted after 300 ms.
        if (customFieldCell.state is CellState.Loaded) {
            // Follow-on fields are already on the cell, filter them instead of requesting them
            android.os.Handler().postDelayed({
                view?.onRefresh()
                val fields = customFieldCell.fields.filter { field -> field.followOnCustomFieldDefId == customFieldCell.displayText && field.followOnResponse?.contains(responseText) ?: false }.toCollection(ArrayList())
                val followOnResponse = FollowOnResponse(fields)
                putFollowOnFields(responseText, followOnResponse)
                responseLiveData.value = followOnResponse
            }, 300)
        } else {
            // The returned LiveData becomes a source of responseLiveData, and the second argument
            // is passed as an empty string.
            val response = CandidateRepository().submitFollowOn(context, "", cfId, responseText)
            // This must run before the new lambda is stored; otherwise the previous source could
            // no longer be removed and would keep pushing results.
            removeFollowOnSource?.invoke()
            removeFollowOnSource = { responseLiveData.removeSource(response) }
            // Success requires a non-null response with isSuccess true, and the cast then requires
            // it to be a FollowOnResponse. An error result goes to showError. Any other emission,
            // including null, shows the message mapped from statusCode, or an empty string when
            // there is none.
            responseLiveData.addSource(response) { it ->
                if (it != null && it.response != null && it.response?.isSuccess == true) {
                    val followOnResponse = it.response as FollowOnResponse
                    putFollowOnFields(responseText, followOnResponse)
                    responseLiveData.value = followOnResponse
                } else if (it != null && it.hasError()) listener.showError(it.error?.message)
                else listener.showMessage(it?.response?.let { baseResponse -> ErrorMessages.messageFor(baseResponse.statusCode) ?: "" } ?: "")
            }
        }
    }
}
