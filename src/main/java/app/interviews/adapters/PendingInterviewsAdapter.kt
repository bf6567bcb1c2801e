/*
 * Shows pending interviews as rows, each bound to a fresh InterviewViewModel built from the
 * InterviewData at the same position. The adapter keeps two parallel lists: Interview objects,
 * which decide the send flag, and InterviewData objects, which feed the row and set the item
 * count. It also acts as the card action handler for every row. It forwards card taps to the
 * registered EventListener and opens the interview action screen through the hosting activity's
 * navigator.
 */
package app.interviews.adapters

import actionitems.service.ActionItemsRepository
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.actioncards.ExpenseViewModel
import app.actioncards.InterviewViewModel
import app.databinding.InterviewPendingRowBinding
import app.interviews.ItemHolder
import app.schedule.BaseInterviewsListingEventListener
import app.scheduling.ui.AlvoViaViewModel
import app.actions.CardActionHandler
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.RequestData
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.interviews.model.Interview

class PendingInterviewsAdapter(
    context: Context,
    private var pendingInterviews: List<Interview>,
    private var interviewDataList: List<InterviewData>,
    baseInterviewsListingEventListener: BaseInterviewsListingEventListener,
    private val actionItemsManager: ActionItemsRepository
) :
    BaseInterviewsAdapter(context, pendingInterviews, baseInterviewsListingEventListener),
    CardActionHandler {

    /**
     * Must be set through setCardListener before a card is tapped or named, or the lateinit read
     * throws.
     */
    private lateinit var cardListener: EventListener

    /**
     * Passes a tap straight to the registered listener with the card and schedule ids unchanged.
     */
    override fun onCardTapped(cardId: String, cardType: String, scheduleId: String) {
        cardListener.onEvent(cardId, cardType, scheduleId)
    }

    override fun onCardNamed(name: String, cardId: String, cardType: String, scheduleId: String) {
        cardListener.onEventWithExtra(name, cardId, cardType, scheduleId)
    }

    override fun onMessage(isRefresh: Boolean, actionable: Boolean, message: String) {
    }

    override fun onNoData() {
    }

    override fun onRefreshRequested() {
    }

    override fun onActionSuccess(successMessage: String, cardType: String) {
    }

    override fun onError(error: String?) {
    }

    override fun onRefreshInterviews() {
    }

    override fun showExpenseActions(expenseData: ExpenseData, view: View?) {
    }

    override fun showExpenseDetail(
        detail: String,
        expenseCardListener: ExpenseViewModel.ExpenseActionCallback
    ) {
    }

    override fun onRefreshData() {
    }

    override fun onDismissCard() {
    }

    override fun openMilestone(engId: String, milestoneId: String) {}

    override fun openEngagement(engId: String) {
    }

    override fun openEngagementDetail(engId: String) {
    }

    override fun showRequestActions(requestData: RequestData, view: View?) {
    }

    /**
     * Assumes the adapter's context is a BaseActivity; if appNavigator is null nothing opens. A
     * null interview id becomes an empty string, and a null status is mapped from an empty string.
     */
    override fun showInterviewActions(interviewData: InterviewData, view: View?) {
        (context as BaseActivity).appNavigator?.openAlvoVia(
            interviewData.reqResInterviewId ?: "",
            AlvoViaViewModel.mapStatusCode(
                interviewData.interviewStatus ?: ""
            ),
            view, interviewData
        )
    }

    /**
     * Reads both lists at the same position. The item count comes from interviewDataList, so
     * pendingInterviews must be at least that long, or the status lookup goes out of bounds.
     */
    override fun bindItem(holder: ItemHolder, position: Int) {
        // A new view model per bind, with this adapter attached, so card events from any row come
        // back here.
        val viewModel = InterviewViewModel(actionItemsManager)
        viewModel.attachCardViewListener(this)
        viewModel.bind(context, interviewDataList[position])
        // Only this exact status string enables sending. With the literal on the left, a null
        // status simply compares unequal and disables it.
        if ("Pending (Additional Times Proposed)" == pendingInterviews[position].interviewStatus)
            viewModel.setSendEnabled(true)
        else
            viewModel.setSendEnabled(false)
        (holder as ViewModelRowViewHolder).bind(viewModel)

    }

    /**
     * Every holder is a ViewModelRowViewHolder, which is what makes the cast in bindItem hold.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding = InterviewPendingRowBinding.inflate(inflater, parent, false)
        return ViewModelRowViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return interviewDataList.size
    }

    /**
     * Replaces the row data and redraws all rows. pendingInterviews is not touched, so it may need
     * updating in step.
     */
    fun setInterviewDataList(interviews: List<InterviewData>) {
        this.interviewDataList = interviews
        this.notifyDataSetChanged()
    }

    fun setCardListener(interviewCardListener: EventListener) {
        this.cardListener = interviewCardListener
    }

    /**
     * The list is also handed to the base adapter's interviews so both copies stay in
     * step.
     */
    fun setPendingInterviews(interviews: List<Interview>) {
        this.pendingInterviews = interviews
        this.interviews = interviews
        this.notifyDataSetChanged()
    }



}
