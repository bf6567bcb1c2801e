package app.candidate.viewholder

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.listeners.BaseCardViewHolder
import addcandidate.cell.DualFieldCell
import com.obrano.wand.R
import app.databinding.CandidateBinding
import app.candidate.listeners.ActionCallback
import app.candidate.listeners.FollowOnListener
import app.util3.TextFormatter
import app.candidate.viewmodels.RateCellViewModel

class RateFieldViewHolder(private val binding: CandidateBinding, index: Int, context: Context?,
                          private var addCandidateAdapter: AddCandidateAdapter,
                          private var addCandidateListListener: FollowOnListener) : BaseCardViewHolder(binding.root, index, context!!) {

    /**
     * Pairs this rate with the neighbouring DualFieldCell. The following item is checked first,
     * then the preceding one.
     */
    private fun updateRate(viewModel: RateCellViewModel) {
        val type = viewModel.cell.field.type
        if (type == "PAY_RATE") {
            if (adapterPosition + 1 < addCandidateAdapter.itemCount && addCandidateAdapter.items[adapterPosition + 1] is DualFieldCell) {
                val amountText = viewModel.cell.amount
                val billRate = (addCandidateAdapter.items[adapterPosition + 1] as? DualFieldCell)?.amount ?: ""
                // The partner's amount is passed as the second argument of setAmount.
                viewModel.setAmount(amountText, billRate)
                addCandidateAdapter.refresh()
            } else if (addCandidateAdapter.items[adapterPosition - 1] is DualFieldCell) {
                val amountText = viewModel.cell.amount
                val billRate = (addCandidateAdapter.items[adapterPosition - 1] as? DualFieldCell)?.amount ?: ""
                viewModel.setAmount(amountText, billRate)
                addCandidateAdapter.refresh()
            }
        } else if (type == "BILL_RATE") {
            if (adapterPosition + 1 < addCandidateAdapter.itemCount && addCandidateAdapter.items[adapterPosition + 1] is DualFieldCell) {
                ((addCandidateAdapter.items[adapterPosition + 1] as? DualFieldCell))?.let { dualCell ->
                    dualCell.errorText = viewModel.cell.amount
                }
                // adapterPosition is read when the delayed block runs, after 100 ms, not when it
                // is posted.
                Handler(Looper.getMainLooper()).postDelayed({
                    addCandidateAdapter.notifyItemChanged(adapterPosition + 1)
                }, 100)
                addCandidateAdapter.refresh()
            } else if (addCandidateAdapter.items[adapterPosition - 1] is DualFieldCell) {
                ((addCandidateAdapter.items[adapterPosition - 1] as? DualFieldCell))?.let { dualCell ->
                    dualCell.errorText = viewModel.cell.amount
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    addCandidateAdapter.notifyItemChanged(adapterPosition - 1)
                }, 100)
                addCandidateAdapter.refresh()
            }
        }
    }

    /**
     * The listener is replaced on every bind, so only the current view model triggers updateRate.
     */
    fun bind(viewModel: RateCellViewModel) {
        binding.cell = viewModel

        val position = adapterPosition
        applyCardBackground(position, binding.root)

        viewModel.setListener(object : ActionCallback {
            override fun onAction() {
                updateRate(viewModel)
                addCandidateListListener.hideBottomBar()
            }
        })

        if (viewModel.cell.field.type == "PAY_RATE") {
            // A pay rate with a stored callback and a non-empty amount is recomputed at bind time,
            // using the callback as the second value.
            if (viewModel.cell.callback != null && viewModel.cell.amount.length > 0) {
                val amount = viewModel.cell.amount
                val callback = viewModel.cell.callback
                viewModel.setAmount(amount, callback ?: "")
                addCandidateAdapter.refresh()
            }
        }

        // State is updated before pending bindings execute, so the views show it immediately.
        binding.cell?.onStateChanged(binding.root.context)
        binding.executePendingBindings()

        if (viewModel.cell.field.mandatory == true) {
            binding.label.text = TextFormatter.buildRequiredMarker(viewModel.cell.text, ContextCompat.getColor(getContext2(), R.color.pinky_red))
        }
    }
}
