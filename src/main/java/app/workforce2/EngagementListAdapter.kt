/*
 * Renders PwEngagement rows the same way as EngagementAdapter, but its select listener is optional
 * and is supplied after construction through setListener. setItems replaces the whole list and
 * redraws every row.
 */
package app.workforce2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EngagementItemBinding
import app.labels.LocalizedLabels
import com.obrano.wand.manager.workforce.dto.PwEngagement

class EngagementListAdapter : RecyclerView.Adapter<EngagementListAdapter.EngagementListViewHolder>() {

    private var items = ArrayList<PwEngagement>()
    /**
     * Read when a row is tapped, not when it is bound, so setListener also takes effect on rows
     * already shown; while it is null, taps do nothing.
     */
    private var listener:OnEngagementSelectListener? = null

    interface OnEngagementSelectListener {
        fun onEngagementSelected(engagement: PwEngagement)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Assigned in onCreateViewHolder before any bind reads it for the localized labels.
     */
    lateinit var context: Context
    override fun onBindViewHolder(holder: EngagementListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EngagementListViewHolder {
        context = parent.context
        val binding = EngagementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EngagementListViewHolder(binding)
    }

    /**
     * Copies the elements into the adapter's own list, so the caller's list is not shared with the
     * adapter.
     */
    fun setItems(items: ArrayList<PwEngagement>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setListener(listener: OnEngagementSelectListener) {
        this.listener = listener
    }

    inner class EngagementListViewHolder(private val binding: EngagementItemBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(solvoZaModel: PwEngagement){
            val startLabel : String = LocalizedLabels.getStartLabel(context).lowercase()
            // E.g. a label START and a startDate X give "Start:X"; lowercase plus capitalize
            // leaves only the first letter upper case.
            val startDate = startLabel.capitalize() + ":" + solvoZaModel.startDate
            val endLabel : String = LocalizedLabels.getBillingEndLabel(context).lowercase()
            val endDate = endLabel.capitalize() + ":" + solvoZaModel.endDate
            binding.model = solvoZaModel.copy(startDate = startDate, endDate = endDate)
            binding.daysLeftText.text = if (Math.abs(solvoZaModel.daysLeft) == 1){
                LocalizedLabels.getDayLeftLabel(context)
            }
            else{
                LocalizedLabels.getDaysLeftLabel(context)
            }
            binding.root.setOnClickListener {
                listener?.onEngagementSelected(solvoZaModel)
            }
            binding.executePendingBindings()
        }
    }
}
