/*
 * Shows request rows in a RecyclerView. The adapter keeps its own copy of the list, which
 * updateRequests replaces as a whole. Each bind wraps the model and the shared listener in a new
 * RequestItemViewModel. setRequestsListingListener must run before the first row is bound.
 */
package app.requests.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RequestsRowBinding
import app.requests2.RequestsListener
import com.obrano.wand.supplier.requests.model.RequestsModel
import requests.RequestItemViewModel

class RequestsAdapter :
   RecyclerView.Adapter<RequestsAdapter.RequestViewHolder>() {

  lateinit var context: Context
  /**
   * A private copy, so later changes to the caller's list do not reach the adapter until
   * updateRequests is called again.
   */
  private val requests = ArrayList<RequestsModel>()
  private lateinit var requestsListingListener: RequestsListener

  override fun getItemCount(): Int = requests.size

  override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
    requests.get(position).run {
      holder.bind(
         RequestItemViewModel(
            this,
            requestsListingListener
         )
      )
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
    // Overwritten on each view holder creation and unassigned until the first one.
    context = parent.context
    val layoutInflater = LayoutInflater.from(parent.context)
    val binding: RequestsRowBinding = RequestsRowBinding.inflate(layoutInflater, parent, false)
    return RequestViewHolder(binding)
  }

  /**
   * Clear then add replaces the contents: passing 3 items after 5 leaves a count of 3, and all
   * rows redraw.
   */
  fun updateRequests(requests: List<RequestsModel>) {
    this.requests.clear()
    this.requests.addAll(requests)
    notifyDataSetChanged()
  }

  inner class RequestViewHolder(
     private val binding: RequestsRowBinding
  ) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: RequestItemViewModel) {

      binding.setViewModel(viewModel)
      viewModel.getRequestsItem().run {
        // A null or empty billRate hides both texts; GONE also drops the space they would take.
        if (!billRate.isNullOrEmpty()) {
          binding.titleText.visibility = View.VISIBLE
          binding.subtitleText.visibility = View.VISIBLE
          binding.subtitleText.text = viewModel.getDisplayText()
        } else {
          binding.titleText.visibility = View.GONE
          binding.subtitleText.visibility = View.GONE
        }
      }
      // Applies the pending binding now, so a recycled row does not briefly show the previous
      // item.
      binding.executePendingBindings()
    }
  }

  fun setRequestsListingListener(listener: RequestsListener) {
    requestsListingListener = listener
  }

}
