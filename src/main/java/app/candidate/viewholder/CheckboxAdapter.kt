/*
 * Shows one checkbox for each string in items, checked when that string is in selectedItems. Each
 * toggle is reported through onItemSelectionChange with the item text and the new state. The
 * adapter never changes selectedItems itself, so the caller keeps the selection state.
 */
package app.candidate.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CandidateMultiSelectItemBinding

class CheckboxAdapter(
    private val items: List<String>,
    private val selectedItems: Set<String>,
    private val onItemSelectionChange: (String, Boolean) -> Unit
) : RecyclerView.Adapter<CheckboxAdapter.CheckboxViewHolder>() {

    inner class CheckboxViewHolder(private val binding: CandidateMultiSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(position: Int) {
            binding.checkbox.text = items[position]
            // Clears the listener left on a recycled holder first, so setting isChecked for this
            // row does not report a change for the row the holder showed before.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = selectedItems.contains(items[position])
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                onItemSelectionChange(items[position], isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder {
        val binding = CandidateMultiSelectItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CheckboxViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun getItemCount(): Int = items.size
}
