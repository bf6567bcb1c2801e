/*
 * Shows a billing history list where each row gets a view model built from the shared request id
 * and type, its own billing entry and the listener. updateItems replaces the rows and request
 * values and redraws the list, and setListener must run before the first bind.
 */
package billing.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel
import app.databinding.BillingItemBinding
import app.billing.BillingHistoryListener
import app.feature.flags.BillingRequestViewModel

class BillingHistoryAdapter : RecyclerView.Adapter<BillingHistoryAdapter.BillingViewHolder>() {

    private var items: ArrayList<BillingsModel> = ArrayList()
    /**
     * Read in every bind, so binding before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingHistoryListener: BillingHistoryListener
    private var requestId: String = ""
    private var requestType: String = ""

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BillingViewHolder, position: Int) {

        val viewModel =
            BillingRequestViewModel(requestId, requestType, items[position], billingHistoryListener)
        holder.bind(viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingViewHolder {
        val binding =
            BillingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BillingViewHolder(binding)
    }

    fun updateItems(reqId: String, reqType: String, billingList: List<BillingsModel>) {

        requestId = reqId
        requestType = reqType
        // The entries are copied into the adapter's own list, so later changes to billingList do
        // not show until the next call.
        items.clear()
        items.addAll(billingList)
        notifyDataSetChanged()
    }

    fun setListener(listener: BillingHistoryListener) {

        billingHistoryListener = listener

    }

    inner class BillingViewHolder(private var binding: BillingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: BillingRequestViewModel) {

            binding.viewModel = viewModel
            // Applies the new view model at once instead of on the next frame, so the row has its
            // content before it is measured.
            binding.executePendingBindings()
        }
    }
}
