/*
 * Lists ProjectWorker entries as data-bound card rows. Each row gets a new ProjectWorkerViewModel
 * every time it is bound, and the shared event listener is passed into it. The list can be swapped
 * through setSolvoZa, which redraws every row.
 */
package app.solvoza.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProjectWorkerRowBinding
import app.engagements2.ProjectWorkerViewModel
import app.listeners.BaseCardViewHolder
import com.obrano.wand.supplier.engagements.solvoza.model.ProjectWorker
import com.obrano.wand.supplier.engagements.solvoza.utils.SolvoZaEventListener as ProjectWorkerListener

class ProjectWorkerAdapter(
    private val context: Context,
    private var  solvoZa: List<ProjectWorker>,
    private val eventListener: ProjectWorkerListener) :
    RecyclerView.Adapter<ProjectWorkerAdapter.ProjectWorkerViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getItemCount(): Int {
        return solvoZa.size
    }

    override fun onBindViewHolder(holder: ProjectWorkerViewHolder, position: Int) {
        holder.bind(ProjectWorkerViewModel(context, solvoZa[position], eventListener))
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ProjectWorkerViewHolder {
        // The item count is taken when the holder is created and passed to BaseCardViewHolder.
        // Holders created before setSolvoZa changes the list size keep the count from their
        // creation time.
        val size = solvoZa.size
        val binding =
            ProjectWorkerRowBinding.inflate(inflater, parent, false)
        return ProjectWorkerViewHolder(context, size, binding)
    }


    /**
     * Stores the given list itself, not a copy. notifyDataSetChanged then rebinds every visible
     * row, since the adapter reports no per-item changes.
     */
    fun setSolvoZa(solvoZaList: List<ProjectWorker>){
        solvoZa = solvoZaList
        notifyDataSetChanged()
    }

    inner class ProjectWorkerViewHolder(
        context: Context,
        itemCount: Int,
        private val binding: ProjectWorkerRowBinding
    ) :
        BaseCardViewHolder(binding.root, itemCount, context) {

        fun bind(viewModel: ProjectWorkerViewModel) {
            // executePendingBindings applies the new item immediately, so a recycled row shows its
            // new data in this layout pass rather than the previous item for a frame.
            binding.setItem(viewModel)
            binding.executePendingBindings()
        }
    }
}
