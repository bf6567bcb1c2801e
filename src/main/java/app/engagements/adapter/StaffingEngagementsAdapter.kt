/*
 * Shows staffing engagements as data-bound rows and sets each row's name text in code. For a
 * pending request with a status reason, or a filled one awaiting supplier acceptance, the text
 * becomes one flagged line per reason, with the first seven characters in bold. In every other
 * case it shows the view model's days-left text. Like the project adapter, it keeps its own list
 * for binding next to the base class list that sets the count.
 */
package app.engagements.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import app.databinding.StaffingEngagementRowBinding
import app.engagement.EngagementNavigator
import app.feature.toggles.StaffingEngagementViewModel
import app.holder.ItemHolder
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.model.Engagement

class StaffingEngagementsAdapter(
        val context: Context,
        staffingEngagementList: List<Engagement>,
        baseEngagementsEventListener: EngagementNavigator

) : EngagementsAdapter(context, staffingEngagementList, baseEngagementsEventListener) {

    /**
     * This list is read by bindHolder, while the base class list drives getItemCount.
     * setEngagements keeps the two in step.
     */
    private var engagements: List<Engagement> = staffingEngagementList

    fun setEngagements(engagements: List<Engagement>) {
        this.engagements = engagements
        updateEngagements(engagements)
        notifyDataSetChanged()
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return StaffingEngagementViewHolder(StaffingEngagementRowBinding.inflate(inflater, parent, false))
    }

    override fun bindHolder(holder: ItemHolder, position: Int) {
        (holder as StaffingEngagementViewHolder)
                .bind(StaffingEngagementViewModel(context, engagements[position], eventListener))
    }

    inner class StaffingEngagementViewHolder(private val binding: StaffingEngagementRowBinding) : ItemHolder(binding.root) {

        fun bind(viewModel: StaffingEngagementViewModel) {
            binding.viewModel = viewModel
            // Two cases take the reason path. The first is status "Pending" with any non-null
            // reason list; an empty list leaves the text blank. The second is status "Filled"
            // whose reason list holds the exact entry "Pending Supplier Acceptance".
            if ((viewModel.staffingEngagement.statusReason != null &&
                    viewModel.staffingEngagement.reqStatus == "Pending") ||
                    ((viewModel.staffingEngagement.reqStatus == "Filled") &&
                            (viewModel.staffingEngagement.statusReason?.contains("Pending Supplier Acceptance") == true))) {
                val statusReason: SpannableStringBuilder = SpannableStringBuilder()
                for (status in viewModel.staffingEngagement.statusReason ?: emptyList<String>()) {
                    val message: SpannableStringBuilder = SpannableStringBuilder(" ${status}\n")
                    // Character 0 is the leading space, which the flag icon replaces, drawn on the
                    // text baseline.
                    message.setSpan(ImageSpan(context, R.drawable.ic_icon_content_flag, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // For " Pending\n" (9 chars) this bolds "Pending"; the end of 8 is capped at
                    // the end of the reason when the reason is shorter than six characters.
                    message.setSpan(StyleSpan(Typeface.BOLD), 1, minOf(8, message.length - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    statusReason.append(message)
                }
                binding.nameText.text = statusReason
            } else {
                // Reads the current days-left value once. The text does not follow later changes
                // until the row is bound again.
                binding.nameText.text = viewModel.daysLeftText.get().toString()
            }
            binding.executePendingBindings()
        }

    }
}
