/*
 * Shows a request's details as one RecyclerView list of mixed rows, where each item's getCount()
 * value picks both the holder layout and the view model that fills it. onCreateViewHolder and
 * onBindViewHolder must keep the same number-to-holder mapping, because binding casts the holder
 * and the item to the classes chosen for that number, and a mismatch throws ClassCastException.
 * Rows whose view models take requestListener report through it, and every holder receives the
 * context and the list size when it is created.
 */
package ui.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ViewHelper
import app.databinding.DetailHeaderBinding
import app.databinding.GreyRowBinding
import app.databinding.KeyValBinding
import app.databinding.LinkBinding
import app.databinding.RequestAttachmentRowBinding
import app.databinding.RequestDetailKeyValBinding
import app.databinding.RequestDetailKeyValLinkCellBinding
import app.databinding.RequestDetailOptoutBannerBinding
import app.item.Countable
import app.item.AttachmentListItem
import app.item.RequestStatusItem
import app.item.KeyValueItem
import app.item.RequestCountItem
import app.item.PairedFieldsItem
import app.item.PairedFieldsDetailItem
import app.item.RequestDetailItem
import app.item.MessageItem
import app.listeners.BaseCardViewHolder
import app.supplier.view.RequestDetailView
import app.viewmodel2.ActionViewModel
import app.viewmodel2.BadgeViewModel
import app.viewmodel2.CardViewModel
import app.viewmodel2.ContactViewModel
import app.viewmodel2.DebouncedActionViewModel
import app.viewmodel2.ItemActionViewModel
import app.viewmodel2.ItemViewModel
import app.viewmodel2.SummaryViewModel

class RequestItemAdapter(private var context: Context, private var items: List<Countable>,
                         private var requestListener: RequestDetailView): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    // The view type of a row is given by its item's getCount()
    override fun getItemViewType(position: Int): Int {
        // items is indexed directly, so position must lie within 0 until items.size.
        return items[position].getCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Types 0–7 cast the holder and the item to the matching pair. Any other value falls back
        // to a link row, so its item must be a RequestCountItem.
        when (getItemViewType(position)) {
            0 -> (holder as PinkRowViewHolder).bind(SummaryViewModel(items[position] as MessageItem))
            1 -> (holder as HeaderViewHolder).bind(CardViewModel(items[position] as RequestStatusItem))
            2 -> (holder as KeyValViewHolder).bind(ItemViewModel(items[position] as KeyValueItem))
            // Type 3 and unknown types both use LinkViewHolder, and the else cast below succeeds
            // because onCreateViewHolder also builds a LinkViewHolder for any unknown type.
            3 -> (holder as LinkViewHolder).bind(DebouncedActionViewModel(items[position] as RequestCountItem, requestListener))
            4 -> {
                val badgeViewModel = BadgeViewModel(items[position] as PairedFieldsItem)

                // The keys are compared exactly, in uppercase. Both branches set the typeface
                // because a recycled holder keeps the one its previous row used, so without the
                // else a plain row could show the highlight.
                if (badgeViewModel.data.leftKey == "JOB TITLE" || badgeViewModel.data.leftKey == "MAX RATE"){
                    (holder as MultiKeyValViewHolder).leftValue.typeface = ViewHelper.getHighlightTypeface(context)
                }else{
                    (holder as MultiKeyValViewHolder).leftValue.typeface = ViewHelper.getDefaultTypeface(context)
                }

                // The casts in both branches smart-cast holder to MultiKeyValViewHolder, so bind
                // needs no second cast. The typeface is already set before binding.
                holder.bind(badgeViewModel)
            }
            5 -> (holder as KeyValBoldViewHolder).bind(ActionViewModel(items[position] as PairedFieldsDetailItem, requestListener))
            6 -> (holder as AttachmentViewHolder).bind(ItemActionViewModel(items[position] as AttachmentListItem, requestListener))
            7 -> (holder as GreyRowViewHolder).bind(ContactViewModel(items[position] as RequestDetailItem, requestListener))
            else -> (holder as LinkViewHolder).bind(DebouncedActionViewModel(items[position] as RequestCountItem, requestListener))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            // itemCount is the list size when the holder is created, and the holder keeps that
            // value across rebinds. Each binding is inflated with attachToParent false because
            // RecyclerView adds the row view itself.
            0 -> PinkRowViewHolder(context, itemCount,
                RequestDetailOptoutBannerBinding.inflate(inflater, parent, false))
            1 -> HeaderViewHolder(context, itemCount, DetailHeaderBinding.inflate(inflater, parent, false))
            2 -> KeyValViewHolder(context, itemCount, KeyValBinding.inflate(inflater, parent, false))
            3 -> LinkViewHolder(context, itemCount, LinkBinding.inflate(inflater, parent, false))
            4 -> MultiKeyValViewHolder(context, itemCount, RequestDetailKeyValBinding.inflate(inflater, parent, false))
            5 -> KeyValBoldViewHolder(context, itemCount, RequestDetailKeyValLinkCellBinding.inflate(inflater, parent, false))
            6 -> AttachmentViewHolder(context, itemCount, RequestAttachmentRowBinding.inflate(inflater, parent, false))
            7 -> GreyRowViewHolder(context, itemCount, GreyRowBinding.inflate(inflater, parent, false))
            else -> LinkViewHolder(context, itemCount, LinkBinding.inflate(inflater, parent, false))
        }
    }
}
