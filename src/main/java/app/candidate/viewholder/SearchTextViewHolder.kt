/*
 * Binds one classification row: it sizes the view model from the screen width and sends the search
 * field's text to the listener when the field is tapped.
 */
package app.candidate.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.candidate.viewmodels.TitleCellViewModel
import app.candidates2.ClassificationListener
import app.databinding.ClassificationItemBinding
import app.util3.DeviceInfo

class SearchTextViewHolder(
    private val binding: ClassificationItemBinding,
    private val listener: ClassificationListener
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: TitleCellViewModel) {
        // maxValue is half the width and minValue nine tenths of it, both truncated; a width of
        // 1080 gives 540 and 972.
        viewModel.maxValue =
            (DeviceInfo.helper.getScreenWidth(binding.root.context) * 0.5).toInt()
        viewModel.minValue =
            (DeviceInfo.helper.getScreenWidth(binding.root.context) * 0.9).toInt()
        binding.viewModel = viewModel
        binding.searchField.setOnClickListener {
            listener.onValueSelected(binding.searchField.text.toString())
        }
    }
}
