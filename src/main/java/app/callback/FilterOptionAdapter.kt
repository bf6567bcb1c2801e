package app.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.viewmodel.FilterHolder
import app.common.viewmodel.FilterOption
import app.databinding.CommonFilterItemBinding

class FilterOptionAdapter(
    private val context: Context,
    private val filterOptions: MutableList<FilterOption>,
    private val listener: ValueCallback) : RecyclerView.Adapter<FilterOptionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return filterOptions.size
    }

    override fun onBindViewHolder(holder: FilterOptionViewHolder, position: Int) {
        // The row position goes into the radio button's tag so the view holder's check listener
        // can report which option was picked. It is rewritten on every bind because recycled views
        // move to other positions. The listener a recycled holder still carries is dropped first,
        // so checking the button here reports no pick.
        holder.binding.radioButton.tag = position
        holder.binding.radioButton.setOnCheckedChangeListener(null)
        holder.binding.radioButton.isChecked = filterOptions[position].selected
        holder.bind(FilterHolder(filterOptions[position]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): FilterOptionViewHolder {
        val binding: CommonFilterItemBinding = CommonFilterItemBinding.inflate(inflater, parent, false)
        return FilterOptionViewHolder(binding, listener)
    }
}
