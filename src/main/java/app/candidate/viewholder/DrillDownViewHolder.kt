/*
 * Fills a drill-down row for a custom field. Each bind clears itemsLayout and inflates one child
 * row for each entry in fieldValues. Each child gets an EventCellViewModel built from a TitleCell
 * and the parent's eventListener. A null fieldValues yields no children, and mandatory fields get
 * their label recolored.
 */
package app.candidate.viewholder

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import addcandidate.cell.TitleCell
import app.candidate.viewmodels.EventCellViewModel
import app.candidate.viewmodels.ItemViewModel
import app.databinding.AddCandidateCustomFieldDrillDownRowBinding
import app.databinding.AddCandidateCustomFieldDrillDownItemLayoutBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R

class DrillDownViewHolder(
    private var binding: AddCandidateCustomFieldDrillDownRowBinding,
    itemCount: Int,
    context: Context
) : BaseCardViewHolder(binding.root, itemCount, context) {

    private val inflater = LayoutInflater.from(context)

    fun bind(viewModel: ItemViewModel) {
        binding.setItem(viewModel)
        // Removing the old children first keeps a recycled holder from stacking its previous
        // field's rows on top of the new ones.
        binding.itemsLayout.removeAllViews()
        (viewModel.cell.customField.fieldValues ?: arrayListOf()).forEach {
            val eventCell = TitleCell(
                it,
                viewModel.cell.customField
            )
            val itemBinding = AddCandidateCustomFieldDrillDownItemLayoutBinding.inflate(inflater, binding.itemsLayout, false)
            itemBinding.viewModel =
                EventCellViewModel(eventCell, viewModel.eventListener)
            binding.itemsLayout.addView(itemBinding.root)
        }
        binding.executePendingBindings()
        // Comparing with == true treats a null mandatory flag as not mandatory.
        if (viewModel.cell.customField.mandatory == true)
            binding.label.text = TextFormatter.colorText(
                viewModel.cell.text,
                ContextCompat.getColor(getContext(), R.color.pinky_red)
            )

    }
}
