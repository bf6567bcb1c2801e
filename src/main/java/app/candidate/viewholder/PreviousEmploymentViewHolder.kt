/*
 * Binds one card row that pairs a two-button radio group with four detail views, among them
 * start-date, end-date and supervisor cells. bind wires the cell view models and callbacks,
 * restores the radio selection from the cell's rank and shows or hides the details to match. It
 * then installs a change listener that writes rank and note back into the cell and asks the
 * adapter to update its enabled state. Edits to either date cell re-run the check that the end
 * date falls after the start date.
 */
package app.candidate.viewholder

import android.content.Context
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.candidate.listeners.ActionCallback
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.CandidateFieldViewModel
import app.candidate.viewmodels.FieldCellViewModel
import app.candidate.viewmodels.OptionPairViewModel
import app.databinding.AddCandidatePrevEmployeeRowBinding
import app.listeners.BaseCardViewHolder
import app.util3.DateFormats
import app.util3.TextFormatter
import com.obrano.wand.R

/**
 * context must not be null, because the !! throws NullPointerException when it is.
 */
class PreviousEmploymentViewHolder(private var binding: AddCandidatePrevEmployeeRowBinding, count:Int, context: Context?, val adapter: AddCandidateAdapter, private var listener: FollowOnListener) : BaseCardViewHolder(binding.root, count, context!!) {

    fun bind(viewModel: OptionPairViewModel, startDateCellViewModel: FieldCellViewModel, endDateCellViewModel: FieldCellViewModel,
             supervisorCellViewModel: CandidateFieldViewModel) {
        bindCells(startDateCellViewModel, endDateCellViewModel, supervisorCellViewModel, viewModel)

        setClickListeners()

        applyCardBackground(adapterPosition,binding.root)

        // The listener is dropped before the buttons are checked, so restoring a recycled row's
        // state does not fire the previous listener and write rank and note into a cell.
        binding.candidateRadioGroup.setOnCheckedChangeListener(null)
        // Rank 1 checks the second button and rank 2 the first; any other rank, such as 0, leaves
        // both unchecked and the details hidden.
        when(viewModel.cell.rank){
            1->{binding.candidateRadioSecond.isChecked = true}
            2->{binding.candidateRadioFirst.isChecked = true}
            else->{binding.candidateRadioSecond.isChecked = false
                  binding.candidateRadioFirst.isChecked = false}
        }

        if (binding.candidateRadioSecond.isChecked) {
            showDetails()
        } else {
            hideDetails()
        }

        binding.candidateRadioGroup.setOnCheckedChangeListener { _, id ->
            listener.onRetry()
            listener.hideBottomBar()
            // Any selection marks the cell enabled, even when the button text matches neither
            // value below.
            viewModel.cell.enabled = true
            val selectedText = binding.candidateRadioGroup.findViewById<RadioButton>(id).text
            // The chosen button is matched by its text. With fieldValues ["Yes", "No"], picking
            // "Yes" sets rank 1 and note "Yes", and picking "No" sets rank 2. Null fieldValues
            // compares against "", and text matching neither value leaves rank and note unchanged.
            if (selectedText == (viewModel.cell.field.fieldValues?.get(0) ?: "")) {
                viewModel.cell.rank = 1
                viewModel.cell.note = viewModel.cell.field.fieldValues?.get(0) ?: ""
                // Only these two field names toggle the details; for any other field the
                // visibility stays as bind left it.
                when(viewModel.cell.field.fieldName){
                    "WKR_PREV_EMP","WKR_PREV_CONTRACTOR"->{
                        showDetails()
                    }
                }
            } else if (selectedText == (viewModel.cell.field.fieldValues?.get(1) ?: "")) {
                viewModel.cell.note = viewModel.cell.field.fieldValues?.get(1) ?: ""
                viewModel.cell.rank = 2
                when(viewModel.cell.field.fieldName){
                    "WKR_PREV_EMP","WKR_PREV_CONTRACTOR"->{
                        hideDetails()
                    }
                }
            }
            adapter.updateEnabledState()
        }

        // Pending binding updates are applied now, so the required markers set below are written
        // after them.
        binding.executePendingBindings()
        // A red required marker replaces the label text only when mandatory is true; false or null
        // leaves the label as bound.
        if(viewModel.cell.field.mandatory == true) binding.candidateLabel.text = TextFormatter.buildRequiredMarker(viewModel.cell.key, ContextCompat.getColor(getContext(), R.color.pinky_red))
        // candidateIncludeEnd hosts the start-date cell and candidateIncludeStart the end-date
        // cell, matching the items set in bindCells and the click wiring, so these labels cross
        // over.
        if(viewModel.cell.startDateCell.field?.mandatory == true) binding.candidateIncludeEnd.keyText.text = TextFormatter.buildRequiredMarker(viewModel.cell.startDateCell.key, ContextCompat.getColor(getContext(), R.color.pinky_red))
        if(viewModel.cell.endDateCell.field?.mandatory == true) binding.candidateIncludeStart.keyText.text = TextFormatter.buildRequiredMarker(viewModel.cell.endDateCell.key, ContextCompat.getColor(getContext(), R.color.pinky_red))
        if(viewModel.cell.supervisorCell.field?.mandatory == true) binding.candidateSubInclude.titleText.text = TextFormatter.buildRequiredMarker(viewModel.cell.supervisorCell.key, ContextCompat.getColor(getContext(), R.color.pinky_red))
    }

    private fun hideDetails() {
        binding.candidateInclude.root.visibility = View.GONE
        binding.candidateIncludeEnd.root.visibility = View.GONE
        binding.candidateIncludeStart.root.visibility = View.GONE
        binding.candidateSubInclude.root.visibility = View.GONE
    }

    /**
     * A click on each date include goes to the date cell bound to it, along with that include's
     * two dividers; the safe call does nothing while the item is unset.
     */
    private fun setClickListeners() {
        binding.candidateIncludeEnd.root.setOnClickListener {
            binding.candidateStatusItem?.onFieldClick(
                it,
                binding.candidateIncludeEnd.rowDivider,
                binding.candidateIncludeEnd.bottomDivider
            )
        }
        binding.candidateIncludeStart.root.setOnClickListener {
            binding.candidateDetailItem?.onFieldClick(
                it,
                binding.candidateIncludeStart.rowDivider,
                binding.candidateIncludeStart.bottomDivider
            )
        }
    }

    private fun bindCells(
        startDateCell: FieldCellViewModel,
        endDateCell: FieldCellViewModel,
        supervisorCell: CandidateFieldViewModel,
        viewModel: OptionPairViewModel
    ) {
        // The start and end cells share this callback, so an edit to either revalidates the range
        // before the adapter refreshes. The supervisor cell gets genericCallback, which skips
        // validation.
        val updateCallback = object : ActionCallback {
            override fun onAction() {
                validateDateRange(startDateCell, endDateCell)
                adapter.updateEnabledState()
                listener.hideBottomBar()
            }
        }
        val genericCallback = object : ActionCallback {
            override fun onAction() {
                adapter.updateEnabledState()
                listener.hideBottomBar()
            }
        }
        startDateCell.setListener(updateCallback)
        endDateCell.setListener(updateCallback)
        supervisorCell.setListener(genericCallback)

        binding.setCandidateViewModel(viewModel)
        binding.setCandidateStatusItem(startDateCell)
        binding.setCandidateDetailItem(endDateCell)
        binding.setCandidateStateItem(supervisorCell)
    }

    private fun showDetails() {
        binding.candidateInclude.root.visibility = View.VISIBLE
        binding.candidateIncludeEnd.root.visibility = View.VISIBLE
        binding.candidateIncludeStart.root.visibility = View.VISIBLE
        binding.candidateSubInclude.root.visibility = View.VISIBLE
    }

    private fun validateDateRange(startDate: FieldCellViewModel, endDate: FieldCellViewModel) {
        // Validation runs only when both dates are filled; if either is empty, the end cell keeps
        // whatever error state it had.
        if (startDate.cell.value.isNotEmpty() && endDate.cell.value.isNotEmpty()) {
            val start = DateFormats.helper.run { this.parseDate(startDate.cell.value, this.monthDayYearNoCommaFormat) }
            val end = DateFormats.helper.run { this.parseDate(endDate.cell.value, this.monthDayYearNoCommaFormat) }
            // Equal dates count as invalid, so the end cell shows the ordering error with isActive
            // true and isRequired false. Otherwise it returns to the required-field message with
            // isActive false and isRequired true.
            if (end <= start) {
                endDate.cell.run {
                    this.errorMessage = binding.root.context.getString(R.string.end_date_must_come_after_start_date)
                    this.isActive = true
                    this.isRequired = false
                }
                endDate.recheckState()
            } else {
                endDate.cell.run {
                    this.errorMessage = binding.root.context.getString(R.string.required_field)
                    this.isActive = false
                    this.isRequired = true
                }
                endDate.recheckState()
            }
        }
    }

}
