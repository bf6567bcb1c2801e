/*
 * Lists submitted candidates for one request, styling each card by its display status and wiring
 * its withdraw or undo button. onCreateViewHolder captures the parent's context, which
 * onBindViewHolder uses to compare the status with localized labels and set the reason, button,
 * interview and rate views before giving the holder the candidate and a new view model. The holder
 * observes that view model's response LiveData with the fragment as lifecycle owner and swaps
 * observers on each rebind. A click reads the button label, calls the view model, then reports the
 * choice and position to CandidateListListener.
 */
package candidate.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.listeners.CandidateActionListener
import app.databinding.CandidateDetailBinding
import app.items.SubmittedCandidateViewModel
import app.util3.RateTypeLookup
import app.util3.TextFormatter
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.interviews.candidate.model.SubmittedCandidateResponse
import com.obrano.wand.supplier.interviews.candidate.ui.SubmittedCandidateListFragment

class SubmittedCandidateAdapter(
    private val items: ArrayList<SubmittedCandidateResponse.Candidate>,
    private val requestId: String,
    private val listener: CandidateActionListener,
    private val fragment: SubmittedCandidateListFragment,
    private var withdrawOrUndoListener: CandidateListListener
) : RecyclerView.Adapter<SubmittedCandidateAdapter.CandidateViewHolder>() {

    /**
     * Null until the first holder is created; onBindViewHolder and applyStatusText read it, and
     * applyStatusText does nothing while it is null.
     */
    private var context: Context? = null

    interface CandidateListListener {
        fun onWithdrawOrUndo(withdraw: Boolean, position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: CandidateViewHolder,
        position: Int,
    ) {
        if (items[position] != null) {
            val candidate = items[position]

            val viewModel =
                SubmittedCandidateViewModel(
                    candidate,
                    requestId,
                    listener
                )
            val status = items[position].displayStatus
            // These checks compare the whole status case-sensitively with localized strings, so
            // the reason block appears only for exactly rejected or withdrawn candidates with a
            // non-empty statusReason.
            if (status.equals(context?.getString(R.string.rejected)) ||
                status.equals(context?.getString(R.string.withdrawn))
            ) {
                if (items[position].statusReason != null && items[position].statusReason!!.isNotEmpty()) {
                    holder.reasonLayout.visibility = View.VISIBLE
                    val status = items[position].displayStatus
                    if (status.equals(context?.getString(R.string.rejected))) {
                        holder.intStatusTitleView.text = context?.getString(R.string.rejection)
                    } else
                        holder.intStatusTitleView.text = context?.getString(R.string.withdrawn)

                } else holder.reasonLayout.visibility = View.GONE

            } else holder.reasonLayout.visibility = View.GONE
            // A withdrawn candidate's button offers undo and any other status offers withdraw;
            // onWithdrawClicked later branches on this label.
            if (status.equals(context?.getString(R.string.withdrawn))) {
                holder.withdrawView.text = context?.getString(R.string.undo)
            } else holder.withdrawView.text = context?.getString(R.string.withdraw)

            if (status.equals(context?.getString(R.string.rejected))) {
                holder.statusView.setTextColor(holder.statusView.context.resources.getColor(R.color.reddish_pink_supplier))
                holder.withdrawView.visibility = View.GONE
            } else {
                holder.withdrawView.visibility = View.VISIBLE
            }

            // Runs after the rejected check above and, ignoring case, decides the button's final
            // visibility: an assigned candidate has the button hidden even though the previous
            // block made it visible.
            if (items[position].displayStatus.equals(
                    context?.getString(R.string.assigned),
                    ignoreCase = true
                ) ||
                items[position].displayStatus.equals(
                    context?.getString(R.string.rejected),
                    ignoreCase = true
                )
            ) {
                holder.withdrawView.visibility = View.GONE
            } else {
                holder.withdrawView.visibility = View.VISIBLE
            }

            if (status.equals(context?.getString(R.string.interviewing))) {
                holder.interviewView.visibility = View.VISIBLE
            } else {
                holder.interviewView.visibility = View.GONE
            }
            // The trimmed rate type is looked up in the suffix table; a null rate type or one with
            // no entry leaves the text empty.
            holder.rateTypeView.text =
                RateTypeLookup.suffixes[items[position].rateType?.trim()]?.toString() ?: ""
            holder.bind(items[position], viewModel)

            applyStatusText(holder, items[position].displayStatus ?: "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CandidateViewHolder {
        // Stored on every create so bind has a context for string and colour lookups; each holder
        // gets the same reference.
        context = parent.context
        val binding = DataBindingUtil.inflate<CandidateDetailBinding>(
            LayoutInflater.from(parent.context),
            R.layout.submitted_candidate_card_item, parent, false
        )
        return CandidateViewHolder(binding, fragment, withdrawOrUndoListener, context)
    }

    class CandidateViewHolder(
        private val candidateItemBinding: CandidateDetailBinding,
        private var fragment: SubmittedCandidateListFragment,
        private var candidateListListener: CandidateListListener,
        private var context: Context?,
    ) :
        RecyclerView.ViewHolder(candidateItemBinding.root) {

        val reasonLayout = candidateItemBinding.reasonLayout
        val statusView = candidateItemBinding.status
        val withdrawView = candidateItemBinding.withdraw
        val interviewView = candidateItemBinding.viewInterview
        val rateTypeView = candidateItemBinding.rateType
        val intStatusTitleView = candidateItemBinding.intStatusTitle
        /**
         * The observer added by the last bind, kept so the next bind can detach it from the
         * previous view model's LiveData.
         */
        private var responseObserver: Observer<BaseResponse>? = null

        fun bind(itemCandidate: SubmittedCandidateResponse.Candidate, viewModel: SubmittedCandidateViewModel) {
            // Must run before reviewStatus is replaced below, because afterwards the old view
            // model's LiveData is no longer reachable and a recycled holder would keep reacting to
            // the old row.
            responseObserver?.let { candidateItemBinding.reviewStatus?.getResponseLiveData()?.removeObserver(it) }
            candidateItemBinding.candidate = itemCandidate
            candidateItemBinding.reviewStatus = viewModel
            val observer: Observer<BaseResponse> = Observer {
                handleResponse(it)
            }
            // With the fragment as lifecycle owner, LiveData stops delivering and drops the
            // observer when the fragment is destroyed.
            candidateItemBinding.reviewStatus?.getResponseLiveData()?.observe(fragment, observer)
            responseObserver = observer
            // The click listener is replaced on each bind; the position is read when clicked, not
            // captured here.
            candidateItemBinding.withdraw.setOnClickListener { v -> this.onWithdrawClicked(this, v) }
        }

        private fun handleResponse(t: BaseResponse) {

        }

        // The button label decides between the withdraw and the undo action
        private fun onWithdrawClicked(holder: CandidateViewHolder, view: View) {

            val text = holder.candidateItemBinding.withdraw.text
            // Withdraw label: showCandidateHeader runs with the current position, then the
            // listener gets true. Undo label: observeCandidateStatus runs, then the listener gets
            // false. Any other label does nothing.
            if (text == holder.context?.getString(R.string.withdraw)) {

                holder.candidateItemBinding.reviewStatus?.showCandidateHeader(holder.adapterPosition)

                holder.candidateListListener.onWithdrawOrUndo(true, holder.adapterPosition)
            } else {

                if (text == holder.context?.getString(R.string.undo)) {

                    holder.candidateItemBinding.reviewStatus?.observeCandidateStatus(
                        holder.adapterPosition,
                        holder.candidateItemBinding.root.context
                    )
                    holder.candidateListListener.onWithdrawOrUndo(false, holder.adapterPosition)
                }
            }
        }
    }

    private fun applyStatusText(holder: CandidateViewHolder, status: String) {
        val ctx = context ?: return

        // Unlike the exact matches in onBindViewHolder, this is a case-sensitive substring test: a
        // status containing the rejected label inside longer text goes to highlightMatches with
        // that label, the status and both colours, while every other status goes to colorText with
        // dark grey blue.
        if (status.contains(ctx.getString(R.string.rejected))) {

            holder.statusView.text = TextFormatter.highlightMatches(
                ctx.getString(R.string.rejected),
                status,
                ContextCompat.getColor(ctx, R.color.reddish_pink_supplier),
                ContextCompat.getColor(ctx, R.color.dark_grey_blue)
            )

        } else {

            holder.statusView.text = TextFormatter.colorText(
                status,
                ContextCompat.getColor(ctx, R.color.dark_grey_blue)
            )
        }


    }
}
