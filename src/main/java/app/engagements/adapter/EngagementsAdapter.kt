/*
 * Base RecyclerView adapter for engagement lists. The item count comes from its own private list,
 * and creating and binding holders is passed on to the subclass hooks createHolder and bindHolder.
 * Subclasses supply the row layout and the view model.
 */
package app.engagements.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.engagement.EngagementNavigator
import app.holder.ItemHolder
import com.obrano.wand.supplier.engagements.model.Engagement

abstract class EngagementsAdapter(
    context: Context,
    private var engagements: List<Engagement>,
    val eventListener: EngagementNavigator
) : RecyclerView.Adapter<ItemHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    abstract fun createHolder(parent: ViewGroup, viewType: Int): ItemHolder

    abstract fun bindHolder(holder: ItemHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return createHolder(parent,viewType)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return engagements.size
    }

    /**
     * Replaces the list that getItemCount reads and redraws every row. Subclasses that keep a
     * separate list for binding must replace theirs too, or the count and the bound rows can
     * disagree.
     */
    fun updateEngagements(engagementsList: List<Engagement>) {
        engagements = engagementsList
        notifyDataSetChanged()
    }
}
