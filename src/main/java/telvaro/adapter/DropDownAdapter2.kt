/*
 * Turns a list of string pairs into tappable rows. Each pair goes into a DialogTitleViewModel
 * sized from the screen width, and a tap passes the row label's text and tag to the
 * OptionCallback.
 */
package telvaro.adapter

import kotlin.Pair
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.OptionCallback
import app.databinding.BillingLineDropDownRowBinding
import app.util3.DeviceInfo
import telvaro.viewmodel.DialogTitleViewModel

class DropDownAdapter2(
    private val context: Context,
    private val dropDownItems: List<Pair<String, String>>,
    val listener: OptionCallback?
) :
    RecyclerView.Adapter<DropDownAdapter2.DropDownItemViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: DropDownItemViewHolder, position: Int) {
        // A new DialogTitleViewModel wrapping the pair at this position is made on every bind.
        holder.bindViewModel(DialogTitleViewModel(dropDownItems[position]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownItemViewHolder {
        return DropDownItemViewHolder(BillingLineDropDownRowBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int {
        return dropDownItems.size
    }

    inner class DropDownItemViewHolder(private val binding: BillingLineDropDownRowBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bindViewModel(viewModel: DialogTitleViewModel) {
            // Both values come from the screen width and are truncated by toInt. For a
            // 1080-pixel-wide screen, count is 540 and selectedIndex is 972.
            viewModel.count = (DeviceInfo.getScreenWidth(binding.getRoot().context) * 0.5).toInt()
            viewModel.selectedIndex = (DeviceInfo.getScreenWidth(binding.getRoot().context) * 0.9).toInt()
            binding.setViewModel(viewModel)
            // The listener is set again on each bind. It reads the label's text and tag at click
            // time, so it reports what the binding put on the view. Nothing is called while
            // listener is null.
            binding.label.setOnClickListener(View.OnClickListener {
                if (listener != null) listener!!.onOptionSelected(
                    binding.label.getText().toString(),
                    binding.label.getTag().toString()
                )
            })
        }
    }
}
