/*
 * Holds the attachment footer row; bind puts the view model into the binding as footerViewModel
 * and flushes it, so a recycled row updates before it is drawn.
 */
package telvaro.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AttachmentFooterBinding
import telvaro.viewmodel.AttachmentFooterViewModel

class AttachmentFooterViewHolder(private var binding: AttachmentFooterBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: AttachmentFooterViewModel) {
        binding.footerViewModel = viewModel
        binding.executePendingBindings()
    }
}
