/*
 * Binds a read-only footer row: the view model and a fresh PrimaryModel carrying the enabled flag
 * go to the binding, the icon comes from the item's kind, and the label is the key with the
 * optional_all_caps_text string removed. Pending bindings run at once.
 */
package app.flags2

import android.content.Context
import app.databinding.ProfileFooterViewBinding
import app.listeners.BaseCardViewHolder
import app.model.PrimaryModel
import app.profile3.ProfileItemViewModel
import com.obrano.wand.R

class PlainItemViewHolder(private val binding: ProfileFooterViewBinding, itemCount: Int, context: Context) : BaseCardViewHolder(binding.root!!, itemCount, context) {

    fun bind(viewModel: ProfileItemViewModel, enabled: Boolean?) {
        applyCardBackground(adapterPosition, binding.root, true)

        binding.statsViewModel = viewModel

        val profileData = PrimaryModel()
        profileData.isEnabled = enabled

        binding.profileViewModel = profileData
        binding.footerIcon.setImageResource(viewModel.profileItem.kind)
        binding.footerText.text = viewModel.profileItem.key.replace(binding.footerText.context.getString(
                R.string.optional_all_caps_text), "")
        binding.executePendingBindings()

    }


}
