/*
 * Shows rejection reasons as rows and hands the reason of a tapped row to an optional
 * RejectReasonCallback. Each bind wraps the RejectReason in a new RejectReasonViewModel2, sets its
 * width bounds from the screen width, and attaches a click handler to the reason text.
 */
package app.solvoza.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RejectionReasonBinding
import app.engagements2.RejectReasonViewModel2
import app.util3.DeviceInfo
import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason
import engagements.RejectReasonCallback

class RejectReasonAdapter(private val context: Context, private val dropDownItems: List<RejectReason>, private val listener: RejectReasonCallback?)
    : RecyclerView.Adapter<RejectReasonAdapter.RejectReasonViewHolder>() {

    /**
     * Assigned in the init block, which runs once when the adapter is built and before any holder
     * is created.
     */
    private val inflater: LayoutInflater

    override fun getItemCount(): Int {
        return dropDownItems.size
    }

    override fun onBindViewHolder(holder: RejectReasonViewHolder, position: Int)
    {
        holder.bind(RejectReasonViewModel2(dropDownItems[position]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RejectReasonViewHolder {
        val binding: RejectionReasonBinding = RejectionReasonBinding.inflate(inflater, parent, false)
        return RejectReasonViewHolder(binding)
    }

    init {
        inflater = LayoutInflater.from(context)
    }

    inner class RejectReasonViewHolder(private val binding: RejectionReasonBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun onItemClicked(adapter:RejectReasonAdapter,viewModel: RejectReasonViewModel2,view : View)
        {
            // The listener is read from the adapter at click time, and with a null listener the
            // tap does nothing.
            val rejectReasonCallback : RejectReasonCallback? = adapter.listener
            rejectReasonCallback?.onReasonSelected(viewModel.reason)
        }

        fun bind(viewModel: RejectReasonViewModel2) {
            // Size the reason text relative to the screen width
            viewModel.minWidth = (DeviceInfo.getScreenWidth(binding.root.context)*0.5).toInt()
            // For example, a screen width of 1080 gives a minWidth of 540 and a maxWidth of 972,
            // and toInt drops any fraction.
            viewModel.maxWidth = (DeviceInfo.getScreenWidth(binding.root.context)*0.9).toInt()
            binding.setViewModel(viewModel)

            binding.reasonText.setOnClickListener {
                onItemClicked(this@RejectReasonAdapter,viewModel, it)
            }
        }
    }
}
