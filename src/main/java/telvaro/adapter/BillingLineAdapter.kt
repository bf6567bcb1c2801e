/*
 * Feeds a RecyclerView with a mixed list of billing-line cells, where each cell's cellType picks
 * both the layout and holder created and the view model built when the row is bound.
 * onCreateViewHolder maps the type to a data-binding layout and an inner holder. onBindViewHolder
 * casts the item at the position to its concrete row class, wraps it in a new view model (many
 * also get the whole items list and the event listener) and passes it to the matching holder. Each
 * holder sets its binding variable, picks a card background from the row's position or content,
 * and flushes the binding at once. Two holders wait one second after typing stops before pushing
 * edits into their view models, and the toggle header writes the Expenses header position into
 * selectedPosition, which expense item rows read when they are bound.
 */
package telvaro.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.BillingLineListener
import app.databinding.BillRateRowBinding
import app.databinding.BillingLineBindingBase
import app.databinding.BillingLineAddNewRowBinding
import app.databinding.BillingLineBillRateUnitsRowBinding
import app.databinding.BillingLineEditableBinding
import app.databinding.BillingLineExpenseBalanceRowBinding
import app.databinding.BillingLineExpenseItemRowBinding
import app.databinding.BillingLineExpensesRowBinding
import app.databinding.BillingLineHeaderBinding
import app.databinding.BillingLineHeaderRowBinding2
import app.databinding.BillingLineSubmitRowBinding
import app.databinding.BillingLineTaxesRowBinding
import app.databinding.BillingQuantityRowBinding
import app.databinding.BillingQuantityRowBinding2
import app.databinding.BillingRemainingBalanceRowBinding
import app.databinding.BillingToggleHeaderBindingBase
import app.databinding.CustomFieldsRowBinding
import app.databinding.MilestoneBillingHeaderBinding
import app.databinding.PositionBillingLineHeaderBinding
import app.databinding.TaxRowBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineAddNewRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell.CellType
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBillRateRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBillRateUnitsRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledAmountRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledQuantityRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineCustomFieldsRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineEditableRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpensesRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineQuantityBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineRemainingBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSectionHeader
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSubmitRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxesRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineToggleHeader
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.PositionWorkersSearchResponse
import com.obrano.wand.supplier.engagements.telvaro.ui.BaseBillingLineFragment
import telvaro.viewmodel.BillingLineAddNewViewModel
import telvaro.viewmodel.BillingLineEditViewModel
import telvaro.viewmodel.BillingLineTaxViewModel
import telvaro.viewmodel.BillingLineTaxesViewModel
import telvaro.viewmodel.BillingLineToggleHeaderViewModel
import telvaro.viewmodel.BillingRateUnitsViewModel
import telvaro.viewmodel.BillingRateViewModel
import telvaro.viewmodel.BilledAmountViewModel
import telvaro.viewmodel.BilledQuantityViewModel
import telvaro.viewmodel.CustomFieldRowViewModel
import telvaro.viewmodel.ExpenseBalanceViewModel
import telvaro.viewmodel.ExpenseItemViewModel
import telvaro.viewmodel.ExpensesViewModel
import telvaro.viewmodel.MaterialBillingLineViewModel
import telvaro.viewmodel.MilestoneBillingViewModel
import telvaro.viewmodel.PositionBillingLineViewModel
import telvaro.viewmodel.QuantityBalanceViewModel
import telvaro.viewmodel.RemainingBalanceViewModel
import telvaro.viewmodel.SectionHeaderViewModel
import telvaro.viewmodel.SubmitViewModel

/**
 * The fragment is used only as the lifecycle owner for LiveData observation in the position
 * header, and the listener receives row events from the view models and the toggle header. items
 * is the list every holder and view model reads, so row models are shared rather than copied per
 * holder.
 */
class BillingLineAdapter(
    private val context: Context,
    private val billingFragment: BaseBillingLineFragment,
    private var items: List<BillingLineBaseCell>,
    private val eventListener: BillingLineListener
) : RecyclerView.Adapter<BaseCardViewHolder>() {


    /**
     * Returns the adapter's own list reference, so callers see the same row objects the view
     * models modify.
     */
    val itemList: List<BillingLineBaseCell>
        get() = items
    /**
     * Created once from the constructor context and reused for every inflation in
     * onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Written by ToggleHeaderHolder when a header titled Expenses is bound, and passed by
     * ExpenseItemHolder as the limit to setIndexAndLimit. It stays 0 until such a header has been
     * bound.
     */
    var selectedPosition: Int = 0

    /**
     * Each CellType constant maps to one binding class and holder. The else branch covers
     * SUBMIT_ROW and any other value not listed, so those all inflate the submit row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder {
        return when (viewType) {
            CellType.MATERIAL_BILLING_HEADER -> MaterialHeaderHolder(BillingLineHeaderRowBinding2.inflate(inflater, parent, false))
            CellType.MILESTONE_BILLING_HEADER -> MilestoneHeaderHolder(MilestoneBillingHeaderBinding.inflate(inflater, parent, false))
            CellType.POSITION_BILLING_HEADER -> PositionHeaderHolder(PositionBillingLineHeaderBinding.inflate(inflater, parent, false))
            CellType.TOGGLE_HEADER -> ToggleHeaderHolder(BillingToggleHeaderBindingBase.inflate(inflater, parent, false))
            CellType.EDITABLE_ITEM -> EditableRowHolder(BillingLineEditableBinding.inflate(inflater, parent, false))
            CellType.EXPENSE_ITEM -> ExpenseItemHolder(BillingLineExpenseItemRowBinding.inflate(inflater, parent, false))
            CellType.TAX_ITEM -> TaxHolder(TaxRowBinding.inflate(inflater, parent, false))
            CellType.ADD_NEW -> AddNewRowHolder(BillingLineAddNewRowBinding.inflate(inflater, parent, false))
            CellType.CUSTOM_FIELDS -> CustomFieldsHolder(CustomFieldsRowBinding.inflate(inflater, parent, false))
            CellType.SECTION_HEADER -> SectionHeaderHolder(BillingLineHeaderBinding.inflate(inflater, parent, false))
            CellType.BILLED_QUANTITY -> BilledQuantityHolder(BillingQuantityRowBinding.inflate(inflater, parent, false))
            CellType.BILLED_AMOUNT -> BilledAmountHolder(BillingLineBindingBase.inflate(inflater, parent, false))
            CellType.QUANTITY_BALANCE -> QuantityBalanceHolder(BillingQuantityRowBinding2.inflate(inflater, parent, false))
            CellType.REMAINING_BALANCE -> RemainingBalanceHolder(BillingRemainingBalanceRowBinding.inflate(inflater, parent, false))
            CellType.EXPENSES_ROW -> ExpensesHolder(BillingLineExpensesRowBinding.inflate(inflater, parent, false))
            CellType.TAXES_ROW -> TaxesHolder(BillingLineTaxesRowBinding.inflate(inflater, parent, false))
            CellType.BILL_RATE_UNITS -> BillRateUnitsHolder(BillingLineBillRateUnitsRowBinding.inflate(inflater, parent, false))
            CellType.BILL_RATE -> BillRateHolder(BillRateRowBinding.inflate(inflater, parent, false))
            CellType.EXPENSE_BALANCE -> ExpenseBalanceHolder(BillingLineExpenseBalanceRowBinding.inflate(inflater, parent, false))
            else -> SubmitHolder(BillingLineSubmitRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the cell's cellType itself, so the constants used in onCreateViewHolder and
     * onBindViewHolder must stay in step with the values the row models report.
     */
    override fun getItemViewType(position: Int): Int = items[position].cellType

    /**
     * The casts depend on cellType matching the concrete row class. A row reporting, say, TAX_ITEM
     * while not being a BillingLineTaxRow throws ClassCastException here. A new view model is
     * built on every bind, so any state that must survive scrolling has to live in the row object
     * or the shared list rather than in the view model.
     */
    override fun onBindViewHolder(holder: BaseCardViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Header, editable, expense, tax and add-new models get the full items list and the
            // listener, so they can look at or act on rows other than their own.
            CellType.MATERIAL_BILLING_HEADER -> (holder as MaterialHeaderHolder).bind(MaterialBillingLineViewModel(context, items[position] as MaterialBillingLineHeaderRow, items, eventListener))
            CellType.MILESTONE_BILLING_HEADER -> (holder as MilestoneHeaderHolder).bind(MilestoneBillingViewModel(items[position] as MilestoneBillingLineHeaderRow, items, eventListener))
            CellType.POSITION_BILLING_HEADER -> (holder as PositionHeaderHolder).bind(PositionBillingLineViewModel(context, items[position] as PositionBillingLineHeaderRow, items, eventListener))
            CellType.TOGGLE_HEADER -> (holder as ToggleHeaderHolder).bind(BillingLineToggleHeaderViewModel(items[position] as BillingLineToggleHeader))
            CellType.EDITABLE_ITEM -> (holder as EditableRowHolder).bind(BillingLineEditViewModel(items[position] as BillingLineEditableRow, items, eventListener))
            CellType.EXPENSE_ITEM -> (holder as ExpenseItemHolder).bind(ExpenseItemViewModel(items[position] as BillingLineExpenseItemRow, items, eventListener))
            CellType.TAX_ITEM -> (holder as TaxHolder).bind(BillingLineTaxViewModel(items[position] as BillingLineTaxRow, items, eventListener))
            CellType.ADD_NEW -> (holder as AddNewRowHolder).bind(BillingLineAddNewViewModel(items[position] as BillingLineAddNewRow, items, eventListener))
            CellType.SECTION_HEADER -> (holder as SectionHeaderHolder).bind(SectionHeaderViewModel(items[position] as BillingLineSectionHeader))
            CellType.CUSTOM_FIELDS -> (holder as CustomFieldsHolder).bind(CustomFieldRowViewModel(items[position] as BillingLineCustomFieldsRow, eventListener))
            CellType.BILLED_QUANTITY -> (holder as BilledQuantityHolder).bind(BilledQuantityViewModel(items[position] as BillingLineBilledQuantityRow))
            CellType.BILLED_AMOUNT -> (holder as BilledAmountHolder).bind(BilledAmountViewModel(items[position] as BillingLineBilledAmountRow))
            // Balance models also receive the context, presumably for resources. The simpler
            // summary rows get only their row.
            CellType.QUANTITY_BALANCE -> (holder as QuantityBalanceHolder).bind(
                QuantityBalanceViewModel(
                    context,
                    items[position] as BillingLineQuantityBalanceRow
                )
            )
            CellType.REMAINING_BALANCE -> (holder as RemainingBalanceHolder).bind(
                RemainingBalanceViewModel(
                    context,
                    items[position] as BillingLineRemainingBalanceRow
                )
            )
            CellType.EXPENSES_ROW -> (holder as ExpensesHolder).bind(ExpensesViewModel(items[position] as BillingLineExpensesRow))
            CellType.TAXES_ROW -> (holder as TaxesHolder).bind(BillingLineTaxesViewModel(items[position] as BillingLineTaxesRow))
            // The only type bound into SubmitHolder. An unlisted type that fell into the else
            // branch of onCreateViewHolder matches no case here.
            CellType.SUBMIT_ROW -> (holder as SubmitHolder).bind(SubmitViewModel(items[position] as BillingLineSubmitRow, eventListener, items))
            CellType.BILL_RATE_UNITS -> (holder as BillRateUnitsHolder).bind(BillingRateUnitsViewModel(items[position] as BillingLineBillRateUnitsRow))
            CellType.BILL_RATE -> (holder as BillRateHolder).bind(BillingRateViewModel(items[position] as BillingLineBillRateRow))
            CellType.EXPENSE_BALANCE -> (holder as ExpenseBalanceHolder).bind(
                ExpenseBalanceViewModel(
                    context,
                    items[position] as BillingLineExpenseBalanceRow
                )
            )
        }
    }

    /**
     * The base class receives items.size when the holder is created. Each bind passes the current
     * size again as itemCount.
     */
    inner class AddNewRowHolder(private val binding: BillingLineAddNewRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: BillingLineAddNewViewModel) {
            // Gives the view model the row's position before it is attached to the layout, so
            // bindings that depend on the index see the right value.
            viewModel.setSelectedIndex(bindingAdapterPosition)
            binding.model = viewModel
            // The base class chooses the card shape from the position and the current list size,
            // which makes the background position-dependent rather than fixed per row type.
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            // Applies the binding now rather than on the next frame, so a recycled view does not
            // briefly show the previous row's values.
            binding.executePendingBindings()
        }
    }

    inner class BillRateUnitsHolder(private val binding: BillingLineBillRateUnitsRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: BillingRateUnitsViewModel) {
            binding.billRateUnitsItem = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }
    }

    inner class BillRateHolder(private val binding: BillRateRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: BillingRateViewModel) {
            binding.rate = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)

            binding.executePendingBindings()
        }
    }

    inner class BilledAmountHolder(private val binding: BillingLineBindingBase) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: BilledAmountViewModel) {

            binding.billedAmount = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()

        }
    }

    inner class BilledQuantityHolder(private val binding: BillingQuantityRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: BilledQuantityViewModel) {
            binding.quantityModel = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }
    }

    inner class CustomFieldsHolder(private val binding: CustomFieldsRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        /**
         * The background here depends on the row's showCFRequiredMsg flag, not on position. The
         * bordered style is used while that flag is set, and the rounded style otherwise.
         */
        fun bind(viewModel: CustomFieldRowViewModel) {
            binding.fieldItem = viewModel
            if (viewModel.row.showCFRequiredMsg) {
                applyDodgerBorderBackground(binding.rootLayout)
            } else applyRoundedBackground(binding.rootLayout)

            binding.executePendingBindings()
        }
    }

    inner class EditableRowHolder(private val binding: BillingLineEditableBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: BillingLineEditViewModel) {

            binding.model = viewModel
            applyCommentsVisibility(viewModel)
            binding.executePendingBindings()
        }

        private fun applyCommentsVisibility(viewModel: BillingLineEditViewModel) {
            // Any editable row whose field name is Comments, in any letter case, always gets the
            // bottom-rounded shape whatever its position. All other fields use the position-based
            // card background.
            if (viewModel.row.fieldName.equals("Comments", ignoreCase = true)) {
                applyBottomRoundedBackground(binding.root)
            } else applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
        }
    }

    inner class ExpenseBalanceHolder(private val binding: BillingLineExpenseBalanceRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: ExpenseBalanceViewModel) {

            binding.viewModel = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }
    }

    inner class ExpenseItemHolder(private val binding: BillingLineExpenseItemRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: ExpenseItemViewModel) {

            // Both watchers are attached before the view model is assigned. Text set by the
            // binding goes through their equality checks and does not write back when the value
            // already matches.
            watchDescription(viewModel)
            watchQuantity(viewModel)

            // Passes this row's position together with the Expenses header position recorded in
            // selectedPosition.
            viewModel.setIndexAndLimit(bindingAdapterPosition, selectedPosition)
            binding.viewModel = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }

        /**
         * Debounce. Every keystroke's onTextChanged cancels the update still pending, and
         * afterTextChanged schedules a new one 1000 ms later on the main thread. Typing "abc"
         * quickly therefore produces a single update, about one second after the last key.
         */
        private fun watchDescription(viewModel: ExpenseItemViewModel) {
            binding.descriptionInput.addTextChangedListener(object : TextWatcher {
                private val handler = Handler(Looper.getMainLooper())
                private var pendingUpdate: Runnable? = null

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    pendingUpdate?.let { handler.removeCallbacks(it) }
                }

                override fun afterTextChanged(s: Editable?) {
                    pendingUpdate = Runnable {
                        // Writes only if the text differs from the stored description, which stops
                        // text pushed in by the binding from being written straight back. It also
                        // requires the view model's index to equal this holder's current position,
                        // so a holder recycled to another row does not write into a stale model.
                        if (viewModel.expense.expenseDescription != s?.toString() && viewModel.index == absoluteAdapterPosition) {
                            viewModel.updateDescription(s?.toString())
                        }
                    }
                    pendingUpdate?.let { handler.postDelayed(it, 1000) } // Delay the execution by one second
                }
            })
        }

        /**
         * Uses the same one-second debounce as the description field, but compares and sends the
         * parsed number instead of the raw text.
         */
        private fun watchQuantity(viewModel: ExpenseItemViewModel) {
            binding.quantityInput.addTextChangedListener(object : TextWatcher {
                private val handler = Handler(Looper.getMainLooper())
                private var pendingUpdate: Runnable? = null

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    pendingUpdate?.let { handler.removeCallbacks(it) }
                }

                override fun afterTextChanged(s: Editable?) {
                    pendingUpdate = Runnable {
                        // Compared by value after TextFormatter.parseFloatOrNull, so a text change
                        // that parses to the stored quantity is not sent. The position check uses
                        // bindingAdapterPosition, which equals absoluteAdapterPosition when this
                        // adapter is not nested in another adapter.
                        if (viewModel.expense.quantity != s?.toString()
                                ?.let { TextFormatter.parseFloatOrNull(it) } && viewModel.index == bindingAdapterPosition
                        ) {
                            viewModel.updateQuantity(s?.toString()?.let { TextFormatter.parseFloatOrNull(it) })
                        }
                    }
                    pendingUpdate?.let { handler.postDelayed(it, 1000) } // Delay the execution by one second
                }
            })
        }
    }

    inner class ExpensesHolder(private val binding: BillingLineExpensesRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: ExpensesViewModel) {
            binding.viewModel = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)

            binding.executePendingBindings()
        }
    }

    /**
     * The header models receive the items list and listener in onBindViewHolder. This holder only
     * attaches the model and sets the position-based background.
     */
    inner class MaterialHeaderHolder(private val binding: BillingLineHeaderRowBinding2) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: MaterialBillingLineViewModel) {

            binding.data = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)

            binding.executePendingBindings()
        }

    }

    inner class MilestoneHeaderHolder(private val binding: MilestoneBillingHeaderBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: MilestoneBillingViewModel) {

            binding.viewModel = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }
    }

    inner class PositionHeaderHolder(private val binding: PositionBillingLineHeaderBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {
        private fun observeWorkers(viewModel: PositionBillingLineViewModel) {
            // Observes with the fragment as lifecycle owner, so delivery stops when the fragment's
            // lifecycle ends.
            viewModel.workersSearchResult.observe(billingFragment) { response ->
                onWorkersResponse(response)
            }
        }

        private fun onWorkersResponse(workersSearchResponse: PositionWorkersSearchResponse) {
            // The search result needs no handling in this holder
        }

        /**
         * Handles a choice from the category dropdown. The chosen entry's text is compared with
         * the localized no_matches_found string, because that entry is a placeholder and not a
         * worker.
         */
        private fun setupDropdown(viewModel: PositionBillingLineViewModel) {
            binding.categoryInput.setOnItemClickListener { adapterView, _, position, _ ->
                adapterView?.let {
                    val selectedWorkerName = adapterView.getItemAtPosition(position).toString()
                    if (selectedWorkerName != context.getString(R.string.no_matches_found)) {
                        // A real worker name is passed to the view model as text, not as an index,
                        // so it has to match how the view model identifies workers.
                        viewModel.onWorkerSelected(selectedWorkerName)
                    } else {
                        // The field text is cleared first, so the placeholder never stays in the
                        // input, and then the worker name and the worker list are reset in the
                        // view model.
                        binding.categoryInput.setText("")
                        viewModel.clearWorkerName()
                        viewModel.clearPositionWorkers()
                    }
                }
            }
        }

        /**
         * Observation and the dropdown listener are set before the model is attached, and each
         * bind registers them again for the new view model.
         */
        fun bind(viewModel: PositionBillingLineViewModel) {
            observeWorkers(viewModel)
            setupDropdown(viewModel)

            binding.headerItem = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }

    }

    inner class RemainingBalanceHolder(private val binding: BillingRemainingBalanceRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        /**
         * Always bottom-rounded, whatever its position in the list.
         */
        fun bind(viewModel: RemainingBalanceViewModel) {
            binding.balance = viewModel
            applyBottomRoundedBackground(binding.root)
            binding.executePendingBindings()
        }
    }

    inner class SectionHeaderHolder(private val binding: BillingLineHeaderBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        /**
         * Always top-rounded, whatever its position in the list.
         */
        fun bind(viewModel: SectionHeaderViewModel) {
            binding.model = viewModel
            applyTopRoundedBackground(binding.root)
            binding.executePendingBindings()
        }

    }

    inner class SubmitHolder(private val binding: BillingLineSubmitRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        /**
         * Gets no background call, so it keeps whatever background its layout defines.
         */
        fun bind(viewModel: SubmitViewModel) {
            binding.model = viewModel
            binding.executePendingBindings()
        }
    }

    inner class TaxHolder(private val binding: TaxRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: BillingLineTaxViewModel) {

            watchPercent(viewModel)

            // Recorded so the rate watcher can check that this holder still shows the row it was
            // bound to before writing a value.
            viewModel.selectedIndex = bindingAdapterPosition
            binding.tax = viewModel
            // Runs after the model is assigned but before executePendingBindings, so a checked
            // state coming from the bound expressions is applied after the clear rather than wiped
            // by it.
            binding.optionGroup.clearCheck() // Clear any previous selection
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }

        /**
         * Uses the same one-second debounce as the expense fields. Typed rates may carry a percent
         * sign, which is removed before parsing.
         */
        private fun watchPercent(viewModel: BillingLineTaxViewModel) {
            binding.rateInput.addTextChangedListener(object : TextWatcher {
                private val handler = Handler(Looper.getMainLooper())
                private var pendingUpdate: Runnable? = null

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    pendingUpdate?.let { handler.removeCallbacks(it) }
                }

                override fun afterTextChanged(s: Editable?) {
                    pendingUpdate = Runnable {
                        // "12.5%" becomes "12.5" before parsing and is compared with tax.value. An
                        // edit that parses to the current value is ignored, and only the row whose
                        // selectedIndex matches this holder's position is updated.
                        if (viewModel.tax.value != s?.toString()?.replace("%", "")
                                ?.let { TextFormatter.parseFloatOrNull(it) } && viewModel.selectedIndex == bindingAdapterPosition
                        ) {
                            viewModel.onValueChanged(s?.toString()?.replace("%", "")?.let { TextFormatter.parseFloatOrNull(it) })
                        }
                    }
                    pendingUpdate?.let { handler.postDelayed(it, 1000) } // Delay the execution by one second
                }
            })
        }

    }

    inner class TaxesHolder(private val binding: BillingLineTaxesRowBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: BillingLineTaxesViewModel) {
            binding.taxesItem = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }
    }

    inner class QuantityBalanceHolder(private val binding: BillingQuantityRowBinding2) :
        BaseCardViewHolder(binding.root, items.size, context) {

        fun bind(viewModel: QuantityBalanceViewModel) {
            binding.viewModel = viewModel
            applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
            binding.executePendingBindings()
        }

    }

    inner class ToggleHeaderHolder(private val binding: BillingToggleHeaderBindingBase) :
        BaseCardViewHolder(binding.root, items.size, context) {

        /**
         * The switch listener is installed before the model is bound, so the checked state the
         * binding applies reaches the listener, where the equality guard makes it a no-op.
         */
        fun bind(viewModel: BillingLineToggleHeaderViewModel) {
            bindToggleListener(viewModel)
            trackExpensesPosition(viewModel)

            binding.header = viewModel
            applyCommentsVisibility(viewModel)
            binding.executePendingBindings()
        }

        private fun bindToggleListener(viewModel: BillingLineToggleHeaderViewModel) {
            binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.header.takeIf { it.isEnabled != isChecked }?.let {
                    it.isEnabled = isChecked
                    // -1 means the holder has no adapter position at the moment. In that case the
                    // flag is still updated, but no expand or collapse event is sent.
                    if (bindingAdapterPosition != -1) {
                        // The title, new state, this position and the shared list go to the
                        // listener, which decides which rows to show or hide.
                        eventListener.showExpenseLines(it.title, isChecked, bindingAdapterPosition, items)
                    }
                }
            }
        }

        private fun applyCommentsVisibility(viewModel: BillingLineToggleHeaderViewModel) {
            // The Comments header is bottom-rounded only while disabled, so the collapsed section
            // closes the card. Once it is enabled it uses the position-based background.
            if (viewModel.header.title.equals("Comments", ignoreCase = true) && !viewModel.header.isEnabled) {
                applyBottomRoundedBackground(binding.root)
            } else applyCardBackground(bindingAdapterPosition, binding.root, itemCount = items.size)
        }

        private fun trackExpensesPosition(viewModel: BillingLineToggleHeaderViewModel) {
            // For example, an Expenses header bound at position 4 sets selectedPosition to 4, and
            // expense item rows bound after that receive 4 as their limit. Headers with other
            // titles, and binds without a position, leave the value unchanged.
            if (viewModel.header.title.equals("Expenses", ignoreCase = true) && absoluteAdapterPosition != -1) {
                selectedPosition = absoluteAdapterPosition
            }
        }
    }

}
