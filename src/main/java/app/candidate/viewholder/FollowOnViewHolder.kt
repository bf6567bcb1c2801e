/*
 * Binds a radio-group row of the add-candidate form. A radio listener set on the view model stores
 * the chosen button's text as the cell value and runs the view model's selection processing only
 * when the chosen index differs from the stored limit. It then saves that index in limit and
 * refreshes every adapter row. Follow-on responses from the view model's live data go to the list
 * listener, observed with the fragment as lifecycle owner.
 */
package app.candidate.viewholder

import android.content.Context
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.IntListener
import app.candidate.viewmodels.RadioGroupCellViewModel
import app.databinding.RadioButtonCellBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

public class FollowOnViewHolder(
    val binding: RadioButtonCellBinding,
    backgroundResId: Int,
    context: Context?,
    private val addCandidateListListener: FollowOnListener,
    private val addCandidateFragment: Fragment,
    private val addCandidateAdapter: AddCandidateAdapter
) : BaseCardViewHolder(binding.root, backgroundResId, context!!) {

    fun bind(viewModel: RadioGroupCellViewModel) {
        applyCardBackground(adapterPosition, binding.rootLayout)
        binding.setViewModel(viewModel)
        // The value received is the checked button's view id: findViewById turns it into the
        // button and its text, and indexOfChild turns it into the button's position in the group.
        // Example: with limit 1, choosing the second button again gives index 1 and skips
        // processing; choosing the third gives 2, runs processing and sets limit to 2.
        binding.getViewModel()?.setRadioListener(object : IntListener {
            override fun onValue(value: Int) {
                // Every choice, repeated or not, marks the cell enabled and signals onRetry and
                // hideBottomBar.
                viewModel.cell.enabled = true
                addCandidateListListener.onRetry()
                addCandidateListListener.hideBottomBar()
                val checkedText = binding.radioGroup.findViewById<RadioButton>(value).text
                binding.getViewModel()?.cell?.value = checkedText.toString()
                val valueChanged =
                    binding.getViewModel()?.cell?.limit == binding.radioGroup.indexOfChild(
                        binding.radioGroup.findViewById(
                            value
                        )
                    )

                if (!valueChanged)
                //don't reprocess if the user selects the same option again
                {
                    binding.getViewModel()?.processCellSelection(binding.root.context)
                }
                binding.getViewModel()?.cell?.limit =
                    binding.radioGroup.indexOfChild(binding.radioGroup.findViewById(value))

                addCandidateAdapter.refreshAll()
            }
        })
        // adapterPosition is read when a response arrives, not when the row is bound. A null
        // cfId is passed as "".
        binding.getViewModel()?.responseLiveData?.observe(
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
        if (viewModel.cell.customField.mandatory == true) {
            binding.viewModel.text =
                TextFormatter.buildRequiredMarker(
                    viewModel.cell.key,
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
        }
    }
}
