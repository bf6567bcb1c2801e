package app.candidate.viewholder

import android.content.Context
import androidx.core.content.ContextCompat
import app.candidate.viewmodels.CandidateFieldViewModel
import app.candidate.viewmodels.FieldCellViewModel
import app.candidate.viewmodels.SimpleCellViewModel
import app.databinding.FamilyMemberRowBinding
import app.listeners.BaseCardViewHolder
import app.util3.TextFormatter
import com.obrano.wand.R

/**
 * Card with a header row, an editable owner row and a detail row, each with its own view model. A
 * null context throws at construction.
 */
public class FamilyMemberViewHolder(
    private val binding: FamilyMemberRowBinding,
    backgroundResId: Int,
    context: Context?
) : BaseCardViewHolder(binding.root, backgroundResId, context!!) {

    fun bindCells(
        addCandidateFamilyMemberDetailCellViewModel: SimpleCellViewModel,
        addCandidateKeyWithEditableValCellViewModel: CandidateFieldViewModel,
        addCandidateKeyValCellViewModel: FieldCellViewModel
    ) {
        applyCardBackground(adapterPosition, binding.root)
        binding.headerModel = addCandidateFamilyMemberDetailCellViewModel
        binding.ownerModel = addCandidateKeyWithEditableValCellViewModel
        binding.detailModel = addCandidateKeyValCellViewModel

        // Pending bindings run first so the required markers below replace the bound subtitles
        // instead of being overwritten.
        binding.executePendingBindings()

        // A null field means no marker. For the owner row the marker shows valueType, while the
        // detail row below shows label.
        addCandidateKeyWithEditableValCellViewModel.cell.field?.let {
            if (it.mandatory == true) {
                binding.nameRow.subtitleText.text = TextFormatter.buildRequiredMarker(
                    addCandidateKeyWithEditableValCellViewModel.cell.valueType,
                    ContextCompat.getColor(context, R.color.pinky_red)
                )
            }
        }

        addCandidateKeyValCellViewModel.cell.field?.let {
            if (it.mandatory == true) {
                binding.actionRow.subtitleText.text = TextFormatter.buildRequiredMarker(
                    addCandidateKeyValCellViewModel.cell.label,
                    ContextCompat.getColor(context, R.color.pinky_red)
                )
            }
        }
    }
}
