/*
 * Adapter for completed interviews that mixes date header rows and interview rows, built from a
 * list of ObservableCounter cells. Each cell's count is its view type: 1 is a DateHeaderItem shown
 * by DateHeaderRowViewHolder, and 2 is an InterviewItem2 shown by CompletedRowViewHolder. Row
 * count and types come from the cells, so the interview list passed to the base adapter does not
 * set the number of rows.
 */
package app.interviews.adapters

import android.content.Context
import android.view.ViewGroup
import app.databinding.DateHeaderRowBinding
import app.databinding.InterviewCompletedBinding
import app.core.observable.DateHeaderItem as DateHeaderCell
import app.core.observable.InterviewItem2 as InterviewCell
import app.core.observable.ObservableCounter
import app.interviews.ItemHolder
import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.supplier.interviews.model.Interview
import interviews.CompletedInterviewItem
import interviews.DateInterviewItem

/**
 * Implementation of RecyclerView.Adapter with DataBinding
 * Right now it is meant for java.util.List collections
 */
class CompletedInterviewsAdapter(context: Context,
                                 completedInterviews: List<Interview>,
                                 completedInterviewCells: List<ObservableCounter>,
                                 baseInterviewsListingEventListener: BaseInterviewsListingEventListener)
    : BaseInterviewsAdapter(context, completedInterviews, baseInterviewsListingEventListener) {

    private var cells = completedInterviewCells



    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val holder: ItemHolder

        // 1 is the date header cell type, everything else is an interview row
        when (viewType) {
            1 -> {
                val binding = DateHeaderRowBinding.inflate(inflater, parent, false)
                holder = DateHeaderRowViewHolder(binding)
            }

            else -> {
                val binding = InterviewCompletedBinding.inflate(inflater, parent, false)
                holder = CompletedRowViewHolder(binding)

            }
        }

        return holder
    }

    /**
     * Each cell's class must match its count, or the cast throws ClassCastException. For example,
     * cells [header(1), interview(2), interview(2)] give three rows: position 0 is bound to the
     * header's date, and positions 1 and 2 become completed interview rows. Only counts 1 and 2
     * are bound here.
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
                val viewModel = CompletedInterviewItem(cell.getInterview(), listener)
                (holder as CompletedRowViewHolder).bind(viewModel)
            }
        }

    }


    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        return cells[position].count
    }

}
