/*
 * Adapts a fixed list of ItemCounter rows for a RecyclerView, and the number each item returns
 * from count() is its view type. onCreateViewHolder maps that type to a layout binding and holder
 * class. onBindViewHolder maps the same type to the matching item subclass and a view model built
 * from it, so the two when blocks must stay in step. Click-capable view models receive
 * eventListener, and the revised-fields header also receives pendingAcceptanceEventListener. Any
 * type outside 0 to 11 is treated as a DetailLinkItem shown in a KeyValLinkViewHolder.
 */
package ui.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ViewHelper
import app.core.sizing.AttachmentItem
import app.core.sizing.BudgetSummaryItem
import app.core.sizing.DetailLinkItem
import app.core.sizing.DualPairItem
import app.core.sizing.DualPairSecondaryItem
import app.core.sizing.EngagementCountItem
import app.core.sizing.ItemCounter
import app.core.sizing.KeyValueItem
import app.core.sizing.LocationDesignationItem
import app.core.sizing.ProjectHeaderItem
import app.core.sizing.RevisedFieldsItem
import app.core.sizing.SectionHeaderItem
import app.core.sizing.SummaryItem
import app.databinding.EngAttachmentRowBinding
import app.databinding.EngDetailKeyValCellBinding
import app.databinding.EngDetailKeyValHeaderBinding
import app.databinding.EngDetailKeyValProgressIndicatorCellBinding
import app.databinding.EngDetailKeyValSeeMoreCellBinding
import app.databinding.EngDetailMultiKeyValCellBinding
import app.databinding.EngDetailSectionHeaderCellBinding
import app.databinding.EngagementBindingBase
import app.databinding.KeyValLinkCellBinding
import app.databinding.LinkCellBinding
import app.databinding.MultiKeyValLinkCellBinding
import app.databinding.WorkLocationCellBinding
import app.flags.listener.EngDetailEventListener
import com.obrano.wand.supplier.actionitems.expense.engagement.viewmodel.utils.ApprovalDialogListener as PendingAcceptanceEventListener
import app.flags.ClickableDataViewModel
import app.flags.DataHolder
import app.flags.DataOnlyViewModel
import app.flags.DetailViewModel
import app.flags.EngagementSummaryViewModel
import app.flags.ItemClickHandler
import app.flags.LinkedDataViewModel
import app.flags.NoteViewModel
import app.flags.ProgressViewModel
import app.flags.ReferenceViewModel
import app.flags.StatusViewModel
import app.flags.TagClickViewModel
import com.obrano.wand.R

class EngagementDetailAdapter(val context : Context, private val items : List<ItemCounter>,
                              val eventListener : EngDetailEventListener,
                              val pendingAcceptanceEventListener : PendingAcceptanceEventListener
                              ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Created once from the adapter's context and reused for every row inflation.
     */
    private var inflater = LayoutInflater.from(context)

    override fun getItemCount() = items.size


    /**
     * No separate mapping is kept: an item returning 4 from count() is created with the multi
     * key-value cell and bound as a DualPairItem. The number must therefore match the item's real
     * class, or the casts in onBindViewHolder throw ClassCastException.
     */
    override fun getItemViewType(position: Int) = items[position].count()


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each branch casts both the item and the holder; the holder cast holds only because
        // onCreateViewHolder built the holder from the same type number.
        when(getItemViewType(position)){

            0 -> {
                val item = items[position] as RevisedFieldsItem
                // LinkedDataViewModel is the only view model here given both listeners.
                val headerViewModel = LinkedDataViewModel(item, eventListener, pendingAcceptanceEventListener)
                val itemHolder = holder as HeaderViewHolder
                itemHolder.bind(headerViewModel)
            }
            1 -> {
                val item = items[position] as KeyValueItem
                val headerViewModel = StatusViewModel(item)
                val itemHolder = holder as KeyValViewHolder
                itemHolder.bind(headerViewModel)
            }
            2 -> {

                val item = items[position] as DetailLinkItem
                // Type 2 and the fallback branch build the same EngagementSummaryViewModel, so
                // both rows react through eventListener.
                val expenseBillViewModel = EngagementSummaryViewModel(item, eventListener)
                val itemHolder = holder as KeyValLinkViewHolder
                itemHolder.bind(expenseBillViewModel)

            }
            3 -> {
                val item = items[position] as EngagementCountItem
                val headerViewModel = TagClickViewModel(item, eventListener)
                val itemHolder = holder as HeaderItemHolder
                itemHolder.bind(headerViewModel)
            }
            4 -> {
                val item = items[position] as DualPairItem
                val data = DataHolder(item)
                val itemHolder = holder as KeyValHeaderHolder

                // Only the row whose left key equals the localized job title text is bold. The
                // regular branch is needed because recycled holders keep the typeface set for an
                // earlier row.
                if(data.data.leftKey == context.getString(R.string.eng_job_title)){
                    itemHolder.leftValue.typeface = ViewHelper.getBoldTypeface(context)
                } else {
                    itemHolder.leftValue.typeface = ViewHelper.getRegularTypeface(context)
                }

                itemHolder.bind(data)
            }

            5 -> {
                val item = items[position] as DualPairSecondaryItem
                val itemClickHandler = ItemClickHandler(item,eventListener)
                val itemHolder = holder as KeyValBoldItemHolder
                itemHolder.bind(itemClickHandler)
            }

            6 -> {
                val item = items[position] as AttachmentItem
                val clickableData = ClickableDataViewModel(item,eventListener)
                val itemHolder = holder as AttachmentViewHolder
                itemHolder.bind(clickableData)
            }

            7 -> {
                val item = items[position] as SummaryItem
                val progressData = ProgressViewModel(item)
                val itemHolder = holder as BoundItemHolder
                itemHolder.bind(progressData)
            }

            8 -> {
                val item = items[position] as ProjectHeaderItem
                val projectHeaderHolder = DataOnlyViewModel(item)
                val itemHolder = holder as KeyValHeaderViewHolder
                itemHolder.bind(projectHeaderHolder)
            }

            9 ->{
                val item = items[position] as BudgetSummaryItem
                val detailViewModel = DetailViewModel(item)
                val itemHolder = holder as ProgressIndicatorViewHolder
                itemHolder.bind(detailViewModel)
            }

            10 ->{
                val item = items[position] as SectionHeaderItem
                val noteViewModel = NoteViewModel(item)
                val itemHolder = holder as PaleItemHolder
                itemHolder.bind(noteViewModel)
            }
            11 ->{
                val item = items[position] as LocationDesignationItem
                val referenceViewModel = ReferenceViewModel(item)
                val itemHolder = holder as ViewModelItemHolder
                itemHolder.bind(referenceViewModel)
            }

            else -> {
                // Mirrors type 2 for any other number, for example a count() of 12 or -1; such an
                // item must be a DetailLinkItem.
                val item = items[position] as DetailLinkItem
                val expenseBillViewModel = EngagementSummaryViewModel(item, eventListener)
                val itemHolder = holder as KeyValLinkViewHolder
                itemHolder.bind(expenseBillViewModel)
            }


        }



    }

    /**
     * Every holder receives the context and itemCount as it stands when the holder is created.
     * Views are inflated without attaching to parent, because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when(viewType){

            0 -> {
                // Type 0 pairs EngagementBindingBase with HeaderViewHolder, whose bind also fills
                // the revision container from the item's revised fields.
                val binding = EngagementBindingBase.inflate(inflater, parent, false)
                return HeaderViewHolder(context,itemCount, binding)
            }
            1 -> {
                val binding = EngDetailKeyValCellBinding.inflate(inflater, parent, false)
                return KeyValViewHolder(context,itemCount, binding)
            }
            2 -> {
                val binding = KeyValLinkCellBinding.inflate(inflater, parent, false)
                return KeyValLinkViewHolder(context,itemCount, binding)
            }
            3 -> {
                val binding = LinkCellBinding.inflate(inflater, parent, false)
                return HeaderItemHolder(context,itemCount, binding)
            }
            4 -> {
                val binding = EngDetailMultiKeyValCellBinding.inflate(inflater, parent, false)
                return KeyValHeaderHolder(context,itemCount, binding)
            }

            5 -> {
                val binding = MultiKeyValLinkCellBinding.inflate(inflater, parent, false)
                return KeyValBoldItemHolder(context,itemCount, binding)
            }

            6 -> {
                val binding = EngAttachmentRowBinding.inflate(inflater, parent, false)
                return AttachmentViewHolder(context,itemCount, binding)
            }
            7-> {
                val binding = EngDetailKeyValSeeMoreCellBinding.inflate(inflater, parent, false)
                return BoundItemHolder(context, itemCount,binding)
            }
            8 -> {
                val binding = EngDetailKeyValHeaderBinding.inflate(inflater, parent, false)
                return KeyValHeaderViewHolder(context, itemCount, binding)
            }
            9 -> {
                val binding = EngDetailKeyValProgressIndicatorCellBinding.inflate(inflater, parent, false)
                return ProgressIndicatorViewHolder(context, itemCount, binding)
            }
            10 -> {
                val binding = EngDetailSectionHeaderCellBinding.inflate(inflater, parent, false)
                return PaleItemHolder(context, itemCount, binding)
            }
            11 -> {
                val binding = WorkLocationCellBinding.inflate(inflater, parent, false)
                return ViewModelItemHolder(context,itemCount, binding)
            }
            else -> {
                val binding = KeyValLinkCellBinding.inflate(inflater, parent, false)
                return KeyValLinkViewHolder(context,itemCount, binding)
            }
        }
    }


}
