/*
 * Draws one BaseUrl row as a radio button whose checked state and font weight follow the item's
 * isSelected flag, and reports taps on it to the callback.
 */
package app.baseurl

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseUrlItemBinding
import com.obrano.wand.R
import com.obrano.wand.account.dto.BaseUrl

class BaseUrlViewHolder(private val binding: BaseUrlItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(baseUrl: BaseUrl, listener: BaseUrlCallback) {
        binding.radioButton.text = baseUrl.title
        binding.radioButton.isChecked = baseUrl.isSelected
        // Both branches set a typeface because a recycled holder may still carry the semibold font
        // from an item that was selected before.
        if (baseUrl.isSelected) {
            binding.radioButton.typeface = Typeface.createFromAsset(binding.root.context.assets, "fonts/WorkSans-SemiBold.ttf")
        }
        else {
            binding.radioButton.typeface = Typeface.createFromAsset(binding.root.context.assets, "fonts/WorkSans-Regular.ttf")
        }
        binding.radioButton.setButtonDrawable(R.drawable.worker_shift_radio_btn_selector)
        binding.radioButton.setOnClickListener {
            listener.onBaseUrlSelected(baseUrl)
        }
    }

}
