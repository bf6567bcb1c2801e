/*
 * Adapter for a list of search rows that mixes plain text rows and candidate suggestion rows. Each
 * ListItem reports its view type: 9 creates a SuggestiveSearchViewHolder and any other type an
 * InitialRowViewHolder, and binding wraps the item in the matching row view model. setListener
 * must be called before a type-9 row binds, because the lateinit listener is handed to every
 * ContactCellViewModel and reading it while unset throws.
 */
package app.candidate.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import addcandidate.cell.SearchCandidateItem
import app.candidate.listeners.TextListener
import app.candidate.viewmodels.ContactCellViewModel
import app.databinding.SearchInitialRowBinding
import app.databinding.SuggestiveSearchRowBinding
import app.search.ui.InitialRowViewHolder
import app.search2.ListItem
import app.search2.TextItem
import search3.RowViewModel

class CandidateItemAdapter(
    private var items: List<ListItem>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var listener: TextListener

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only types 1 and 9 are bound. Type 1 uses a hard cast, while type 9 uses a safe cast and
        // silently skips a holder of another class.
        when (getItemViewType(position)) {
            1 -> {
                val model = RowViewModel((items[position] as TextItem))
                (holder as InitialRowViewHolder).bind(model)
            }

            9 -> {
                val model = ContactCellViewModel((items[position] as SearchCandidateItem), listener)
                (holder as? SuggestiveSearchViewHolder)?.bind(model)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            9 -> {
                SuggestiveSearchViewHolder(
                    SuggestiveSearchRowBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            else -> {
                InitialRowViewHolder(SearchInitialRowBinding.inflate(inflater, parent, false))
            }
        }

    }

    fun setItems(items: List<ListItem>) {
        // The whole list is replaced and every row is redrawn; no diff is computed.
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: TextListener) {
        this.listener = listener
    }
}
