/*
 * Drives one RecyclerView of mixed rows from a mutable list of cells. Each cell's cellType picks a
 * layout in onCreateViewHolder, and the same type picks a holder and a freshly built view model in
 * onBindViewHolder. Rows report user actions through two lateinit listeners, so setEventsListener
 * and setRecyclerViewListener must both run before the first bind. The list is shared with the
 * caller and shrinks through removeItem, which also notifies the view. The delete-draft row is
 * stretched after binding so that it fills whatever height the list leaves below it.
 */
package telvaro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.BillingCallback
import app.billing.dialogs.CreateBillingView
import app.databinding.BillingAddLineBinding
import app.databinding.BillingHeaderBinding
import app.databinding.BillingItemFooterBinding
import app.databinding.AttachmentFooterBinding
import app.databinding.CreateTelvaRoAttachmentItemBinding
import app.databinding.CreateTelvaRoDeleteDraftRowBinding
import app.databinding.HeaderBinding2
import app.databinding.TelvaRoItemBinding
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAttachmentFooter
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAttachmentItem
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoDeleteDraftCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoHeaderCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemFooterCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemHeaderCell
import telvaro.viewmodel.AttachmentFooterViewModel
import telvaro.viewmodel.BillingHeaderViewModel
import telvaro.viewmodel.CreateTelvaRoAddItemViewModel
import telvaro.viewmodel.CreateTelvaRoItemViewModel
import telvaro.viewmodel.FooterCellViewModel
import telvaro.viewmodel.HeaderCellViewModel
import telvaro.viewmodel.TelvaRoAttachmentViewModel
import telvaro.viewmodel.TelvaRoDeleteDraftViewModel

/**
 * items is held by reference, so the adapter sees changes the caller makes to the same ArrayList,
 * but changes made to it outside removeItem need their own notify call before the view reflects
 * them.
 */
class CreateTelvaRoAdapter(
    private val items: ArrayList<CreateTelvaRoBaseCell>,
    private val lifecycleOwner: LifecycleOwner,
    private val targetFragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var context: Context
    /**
     * Receives row callbacks from the header, attachment, item and delete-draft rows; it is
     * lateinit, so binding any of those rows before setRecyclerViewListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var createProjectBilllingRecyclerViewListener: BillingCallback
    /**
     * Handed to the add-item and attachment-footer view models; it is lateinit, so those rows must
     * not be bound before setEventsListener has run.
     */
    private lateinit var eventsListener: CreateBillingView
    private lateinit var recyclerView: RecyclerView

    /**
     * Keeps the attached list so adjustLastItemHeight can read its height; the field stays unset
     * until RecyclerView attaches this adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * The cell's cellType is returned unchanged. Each cell must therefore carry one of the TYPE_
     * constants below and be of the class that onBindViewHolder casts to for that value, or the
     * cast throws ClassCastException.
     */
    override fun getItemViewType(pos: Int): Int {
        return items[pos].cellType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every bind wraps the cell in a new view model, so state kept only in a view model lasts
     * until the row is next bound; the cell in items is what persists across rebinding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The header row is the only one given lifecycleOwner at bind time, because its holder
            // starts observing LiveData inside bind.
            TYPE_HEADER_INVOICE -> {
                val cell: CreateTelvaRoHeaderCell =
                    items[position] as CreateTelvaRoHeaderCell
                val item = BillingHeaderViewModel(cell)
                (holder as HeaderViewHolder).bind(item, createProjectBilllingRecyclerViewListener, lifecycleOwner)
            }

            TYPE_ADD_ITEM -> {
                (holder as AddItemViewHolder).bind(
                    CreateTelvaRoAddItemViewModel(
                        items[position] as CreateTelvaRoAddItem,
                        eventsListener
                    )
                )
            }

            TYPE_ITEM_HEADER -> {
                val cell: CreateTelvaRoItemHeaderCell =
                    items[position] as CreateTelvaRoItemHeaderCell
                val item = HeaderCellViewModel(cell)
                (holder as ItemHeaderViewHolder).bind(item)
            }

            // The attachment holder forwards a confirmed removal through the shared callback, with
            // the row position read when the confirmation arrives.
            TYPE_ATTACHMENT -> {
                val item = items[position] as CreateTelvaRoAttachmentItem
                (holder as AttachmentItemViewHolder).bind(
                    TelvaRoAttachmentViewModel(item),
                    createProjectBilllingRecyclerViewListener
                )
            }

            TYPE_ITEM -> {

                val cell: CreateTelvaRoItemCell =
                    items[position] as CreateTelvaRoItemCell
                val item = CreateTelvaRoItemViewModel(cell)
                (holder as ItemViewHolder).bind(item, createProjectBilllingRecyclerViewListener)
            }

            // The footer view model also receives targetFragment, in addition to the events
            // listener.
            TYPE_ATTACHMENT_FOOTER -> {
                val footer = items[position] as CreateTelvaRoAttachmentFooter
                (holder as AttachmentFooterViewHolder).bind(
                    AttachmentFooterViewModel(
                        footer,
                        eventsListener, targetFragment
                    )
                )
            }

            TYPE_ITEM_FOOTER -> {
                val cell: CreateTelvaRoItemFooterCell =
                    items[position] as CreateTelvaRoItemFooterCell
                val item = FooterCellViewModel(cell)
                (holder as ItemFooterViewHolder).bind(item)
            }

            TYPE_REMOVE_DRAFT -> {

                // post defers the stretch to a later message on the view's queue, so the bottom
                // and height it reads are not those of the row as it is during bind.
                holder.itemView.post {
                    adjustLastItemHeight(holder.itemView)
                }

                val cell: CreateTelvaRoDeleteDraftCell =
                    items[position] as CreateTelvaRoDeleteDraftCell
                val item = TelvaRoDeleteDraftViewModel(cell)
                (holder as DeleteDraftViewHolder).bind(item, createProjectBilllingRecyclerViewListener)
            }
        }
    }

    /**
     * Each layout is inflated with attachToParent false because RecyclerView adds the row view
     * itself. The holders that observe LiveData receive lifecycleOwner here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            TYPE_HEADER_INVOICE -> {
                val binding = HeaderBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                HeaderViewHolder(binding)
            }

            TYPE_ADD_ITEM -> {
                val binding = BillingAddLineBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AddItemViewHolder(binding)
            }

            TYPE_ITEM_HEADER -> {
                val binding = BillingHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemHeaderViewHolder(binding)
            }

            TYPE_ATTACHMENT -> {
                val binding = CreateTelvaRoAttachmentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AttachmentItemViewHolder(binding, lifecycleOwner)
            }

            TYPE_ITEM -> {
                val binding = TelvaRoItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemViewHolder(binding, lifecycleOwner)
            }

            TYPE_ATTACHMENT_FOOTER -> {
                val binding =
                    AttachmentFooterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                AttachmentFooterViewHolder(binding)
            }

            TYPE_ITEM_FOOTER -> {
                val binding =
                    BillingItemFooterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ItemFooterViewHolder(binding)
            }

            TYPE_REMOVE_DRAFT -> {
                val binding =
                    CreateTelvaRoDeleteDraftRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                DeleteDraftViewHolder(binding, lifecycleOwner)
            }

            else -> {
                // Unknown view types still get a header row. onBindViewHolder has no branch for
                // them, though, so such a row is inflated and left unbound.
                val binding = HeaderBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                HeaderViewHolder(binding)
            }

        }
    }

    /**
     * The cell is removed from the list before notifyItemRemoved, so the count RecyclerView reads
     * afterwards is already one smaller. A position outside 0 until size throws
     * IndexOutOfBoundsException before anything is notified.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Sets the listener passed to the add-item and attachment-footer view models; call it before
     * those rows are bound.
     */
    fun setEventsListener(eventsListener: CreateBillingView) {
        this.eventsListener = eventsListener
    }

    /**
     * Sets the BillingCallback shared by the header, attachment, item and delete-draft rows; call
     * it before the first bind.
     */
    fun setRecyclerViewListener(eventsListener: BillingCallback) {
        this.createProjectBilllingRecyclerViewListener = eventsListener
    }

    // Stretches the last row so that it fills the remaining height of the list.
    private fun adjustLastItemHeight(itemView: View) {
        // recyclerView must already be attached here. itemView.bottom is measured from the top of
        // its parent, the list, so both values share one coordinate space.
        val parentHeight = recyclerView.height
        val lastItemHeight = itemView.bottom
        // Example: list 1000 px tall, row bottom at 800 px and row height 100 px gives a gap of
        // 200, so minimumHeight becomes 300. If the row ends exactly at the bottom, nothing
        // changes; if it reaches past the bottom, the stretch is cleared.
        val marginBottom = parentHeight - lastItemHeight
        if (marginBottom > 0) {
            // The current height plus the gap becomes the row's minimum height, so the next layout
            // can stretch the row down to the list's bottom edge.
            itemView.minimumHeight = itemView.height + marginBottom
        } else if (marginBottom < 0) {
            // Clearing the minimum lets a row that overshoots fall back to its content height on
            // the next layout.
            itemView.minimumHeight = 0
        }
    }

    /**
     * These are the view type ids shared by getItemViewType, onCreateViewHolder and
     * onBindViewHolder; they must equal the cellType values that the cell classes report.
     */
    companion object {
        private const val TYPE_HEADER_INVOICE = 0
        private const val TYPE_ADD_ITEM = 1
        private const val TYPE_ITEM_HEADER = 2
        private const val TYPE_ATTACHMENT = 3
        private const val TYPE_ITEM = 4
        private const val TYPE_ATTACHMENT_FOOTER = 5
        private const val TYPE_ITEM_FOOTER = 6
        private const val TYPE_REMOVE_DRAFT = 7
    }
}
