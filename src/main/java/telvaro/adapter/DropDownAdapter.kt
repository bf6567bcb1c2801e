/*
 * Lists string options in a RecyclerView, binds each one to a ScreenTitleViewModel and reports a
 * tap on its name text to the optional OptionCallback. onBindViewHolder wraps the string at that
 * position in a new view model. The holder then sets two values derived from screen width and
 * attaches the click listener.
 */
package telvaro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.OptionCallback
import app.databinding.CustomFieldDropDownCellItemBinding
import app.util3.DeviceInfo
import telvaro.viewmodel.ScreenTitleViewModel

class DropDownAdapter  (private val context: Context, private val dropDownItems: List<String>, val listener: OptionCallback?) :
  RecyclerView.Adapter<DropDownAdapter.DropDownViewHolder>() {

  private val inflater: LayoutInflater = LayoutInflater.from(context)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownViewHolder {
    val binding = CustomFieldDropDownCellItemBinding.inflate(inflater, parent, false)
    return DropDownViewHolder(binding)
  }

  override fun getItemCount() = dropDownItems.size
  override fun onBindViewHolder(holder: DropDownViewHolder, position: Int) {
    val itemHolder = holder as? DropDownViewHolder ?: return
    itemHolder.bind(ScreenTitleViewModel(dropDownItems[position]))
  }

  inner class DropDownViewHolder(private val binding: CustomFieldDropDownCellItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: ScreenTitleViewModel) {
      // Half and nine tenths of the screen width, truncated. If getScreenWidth returns 1080, count
      // is 540 and selectedIndex is 972.
      viewModel.count = (DeviceInfo.helper.getScreenWidth(binding.root.context) * 0.5).toInt()
      viewModel.selectedIndex = (DeviceInfo.helper.getScreenWidth(binding.root.context) * 0.9).toInt()
      binding.item = viewModel

      binding.nameTextView.setOnClickListener { onDropDownClick(it) }
    }

    private fun onDropDownClick(view: View) {
      // Sends the displayed text rather than the list entry, with an empty second argument.
      // Nothing happens when listener is null.
      listener?.onOptionSelected(binding.nameTextView.text.toString(), "")
    }


  }
}
