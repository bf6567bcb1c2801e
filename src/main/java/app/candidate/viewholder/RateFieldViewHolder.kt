/*
 * Binds one rate field of the add-candidate form and keeps it in step with a paired rate cell
 * beside it in the adapter. bind sets the view model, background and helper text, and registers a
 * callback. When that callback fires, updateRate looks for a DualFieldCell in the item just after
 * this position, or else just before it. A pay rate is validated against that neighbour's amount,
 * while a bill rate writes its amount into the neighbour's errorText and redraws it; both paths
 * end with refreshAll.
 */
package app.candidate.viewholder

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.listeners.BaseCardViewHolder
import addcandidate.cell.DualFieldCell
import com.obrano.wand.R
import app.databinding.AddCandidateFinancialBinding
import app.candidate.listeners.ActionCallback
import app.candidate.listeners.FollowOnListener
import app.util3.TextFormatter
import app.candidate.viewmodels.RateCellViewModel

class RateFieldViewHolder(private val binding: AddCandidateFinancialBinding, index: Int, context: Context?,
                          private var addCandidateAdapter: AddCandidateAdapter,
                          private var addCandidateListListener: FollowOnListener) : BaseCardViewHolder(binding.root, index, context!!) {

    /**
     * Any field type other than PAY_RATE or BILL_RATE returns without touching the adapter.
     */
    private fun updateRate(viewModel: RateCellViewModel) {
        val type = viewModel.cell.field.type
        if (type == "PAY_RATE") {
            // The following item is preferred, and the bounds check stops the last row from
            // indexing past itemCount; the previous item is tried only when the next one is absent
            // or is not a DualFieldCell.
            if (adapterPosition + 1 < addCandidateAdapter.itemCount && addCandidateAdapter.currentItems()[adapterPosition + 1] is DualFieldCell) {
                val amountText = viewModel.cell.amount
                val billRate = (addCandidateAdapter.currentItems()[adapterPosition + 1] as? DualFieldCell)?.amount ?: ""
                // The partner's amount is passed as the second argument of validateRates.
                viewModel.validateRates(amountText, billRate)
                addCandidateAdapter.refreshAll()
            } else if (addCandidateAdapter.currentItems()[adapterPosition - 1] is DualFieldCell) {
                val amountText = viewModel.cell.amount
                val billRate = (addCandidateAdapter.currentItems()[adapterPosition - 1] as? DualFieldCell)?.amount ?: ""
                viewModel.validateRates(amountText, billRate)
                addCandidateAdapter.refreshAll()
            }
        } else if (type == "BILL_RATE") {
            // A bill rate does not validate itself; it hands its amount to the neighbouring cell
            // through errorText.
            if (adapterPosition + 1 < addCandidateAdapter.itemCount && addCandidateAdapter.currentItems()[adapterPosition + 1] is DualFieldCell) {
                ((addCandidateAdapter.currentItems()[adapterPosition + 1] as? DualFieldCell))?.let { dualCell ->
                    dualCell.errorText = viewModel.cell.amount
                }
                // The redraw runs 100 ms later and reads adapterPosition at that moment, so it
                // targets the neighbour of wherever this holder then sits, after refreshAll has
                // already run.
                Handler(Looper.getMainLooper()).postDelayed({
                    addCandidateAdapter.notifyItemChanged(adapterPosition + 1)
                }, 100)
                addCandidateAdapter.refreshAll()
            } else if (addCandidateAdapter.currentItems()[adapterPosition - 1] is DualFieldCell) {
                ((addCandidateAdapter.currentItems()[adapterPosition - 1] as? DualFieldCell))?.let { dualCell ->
                    dualCell.errorText = viewModel.cell.amount
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    addCandidateAdapter.notifyItemChanged(adapterPosition - 1)
                }, 100)
                addCandidateAdapter.refreshAll()
            }
        }
    }

    fun bind(viewModel: RateCellViewModel) {
        binding.item = viewModel

        val position = adapterPosition
        applyCardBackground(position, binding.root)

        // The callback is set on every bind, so an action runs updateRate against the current
        // neighbours and then asks the list listener to hide its bottom bar.
        viewModel.setListener(object : ActionCallback {
            override fun onAction() {
                updateRate(viewModel)
                addCandidateListListener.hideBottomBar()
            }
        })

        if (viewModel.cell.field.type == "PAY_RATE") {
            // A pay rate with a stored note and a non-empty amount is recomputed at bind time,
            // using the note as the second value.
            if (viewModel.cell.note != null && viewModel.cell.amount.length > 0) {
                val amount = viewModel.cell.amount
                val callback = viewModel.cell.note
                viewModel.validateRates(amount, callback ?: "")
                addCandidateAdapter.refreshAll()
            }
        }

        binding.item?.setContext(binding.root.context)
        binding.executePendingBindings()

        // Because mandatory is compared with true, a null flag counts as not mandatory.
        if (viewModel.cell.field.mandatory == true) {
            binding.helperText.text = TextFormatter.buildRequiredMarker(viewModel.cell.leftKey, ContextCompat.getColor(getContext(), R.color.pinky_red))
        }
    }
}
