/*
 * Binds the subcontractor question row: a two-option radio group whose choice is kept in the
 * cell's bonus and note, plus header, name and pay-rate sections that are shown or hidden with
 * that choice. The name and pay-rate parts have their own view models, set on the binding next to
 * the main one. bind restores the radio state with the listener detached, installs the handler and
 * runs the pending bindings. Only then does it add required markers through bindErrors.
 */
package app.candidate.viewholder

import android.content.Context
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.CandidateFieldViewModel
import app.candidate.viewmodels.ChoiceOptionsViewModel
import app.candidate.viewmodels.RateCellViewModel
import app.databinding.AddSubContractorRowBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R

public class SubContractorViewHolder(
    private val binding: AddSubContractorRowBinding,
    backgroundResId: Int,
    context: Context?,
    private val addCandidateAdapter: AddCandidateAdapter,
    private val addCandidateListListener: FollowOnListener,
) : BaseCardViewHolder(binding.root, backgroundResId, context!!) {

    /**
     * Called after executePendingBindings in bind, so these texts are not replaced by bound
     * values. Each marker depends on its own field's mandatory flag. The name row's marker is
     * skipped when its field is null, and the pay-rate marker shows payRateCell.label rather than
     * a key.
     */
    private fun bindErrors(viewModel: ChoiceOptionsViewModel) {
        if (viewModel.cell.field.mandatory == true) {
            binding.nameText.text =
                TextFormatter.buildRequiredMarker(
                    viewModel.cell.key,
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
        }

        viewModel.cell.nameCell.field?.let {
            if (it.mandatory == true) {
                binding.candidateBinding.titleText.text =
                    TextFormatter.buildRequiredMarker(
                        viewModel.cell.nameCell.key,
                        ContextCompat.getColor(getContext(), R.color.pinky_red)
                    )
            }
        }

        if (viewModel.cell.payRateCell.field.mandatory == true) {
            binding.subContractorBinding.labelText.text =
                TextFormatter.buildRequiredMarker(
                    viewModel.cell.payRateCell.label,
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
        }
    }

    private fun hideSections() {
        binding.includedHeader.root.visibility = View.GONE
        binding.candidateBinding.root.visibility = View.GONE
        binding.subContractorBinding.root.visibility = View.GONE
    }

    private fun showSections() {
        binding.includedHeader.root.visibility = View.VISIBLE
        binding.candidateBinding.root.visibility = View.VISIBLE
        binding.subContractorBinding.root.visibility = View.VISIBLE
    }

    fun bind(
        viewModel: ChoiceOptionsViewModel,
        subContractorNameViewModel: CandidateFieldViewModel,
        subContractorPayRateViewModel: RateCellViewModel
    ) {
        binding.setCandidateModel(viewModel)
        binding.setSubContractorModel(subContractorNameViewModel)
        binding.setContractorModel(subContractorPayRateViewModel)


        applyCardBackground(adapterPosition, binding.root)

        // Removing the listener first keeps the restore below from running the handler, which
        // would mark the cell enabled and refresh the whole adapter.
        binding.optionGroup.setOnCheckedChangeListener(null)
        when (viewModel.cell.bonus) {
            1 -> binding.secondaryRadio.isChecked = true
            2 -> binding.primaryRadio.isChecked = true
            else -> {
                binding.secondaryRadio.isChecked = false
                binding.primaryRadio.isChecked = false
            }
        }


        // On rebind, the sections follow the secondary radio without checking fieldName, whereas
        // the handler changes them only for SUB_CONTRCT_WORKER.
        if (binding.secondaryRadio.isChecked) showSections() else hideSections()


        // Any choice marks the cell enabled. Matching the first field value sets bonus 1 and the
        // second sets bonus 2, each with its note; the sections are shown or hidden only for
        // SUB_CONTRCT_WORKER. Text that matches neither value leaves bonus and note as they were
        // but still refreshes the adapter. get(0) and get(1) throw if fieldValues has fewer
        // values; only a null list gives an empty string.
        binding.optionGroup.setOnCheckedChangeListener { group, id ->
            addCandidateListListener.onRetry()
            addCandidateListListener.hideBottomBar()
            viewModel.cell.enabled = true
            val checkedText = binding.optionGroup.findViewById<RadioButton>(id).text

            if (checkedText == (viewModel.cell.field.fieldValues?.get(0) ?: ""))
            {
                viewModel.cell.bonus = 1
                viewModel.cell.note = viewModel.cell.field.fieldValues?.get(0) ?: ""
                if (viewModel.cell.field.fieldName == "SUB_CONTRCT_WORKER")
                    showSections()
            } else if (checkedText == (viewModel.cell.field.fieldValues?.get(1) ?: "")) {
                viewModel.cell.bonus = 2
                viewModel.cell.note = viewModel.cell.field.fieldValues?.get(1) ?: ""
                if (viewModel.cell.field.fieldName == "SUB_CONTRCT_WORKER")
                    hideSections()
            }

            addCandidateAdapter.refreshAll()
        }
        binding.executePendingBindings()
        bindErrors(viewModel)
    }
}
