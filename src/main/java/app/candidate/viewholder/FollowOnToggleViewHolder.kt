/*
 * Binds a toggle row whose selection can lead to a follow-on response. Each FollowOnResponse from
 * the view model's live data goes to the listener along with the row's adapter position and custom
 * field id. A cell marked isRequired is toggled and processed once during bind, and the flag is
 * then cleared so later binds do not repeat that.
 */
package app.candidate.viewholder

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.ToggleCellViewModel
import app.databinding.CandidateSearchRowBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

public class FollowOnToggleViewHolder(
    private val binding: CandidateSearchRowBinding,
    backgroundResId: Int,
    context: Context?,
    private val addCandidateListListener: FollowOnListener,
    private val addCandidateFragment: Fragment
) : BaseCardViewHolder(binding.root, backgroundResId, context!!) {

    fun bind(viewModel: ToggleCellViewModel) {
        binding.viewModel = viewModel
        if (binding.viewModel?.cell?.isRequired == true) {
            binding.viewModel?.toggleState()
            binding.viewModel?.processCellSelection(binding.root.context)
            // Cleared after processing, so a rebind of the same cell does not toggle it back.
            binding.viewModel?.cell?.isRequired = false
        }
        // The fragment is the lifecycle owner, so responses are delivered only while it is at
        // least started, and observation ends when it is destroyed.
        binding.viewModel?.responseLiveData?.observe(
            addCandidateFragment,
            Observer<FollowOnResponse> {
                addCandidateListListener.onFollowOnAccepted(
                    it,
                    adapterPosition,
                    viewModel.cell.customField.cfId ?: ""
                )
            }
        )
        binding.executePendingBindings()
        // The marker follows the mandatory flag. It is applied after the pending bindings so it is
        // not overwritten.
        if (viewModel.cell.customField.mandatory == true) {
            binding.subtitleText.text =
                TextFormatter.buildRequiredMarker(
                    viewModel.cell.key,
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
        }
    }
}
