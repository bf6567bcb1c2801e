/*
 * Binds one add-candidate key/value row to its FieldCellViewModel and sends the row's events on to
 * the adapter and the FollowOnListener. bind sets an ActionCallback that refreshes the adapter's
 * enabled state and hides the bottom bar. It runs a one-time refresh when the cell is flagged
 * valid, handles clicks on the row container, and observes the view model's response LiveData for
 * the fragment's lifecycle. Each response goes through onFollowOnChanged, which reports it with
 * the holder's adapter position and the custom field id.
 */
package app.candidate.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.candidate.listeners.ActionCallback
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.FieldCellViewModel
import app.databinding.AddCandidateKeyValRowBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

class AppInitializer(
    private val binding: AddCandidateKeyValRowBinding,
    itemCount: Int,
    context: Context,
    private var addCandidateAdapter: AddCandidateAdapter,
    private var addCandidateFragment: Fragment
) : BaseCardViewHolder(binding.root, itemCount, context) {

    /**
     * The id falls back to an empty string when the cell has no custom field or no cfId.
     */
    private fun onFollowOnChanged(
        addCandidateListListener: FollowOnListener,
        holder: AppInitializer,
        viewModel: FieldCellViewModel,
        t: FollowOnResponse
    ) {
        addCandidateListListener.onFollowOnAccepted(
            t,
            holder.adapterPosition,
            viewModel.cell.customField?.cfId ?: ""
        )
    }

    /**
     * onRetry always runs first; the click then reaches onFieldClick with both divider views only
     * when a view model is bound.
     */
    private fun onViewClicked(
        addCandidateListListener: FollowOnListener,
        holder: AppInitializer,
        view: View
    ) {
        addCandidateListListener.onRetry()
        val itemViewModel = holder.binding.candidate
        itemViewModel?.onFieldClick(
            view,
            holder.binding.rowDivider,
            holder.binding.bottomDivider
        )
    }

    fun bind(
        viewModel: FieldCellViewModel,
        addCandidateListListener: FollowOnListener
    ) {
        viewModel.setListener(object : ActionCallback {
            override fun onAction() {
                addCandidateAdapter.updateEnabledState()
                addCandidateListListener.hideBottomBar()
            }
        })

        binding.candidate = viewModel
        binding.candidate?.setContext(binding.root.context)
        // isValid acts as a one-shot flag: it is cleared after the refresh, so rebinding the same
        // cell skips refreshState and processCellSelection until the flag is set again.
        if (viewModel.cell.isValid) {
            binding.candidate?.refreshState()
            binding.candidate?.processCellSelection(binding.root.context)
            viewModel.cell.isValid = false
        }
        val observer = Observer<FollowOnResponse> { t ->
            onFollowOnChanged(addCandidateListListener, this, viewModel, t!!)

        }
        binding.rowContainer.setOnClickListener {
            onViewClicked(addCandidateListListener, this, it)
        }
        binding.candidate?.responseLiveData?.observe(
            addCandidateFragment,
            observer
        )
        applyCardBackground(adapterPosition, binding.root)
        binding.executePendingBindings()
        if (viewModel.cell.field?.mandatory == true || viewModel.cell.customField?.mandatory == true)
            binding.keyText.text = TextFormatter.colorText(
                viewModel.cell.errorMessage,
                ContextCompat.getColor(
                    getContext(),
                    R.color.pinky_red
                )
            )
    }
}
