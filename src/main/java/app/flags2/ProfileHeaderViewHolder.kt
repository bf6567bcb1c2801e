/*
 * Binds a ProfileHeaderViewModel to the header layout, passing the adapter's enabled flag as
 * showHeader, then runs pending bindings at once so the recycled row shows current data.
 */
package app.flags2

import android.content.Context
import app.databinding.ProfileHeaderBinding
import app.listeners.BaseCardViewHolder
import app.profile3.ProfileHeaderViewModel

class ProfileHeaderViewHolder(private val binding: ProfileHeaderBinding, itemCount: Int, context: Context) : BaseCardViewHolder(binding.root!!, itemCount, context) {

    fun bind(profileHeaderViewModel: ProfileHeaderViewModel, showUpdate: Boolean?) {
        applyCardBackground(adapterPosition, binding.root, true)
        binding.headerModel = profileHeaderViewModel
        binding.showHeader = showUpdate
        binding.executePendingBindings()

    }
}
