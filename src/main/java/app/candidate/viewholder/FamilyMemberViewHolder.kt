/*
 * Binds family-member rows of the add-candidate form. FamilyMemberDetailViewHolder binds a single
 * row from header, name and relationship models handed in by the caller. FamilyMemberViewHolder2
 * binds a two-option question card with a container of member rows that it inflates and removes
 * itself: the submit button appends a row, a row's avatar removes it, and choosing the first
 * option on a WKR_FAMILY_MEMBER field adds the first row. After each such change,
 * refreshMembersContainerState rebuilds the cell's entries and enabled flag from the rows and
 * refreshes the adapter, so the rows' bindings, not the card's view model, hold each member's
 * models.
 */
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
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import addcandidate.cell.DateCell
import addcandidate.cell.NameCell
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.AddCandidateField
import app.databinding.CandidateMemberRowBinding
import app.binding.adapters.ViewHelper
import app.candidate.listeners.ActionCallback
import app.candidate.listeners.FollowOnListener
import app.candidate.viewmodels.IntCallback
import app.candidate.viewmodels.MultiValueCellViewModel

public class FamilyMemberDetailViewHolder(
    private val binding: FamilyMemberRowBinding,
    backgroundResId: Int,
    context: Context?
) : BaseCardViewHolder(binding.root, backgroundResId, context!!) {

    /**
     * Markers go on after executePendingBindings, since pending bound text applied later would
     * replace them.
     */
    fun bindCells(
        addCandidateFamilyMemberDetailCellViewModel: SimpleCellViewModel,
        addCandidateKeyWithEditableValCellViewModel: CandidateFieldViewModel,
        addCandidateKeyValCellViewModel: FieldCellViewModel
    ) {
        applyCardBackground(adapterPosition, binding.root)
        binding.setHeaderModel(addCandidateFamilyMemberDetailCellViewModel)
        binding.ownerModel = addCandidateKeyWithEditableValCellViewModel
        binding.detailModel = addCandidateKeyValCellViewModel

        binding.executePendingBindings()

        // A null field means no marker. Each row's marker shows its cell's key.
        addCandidateKeyWithEditableValCellViewModel.cell.field?.let {
            if (it.mandatory == true) {
                binding.nameRow.titleText.text = TextFormatter.buildRequiredMarker(
                    addCandidateKeyWithEditableValCellViewModel.cell.key,
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }

        addCandidateKeyValCellViewModel.cell.field?.let {
            if (it.mandatory == true) {
                binding.actionRow.keyText.text = TextFormatter.buildRequiredMarker(
                    addCandidateKeyValCellViewModel.cell.key,
                    ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }
    }
}

class FamilyMemberViewHolder2(private var binding: CandidateMemberRowBinding, index: Int, context: Context?,
                             private var addCandidateAdapter: AddCandidateAdapter,
                             private var addCandidateListListener: FollowOnListener): BaseCardViewHolder(binding.root, index, context!!) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Walks the member rows in order. A row is valid when each of its mandatory parts has its cell
     * enabled; a non-mandatory part counts as valid and adds no entry, and each mandatory part
     * adds one entry labelled with the 1-based row number. The walk stops at the first invalid
     * row, so enabled ends false if any row is invalid and true otherwise, including for an empty
     * container. Example: rows 1 and 3 valid and row 2 invalid gives entries from rows 1 and 2 and
     * enabled false.
     */
    private fun refreshMembersContainerState(holder: MultiValueCellViewModel) {
        holder.cell.entries.clear()

        var allValid = true
        val count = binding.container.childCount
        var isValid = true
        for (i in 0 until count) {
            val vg = binding.container.getChildAt(i)
            // !! throws for a child without a FamilyMemberRowBinding; rows created by
            // addMemberViewIfNeeded have one.
            val bindingLocal = DataBindingUtil.getBinding<FamilyMemberRowBinding>(vg)!!
            var valid = false
            if (bindingLocal.detailModel?.cell?.field?.mandatory == true) {
                valid = bindingLocal.detailModel?.cell?.enabled ?: false
                val name = String.format(
                        getContext().getString(R.string.worker_family_member_name_label),
                        i + 1
                )
                val value = bindingLocal.ownerModel?.cell?.value ?: ""
                // The value is the owner model's cell value, which is the row's NameCell; null
                // becomes an empty string.
                holder.cell.entries.add(AddCandidateField(name, "0", listOf(value)))
            } else {
                valid = true
            }

            var relationshipEnabled = false
            if (bindingLocal.ownerModel?.cell?.field?.mandatory == true) {
                relationshipEnabled = bindingLocal.ownerModel?.cell?.enabled ?: false
                val name = String.format(
                        getContext().getString(R.string.worker_family_member_relationship_label),
                        i + 1
                )
                val value = bindingLocal.detailModel?.cell?.value ?: ""
                holder.cell.entries.add(AddCandidateField(name, "0", listOf(value)))
            } else {
                relationshipEnabled = true
            }

            val memberEnabled = valid && relationshipEnabled
            isValid =  memberEnabled
            allValid =  isValid
            if (!memberEnabled) {
                break
            }
        }

        holder.cell.enabled = allValid

        addCandidateAdapter.refreshAll()
    }

    /**
     * Each call inflates and appends one row whatever the current count, so callers decide whether
     * a row is needed. The row gets new NameCell and DateCell objects with empty values, taking
     * keys, hints and fields from the template cells under cell.detailCell.
     */
    private fun addMemberViewIfNeeded(holder: MultiValueCellViewModel) {
        val memberDetailBinding = FamilyMemberRowBinding.inflate(inflater, binding.container, false)
        val nonMandatoryName = SimpleCellViewModel(holder.listener)
        val dualSourceCell = holder.cell.detailCell.nameCell

        val detailCell = NameCell(dualSourceCell.key, "",
                dualSourceCell.hintText,
                dualSourceCell.errorText, field = dualSourceCell.field?.copy())

        val cell = DateCell(holder.cell.detailCell.relationshipCell.key, "",
                holder.cell.detailCell.relationshipCell.hintText,
                holder.cell.detailCell.relationshipCell.field?.copy(), isRequired = true)

        val nonMandatoryDateCellModel = FieldCellViewModel(cell, holder.listener)
        val nameCellModel = CandidateFieldViewModel(detailCell, holder.listener)

        // Both of the row's models share this callback, so an edit to either recomputes validity
        // and entries and then hides the bottom bar.
        val memberChangedCallback = object : ActionCallback {
            override fun onAction() {
                refreshMembersContainerState(holder)
                addCandidateListListener.hideBottomBar()
            }
        }

        nameCellModel.setListener(memberChangedCallback)
        nonMandatoryDateCellModel.setListener(memberChangedCallback)
        // Given the card's adapter position when the row is added; its callback writes values back
        // to the card's position and cell depth.
        nonMandatoryDateCellModel.position = adapterPosition
        nonMandatoryDateCellModel.setCallback(object : IntCallback {
            override fun onValue(value: Int) {
                holder.position = value
                holder.cell.depth = value
            }
        })

        memberDetailBinding.setHeaderModel(nonMandatoryName)
        memberDetailBinding.ownerModel = nameCellModel
        memberDetailBinding.detailModel = nonMandatoryDateCellModel

        memberDetailBinding.actionRow.rowContainer.setOnClickListener {
            addCandidateListListener.onCandidateSelected()
            memberDetailBinding.detailModel?.onFieldClick(it, memberDetailBinding.actionRow.rowDivider, memberDetailBinding.actionRow.bottomDivider)
        }

        ViewHelper.setMargins(memberDetailBinding.nameRow.separatorView, 0, 0, 0, 0)

        // The row's index is looked up at click time, so earlier removals cannot make this remove
        // a different row.
        memberDetailBinding.avatar.setOnClickListener {
            //remove current view
            memberDetailBinding.detailModel = null
            memberDetailBinding.ownerModel = null
            binding.container.removeViewAt(binding.container.indexOfChild(memberDetailBinding.root))

            if (binding.container.childCount == 0) {
                // Checking R.id.no while bind's change listener is installed runs that listener if
                // the selection changes.
                binding.optionGroup.check(R.id.no)
                refreshMembersContainerState(holder)
            }
            refreshMembersContainerState(holder)
        }

        // the first member row cannot be removed
        if (binding.container.childCount == 0) {
            memberDetailBinding.avatar.isEnabled = false
        }
        binding.container.addView(memberDetailBinding.root)
        refreshMembersContainerState(holder)
        // Read after addView, so it is the index the row had when appended, e.g. 2 with two rows
        // already present.
        nonMandatoryDateCellModel.index = binding.container.indexOfChild(memberDetailBinding.root)
        // Markers for all rows are reapplied on the main looper after a short delay, not during
        // this call.
        Handler(Looper.getMainLooper()).postDelayed({
            updateLabelColors()
        }, 10)
    }

    /**
     * The detail field's mandatory flag marks nameRow with the owner's key, and the owner field's
     * flag marks actionRow with the detail's key; a missing key is passed as an empty string.
     */
    private fun updateLabelColors() {
        val count = binding.container.childCount
        for (i in 0 until count) {
            val vg = binding.container.getChildAt(i)
            val itemB = DataBindingUtil.getBinding<FamilyMemberRowBinding>(vg)!!
            if (itemB.detailModel?.cell?.field?.mandatory == true) {
                itemB.nameRow.actionText.text = TextFormatter.buildRequiredMarker(
                        itemB.ownerModel?.cell?.key ?: "", ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }

            if (itemB.ownerModel?.cell?.field?.mandatory == true) {
                itemB.actionRow.valueText.text = TextFormatter.buildRequiredMarker(
                        itemB.detailModel?.cell?.key ?: "", ContextCompat.getColor(getContext(), R.color.pinky_red)
                )
            }
        }
    }

    /**
     * Restores the radio state from cell.count, then wires the group, the add-row button and the
     * markers. Rows already in the container are left as they are.
     */
    fun bind(viewModel: MultiValueCellViewModel) {
        binding.setCandidate(viewModel)

        val position = adapterPosition
        applyCardBackground(position, binding.root)

        // 1: first option chosen, 2: second option chosen
        binding.optionGroup.setOnCheckedChangeListener(null)
        when (viewModel.cell.count) {
            1 -> {
                binding.option2.isChecked = true
            }
            2 -> {
                binding.option1.isChecked = true
            }
            else -> {
                binding.option2.isChecked = false
                binding.option1.isChecked = false
            }
        }

        if (binding.option2.isChecked) {
            showMembers()
        } else {
            hideMembers()
        }

        binding.container.setAnimationsEnabled(true)
        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            addCandidateListListener.onCandidateSelected()
            addCandidateListListener.hideBottomBar()

            val checked: RadioButton = binding.optionGroup.findViewById(checkedId)
            val selected_option = checked.text
            // get(0) and get(1) throw when fieldValues holds fewer values; only a null list yields
            // an empty string. The checked button's text is compared with these values.
            val option_1 = viewModel.cell.field.fieldValues?.get(0) ?: ""

            if (selected_option == option_1) {
                viewModel.cell.count = 1

                viewModel.cell.label = viewModel.cell.field.fieldValues?.get(0) ?: ""
                refreshMembersContainerState(viewModel)

                val type = viewModel.cell.field.type
                // Only a WKR_FAMILY_MEMBER field adds or shows rows, and a first row is added only
                // into an empty container, so switching back keeps existing rows.
                if (type == "WKR_FAMILY_MEMBER") {
                    if (binding.container.childCount == 0) {
                        addMemberViewIfNeeded(viewModel)
                    }

                    showMembers()
                }
            } else {
                val option_2 = viewModel.cell.field.fieldValues?.get(1) ?: ""
                if (selected_option == option_2) {
                    // The second value sets enabled directly and skips
                    // refreshMembersContainerState, so existing rows stay in the container and
                    // entries keep their last contents.
                    viewModel.cell.enabled = true
                    viewModel.cell.count = 2
                    viewModel.cell.label = viewModel.cell.field.fieldValues?.get(1) ?: ""

                    val type = viewModel.cell.field.type
                    if (type == "WKR_FAMILY_MEMBER") {
                        hideMembers()
                    }
                }
            }

            addCandidateAdapter.refreshAll()
        }

        // Appends a row on every tap, without the empty-container check that the option handler
        // uses.
        binding.submitButton.setOnClickListener {
            addMemberViewIfNeeded(viewModel)
        }

        binding.executePendingBindings()

        if (viewModel.cell.field.mandatory == true) {
            binding.label.text = TextFormatter.buildRequiredMarker(viewModel.cell.key, ContextCompat.getColor(getContext(), R.color.pinky_red))
        }

        updateLabelColors()
    }

    private fun showMembers() {
        binding.submitButton.visibility = View.VISIBLE
        binding.container.visibility = View.VISIBLE
    }

    private fun hideMembers() {
        binding.submitButton.visibility = View.GONE
        binding.container.visibility = View.GONE
    }

}
