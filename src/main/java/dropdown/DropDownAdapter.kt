/*
 * Shows a list of title and optional phone-code pairs as drop-down rows. On bind, each pair is
 * wrapped in a SelectCountryDataModel, sized from the display width and set on the row binding.
 * Tapping the title reports the title text and code to the listener.
 */
package dropdown

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ResultCallback2
import app.databinding.SelectCountryDropDownItemBinding
import app.util.DeviceUtils

class DropDownAdapter(private val context: Context,
                      private val dropDownItems: List<Pair<String, Int?>>,
                      val listener: ResultCallback2?) :
    RecyclerView.Adapter<DropDownAdapter.DropDownViewHolder>() {


    inner class DropDownViewHolder(private val binding: SelectCountryDropDownItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: SelectCountryDataModel) {
            // Item widths are fractions of the display width
            model.halfWidth = (DeviceUtils.getDisplayWidth(binding.root.context) * 0.5).toInt()
            model.maxWidth=(DeviceUtils.getDisplayWidth(binding.root.context) * 0.9).toInt()
            binding.setModel(model)

            binding.titleView.setOnClickListener {
                // The second argument is always an empty string, and a tap does nothing when no
                // listener was given.
                listener?.onResult(binding.titleView.text.toString(),"",model.countryPhCode)
            }
        }

    }

    override fun getItemCount(): Int {
        return dropDownItems.size
    }

    override fun onBindViewHolder(holder: DropDownViewHolder, position: Int) {
        // A new model is created on every bind, so its widths are recomputed each time a row is
        // reused.
        holder.bind(SelectCountryDataModel(dropDownItems[position].first,dropDownItems[position].second))
    }

    /**
     * The inflater is created once from the constructor context and shared by all created rows.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownViewHolder {
        val binding = SelectCountryDropDownItemBinding.inflate(inflater,parent,false)
        return DropDownViewHolder(binding)
    }


}
