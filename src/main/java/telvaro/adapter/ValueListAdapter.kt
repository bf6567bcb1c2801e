/*
 * Shows a list of Values as drill-down cells and hands the tapped cell's name to a TextCallback.
 * Each cell's card background depends on its position and the list size. Each holder is created
 * with the current item count and the adapter's context. Each bind wraps one Values entry in a new
 * DrillDownViewModel.
 */
package telvaro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CustomFieldDrillDownCellBinding
import app.listeners.BaseCardViewHolder
import com.obrano.wand.supplier.engagements.telvaro.model.Values
import telvaro.viewmodel.DrillDownViewModel

class ValueListAdapter(private val context: Context,
                       private var drillDownItems: List<Values>,
                       private val listenerCustomField: TextCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val inflater: LayoutInflater = LayoutInflater.from(context)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = CustomFieldDrillDownCellBinding.inflate(inflater, parent, false)
    return ValueViewHolder(binding, drillDownItems.size, context, listenerCustomField)
  }

  override fun getItemCount() = drillDownItems.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val itemHolder = (holder as? ValueViewHolder) ?: return
    // A null value becomes an empty string, so every row still gets a view model.
    itemHolder.bind(DrillDownViewModel(drillDownItems[position].value ?: ""), drillDownItems.size)
  }

  inner class ValueViewHolder(
    private val binding: CustomFieldDrillDownCellBinding,
    itemCount: Int,
    context: Context?,
    private val listenerCustomField: TextCallback) :
    BaseCardViewHolder(binding.root, itemCount, context!!) {

    fun bind(viewModel: DrillDownViewModel, totalItemsCount: Int) {
      // Read at bind time, this row's adapter position feeds applyCardBackground together with the
      // list size passed to bind.
      val consolidatedPosition = bindingAdapterPosition
      applyCardBackground(consolidatedPosition, binding.root, itemCount = totalItemsCount)
      binding.root.setOnClickListener { onClickItem(viewModel) }
      binding.drillDownItem = viewModel
      // Applies the new binding at once, so a recycled row does not briefly show its previous
      // item.
      binding.executePendingBindings()
    }

    private fun onClickItem(viewModel: DrillDownViewModel) {
      listenerCustomField.onText(viewModel.getDrillDownName())
    }

  }
}
