/*
 * Binds a yes/no question row to a YesNoViewModel using two radio buttons. bind restores the
 * checked button from cell.count with the group listener detached, then attaches onRadioChecked.
 * onRadioChecked marks the cell enabled and notifies the listener. It records the picked answer as
 * count 1 or 2 by comparing the button text with the field's first and second values, or with the
 * yes/no strings when those values are missing. It then refreshes the adapter's enabled state.
 */
package app.candidate.viewholder

import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.YesNoViewModel
import app.databinding.AddCandidateRadioSelectorBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R

class KeyWithRadioViewHolder(
    private val binding: AddCandidateRadioSelectorBinding,
    itemCount: Int,
    context: Context,
    private var addCandidateAdapter: AddCandidateAdapter,
    private var addCandidateListListener: FollowOnListener
) : BaseCardViewHolder(
    binding.root,
    itemCount,
    context
) {

    private fun onRadioChecked(viewModel: YesNoViewModel, group: RadioGroup, checkedId: Int) {
        viewModel.cell.enabled = true
        addCandidateListListener.onRetry()
        addCandidateListListener.hideBottomBar()
        val text = binding.radioGroup.findViewById<RadioButton>(checkedId).text
        // The first candidate is fieldValues[0] when the list has at least one entry, otherwise
        // the localized yes string. For example, values ["Y", "N"] and a click on "Y" set count to
        // 1.
        viewModel.cell.label = when {
            viewModel.cell.field.fieldValues?.size ?: 0 > 0 -> {
                viewModel.cell.field.fieldValues?.get(0) ?: ""
            }
            else -> {
                getContext().getString(R.string.yes)
            }
        }
        if (text == viewModel.cell.label) {
            viewModel.cell.count = 1
        } else {
            // Not the first answer, so compare against the second one
            viewModel.cell.label = when {
                viewModel.cell.field.fieldValues?.size ?: 0 > 1 -> {
                    viewModel.cell.field.fieldValues?.get(1) ?: ""
                }
                else -> {
                    getContext().getString(R.string.no)
                }
            }
            // If the text matches neither candidate, count keeps its earlier value and label is
            // left holding the second candidate.
            if (text == viewModel.cell.label) {
                viewModel.cell.count = 2
            }
        }
        addCandidateAdapter.updateEnabledState()

    }

    fun bind(viewModel: YesNoViewModel) {
        binding.setModel(viewModel)
        applyCardBackground(adapterPosition, binding.root)
        // Detaching the listener first keeps the programmatic isChecked changes below from calling
        // onRadioChecked.
        binding.radioGroup.setOnCheckedChangeListener(null)
        when {
            viewModel.cell.count == 1 -> {
                binding.secondRadio.isChecked = true
            }
            viewModel.cell.count == 2 -> {
                binding.firstRadio.isChecked = true
            }
            else -> {
                binding.secondRadio.isChecked = false
                binding.firstRadio.isChecked = false
            }
        }
        binding.radioGroup.setOnCheckedChangeListener { group, i ->
            onRadioChecked(viewModel, group, i)
        }
        binding.executePendingBindings()
        if (viewModel.cell.field.mandatory == true)
            binding.titleView.text = TextFormatter.colorText(
                viewModel.cell.key,
                ContextCompat.getColor(getContext(), R.color.pinky_red)
            )

    }
}
