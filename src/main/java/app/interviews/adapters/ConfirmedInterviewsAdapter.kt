/*
 * Adapter for confirmed interviews, built from ObservableCounter cells whose count picks the row:
 * 1 for a date header and anything else for a confirmed interview row. DateInterviewItem or
 * ConfirmedInterviewItem view models are made on each bind. Row count and types follow the cells,
 * and setCells can swap in a new cell list.
 */
package app.interviews.adapters

import android.content.Context
import android.view.ViewGroup
import app.core.observable.DateHeaderItem as DateHeaderCell
import app.core.observable.InterviewItem2 as InterviewCell
import app.core.observable.ObservableCounter
import app.databinding.DateHeaderRowBinding
import app.databinding.InterviewItemBindingBase
import app.interviews.ItemHolder
import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.supplier.interviews.model.Interview
import interviews.ConfirmedInterviewItem
import interviews.DateInterviewItem

/**
 * Implementation of RecyclerView.Adapter with DataBinding
 * Right now it is meant for java.util.List collections
 */
class ConfirmedInterviewsAdapter(context: Context,
                                 confirmedInterviews: List<Interview>,
                                 confirmedInterviewCells: List<ObservableCounter>,
                                 baseInterviewsListingEventListener: BaseInterviewsListingEventListener)
    : BaseInterviewsAdapter(context, confirmedInterviews, baseInterviewsListingEventListener) {

    private var cells = confirmedInterviewCells

    /**
     * A cell's class must match its count, or the cast throws ClassCastException. A count of 1
     * binds the header's date, and a count of 2 binds the interview with the shared listener.
     * Other counts get a confirmed row holder that this method does not bind.
     */
    override fun bindItem(holder: ItemHolder, position: Int) {
        val itemViewType = getItemViewType(position)

        when(itemViewType) {
            1 -> {
                val cell = cells[position] as DateHeaderCell
                val viewModel = DateInterviewItem(cell.getDate())
                (holder as DateHeaderRowViewHolder).bind(viewModel)
            }

            2 -> {
                val cell = cells[position] as InterviewCell
                val viewModel = ConfirmedInterviewItem(cell.getInterview(), listener)
                (holder as ConfirmedRowViewHolder).bind(viewModel)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {

        // 1 is the date header cell type, everything else is an interview row
        when (viewType) {
            1 -> {
                val binding = DateHeaderRowBinding.inflate(inflater, parent, false)
                return DateHeaderRowViewHolder(binding)
            }

            else -> {
                val binding = InterviewItemBindingBase.inflate(inflater, parent, false)
                return ConfirmedRowViewHolder(binding)
            }
        }

    }

    /**
     * Replaces the cells and redraws every row. Row count and types follow the new list, while the
     * base interviews property stays as it was.
     */
    fun setCells(cells: List<ObservableCounter>) {
        this.cells = cells
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        return cells[position].count
    }
}
