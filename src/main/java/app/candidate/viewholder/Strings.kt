/*
 * Binds a multi-select custom field row: a nested RecyclerView with a CheckboxAdapter lists the
 * field's options and is given the cell's own selectedValues. Each toggle goes through
 * onItemSelected. That method updates selectedValues, stores the toggled option in errorText and
 * its new state in checked, and reruns the view model's selection processing. It then refreshes
 * the enabled state and redraws the empty-state warning. observeResponses reports accepted
 * follow-ons from responseLiveData and declined ones from followOnLiveData, both keyed by cfId
 * joined to the last toggled option.
 */
package app.candidate.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.CandidateListCellViewModel
import app.databinding.AddCandidateCustomFieldRowBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

class Strings(
    private val binding: AddCandidateCustomFieldRowBinding,
    itemCount: Int,
    context: Context,
    private val addCandidateFragment: Fragment,
    private val addCandidateAdapter: AddCandidateAdapter
) : BaseCardViewHolder(binding.root, itemCount, context) {

    /**
     * A mandatory field with nothing selected shows labelView and turns the divider pinky_red;
     * every other case hides labelView and uses silver_20.
     */
    private fun updateEmptyState(viewModel: CandidateListCellViewModel) {
        if (viewModel.cell.selectedValues.isEmpty() && viewModel.cell.customField.mandatory == true) {
            binding.labelView.visibility = View.VISIBLE
            binding.divider.setBackgroundColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.pinky_red
                )
            )
        } else {
            binding.labelView.visibility = View.GONE
            binding.divider.setBackgroundColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.silver_20
                )
            )
        }
    }

    private fun onItemSelected(
        selected: Boolean,
        viewModel: CandidateListCellViewModel,
        item: String
    ) {
        if (selected) {
            viewModel.cell.selectedValues.add(item)
        } else {
            viewModel.cell.selectedValues.remove(item)
        }
        // errorText holds the option just toggled, not an error message; onFollowOnChanged and the
        // declined handler read it to build their keys.
        viewModel.cell.errorText = item
        viewModel.cell.checked = selected
        binding.candidate?.processCellSelection(binding.root.context)
        // enabled tracks whether at least one option is still selected; for example, unchecking
        // the only chosen option sets it to false.
        viewModel.cell.enabled = viewModel.cell.selectedValues.isNotEmpty()
        addCandidateAdapter.updateEnabledState()
        updateEmptyState(viewModel)
    }

    private fun onFollowOnChanged(
        addCandidateListListener: FollowOnListener,
        holder: Strings,
        viewModel: CandidateListCellViewModel,
        t: FollowOnResponse
    ) {
        // The key is cfId, an underscore, then the toggled option. For example, cfId "12" and option "3"
        // give "12_3".
        addCandidateListListener.onFollowOnAccepted(
            t,
            holder.adapterPosition,
            viewModel.cell.customField.cfId + "_" + viewModel.cell.errorText ?: ""
        )
    }

    private fun observeResponses(
        addCandidateListListener: FollowOnListener,
        viewModel: CandidateListCellViewModel
    ) {
        val observer = Observer<FollowOnResponse> { t ->
            onFollowOnChanged(addCandidateListListener, this, viewModel, t!!)

        }
        binding.candidate?.responseLiveData?.observe(
            addCandidateFragment,
            observer
        )

        // Null emissions are ignored. The key reads errorText when the value arrives, so it names
        // whichever option was toggled most recently.
        binding.candidate?.followOnLiveData?.observe(addCandidateFragment) {
            it?.let {
                addCandidateListListener.onFollowOnDeclined(
                    it,
                    adapterPosition,
                    viewModel.cell.customField.cfId + "_" + viewModel.cell.errorText ?: ""
                )
            }
        }

    }

    fun bind(
        viewModel: CandidateListCellViewModel,
        addCandidateListListener: FollowOnListener
    ) {
        applyCardBackground(adapterPosition, binding.container)
        binding.candidate = viewModel
        // A new layout manager and adapter are created on each bind, so the list shows this cell's
        // fieldValues; a null fieldValues shows no options.
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter =
            CheckboxAdapter(
                viewModel.cell.customField.fieldValues
                    ?: emptyList(), viewModel.cell.selectedValues
            ) { item, selected ->
                onItemSelected(selected, viewModel, item)
            }
        observeResponses(addCandidateListListener, viewModel)
        binding.executePendingBindings()
        if (viewModel.cell.customField.mandatory == true)
            binding.valueView.text =
                TextFormatter.colorText(
                    viewModel.cell.hintText,
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )

    }
}
