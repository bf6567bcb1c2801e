/*
 * Renders a quote's details as one RecyclerView with a row type per item. Each CountSource item's
 * count field is its view type. onCreateViewHolder maps that number to a layout binding and a
 * holder, and onBindViewHolder maps the same number to a cast of the item and a fresh view model.
 * Every holder is built with the current item count in place of its own position. The attachment
 * and link view models also need the event listener, so setEventListener must run before those
 * rows bind.
 */
package app.quotedetails.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseGuidelineBinding
import app.databinding.BillingSummaryBaseBinding
import app.databinding.HeaderBinding3
import app.databinding.QuoteDetailAttachmentRowBinding
import app.databinding.QuoteDetailDeliverableBinding
import app.databinding.QuoteDetailKeyValCellBinding
import app.databinding.QuoteDetailLinkBinding
import app.databinding.QuoteDetailMaterialBinding
import app.databinding.QuoteDetailPositionCellBinding
import app.databinding.QuoteDetailSectionHeaderBinding
import app.databinding.QuoteDetailTableHeaderBinding
import app.databinding.QuoteDetailTableSingleRowCellBinding
import app.databinding.QuoteDetailValuesBinding
import app.quotedetail.items.CountSource
import app.quotedetail.items.AttachmentRow as QuoteDetailAttachmentCell
import app.quotedetail.items.DeliverableRow as QuoteDetailDeliverableCell
import app.quotedetail.items.ProjectRow as QuoteDetailHeader
import app.quotedetail.items.KeyValueRow as QuoteDetailKeyValCell
import app.quotedetail.items.QuoteRow as QuoteDetailLink
import app.quotedetail.items.MaterialRow as QuoteDetailMaterialCell
import app.quotedetail.items.MilestoneRow as QuoteDetailMilestoneCell
import app.quotedetail.items.PairRow as QuoteDetailMultiKeyValCell
import app.quotedetail.items.PositionRow as QuoteDetailPositionCell
import app.quotedetail.items.HeaderRow as QuoteDetailSectionHeader
import app.quotedetail.items.SubHeaderRow as QuoteDetailTableHeaderCell
import app.quotedetail.items.TotalRow as QuoteDetailTableMultiRowCell
import app.quotedetail.items.TypeTotalRow as QuoteDetailTableSingleRowCell
import app.quotes.view.QuoteDetailView
import quotedetail.ActionViewModel
import quotedetail.AttachmentsViewModel
import quotedetail.ContactViewModel
import quotedetail.MilestoneViewModel
import quotedetail.NotesViewModel
import quotedetail.PaymentViewModel
import quotedetail.ProjectViewModel
import quotedetail.QuoteViewModel
import quotedetail.ReviewViewModel
import quotedetail.ScheduleViewModel
import quotedetail.SectionViewModel
import quotedetail.SummaryViewModel
import quotedetail.TotalsViewModel

/**
 * items supplies both the row count and each row's view type. The adapter never changes or
 * replaces it.
 */
class QuoteDetailAdapter(private var items: ArrayList<CountSource>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays unset until setEventListener runs. Binding a type 2 or type 3 row before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var quoteDetailsEventListener: QuoteDetailView

    /**
     * Counts every item, including header rows. This same value is what each newly created holder
     * receives as its position argument.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item's count field doubles as its view type. For example, an item with count 9 becomes a
     * position-cell row bound through ScheduleViewModel.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].count
    }

    /**
     * Types 0 and 2 to 12 each get their own binding and holder. There is no case for 1, so 1,
     * negatives and anything above 12 fall to KeyValViewHolder. Each holder stores items.size when
     * it is created, so a holder reused after the list changes size still carries the size from
     * its creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> HeaderViewHolder(
                HeaderBinding3.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), items.size, parent.context
            )

            2 -> AttachmentViewHolder(
                QuoteDetailAttachmentRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), items.size, parent.context
            )

            3 -> LinkViewHolder(
                QuoteDetailLinkBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), items.size, parent.context
            )

            4 -> SelectableListRowHolder(
                QuoteDetailKeyValCellBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), items.size, parent.context
            )

            5 -> ColorRowHolder(
                QuoteDetailSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), items.size, parent.context
            )

            6 -> LayoutRowHolder(
                QuoteDetailTableHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), items.size, parent.context
            )

            7 -> ParentLayoutRowHolder(
                QuoteDetailValuesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), items.size, parent.context
            )

            8 -> LayoutItemHolder(
                QuoteDetailTableSingleRowCellBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), items.size, parent.context
            )

            9 -> SelectableCardHolder(
                QuoteDetailPositionCellBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), items.size, parent.context
            )

            10 -> SelectableRowHolder(
                BillingSummaryBaseBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), items.size, parent.context
            )

            11 -> MaterialViewHolder(
                QuoteDetailMaterialBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), items.size, parent.context
            )

            12 -> DeliverableViewHolder(
                QuoteDetailDeliverableBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), items.size, parent.context
            )

            else -> KeyValViewHolder(
                BaseGuidelineBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), items.size, parent.context
            )
        }
    }

    /**
     * Uses the same numbers as onCreateViewHolder. Both casts hold only while each item's count
     * matches its concrete row class, such as count 0 for a ProjectRow. A mismatch throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as HeaderViewHolder).bind(SummaryViewModel(items[position] as QuoteDetailHeader))

            2 -> (holder as AttachmentViewHolder).bind(ActionViewModel(
                items[position] as QuoteDetailAttachmentCell,
                quoteDetailsEventListener))

            3 -> (holder as LinkViewHolder).bind(
                QuoteViewModel(
                    items[position] as QuoteDetailLink,
                    quoteDetailsEventListener)
            )

            4 -> (holder as SelectableListRowHolder).bind(
                ContactViewModel(items[position] as QuoteDetailMultiKeyValCell)
            )

            5 -> (holder as ColorRowHolder).bind(
                PaymentViewModel(items[position] as QuoteDetailSectionHeader)
            )

            6 -> (holder as LayoutRowHolder).bind(
                ProjectViewModel(
                    items[position] as QuoteDetailTableHeaderCell)
            )

            7 -> (holder as ParentLayoutRowHolder).bind(
                MilestoneViewModel(items[position] as QuoteDetailTableMultiRowCell)
            )

            8 -> (holder as LayoutItemHolder).bind(
                ReviewViewModel(
                    items[position] as QuoteDetailTableSingleRowCell)
            )

            9 -> (holder as SelectableCardHolder).bind(
                ScheduleViewModel(items[position] as QuoteDetailPositionCell)
            )

            // Type 10 binds a MilestoneRow through AttachmentsViewModel into the billing summary
            // layout that onCreateViewHolder inflates for that type.
            10 -> (holder as SelectableRowHolder).bind(
                AttachmentsViewModel(
                    items[position] as QuoteDetailMilestoneCell)
            )

            11 -> (holder as MaterialViewHolder).bind(
                NotesViewModel(items[position] as QuoteDetailMaterialCell)
            )

            // Type 12 is the last explicit case. A new type needs branches in both when blocks;
            // otherwise it becomes a KeyValViewHolder and its item is cast to KeyValueRow.
            12 -> (holder as DeliverableViewHolder).bind(
                SectionViewModel(items[position] as QuoteDetailDeliverableCell)
            )
 
            else -> (holder as KeyValViewHolder).bind(TotalsViewModel(items[position] as QuoteDetailKeyValCell))
        }
    }

    /**
     * Must be called after construction and before the first type 2 or type 3 row binds. Replacing
     * the listener affects only rows bound afterwards, because the listener is handed to each view
     * model at bind time.
     */
    fun setEventListener(listener: QuoteDetailView) {
        this.quoteDetailsEventListener = listener
    }
}
