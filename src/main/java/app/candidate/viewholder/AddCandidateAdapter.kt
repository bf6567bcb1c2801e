/*
 * Feeds a RecyclerView from a mutable list of cells, mapping each cell's integer type to a view
 * holder and to a view model that is built fresh on every bind. onCreateViewHolder and
 * onBindViewHolder switch on the same type numbers, and any number they do not list falls through
 * to the submit button row. Callers change cells through the apply methods or insertCells, and
 * each of these reruns updateEnabledState, which walks the mandatory cells in list order and
 * drives both the bottom bar and the submit row through the shared enabled flag. setListListener
 * must run before binding, before creating holders that take the list listener, and before any
 * state update, because that listener is lateinit.
 */
package app.candidate.viewholder

import addcandidate.cell.CustomFieldItem as AddCandidateCustomFieldDrillDownMainCell
import addcandidate.cell.MultiSelectCell as AddCandidateCustomFieldMultiSelectCell
import addcandidate.cell.LimitedFieldCell as AddCandidateCustomFieldRadioButtonCell
import addcandidate.cell.CheckboxCell as AddCandidateCustomFieldSuggestiveSearchCell
import addcandidate.cell.FieldGroupCell as AddCandidateFamilyMemberCell
import addcandidate.cell.RelationCell as AddCandidateFamilyMemberDetailCell
import addcandidate.cell.DualFieldCell as AddCandidateFinancialCell
import addcandidate.cell.DateCell as AddCandidateKeyValCell
import addcandidate.cell.NameCell as AddCandidateKeyWithEditableValCell
import addcandidate.cell.SimpleFieldCell as AddCandidateKeyWithRadioSelectorValCell
import addcandidate.cell.HeaderCell as AddCandidateMultiRateSectionHeaderCell
import addcandidate.cell.EmploymentCell as AddCandidatePrevEmpOrContractorCell
import addcandidate.cell.PayRateCell as AddCandidateSubContractorCell
import addcandidate.cell.SubmitCell as AddCandidateSubmitButtonCell
import addcandidate.cell.Cell
import app.candidate.viewholder.AppInitializer as KeyValViewHolder
import app.candidate.viewholder.Strings as CustomFieldViewHolder
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.candidate.listeners.ActionCallback
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener
import app.candidate.viewmodels.AddCandidateListItemViewModel
import app.candidate.viewmodels.CandidateFieldViewModel
import app.candidate.viewmodels.CandidateListCellViewModel
import app.candidate.viewmodels.CellViewModel
import app.candidate.viewmodels.ChoiceOptionsViewModel
import app.candidate.viewmodels.FieldCellViewModel
import app.candidate.viewmodels.ItemViewModel
import app.candidate.viewmodels.OptionPairViewModel
import app.candidate.viewmodels.RadioGroupCellViewModel
import app.candidate.viewmodels.RateCellViewModel
import app.candidate.viewmodels.SimpleCellViewModel
import app.candidate.viewmodels.ToggleCellViewModel
import app.candidate.viewmodels.MultiValueCellViewModel
import app.candidate.viewmodels.YesNoViewModel
import app.databinding.AddCandidateCustomFieldDrillDownRowBinding
import app.databinding.AddCandidateCustomFieldRowBinding
import app.databinding.AddCandidateFinancialBinding
import app.databinding.AddCandidateKeyRowBinding
import app.databinding.AddCandidateKeyValRowBinding
import app.databinding.AddCandidatePrevEmployeeRowBinding
import app.databinding.AddCandidateRadioSelectorBinding
import app.databinding.AddCandidateSubmitButtonRowBinding
import app.databinding.AddSubContractorRowBinding
import app.databinding.CandidateMemberRowBinding
import app.databinding.CandidateSearchRowBinding
import app.databinding.FamilyMemberRowBinding
import app.databinding.RadioButtonCellBinding
import app.databinding.SectionHeaderCellBinding

/**
 * Adapter for the add-candidate form list. Row view models are rebuilt on every bind from the cell
 * at that position, so the cells carry the form state and the view models do not. requestId is
 * nullable, and the binders that pass it on substitute an empty string for null.
 */
class AddCandidateAdapter(
    items: MutableList<Cell>,
    private var requestId: String?,
    private val addCandidateFragment: Fragment,
    private val listener: InterviewDialogListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shadows the constructor parameter as a var so that setItems can swap in a new list. The
     * apply methods and insertCells change this list in place.
     */
    private var items = items
    /**
     * Result of the last updateEnabledState pass. It starts false and is handed to the submit
     * row's holder on every bind of that row.
     */
    private var enabled = false
    /**
     * Set through setListListener. Reading it before that call throws, and refreshBottomBar,
     * several binders and several holder constructors all read it.
     */
    private lateinit var addCandidateListListener: FollowOnListener

    /**
     * Returns the live list rather than a copy. A caller that mutates it must also notify the
     * adapter itself.
     */
    fun currentItems(): MutableList<Cell> = items

    /**
     * Type 0 rows. The view model stores its position so it can report back which row it belongs
     * to, and it receives the request id with null mapped to an empty string.
     */
    private fun bindKeyVal(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateKeyValCell
        val viewModel = FieldCellViewModel(item, listener, addCandidateListListener).apply {
            index = position
        }
        viewModel.setRequestId(requestId ?: "")

        // The holder check silently skips binding when a recycled holder of another class arrives,
        // whereas the cast above throws if the cell class does not match the type number.
        if (holder is KeyValViewHolder)
            holder.bind(viewModel, addCandidateListListener)
    }

    /**
     * Type 1 rows. This binder follows the same pattern as bindKeyVal, without the request id.
     */
    private fun bindKeyWithEditable(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateKeyWithEditableValCell
        val viewModel = CandidateFieldViewModel(item, listener, addCandidateListListener).apply {
            index = position
        }
        if (holder is KeyWithEditableValViewHolder)
            holder.bind(viewModel, addCandidateListListener)
    }

    /**
     * Type 3 rows. The view model gets only the dialog listener and no position.
     */
    private fun bindKeyWithRadio(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateKeyWithRadioSelectorValCell
        val viewModel = YesNoViewModel(item, listener)
        if (holder is KeyWithRadioViewHolder)
            holder.bind(viewModel)
    }

    /**
     * Type 2 rows, bound through a rate view model built from the cell.
     */
    private fun bindFinancial(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateFinancialCell
        val viewModel = RateCellViewModel(item, listener)
        if (holder is RateFieldViewHolder)
            holder.bind(viewModel)
    }

    /**
     * Type 10 rows. The position is stored so the view model can identify its row to the list
     * listener.
     */
    private fun bindRadioButton(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateCustomFieldRadioButtonCell
        val viewModel = RadioGroupCellViewModel(item, listener, addCandidateListListener).apply {
            index = position
        }
        if (holder is FollowOnViewHolder)
            holder.bind(viewModel)
    }

    /**
     * Type 5 rows carry only a header cell, with no listeners.
     */
    private fun bindMultiRateHeader(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateMultiRateSectionHeaderCell
        val viewModel = CellViewModel(item)
        if (holder is HeaderViewHolder)
            holder.bind(viewModel)
    }

    /**
     * Type 6 rows. A single cell holds a name sub-cell and a relationship sub-cell, and each gets
     * its own view model that shares one callback.
     */
    private fun bindFamilyMemberDetail(position: Int, holder: RecyclerView.ViewHolder) {
        val cellViewModel = SimpleCellViewModel(listener)
        val item = items[position] as AddCandidateFamilyMemberDetailCell
        val nameViewModel = CandidateFieldViewModel(item.nameCell, listener)
        val relationshipViewModel = FieldCellViewModel(item.relationshipCell, listener)
        // When either sub-field changes, the callback recomputes the submit state across the whole
        // list first and then hides the bottom bar. Because hideBottomBar runs after
        // updateEnabledState, it wins over any show request that the update made.
        val callback = object : ActionCallback {
            override fun onAction() {
                updateEnabledState()
                addCandidateListListener.hideBottomBar()
            }
        }
        nameViewModel.setListener(callback)
        relationshipViewModel.setListener(callback)
        // Only the relationship view model is told its row position.
        relationshipViewModel.index = position
        if (holder is FamilyMemberDetailViewHolder)
            holder.bindCells(cellViewModel, nameViewModel, relationshipViewModel)
    }

    /**
     * Type 7 rows. One option-pair view model covers the row, with separate view models for the
     * start date, end date and supervisor sub-cells that updateEnabledState checks when rank is 1.
     */
    private fun bindPrevEmployment(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidatePrevEmpOrContractorCell
        val cellViewModel = OptionPairViewModel(item, listener)
        val startDateViewModel = FieldCellViewModel(item.startDateCell, listener)
        val endDateViewModel = FieldCellViewModel(item.endDateCell, listener)
        val supervisorViewModel = CandidateFieldViewModel(item.supervisorCell, listener)
        if (holder is PreviousEmploymentViewHolder)
            holder.bind(cellViewModel, startDateViewModel, endDateViewModel, supervisorViewModel)
    }

    /**
     * Type 8 rows. The name and pay-rate sub-cells share a callback that recomputes the submit
     * state and then hides the bottom bar, in the same way as bindFamilyMemberDetail.
     */
    private fun bindSubContractor(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateSubContractorCell
        val cellViewModel = ChoiceOptionsViewModel(item, listener)
        val nameViewModel = CandidateFieldViewModel(item.nameCell, listener)
        val payRateViewModel = RateCellViewModel(item.payRateCell, listener)
        val callback = object : ActionCallback {
            override fun onAction() {
                updateEnabledState()
                addCandidateListListener.hideBottomBar()
            }
        }
        nameViewModel.setListener(callback)
        payRateViewModel.setListener(callback)
        if (holder is SubContractorViewHolder)
            holder.bind(cellViewModel, nameViewModel, payRateViewModel)
    }

    /**
     * Type 9 rows. The cell's hintText becomes the view model's text, so the value that
     * applyDateOrFamilySelection writes into hintText shows up on the next bind.
     */
    private fun bindFamilyMember(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateFamilyMemberCell
        val viewModel = MultiValueCellViewModel(item, listener)
        viewModel.text = item.hintText
        if (holder is FamilyMemberViewHolder2)
            holder.bind(viewModel)
    }

    /**
     * Fallback binder for any type number not listed in onBindViewHolder. The cast throws unless
     * that cell is a submit cell.
     */
    private fun bindSubmit(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateSubmitButtonCell
        // The view model receives the whole live items list.
        val viewModel = AddCandidateListItemViewModel(item, listener, addCandidateListListener, items)
        if (holder is BottomButtonViewHolder) {
            // Passes the current enabled flag and the item count as they stand at bind time. A
            // change to either only reaches this row after it is rebound, which is why the state
            // updates post notifyItemChanged on the last index.
            holder.bind(viewModel, enabled, itemCount)
        }
    }

    /**
     * Type 14 rows. The view model carries its position, and the holder also receives the list
     * listener.
     */
    private fun bindMultiSelect(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateCustomFieldMultiSelectCell
        val cellVm = CandidateListCellViewModel(item, listener, addCandidateListListener)
        cellVm.index = position
        if (holder is CustomFieldViewHolder)
            holder.bind(cellVm, addCandidateListListener)
    }

    /**
     * Type 13 rows. The request id is copied from the adapter, with null becoming an empty string.
     */
    private fun bindSuggestive(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateCustomFieldSuggestiveSearchCell
        val viewModel = ToggleCellViewModel(item, listener, addCandidateListListener).apply {
            index = position
            requestId = this@AddCandidateAdapter.requestId ?: ""
            index = position
        }
        if (holder is FollowOnToggleViewHolder)
            holder.bind(viewModel)
    }

    /**
     * Type 12 rows, bound with only the dialog listener.
     */
    private fun bindDrillDown(position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as AddCandidateCustomFieldDrillDownMainCell
        val viewModel = ItemViewModel(item, listener)
        if (holder is DrillDownViewHolder)
            holder.bind(viewModel)
    }

    /**
     * Shows or hides the bottom bar to match enabled. It returns true only when enabled is false,
     * so the caller stops scanning at the first failing mandatory cell. In that case it also
     * schedules a rebind of the last row, which is assumed to be the submit row, 100 ms later on
     * the main looper.
     */
    private fun refreshBottomBar(): Boolean {
        addCandidateListListener.setBottomBarVisible(enabled)
        if (!enabled) {
            Handler(Looper.getMainLooper()).postDelayed({
                notifyItemChanged(items.size - 1)
            }, 100)
            return true
        }
        return false
    }

    /**
     * Recomputes enabled by walking items in list order. Each mandatory cell overwrites enabled
     * with its own state and calls refreshBottomBar, and the walk returns at the first cell that
     * leaves enabled false. For example, with three mandatory cells whose states are true, false
     * and true, the bar is shown once, then hidden, and the third cell is never read. If no cell
     * is mandatory, enabled keeps its previous value.
     */
    fun updateEnabledState() {
        for (item in items) {
            // A cell with a non-null field is judged only by that field's mandatory flag. Its
            // customField is consulted only when field is null.
            if (item is AddCandidateKeyValCell) {
                if (item.field != null) {
                    if (item.field?.mandatory == true) {
                        enabled = item.enabled
                        if (refreshBottomBar())
                            return
                    }
                } else if (item.customField != null) {
                    if (item.customField?.mandatory == true) {
                        enabled = item.enabled
                        if (refreshBottomBar())
                            return
                    }
                }
            } else if (item is AddCandidateKeyWithEditableValCell) {
                if (item.field != null) {
                    if (item.field?.mandatory == true) {
                        enabled = item.enabled
                        if (refreshBottomBar())
                            return
                    }
                } else if (item.customField != null) {
                    if (item.customField?.mandatory == true) {
                        enabled = item.enabled
                        if (refreshBottomBar())
                            return
                    }
                }
            } else if (item is AddCandidateFinancialCell) {
                if (item.field?.mandatory == true) {
                    enabled = item.enabled
                    if (refreshBottomBar())
                        return
                }
            } else if (item is AddCandidateKeyWithRadioSelectorValCell) {
                if (item.field?.mandatory == true) {
                    enabled = item.enabled
                    if (refreshBottomBar())
                        return
                }
            } else if (item is AddCandidateFamilyMemberDetailCell) {
                if (item.nameCell.field?.mandatory == true) {
                    enabled = item.nameCell.enabled
                    if (refreshBottomBar())
                        return
                }
                if (item.relationshipCell.field?.mandatory == true) {
                    enabled = item.relationshipCell.enabled
                    if (refreshBottomBar())
                        return
                }
            } else if (item is AddCandidatePrevEmpOrContractorCell) {
                // Rank 1 makes the cell count as required even when its field is not mandatory. A
                // rank-1 cell is judged by its sub-cells instead of by its own enabled flag.
                if ((item.field?.mandatory == true) || (item.rank == 1)) {
                    if (item.rank == 1) {
                        // A sub-cell that is not mandatory counts as satisfied. For example, with
                        // a mandatory start date that is enabled, a mandatory end date that is not
                        // enabled and an optional supervisor, the result is true, false and true,
                        // which gives false.
                        var startDateOk = true
                        var endDateOk = true
                        var supervisorOk = true
                        if (item.startDateCell.field?.mandatory == true) {
                            startDateOk = item.startDateCell.enabled
                        }
                        if (item.endDateCell.field?.mandatory == true) {
                            endDateOk = item.endDateCell.enabled
                        }
                        if (item.supervisorCell.field?.mandatory == true) {
                            supervisorOk = item.supervisorCell.enabled
                        }
                        enabled = startDateOk && endDateOk && supervisorOk
                        if (refreshBottomBar())
                            return
                    } else {
                        enabled = item.enabled
                        if (refreshBottomBar())
                            return
                    }
                } else {
                    continue
                }
            } else if (item is AddCandidateSubContractorCell) {
                // Bonus 1 makes the cell required and replaces its own enabled flag with a direct
                // check of the name and the pay amount.
                if ((item.field?.mandatory == true) || (item.bonus == 1)) {
                    if (item.bonus == 1) {
                        val name = item.nameCell.value
                        // An empty name fails, but a name made only of spaces passes because the
                        // name is not trimmed.
                        var nameOk = name.isNotEmpty()
                        val rateAmt = item.payRateCell.amount
                        // The amount must be non-empty, must not be a lone "." once trimmed, and
                        // must not parse to zero. For example, "12.5" passes, while "0.00" and " .
                        // " fail.
                        var rOk =
                            rateAmt.isNotEmpty() && rateAmt.trim() != "." && rateAmt
                                .toFloat() != 0F
                        enabled = (nameOk && rOk)
                        if (refreshBottomBar())
                            return
                    } else {
                        enabled = item.enabled
                        if (refreshBottomBar())
                            return
                    }
                } else {
                    continue
                }
            } else if (item is AddCandidateFamilyMemberCell) {
                // Count 1 also makes a family-member cell required.
                if ((item.field?.mandatory == true) || (item.count == 1)) {
                    enabled = item.enabled
                    if (refreshBottomBar())
                        return
                }
            } else if (item is AddCandidateCustomFieldSuggestiveSearchCell) {
                if (item.customField?.mandatory == true) {
                    enabled = item.enabled
                    if (refreshBottomBar())
                        return
                }
            } else if (item is AddCandidateCustomFieldRadioButtonCell) {
                if (item.customField?.mandatory == true) {
                    enabled = item.enabled
                    if (refreshBottomBar())
                        return
                }
            } else if (item is AddCandidateCustomFieldMultiSelectCell) {
                if (item.customField?.mandatory == true) {
                    enabled = item.enabled
                    if (refreshBottomBar())
                        return
                }
            }
        }
        // Reached only when no mandatory cell failed. The submit row is still rebound after 100 ms
        // so that it picks up the final enabled value.
        Handler(Looper.getMainLooper()).postDelayed({
            notifyItemChanged(items.size - 1)
        }, 100)
    }

    /**
     * Calls [notifyDataSetChanged] after a short delay and then re-evaluates the enabled state.
     */
    fun refreshAll() {
        // The state update below runs synchronously, so enabled is already current when the
        // delayed full rebind calls bindSubmit.
        Handler(Looper.getMainLooper()).postDelayed({
            notifyDataSetChanged()
        }, 100)
        updateEnabledState()
    }

    /**
     * Must be called before the adapter binds rows, creates holders that take the list listener,
     * or runs any state update.
     */
    fun setListListener(addCandidateListListener: FollowOnListener) { this.addCandidateListListener = addCandidateListListener }

    /**
     * Replaces the list reference and rebinds every row. enabled is not recomputed here, so the
     * submit row shows the previous flag until updateEnabledState runs.
     */
    fun setItems(addCandidateItems: MutableList<Cell>) {
        items = addCandidateItems
        notifyDataSetChanged()
    }

    /**
     * Writes a picked option into a type 0 cell. If the cell is valid and the option equals its
     * custom field's labelValue, isValid is cleared and the cell becomes read-only. Otherwise it
     * becomes read-only only when the option differs from the current value. For example, picking
     * "A" over a current value of "A" leaves isReadOnly as it was.
     */
    fun applyDateSelection(selectedOption: String, index: Int) {
        if (items[index] is AddCandidateKeyValCell) {
            if ((items[index] as AddCandidateKeyValCell?)?.isValid == true && selectedOption == (items[index] as AddCandidateKeyValCell?)?.customField?.labelValue) {
                (items[index] as AddCandidateKeyValCell?)?.isValid = false
                (items[index] as AddCandidateKeyValCell?)?.isReadOnly = true
            } else if ((items[index] as AddCandidateKeyValCell?)?.value != selectedOption) {
                (items[index] as AddCandidateKeyValCell?)?.isReadOnly = true
            }
            (items[index] as AddCandidateKeyValCell?)?.value = selectedOption
            (items[index] as AddCandidateKeyValCell?)?.enabled = true
        }
        // Runs even when the cell at index is not a KeyVal cell. In that case the submit state is
        // still recomputed and the row still rebound, although nothing was written.
        updateEnabledState()
        notifyItemChanged(index)
    }

    /**
     * Same as applyDateSelection, except that a family-member cell at index gets the option as its
     * hintText, which bindFamilyMember then shows as the row text.
     */
    fun applyDateOrFamilySelection(selectedOption: String, index: Int) {
        if (items[index] is AddCandidateKeyValCell) {
            if ((items[index] as AddCandidateKeyValCell?)?.isValid == true && selectedOption == (items[index] as AddCandidateKeyValCell?)?.customField?.labelValue) {
                (items[index] as AddCandidateKeyValCell?)?.isValid = false
                (items[index] as AddCandidateKeyValCell?)?.isReadOnly = true
            } else if ((items[index] as AddCandidateKeyValCell?)?.value != selectedOption) {
                (items[index] as AddCandidateKeyValCell?)?.isReadOnly = true
            }
            (items[index] as AddCandidateKeyValCell?)?.value = selectedOption
            (items[index] as AddCandidateKeyValCell?)?.enabled = true
        }  else if (items[index] is AddCandidateFamilyMemberCell) {
            (items[index] as AddCandidateFamilyMemberCell).hintText = selectedOption
        }
        // The submit state is recomputed before the row is rebound, so a cell that has just been
        // enabled counts toward the bottom bar at once.
        updateEnabledState()
        notifyItemChanged(index)

    }

    /**
     * Search counterpart of applyDateSelection for type 13 cells. Here isSelected and isRequired
     * play the roles of isValid and isReadOnly, with the same labelValue comparison and the same
     * rule that only an unchanged value keeps the flag.
     */
    fun applyCheckboxSelection(searchResult: String, index: Int) {
        if (items[index] is AddCandidateCustomFieldSuggestiveSearchCell) {
            if ((items[index] as AddCandidateCustomFieldSuggestiveSearchCell?)?.isSelected == true && searchResult == (items[index] as AddCandidateCustomFieldSuggestiveSearchCell?)?.customField?.labelValue) {
                (items[index] as AddCandidateCustomFieldSuggestiveSearchCell?)?.isSelected = false
                (items[index] as AddCandidateCustomFieldSuggestiveSearchCell?)?.isRequired = true
            } else if ((items[index] as AddCandidateCustomFieldSuggestiveSearchCell?)?.value != searchResult) {
                (items[index] as AddCandidateCustomFieldSuggestiveSearchCell?)?.isRequired = true
            }
            (items[index] as AddCandidateCustomFieldSuggestiveSearchCell?)?.value = searchResult
            (items[index] as AddCandidateCustomFieldSuggestiveSearchCell?)?.enabled = true
        }
        // As in the other apply methods, this runs whatever cell class sits at index.
        updateEnabledState()
        notifyItemChanged(index)
    }

    // puts the violation reason on the submit cell at the end of the list
    fun setSubmitError(violationReason: String) {
        (items[itemCount - 1] as? AddCandidateSubmitButtonCell)?.statusText = violationReason
        (items[itemCount - 1] as? AddCandidateSubmitButtonCell)?.loading = true
        // The safe casts leave a non-submit last cell untouched. The last row is rebound either
        // way, and the status text and loading flag reach the holder only through bindSubmit.
        notifyItemChanged(itemCount - 1)
    }

    /**
     * The count comes from the current list, so it changes as soon as setItems or insertCells
     * runs.
     */
    override fun getItemCount() = items.size

    /**
     * The cell's own type number picks both the holder class and the binder. Numbers 4 and 11, or
     * any other unlisted number, route to the submit row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Each branch calls a binder that casts the cell to the class expected for that type number.
     * Cell classes and type numbers must therefore agree, or binding throws a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                bindKeyVal(position, holder)
            }
            1 -> {
                bindKeyWithEditable(position, holder)
            }
            3 -> {
                bindKeyWithRadio(position, holder)
            }
            2 -> {
                bindFinancial(position, holder)
            }
            9 -> {
                bindFamilyMember(position, holder)
            }
            5 -> {
                bindMultiRateHeader(position, holder)
            }
            6 -> {
                bindFamilyMemberDetail(position, holder)
            }
            7 -> {
                bindPrevEmployment(position, holder)
            }
            8 -> {
                bindSubContractor(position, holder)
            }
            10 -> {
                bindRadioButton(position, holder)
            }
            14 -> {
                bindMultiSelect(position, holder)
            }
            13 -> {
                bindSuggestive(position, holder)
            }
            12 -> {
                bindDrillDown(position, holder)
            }
            else -> {
                bindSubmit(position, holder)
            }
        }
    }

    /**
     * Each holder receives items.size as it is at creation time. Because that is an Int, later
     * inserts do not change the number a holder already holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The type numbers here must stay in step with onBindViewHolder. A holder built for one
        // number but bound as another fails the binder's holder check and is left unbound.
        return when (viewType) {
            0 -> {
                KeyValViewHolder(
                    AddCandidateKeyValRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    this,
                    addCandidateFragment
                )
            }
            1 -> {
                KeyWithEditableValViewHolder(
                    AddCandidateKeyRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    this,
                    addCandidateFragment
                )
            }
            3 -> {
                KeyWithRadioViewHolder(
                    AddCandidateRadioSelectorBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    this,
                    addCandidateListListener
                )
            }
            2 -> {
                RateFieldViewHolder(
                    AddCandidateFinancialBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    this,
                    addCandidateListListener
                )
            }
            9 -> {
                FamilyMemberViewHolder2(
                    CandidateMemberRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    this,
                    addCandidateListListener
                )
            }
            5 -> {
                HeaderViewHolder(
                    SectionHeaderCellBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context
                )
            }
            6 -> {
                FamilyMemberDetailViewHolder(
                    FamilyMemberRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context
                )
            }
            7 -> {
                PreviousEmploymentViewHolder(
                    AddCandidatePrevEmployeeRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    this,
                    addCandidateListListener
                )
            }
            8 -> {
                SubContractorViewHolder(
                    AddSubContractorRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    this,
                    addCandidateListListener
                )
            }
            10 -> {
                FollowOnViewHolder(
                    RadioButtonCellBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    addCandidateListListener,
                    addCandidateFragment,
                    this
                )
            }
            14 -> {
                CustomFieldViewHolder(
                    AddCandidateCustomFieldRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    addCandidateFragment,
                    this
                )
            }
            13 -> {
                FollowOnToggleViewHolder(
                    CandidateSearchRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    addCandidateListListener,
                    addCandidateFragment
                )
            }
            12 -> {
                DrillDownViewHolder(
                    AddCandidateCustomFieldDrillDownRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context
                )
            }

            else -> {
                // The fallback holder for unlisted type numbers, paired with bindSubmit.
                BottomButtonViewHolder(
                    AddCandidateSubmitButtonRowBinding.inflate(inflater, parent, false),
                    items.size,
                    parent.context,
                    addCandidateFragment
                )
            }
        }
    }

    /**
     * Inserts the given cells directly after index. For example, index 3 with 2 cells places them
     * at positions 4 and 5.
     */
    fun insertCells(cells: List<Cell>, index: Int) {
        // Offset by one so that the cell at index stays above the inserted ones.
        val position = index + 1
        val itemCount = cells.size
        // The list changes and RecyclerView is told at once. updateEnabledState
        // below already scans the new cells.
        items.addAll(position, cells)
        notifyItemRangeInserted(position, itemCount)
        Handler(Looper.getMainLooper()).postDelayed({
            // Rows after the insert have moved. Their bound view models still hold the old index,
            // so the tail is rebound. Example: index 3, 2 cells, 10 items after the insert
            // gives rangeStart 5 and count 10 - 5 = 5, so rows 5 to 9 are rebound. A count of
            // zero or less skips the call.
            val rangeStart = index + cells.size
            // Counts the rows from rangeStart to the end of the list as it stands when the post
            // runs, not when it was scheduled.
            val rangeEnd = items.size - (rangeStart)
            if (rangeEnd > 0) notifyItemRangeChanged(rangeStart, rangeEnd)
        }, 100)
        // Runs right away, before the delayed tail rebind, so the bottom bar reflects any
        // mandatory cells that were just inserted.
        updateEnabledState()
    }
}
