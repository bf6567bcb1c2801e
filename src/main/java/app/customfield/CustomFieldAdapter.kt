/*
 * A RecyclerView adapter that draws cells of view type 15 itself, as CandidateInfoViewHolder rows
 * bound to CandidateInfoCell data, and hands creation and binding of every other view type to an
 * AddCandidateAdapter delegate. The delegate is built over the same starting list, and
 * replaceItems passes each new list on to it, so row positions match in both adapters. Selection
 * and search updates go through delegate methods before the changed row is refreshed. The listener
 * given to setDataListener is shared with the delegate, and type-15 rows call its hideBottomBar
 * from their bind callback.
 */
package app.customfield

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import addcandidate.cell.Cell
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener
import app.candidate.viewholder.AddCandidateAdapter
import app.candidates.ui.CandidateInfoViewHolder
import app.databinding.CandidateInfoCellBinding
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInfoCell

class CustomFieldAdapter(
    customFieldItems: MutableList<Cell>,
    private val title: String?,
    private val eventListener: InterviewDialogListener,
    private val fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegate = AddCandidateAdapter(customFieldItems, title, fragment, eventListener)
    /**
     * This list alone decides the row count and each row's view type, so it must hold the same
     * cells, in the same order, as the list the delegate binds from.
     */
    private var items: MutableList<Cell> = customFieldItems
    private var dataListener: FollowOnListener? = null

    fun setDataListener(listener: FollowOnListener) {
        dataListener = listener
        delegate.setListListener(listener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(addCandidateItems: MutableList<Cell>) {
        // The new list reaches the delegate before the full refresh, so rebinding reads the new
        // cells.
        items = addCandidateItems
        delegate.setItems(items)
        notifyDataSetChanged()
    }

    fun updateSelectedOption(selectedOption: String, position: Int) {
        delegate.applyDateSelection(selectedOption, position)
        // Only the row at position is redrawn after the delegate applies the date selection.
        notifyItemChanged(position)
    }

    fun setSelectedOption(selectedOption: String, position: Int) {
        // Only the delegate is updated here; no notify call follows.
        delegate.applyDateOrFamilySelection(selectedOption, position)
    }

    fun applySearchResult(searchResult: String, position: Int) {
        delegate.applyCheckboxSelection(searchResult, position)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any cell whose type is 15 must be a CandidateInfoCell, or the cast below throws
        // ClassCastException.
        if (getItemViewType(position) == 15) {
            val candidateInfoCell = items[position] as CandidateInfoCell

            // If the holder is not a CandidateInfoViewHolder, the bind is skipped and the row
            // keeps its old content.
            val viewHolderClass = holder as? CandidateInfoViewHolder
            viewHolderClass?.bind(candidateInfoCell) { _, _ ->
                dataListener?.hideBottomBar()
            }
        } else {
            delegate.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 15) {
            CandidateInfoViewHolder(
                CandidateInfoCellBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
            )
        } else {
            delegate.createViewHolder(parent, viewType)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun insertCells(cells: MutableList<Cell>, position: Int) {
        // Cells go in just after the given row: position 2 puts the first new cell at index 3, and
        // position -1 puts it at the front. An index past the list size throws
        // IndexOutOfBoundsException.
        items.addAll(position + 1, cells)
        // The refresh runs 100 ms later on the main thread, after the list has already changed and
        // after delegate.refreshAll has run.
        Handler(Looper.getMainLooper()).postDelayed({ notifyDataSetChanged() }, 100)

        delegate.refreshAll()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearCells() {
        // The delegate holds this same list, so both adapters see it emptied.
        items.clear()
        notifyDataSetChanged()
    }
}
