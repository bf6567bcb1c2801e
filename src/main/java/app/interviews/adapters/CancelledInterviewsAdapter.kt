/*
 * Adapter for cancelled interviews with one row type. Each row is inflated from the cancelled row
 * layout. Each bind wraps the interview at that position, together with the shared listener, in a
 * new CancelledInterviewItem.
 */
package app.interviews.adapters

import android.content.Context
import android.view.ViewGroup
import app.databinding.InterviewCancelledRowBinding
import app.interviews.ItemHolder
import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.supplier.interviews.model.Interview
import interviews.CancelledInterviewItem

/**
 * Implementation of RecyclerView.Adapter with DataBinding
 * Right now it is meant for java.util.List collections
 */
class CancelledInterviewsAdapter(context: Context,
                                 cancelledInterviews: List<Interview>,
                                 baseInterviewsListingEventListener: BaseInterviewsListingEventListener)
    : BaseInterviewsAdapter(context, cancelledInterviews, baseInterviewsListingEventListener) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding = InterviewCancelledRowBinding.inflate(inflater, parent, false)
        return CancelledRowViewHolder(binding)
    }

    override fun bindItem(holder: ItemHolder, position: Int) {
        // A new item is built on every bind. The cast below holds because createItemViewHolder
        // only makes CancelledRowViewHolder.
        val viewModel = CancelledInterviewItem(interviews.get(position), listener)
        (holder as CancelledRowViewHolder).bind(viewModel)
    }

}
