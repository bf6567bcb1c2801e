/*
 * Binds a MenuHeaderViewModel to the header layout, and gives the profile image a placeholder
 * background when the header's profile image URL is null or empty.
 */
package billing.ui2

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.MenuHeaderViewModel
import app.databinding.HeaderBinding
import com.obrano.wand.R

class HeaderViewHolder(private val headerBinding: HeaderBinding) : RecyclerView.ViewHolder(headerBinding.root) {

  fun bind(headerViewModel: MenuHeaderViewModel) {
    headerBinding.viewModel = headerViewModel
    if (TextUtils.isEmpty(headerViewModel.getMenuHeader().profileImageUrl))
      headerBinding.profileImage.setBackgroundResource(R.drawable.ic_profile_placeholder)
    // Runs the pending bindings now, so a recycled row shows its new header at once.
    headerBinding.executePendingBindings()
  }
}
