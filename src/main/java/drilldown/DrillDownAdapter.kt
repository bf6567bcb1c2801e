/*
 * A RecyclerView adapter that shows a list of Value entries as drill-down cards. Each entry's text
 * is wrapped in a DrillDownSection and bound by a DrillDownViewHolder. Each holder gets the
 * listener when it is created, so setListener must be called before the first holder is made, or
 * the lateinit read throws. setItems swaps the list and redraws every row.
 */
package drilldown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DrillDownItemBinding
import app.drilldown.DrillDownSection
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.model.Value

class DrillDownAdapter(private var items: ArrayList<Value>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var listener: DrillDownListener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null value is shown as an empty string.
        val viewModel = DrillDownSection(items[position].value ?: "")

        (holder as? DrillDownViewHolder)?.bind(viewModel, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = DrillDownItemBinding.inflate(inflater, parent, false)

        // The count passed here is only the count at creation time, so bind receives the current
        // count again for each row.
        return DrillDownViewHolder(binding, itemCount, parent.context, listener)
    }

    fun setItems(items: ArrayList<Value>){
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: DrillDownListener) {
        this.listener = listener
    }
}
