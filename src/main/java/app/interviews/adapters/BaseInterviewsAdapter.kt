/*
 * Base RecyclerView adapter for interview lists. It keeps the context, a layout inflater built
 * from that context, the event listener and the interview list. It hands view holder creation and
 * binding to two abstract hooks that subclasses fill in. The row count comes from the interview
 * list unless a subclass overrides getItemCount.
 */
package app.interviews.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.interviews.ItemHolder
import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.supplier.interviews.model.Interview

/**
 *
 *
 * Implementation of RecyclerView.Adapter with DataBinding
 * Right now it is meant for java.util.List collections
 */
abstract class BaseInterviewsAdapter(context: Context,
                                     interviews: List<Interview>,
                                     baseInterviewsListingEventListener: BaseInterviewsListingEventListener)
    : RecyclerView.Adapter<ItemHolder>() {

    var context: Context = context
    var inflater: LayoutInflater = LayoutInflater.from(context)
    var listener: BaseInterviewsListingEventListener = baseInterviewsListingEventListener

    var interviews: List<Interview> = interviews
        set(value) {
            // The custom setter runs only when a new list is assigned. It does not run for the
            // constructor's initial value or for in-place changes to the list, so only assigning a
            // list redraws every row.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = interviews.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) = bindItem(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
            createItemViewHolder(parent, viewType)

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemHolder

    abstract fun bindItem(holder: ItemHolder, position: Int)
}
