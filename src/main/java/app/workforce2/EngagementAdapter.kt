/*
 * Lists PwEngagement items as tappable rows and hands the tapped engagement to the listener given
 * at construction. setItems replaces the whole list, and bind fills each row through data binding
 * with a copy whose dates carry localized prefixes.
 */
package app.workforce2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EngagementItemBinding
import app.labels.LocalizedLabels
import com.obrano.wand.manager.workforce.dto.PwEngagement

class EngagementAdapter(val listener: OnEngagementClickListener) : RecyclerView.Adapter<EngagementAdapter.EngagementViewHolder>() {

    private var items = ArrayList<PwEngagement>()
    interface OnEngagementClickListener {
        fun onEngagementClick(engagement: PwEngagement)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Set in onCreateViewHolder and read in bind; RecyclerView creates a holder before binding it,
     * so this is initialized before first use.
     */
    lateinit var context: Context
    override fun onBindViewHolder(holder: EngagementViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EngagementViewHolder {
        context = parent.context
        val binding = EngagementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EngagementViewHolder(binding)
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list only
     * show after another setItems call.
     */
    fun setItems(items: ArrayList<PwEngagement>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    inner class EngagementViewHolder(private val binding: EngagementItemBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(solvoZaModel: PwEngagement){
            val startLabel : String = LocalizedLabels.getStartLabel(context).lowercase()
            // Lowercasing and then capitalize leaves only the first letter upper case, e.g. a
            // label START and a startDate X give "Start:X".
            val startDate = startLabel.capitalize() + ":" + solvoZaModel.startDate
            val endLabel : String = LocalizedLabels.getBillingEndLabel(context).lowercase()
            val endDate = endLabel.capitalize() + ":" + solvoZaModel.endDate
            binding.model = solvoZaModel.copy(startDate = startDate, endDate = endDate)
            // Math.abs makes -1 singular as well as 1; 0 and every other count use the plural
            // label.
            binding.daysLeftText.text = if (Math.abs(solvoZaModel.daysLeft) == 1){
                LocalizedLabels.getDayLeftLabel(context)
            }
            else{
                LocalizedLabels.getDaysLeftLabel(context)
            }
            binding.root.setOnClickListener {
                // Passes the original model, whose dates have no label prefix.
                listener.onEngagementClick(solvoZaModel)
            }
            binding.executePendingBindings()
        }
    }
}
