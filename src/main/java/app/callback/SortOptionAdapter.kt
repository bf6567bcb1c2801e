/*
 * Shows sort options as radio-button rows and reports the picked row's position to a
 * PositionCallback. On each bind the adapter writes the row position into the button's tag and
 * sets its checked state from the option's isSelected before the holder binds the SortHolder. A
 * click then reads that tag back.
 */
package app.callback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.common.viewmodel.SortHolder
import app.common.viewmodel.SortOption
import app.databinding.SortItemBinding

class SortOptionAdapter(
    private val sortItems: List<SortOption>,
    private val listener: PositionCallback) : RecyclerView.Adapter<SortOptionAdapter.SortOptionViewHolder>() {

    override fun getItemCount(): Int {
        return sortItems.size
    }

    override fun onBindViewHolder(holder: SortOptionViewHolder, position: Int) {
        // The tag is rewritten on every bind because recycled holders move between rows.
        holder.binding.radioButton.tag = position
        // Setting isChecked here reports nothing, because the holder listens for clicks, not for
        // check changes.
        holder.binding.radioButton.isChecked = sortItems[position].isSelected
        holder.bind(SortHolder(sortItems[position]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SortOptionViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: SortItemBinding = SortItemBinding.inflate(inflater, parent, false)
        return SortOptionViewHolder(binding, listener)
    }

    inner class SortOptionViewHolder(
        val binding: SortItemBinding,
        private val listener: PositionCallback) : RecyclerView.ViewHolder(binding.root) {

        private fun onOptionClicked(view: View) {
            val radioButton: RadioButton = view as RadioButton
            // A radio button stays checked when it is clicked again, so clicking the already
            // selected option reports its position once more.
            if (radioButton.isChecked) {
                val position = binding.radioButton.tag as Int
                listener.onPosition(position)
            }
        }

        fun bind(itemViewModel: SortHolder) {
            binding.setOption(itemViewModel)
            binding.radioButton.setOnClickListener {
                onOptionClicked(it)
            }
            binding.executePendingBindings()
        }
    }
}
