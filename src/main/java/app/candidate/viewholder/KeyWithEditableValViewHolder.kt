/*
 * Binds a row with a key and an editable value to a CandidateFieldViewModel. The ActionCallback
 * set in bind may expand the editor, then refreshes the adapter's enabled state and hides the
 * bottom bar. Responses from the view model's LiveData are observed for the fragment's lifecycle.
 * They go through onFollowOnChanged to the FollowOnListener with the holder position and the
 * custom field id. Mandatory rows get their action text recolored after pending bindings have run.
 */
package app.candidate.viewholder

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.candidate.listeners.ActionCallback
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.CandidateFieldViewModel
import app.databinding.AddCandidateKeyRowBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

class KeyWithEditableValViewHolder(
    private val binding: AddCandidateKeyRowBinding,
    itemCount: Int,
    context: Context,
    private var addCandidateAdapter: AddCandidateAdapter,
    private var addCandidateFragment: Fragment
) : BaseCardViewHolder(binding.root, itemCount, context) {

    /**
     * The id falls back to an empty string when there is no custom field or no cfId.
     */
    private fun onFollowOnChanged(
        addCandidateListListener: FollowOnListener,
        holder: KeyWithEditableValViewHolder,
        viewModel: CandidateFieldViewModel,
        t: FollowOnResponse
    ) {
        addCandidateListListener.onFollowOnAccepted(
            t,
            holder.adapterPosition,
            viewModel.cell.customField?.cfId ?: ""
        )
    }

    fun bind(
        viewModel: CandidateFieldViewModel,
        addCandidateListListener: FollowOnListener
    ) {
        // Setting the listener replaces any listener set earlier on this view model.
        viewModel.setListener(object : ActionCallback {
            // A null field or fieldName compares unequal to "NOTES", so such cells fall through to
            // the LARGETEXT check on the custom field.
            override fun onAction() {
                // Notes and large-text fields get the expanded editor
                if (viewModel.cell.field?.fieldName != "NOTES") {
                    if (viewModel.cell.customField?.type == "LARGETEXT") {
                        binding.editTextLayout.expand()
                    }
                } else {
                    binding.editTextLayout.expand()
                }
                addCandidateAdapter.updateEnabledState()
                addCandidateListListener.hideBottomBar()
            }
        })
        binding.viewModel = viewModel
        binding.viewModel?.setContext(binding.root.context)
        // Unlike AppInitializer, KeyWithRadioViewHolder and Strings, which pass only the position
        // and view, this call also passes false and the adapter's current item count.
        applyCardBackground(adapterPosition, binding.root, false, addCandidateAdapter.itemCount)
        binding.editTextLayout.setBackgroundOnOutOfFocus()
        binding.editTextLayout.setShouldNotChangeTheStateUponFocusChange()
        val observer = Observer<FollowOnResponse> { t ->
            onFollowOnChanged(addCandidateListListener, this, viewModel, t!!)

        }
        binding.viewModel?.responseLiveData?.observe(
            addCandidateFragment,
            observer
        )
        binding.executePendingBindings()
        // Either the standard field or the custom field being mandatory is enough; null flags
        // count as false.
        if (viewModel.cell.field?.mandatory == true || viewModel.cell.customField?.mandatory == true)
            binding.actionText.text = TextFormatter.colorText(
                viewModel.cell.errorText,
                ContextCompat.getColor(
                    getContext(),
                    R.color.pinky_red
                )
            )
    }
}
