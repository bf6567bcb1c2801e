/*
 * Shows workforce positions, building a fresh WorkerPositionBinder for each row on every bind and
 * handing it to the row's layout as the header model. setItems refills the list in place and
 * redraws every row.
 */
package app.workforce2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SectionHeaderBinding
import app.workforce.position.WorkerPositionBinder
import com.obrano.wand.R
import com.obrano.wand.manager.workforce.dto.WorkforcePositionDetailsResponse

class PositionAdapter(projectPositions: ArrayList<WorkforcePositionDetailsResponse.Positions>, context: Context) : RecyclerView.Adapter<PositionAdapter.PositionViewHolder>() {

    /**
     * Holds the same list object passed to the constructor, so setItems also changes the caller's
     * list.
     */
    var positions = projectPositions
        private set
    private var context = context
    private var listener: ((WorkforcePositionDetailsResponse.Positions)->Unit)? = null


    override fun getItemCount(): Int {
        return positions.size
    }

    override fun onBindViewHolder(holder: PositionViewHolder, position: Int) {
        var bindModel = WorkerPositionBinder()
        bindModel.bind(positions[position], context)
        // The listener is attached only if it is already set when the row binds; rows bound before
        // setListener keep binders without it until they are bound again.
        listener?.let { bindModel.setOnPositionsReady(it) }
        holder.bind(bindModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionViewHolder {
        // The list-item layout is inflated and typed as SectionHeaderBinding, whose setHeaderModel
        // receives the binder in bind.
        val binding = DataBindingUtil.inflate<SectionHeaderBinding>(
            LayoutInflater.from(parent.context),
            R.layout.manager_project_positions_list_item,
            parent, false)

        return PositionViewHolder(binding)
    }

    fun setListener(listener: (WorkforcePositionDetailsResponse.Positions)->Unit) {
        this.listener = listener
    }

    fun setItems(items: List<WorkforcePositionDetailsResponse.Positions>) {
        positions.clear()
        positions.addAll(items)
        notifyDataSetChanged()
    }

    inner class PositionViewHolder (private val binding: SectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    {
        fun bind(model: WorkerPositionBinder) {
            binding.setHeaderModel(model)
            binding.executePendingBindings()
        }
    }
}
