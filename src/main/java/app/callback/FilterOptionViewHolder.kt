/*
 * Binds one filter row: it puts the FilterHolder into the row binding, colours the radio button
 * text by whether the option is selected, and reports a newly checked button's row position to the
 * ValueCallback. The position is read from the button's tag, which the adapter writes before
 * calling bind.
 */
package app.callback

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.common.viewmodel.FilterHolder
import app.databinding.CommonFilterItemBinding
import com.obrano.wand.R

class FilterOptionViewHolder(
    val binding: CommonFilterItemBinding,
    private val listener: ValueCallback) : RecyclerView.ViewHolder(binding.root) {

    private fun onOptionChecked(button: CompoundButton, isChecked: Boolean) {
        // The listener also fires when the button is unchecked, so only a change to checked counts
        // as a pick.
        if (isChecked) {
            val position = binding.radioButton.tag as Int
            listener.onValue(position)
        }
    }

    fun bind(itemViewModel: FilterHolder) {
        binding.viewModel = itemViewModel
        binding.radioButton.setOnCheckedChangeListener { compoundButton, isChecked ->
            onOptionChecked(compoundButton, isChecked)
        }
        if (itemViewModel.data.selected) {
            binding.radioButton.setTextColor(binding.radioButton.context.resources.getColorStateList(R.color.filter_option_selected_text_color, binding.radioButton.context.theme))
        } else {
            binding.radioButton.setTextColor(binding.radioButton.context.resources.getColorStateList(R.color.filter_option_text_color, binding.radioButton.context.theme))
        }
        binding.executePendingBindings()
    }
}
