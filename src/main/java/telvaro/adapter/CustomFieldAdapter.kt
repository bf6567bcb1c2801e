/*
 * Shows a list of custom-field cells in a RecyclerView, with one row kind for each cell type code.
 * The cell's type code is used as the view type. onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder wraps the cell in a new view model that is given the editable flag and
 * listeners. Each holder puts its view model on the binding and flushes it at once. For mandatory
 * fields it then writes a label carrying a required marker in the pinky_red colour. The
 * suggestive-search row also observes its view model's LiveData, using the dialog fragment as
 * lifecycle owner.
 */
package telvaro.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.PickerView
import app.billing.dialogs.RetryCallback
import app.candidate.listeners.TextListener
import app.candidate.viewholder.CandidateItemAdapter
import app.databinding.CustomFieldAllocationCellBinding
import app.databinding.CustomFieldBindingBase
import app.databinding.CustomFieldDropDownCellBinding
import app.databinding.CustomFieldSmallTextCellBinding
import app.databinding.DrillDownCellBinding
import app.databinding.RadioCellBinding
import app.databinding.SuggestiveSearchCellBinding
import app.listeners.BaseCardViewHolder
import app.search2.ListItem
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldAllocationCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell.CellType
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDrillDownCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDropDownCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldLargeTextCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldRadioCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSmallTextCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSuggestiveSearchCell
import com.obrano.wand.supplier.engagements.telvaro.ui.CustomFieldDialogFragment
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SuggestiveSearchResponse
import telvaro.viewmodel.CustomFieldAllocationViewModel
import telvaro.viewmodel.CustomFieldDrillDownViewModel
import telvaro.viewmodel.CustomFieldRadioViewModel
import telvaro.viewmodel.CustomFieldSmallTextViewModel
import telvaro.viewmodel.DropDownFieldViewModel
import telvaro.viewmodel.LargeTextFieldViewModel
import telvaro.viewmodel.SuggestiveSearchViewModel

class CustomFieldAdapter
    (
    val context: Context,
    val items: List<CustomFieldBaseCell>,
    private val editable: Boolean,
    val fragment: CustomFieldDialogFragment,
    private val selectionListener: PickerView?,
    private val changeListener: RetryCallback?
) : RecyclerView.Adapter<BaseCardViewHolder>() {

    // One inflater, built from the adapter's context, is shared by every row this adapter
    // inflates.
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // Returning the cell's own type code means onCreateViewHolder and onBindViewHolder switch on
    // the same values, so a holder and its cell always come from the same branch.
    override fun getItemViewType(position: Int): Int {
        return items[position].getCellType()
    }

    override fun getItemCount(): Int = items.size

    // A new view model is built on every bind, so nothing on it outlives a rebind unless it is
    // written to the cell. Only suggestive search, drill-down and drop-down get the
    // selectionListener, and radio and allocation do not get the editable flag. In the fallback
    // branch the cell is cast to CustomFieldSmallTextCell, so any unknown type code must belong to
    // a small-text cell or the cast throws.
    override fun onBindViewHolder(holder: BaseCardViewHolder, position: Int) {
        when (getItemViewType(position)) {
            CellType.SUGGESTIVE_SEARCH -> {
                (holder as SuggestiveSearchViewHolder).bindViewModel(
                    SuggestiveSearchViewModel(context, items[position] as CustomFieldSuggestiveSearchCell, editable, selectionListener, changeListener)
                )
            }

            CellType.RADIO -> {
                (holder as RadioViewHolder).bindViewModel(
                    CustomFieldRadioViewModel(items[position] as CustomFieldRadioCell, changeListener)
                )
            }

            CellType.LARGE_TEXT -> {
                (holder as LargeTextViewHolder).bindViewModel(
                    LargeTextFieldViewModel(items[position] as CustomFieldLargeTextCell, editable, changeListener)
                )
            }

            CellType.DRILL_DOWN -> {
                (holder as DrillDownViewHolder).bindViewModel(
                    CustomFieldDrillDownViewModel(items[position] as CustomFieldDrillDownCell, editable, selectionListener,changeListener)
                )
            }

            CellType.DROP_DOWN -> {
                (holder as DropDownViewHolder).bindViewModel(
                    DropDownFieldViewModel(items[position] as CustomFieldDropDownCell, editable, selectionListener, changeListener)
                )
            }

            CellType.ALLOCATION -> {
                (holder as AllocationViewHolder).bindViewModel(
                    CustomFieldAllocationViewModel(items[position] as CustomFieldAllocationCell,  changeListener)
                )
            }

            else -> {
                (holder as SmallTextViewHolder).bindViewModel(
                    CustomFieldSmallTextViewModel(items[position] as CustomFieldSmallTextCell, editable, changeListener)
                )
            }
        }
    }

    // Each binding is inflated with attachToParent false, because RecyclerView attaches the row
    // itself. Large text uses CustomFieldBindingBase as its layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder {
        return when (viewType) {
            CellType.SUGGESTIVE_SEARCH -> {
                SuggestiveSearchViewHolder(SuggestiveSearchCellBinding.inflate(inflater, parent, false))
            }

            CellType.RADIO -> {
                RadioViewHolder(RadioCellBinding.inflate(inflater, parent, false))
            }

            CellType.LARGE_TEXT -> {
                LargeTextViewHolder(CustomFieldBindingBase.inflate(inflater, parent, false))
            }

            CellType.DRILL_DOWN -> {
                DrillDownViewHolder(DrillDownCellBinding.inflate(inflater, parent, false))
            }

            CellType.DROP_DOWN -> {
                DropDownViewHolder(CustomFieldDropDownCellBinding.inflate(inflater, parent, false))
            }

            CellType.ALLOCATION -> {
                AllocationViewHolder(CustomFieldAllocationCellBinding.inflate(inflater, parent, false))
            }

            else -> {
                // Any type code not listed above, small text included, lands here, which matches
                // the fallback in onBindViewHolder.
                SmallTextViewHolder(CustomFieldSmallTextCellBinding.inflate(inflater, parent, false))
            }
        }
    }

    // Like every holder here, it passes items.size as read when the holder is created to
    // BaseCardViewHolder.
    inner class SmallTextViewHolder(private val binding: CustomFieldSmallTextCellBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {
        fun bindViewModel(viewModel: CustomFieldSmallTextViewModel) {
            // The row's adapter position is stored on the view model before the binding reads it,
            // so expressions evaluated in the flush below see the index.
            viewModel.selectedPosition = getBindingAdapterPosition()
            binding.viewModel = viewModel
            binding.executePendingBindings()

            // This runs after executePendingBindings so the flush cannot write over the marked
            // hint. A null customField or a null mandatory counts as not required.
            if (viewModel.cell.customField?.mandatory == true) {
                binding.hintText.text = TextFormatter.buildRequiredMarker(
                    viewModel.cell.customField?.label ?: "",
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }
    }

    inner class LargeTextViewHolder(private val binding: CustomFieldBindingBase) :
        BaseCardViewHolder(binding.root, items.size, context) {
        fun bindViewModel(viewModel: LargeTextFieldViewModel) {
            viewModel.position = bindingAdapterPosition
            binding.viewModel = viewModel
            binding.executePendingBindings()

            if (viewModel.cell.customField?.mandatory == true) {
                binding.labelText.text = TextFormatter.buildRequiredMarker(
                    viewModel.cell.customField?.label ?: "",
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }
    }

    inner class DropDownViewHolder(
        private val binding: CustomFieldDropDownCellBinding
    ) : BaseCardViewHolder(binding.root, items.size, context) {

        fun bindViewModel(viewModel: DropDownFieldViewModel) {
            viewModel.position = bindingAdapterPosition
            binding.dropDownItem = viewModel
            binding.executePendingBindings()

            if (viewModel.cell.customField?.mandatory == true) {
                // The marked label replaces the plain label the binding put in labelText.
                binding.labelText.text = TextFormatter.buildRequiredMarker(
                    viewModel.cell.customField?.label ?: "",
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }
    }


    inner class DrillDownViewHolder(private val binding: DrillDownCellBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {
        fun bindViewModel(viewModel: CustomFieldDrillDownViewModel) {
            // The drill-down view model takes its row index through bindCellIndex rather than
            // through a property.
            viewModel.bindCellIndex(bindingAdapterPosition)
            binding.viewModel = viewModel
            binding.executePendingBindings()

            if (viewModel.cell.customField?.mandatory == true) {
                // On drill-down rows the marker goes on subtitleText, not on a label view.
                binding.subtitleText.text = TextFormatter.buildRequiredMarker(
                    viewModel.cell.customField?.label ?: "",
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }
    }

    inner class RadioViewHolder(private val binding: RadioCellBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {
        fun bindViewModel(viewModel: CustomFieldRadioViewModel) {
            viewModel.selectedPosition = bindingAdapterPosition
            binding.viewModel = viewModel
            binding.executePendingBindings()

            if (viewModel.cell.customField?.mandatory == true) {
                binding.labelText.text = TextFormatter.buildRequiredMarker(
                    viewModel.cell.customField?.label ?: "",
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }
    }

    inner class SuggestiveSearchViewHolder(private val binding: SuggestiveSearchCellBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {

        /**
         * The cell value changes at once, and the suggestions are cleared and onRefresh called
         * straight away. Only the shown text waits. For example, a pick at t=0 updates cell.value
         * and notifies the listener at t=0, and valueText changes at about t=300 ms on the main
         * thread.
         */
        private fun applySelection(viewModel: SuggestiveSearchViewModel, selectedOption: String) {
            viewModel.cell.value = selectedOption

            // Update the displayed text after a short delay
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                viewModel.valueText.set(selectedOption)
            }, 300)

            viewModel.clearSuggestions()
            changeListener?.onRefresh()
        }

        private fun setupSearchAdapter(viewModel: SuggestiveSearchViewModel) {
            // Each bind installs a new, empty CandidateItemAdapter in place of the list's previous
            // one. Its rows arrive later through suggestionsObserver.
            val adapter = CandidateItemAdapter(ArrayList()).apply {
                setListener(object : TextListener {
                    // Picking a suggestion sends its text to applySelection. The remaining
                    // TextListener callbacks do nothing.
                    override fun onTextEntered(searchResultText: String) {
                        applySelection(viewModel, searchResultText)
                    }

                    override fun showProgress(messageResourceId: Int) { }
                    override fun showMultilineBanner(
                        message: String,
                        backgroundResourceId: Int,
                        displayDurationInMillis: Long
                    ) {
                    }

                    override fun showError(message: String?, title: String) { }
                    override fun hideProgress() { }
                    override fun showBanner(
                        message: String,
                        backgroundResourceId: Int,
                        displayDurationInMillis: Long
                    ) {
                    }
                })
            }
            binding.suggestionList.adapter = adapter
        }

        /**
         * This remembers which view model this row is observing, so the next bind can detach from
         * it before attaching to the new one.
         */
        private var boundViewModel: SuggestiveSearchViewModel? = null
        private val resultsObserver = Observer<SuggestiveSearchResponse?> { response: SuggestiveSearchResponse? ->
        }
        /**
         * Each new suggestions list replaces the items of whatever CandidateItemAdapter is
         * installed at that moment. The as? cast makes this a no-op if the list holds some other
         * adapter.
         */
        private val suggestionsObserver = Observer<List<ListItem>> { suggestions ->
            (binding.suggestionList.adapter as? CandidateItemAdapter)?.let {
                it.setItems(suggestions)
            }
        }

        private fun observeViewModel(viewModel: SuggestiveSearchViewModel) {
            // Both observers use the fragment's lifecycle, not the row's. This row's observers
            // of the view model bound before are removed on each bind. Search results are
            // observed here but not used.
            boundViewModel?.searchResults?.removeObserver(resultsObserver)
            boundViewModel?.suggestions?.removeObserver(suggestionsObserver)
            boundViewModel = viewModel
            viewModel.searchResults.observe(fragment, resultsObserver)
            viewModel.suggestions.observe(fragment, suggestionsObserver)
        }

        /**
         * The order matters. The new adapter is installed before observing, so a current
         * suggestions value that LiveData hands to a fresh observer while the fragment is active
         * goes into the adapter that belongs to this bind.
         */
        fun bindViewModel(viewModel: SuggestiveSearchViewModel) {
            viewModel.setIndex(bindingAdapterPosition)
            setupSearchAdapter(viewModel)
            observeViewModel(viewModel)
            binding.searchItem = viewModel
            binding.executePendingBindings()

            if (viewModel.cell.customField?.mandatory == true) {
                binding.subtitleText.text = TextFormatter.buildRequiredMarker(
                    viewModel.cell.customField?.label ?: "",
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }
    }

    inner class AllocationViewHolder(private val binding: CustomFieldAllocationCellBinding) :
        BaseCardViewHolder(binding.root, items.size, context) {
        /**
         * Allocation rows get no row index and no required marker. Only the binding is set and
         * flushed.
         */
        fun bindViewModel(viewModel: CustomFieldAllocationViewModel) {
            binding.viewModel = viewModel
            binding.executePendingBindings()
        }
    }

}
