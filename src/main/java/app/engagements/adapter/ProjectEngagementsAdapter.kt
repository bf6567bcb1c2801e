/*
 * Shows project engagements as data-bound rows. Each bind builds a ProjectEngagementViewModel from
 * that row's engagement, the context and the shared navigator, then hands it to the row binding.
 * The adapter keeps its own list for binding alongside the base class list that sets the item
 * count, so setEngagements replaces both before redrawing.
 */
package app.engagements.adapter

import android.content.Context
import android.view.ViewGroup
import app.databinding.ProjectEngagementRowBinding
import app.engagement.EngagementNavigator
import app.feature.toggles.ProjectEngagementViewModel
import app.holder.ItemHolder
import com.obrano.wand.supplier.engagements.model.Engagement

class ProjectEngagementsAdapter(
    private val context: Context,
    projectEngagementsList: List<Engagement>,
    baseEngagementEventListener: EngagementNavigator
) :
    EngagementsAdapter(context, projectEngagementsList, baseEngagementEventListener) {

    /**
     * This list is read by bindHolder. The base class holds a private copy for getItemCount, so
     * the two must always be replaced together.
     */
    private var engagements: List<Engagement> = projectEngagementsList

    fun setEngagements(engagements: List<Engagement>) {
        this.engagements = engagements
        updateEngagements(engagements)
        notifyDataSetChanged()
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ProjectEngagementViewHolder(
            ProjectEngagementRowBinding.inflate(inflater, parent, false)
        )
    }

    /**
     * The cast holds because createHolder only ever makes ProjectEngagementViewHolder. A new view
     * model is built on every bind rather than reused.
     */
    override fun bindHolder(holder: ItemHolder, position: Int) {
        (holder as ProjectEngagementViewHolder)
            .bind(ProjectEngagementViewModel(context, engagements[position], eventListener))
    }

    inner class ProjectEngagementViewHolder(private val binding: ProjectEngagementRowBinding) :
        ItemHolder(binding.root) {

        fun bind(viewModelListing: ProjectEngagementViewModel) {
            binding.setEngagement(viewModelListing)
            // Applies the bound values now instead of on the next frame, so a recycled row does
            // not briefly show the previous engagement.
            binding.executePendingBindings()
        }
    }
}
