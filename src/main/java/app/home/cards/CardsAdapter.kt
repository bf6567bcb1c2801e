/*
 * Supplies swipeable home-screen cards to a CardStackView. Each card comes from a shared
 * action-items store, picked by the adapter's itemType, and is drawn with a data-binding layout
 * chosen by the item's own type. getView reuses the binding attached to a recycled view when one
 * is passed, and a bind helper then builds a fresh card view model, attaches this adapter as its
 * action handler and sets it on the binding. Actions raised by those view models come back through
 * the CardActionHandler methods, which either open screens through the optional navigator or
 * forward to the HomeCardsListener. setListener must run before any listener-bound callback fires,
 * because reading the unset lateinit listener throws UninitializedPropertyAccessException.
 */
package app.home.cards

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import actionitems.service.ActionItemsRepository
import app.actioncards.AppUpdateCard
import app.actioncards.ClientsTurnedOffCard
import app.actioncards.ExpenseViewModel
import app.actioncards.ExpenseViewModel.ExpenseActionCallback
import app.actioncards.InterviewViewModel
import app.actioncards.LogoutCardViewModel
import app.actioncards.MilestoneCardViewModel
import app.actioncards.PendingAcceptanceCardViewModel
import app.actioncards.RequestCardViewModel
import app.actioncards.SubmitDraftCardViewModel
import app.actions.CardActionHandler
import app.core.common.ApproveExpenseResponse
import app.core.common.ExpenseError
import app.databinding.AppUpgradeCardBinding
import app.databinding.ClientsTurnedOffBinding
import app.databinding.HomeCardExpenseItemBinding
import app.databinding.HomeCardInterviewItemBinding
import app.databinding.HomeCardPendingAcceptanceItemBinding
import app.databinding.HomeCardRequestItemBinding
import app.databinding.HomeCardSubmitDraftItemBinding
import app.databinding.HomeCardUnbilledMilestoneItemBinding
import app.databinding.HomeStaffingMessageItemBinding
import app.scheduling.ui.AlvoViaViewModel
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.MilestoneData
import com.obrano.wand.supplier.common.model.PendingAcceptanceItem
import com.obrano.wand.supplier.common.model.RequestData
import com.obrano.wand.supplier.common.model.SubmitDraftBillingItem
import com.obrano.wand.supplier.common.ui.utils.AppNavigator
import com.obrano.wand.supplier.home.ui.HomeFragment
import com.obrano.wand.supplier.home.views.CardStackView

/**
 * itemType is compared against ActivityItem.ItemType ordinals to choose which store list is shown,
 * and homeFragment is the lifecycle owner for every LiveData observer added while binding. When
 * cardActionsHelper is null, the navigation callbacks return without doing anything.
 */
class CardsAdapter(
    private val context: Context,
    private val homeFragment: HomeFragment,
    private val itemType: Int,
    private val actionItemsManager: ActionItemsRepository,
    private val cardActionsHelper: AppNavigator?
) : CardStackView.SwipeCardAdapter<ActivityItem>(), CardActionHandler {

    /**
     * Created once from the constructor context and shared by every inflate call in getView.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Assigned only through setListener and read without a check by every forwarding callback,
     * unlike the nullable cardActionsHelper.
     */
    private lateinit var listener: HomeCardsListener

    /**
     * Indexes whatever list currentItems returns at this moment, so index must be below the
     * current getCount() or the list throws IndexOutOfBoundsException.
     */
    override fun getItem(index: Int): ActivityItem {
        return currentItems[index]
    }

    /**
     * Follows the store directly. For example, in pending-acceptance mode this is 1 when the store
     * holds an item and 0 when it holds none.
     */
    override fun getCount(): Int {
        return currentItems.size
    }

    /**
     * Uses the item's own type rather than the adapter's itemType, so the mixed list of the
     * default mode can give each position a different layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    fun setListener(homeCardsListener: HomeCardsListener) {
        this.listener = homeCardsListener
    }

    override fun getViewTypeCount(): Int {
        return 0
    }

    /**
     * Each branch compares the view type against one ItemType ordinal, and any type that matches
     * none of them falls through to the clients-turned-off card.
     */
    override fun getView(i: Int, v: View?, parent: ViewGroup?): View {
        val itemViewType = getItemViewType(i)
        val view: View
        if (itemViewType == ActivityItem.ItemType.EXPENSE.ordinal) {
            val expenseCardBinding: HomeCardExpenseItemBinding
            // A null v means there is no view to recycle, so a new layout is inflated. Otherwise
            // the binding already attached to v is reused and only its view model is replaced.
            if (v == null) {
                expenseCardBinding = HomeCardExpenseItemBinding.inflate(inflater)
            } else {
                // Assumes the recycled view was inflated for this same card type: !! throws if v
                // carries no binding, and the cast throws ClassCastException if the binding
                // belongs to another layout.
                expenseCardBinding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as HomeCardExpenseItemBinding
            }
            bindExpense(i, expenseCardBinding)
            view = expenseCardBinding.getRoot()
        } else if (itemViewType == ActivityItem.ItemType.INTERVIEW.ordinal) {
            val binding: HomeCardInterviewItemBinding
            if (v == null) {
                binding = HomeCardInterviewItemBinding.inflate(inflater)
            } else {
                binding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as HomeCardInterviewItemBinding
            }
            bindInterview(i, binding)
            view = binding.getRoot()
        } else if (itemViewType == ActivityItem.ItemType.REQUEST.ordinal) {
            val binding: HomeCardRequestItemBinding
            if (v == null) {
                binding = HomeCardRequestItemBinding.inflate(inflater)
            } else {
                binding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as HomeCardRequestItemBinding
            }
            bindRequest(i, binding)
            view = binding.getRoot()
        } else if (itemViewType == ActivityItem.ItemType.UPGRADE.ordinal) {
            val binding: AppUpgradeCardBinding
            if (v == null) {
                binding = AppUpgradeCardBinding.inflate(inflater)
            } else {
                binding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as AppUpgradeCardBinding
            }
            // The upgrade, staffing-message and default cards take no position, because their
            // content comes from a new view model rather than from the item at i.
            bindUpgrade(binding)
            view = binding.getRoot()
        } else if (itemViewType == ActivityItem.ItemType.STAFFING_REQUESTS_MESSAGE.ordinal) {
            val binding: HomeStaffingMessageItemBinding
            if (v == null) {
                binding = HomeStaffingMessageItemBinding.inflate(inflater)
            } else {
                binding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as HomeStaffingMessageItemBinding
            }
            bindStaffingMessage(binding)
            view = binding.getRoot()
        } else if (itemViewType == ActivityItem.ItemType.MILESTONE_DUE.ordinal) {
            val binding: HomeCardUnbilledMilestoneItemBinding
            if (v == null) {
                binding = HomeCardUnbilledMilestoneItemBinding.inflate(inflater)
            } else {
                binding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as HomeCardUnbilledMilestoneItemBinding
            }
            bindMilestoneDue(i, binding)
            view = binding.getRoot()
        } else if (itemViewType == ActivityItem.ItemType.SUBMIT_DRAFT_BILLING.ordinal) {
            val cardSubmitDraftItemBinding: HomeCardSubmitDraftItemBinding
            if (v == null) {
                cardSubmitDraftItemBinding = HomeCardSubmitDraftItemBinding.inflate(inflater)
            } else {
                cardSubmitDraftItemBinding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as HomeCardSubmitDraftItemBinding
            }
            bindSubmitDraft(i, cardSubmitDraftItemBinding)
            view = cardSubmitDraftItemBinding.getRoot()
        } else if (itemViewType == ActivityItem.ItemType.PENDING_ACCEPTANCE.ordinal) {
            val cardSubmitDraftItemBinding: HomeCardPendingAcceptanceItemBinding
            if (v == null) {
                cardSubmitDraftItemBinding = HomeCardPendingAcceptanceItemBinding.inflate(inflater)
            } else {
                cardSubmitDraftItemBinding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as HomeCardPendingAcceptanceItemBinding
            }
            bindPendingAcceptance(i, cardSubmitDraftItemBinding)
            view = cardSubmitDraftItemBinding.getRoot()
        } else {
            val binding: ClientsTurnedOffBinding
            if (v == null) {
                binding = ClientsTurnedOffBinding.inflate(inflater)
            } else {
                binding = DataBindingUtil.getBinding<ViewDataBinding>(v)!! as ClientsTurnedOffBinding
            }
            bindDefault(binding)
            view = binding.getRoot()
        }

        return view
    }

    /**
     * Evaluated again on every access, with no caching, so getCount and getItem always see the
     * store's current lists. An itemType matching none of the listed ordinals shows the store's
     * full getItems() list. The out projection lets each differently typed list be returned as one
     * type.
     */
    private val currentItems: MutableList<out ActivityItem>
        get() {
            if (this.itemType == ActivityItem.ItemType.INTERVIEW.ordinal) {
                return ActionItemsData.getInstance().interviews
            } else if (this.itemType == ActivityItem.ItemType.REQUEST.ordinal) {
                return ActionItemsData.getInstance().requests
            } else if (this.itemType == ActivityItem.ItemType.EXPENSE.ordinal) {
                return ActionItemsData.getInstance().expenses
            } else if (this.itemType == ActivityItem.ItemType.MILESTONE_DUE.ordinal) {
                return ActionItemsData.getInstance().milestones
            } else if (this.itemType == ActivityItem.ItemType.SUBMIT_DRAFT_BILLING.ordinal) {
                return ActionItemsData.getInstance().getSubmitDraftItems()
            } else if (this.itemType == ActivityItem.ItemType.PENDING_ACCEPTANCE.ordinal) {
                // The store holds at most one pending-acceptance item, so it is wrapped in a
                // one-element list to make it indexable. A null item gives an empty list, and the
                // adapter then reports no cards.
                val pendingAcceptanceItem = ActionItemsData.getInstance().pendingAcceptanceItem
                if (pendingAcceptanceItem != null) {
                    return mutableListOf<ActivityItem>(pendingAcceptanceItem)
                }
                return ArrayList<ActivityItem>()
            } else {
                return ActionItemsData.getInstance().getItems()
            }
        }

    /**
     * Creates a new LogoutCardViewModel on each bind. The !! throws if the binding passed in is
     * null.
     */
    private fun bindStaffingMessage(homeStaffingMessageItemBinding: HomeStaffingMessageItemBinding?) {
        val logoutCardViewModel = LogoutCardViewModel(this.actionItemsManager)
        logoutCardViewModel.attachCardViewListener(this)
        homeStaffingMessageItemBinding!!.setMessage(logoutCardViewModel)
    }

    /**
     * Creates a new AppUpdateCard on each bind, with this adapter as its listener, before setting
     * it on the binding.
     */
    private fun bindUpgrade(homeUpgradeCardItemBinding: AppUpgradeCardBinding?) {
        val appUpdateCard = AppUpdateCard(this.actionItemsManager)
        appUpdateCard.attachCardViewListener(this)
        homeUpgradeCardItemBinding!!.setAppItem(appUpdateCard)
    }

    /**
     * The message is built from the context before the card is set on the binding.
     * LinkMovementMethod makes clickable spans in messageText respond to taps.
     */
    private fun bindDefault(clientsErrorCardItemBinding: ClientsTurnedOffBinding?) {
        val clientsTurnedOffCard = ClientsTurnedOffCard(this.actionItemsManager)
        clientsTurnedOffCard.buildMessage(this.context)
        clientsErrorCardItemBinding!!.messageText.setMovementMethod(LinkMovementMethod.getInstance())
        clientsTurnedOffCard.attachCardViewListener(this)
        clientsErrorCardItemBinding.setItem(clientsTurnedOffCard)
    }

    /**
     * The expense view model exposes two LiveData streams: an action result and an update error.
     * Both are observed with homeFragment as owner, so delivery follows the fragment's lifecycle,
     * and a null emission throws at the !!.
     */
    private fun bindExpense(position: Int, expenseCardBinding: HomeCardExpenseItemBinding) {
        val viewModel = ExpenseViewModel(this.actionItemsManager)
        val livedata = viewModel.getActionResult()
        livedata.observe(
            this.homeFragment, Observer { approveExpenseResponse: ApproveExpenseResponse? ->
                this.ignoreExpenseResult(
                    approveExpenseResponse!!
                )
            })
        val mutableLiveData = viewModel.getUpdateResult()
        mutableLiveData.observe(
            this.homeFragment,
            Observer { expenseError: ExpenseError? ->
                this.ignoreExpenseUpdate(
                    expenseError!!
                )
            })
        viewModel.attachCardViewListener(this)
        // The cast holds because getView routes here only for items whose type is EXPENSE.
        viewModel.bind(this.context, this.getItem(position) as ExpenseData)
        expenseCardBinding.setItem(viewModel)
    }

    /**
     * Observes the interview view model's response LiveData under the fragment's lifecycle. A null
     * emission throws at the !!.
     */
    private fun bindInterview(position: Int, interviewItemBinding: HomeCardInterviewItemBinding?) {
        val viewModel = InterviewViewModel(this.actionItemsManager)
        val livedata = viewModel.responseLiveData
        livedata.observe(
            this.homeFragment,
            Observer { baseResponse: BaseResponse? ->
                this.ignoreInterviewResponse(
                    baseResponse!!
                )
            }
        )
        viewModel.attachCardViewListener(this)
        // The cast depends on getView having matched the INTERVIEW type for this position.
        viewModel.bind(this.context, this.getItem(position) as InterviewData)
        interviewItemBinding!!.setViewModel(viewModel)
    }

    /**
     * Mirrors bindInterview for request cards, observing responseLiveData and casting the item to
     * RequestData.
     */
    private fun bindRequest(position: Int, requestItemBinding: HomeCardRequestItemBinding?) {
        val viewModel = RequestCardViewModel(this.actionItemsManager)
        val livedata = viewModel.responseLiveData
        livedata.observe(
            this.homeFragment,
            Observer { baseResponse: BaseResponse? ->
                this.ignoreRequestResponse(
                    baseResponse!!
                )
            }
        )
        viewModel.attachCardViewListener(this)
        viewModel.bind(this.context, this.getItem(position) as RequestData)
        requestItemBinding!!.setItem(viewModel)
    }

    /**
     * Adds no LiveData observers. The view model only receives this adapter as its listener and
     * the item cast to SubmitDraftBillingItem.
     */
    private fun bindSubmitDraft(
        position: Int,
        cardSubmitDraftItemBinding: HomeCardSubmitDraftItemBinding?
    ) {
        val cardViewModel = SubmitDraftCardViewModel(this.actionItemsManager)
        cardViewModel.attachCardViewListener(this)
        cardViewModel.bind(this.context, this.getItem(position) as SubmitDraftBillingItem)
        cardSubmitDraftItemBinding!!.setViewModel(cardViewModel)
    }

    /**
     * Unlike the other item-backed cards, bind here takes only the item and no context.
     */
    private fun bindPendingAcceptance(
        position: Int,
        cardSubmitDraftItemBinding: HomeCardPendingAcceptanceItemBinding?
    ) {
        val cardViewModel = PendingAcceptanceCardViewModel(this.actionItemsManager)
        cardViewModel.attachCardViewListener(this)
        cardViewModel.bind(this.getItem(position) as PendingAcceptanceItem)
        cardSubmitDraftItemBinding!!.setDetails(cardViewModel)
    }

    /**
     * Adds no observers. The item is cast to MilestoneData, which getView guarantees through the
     * MILESTONE_DUE match.
     */
    private fun bindMilestoneDue(position: Int, milestoneItemBinding: HomeCardUnbilledMilestoneItemBinding?) {
        val viewModel = MilestoneCardViewModel(this.actionItemsManager)
        viewModel.attachCardViewListener(this)
        viewModel.bind(this.context, this.getItem(position) as MilestoneData)
        milestoneItemBinding!!.setMilestone(viewModel)
    }

    private fun ignoreExpenseResult(approveExpenseResponse: ApproveExpenseResponse) {
    }

    private fun ignoreExpenseUpdate(expenseError: ExpenseError) {
    }

    private fun ignoreInterviewResponse(baseResponse: BaseResponse) {
    }

    private fun ignoreRequestResponse(baseResponse: BaseResponse) {
    }

    /**
     * Goes through the navigator's openEngagementDetail, while the openEngagementDetail callback
     * below goes to the listener's onEngagementSelected instead.
     */
    override fun openEngagement(engId: String) {
        if (this.cardActionsHelper != null) {
            this.cardActionsHelper.openEngagementDetail(engId)
        }
    }

    /**
     * Forwards to the listener unchanged, and throws if setListener has not been called.
     */
    override fun onCardTapped(cardId: String, cardType: String, scheduleId: String) {
        this.listener.onCardTapped(cardId, cardType, scheduleId)
    }

    override fun onCardNamed(name: String, cardId: String, cardType: String, scheduleId: String) {
        this.listener.onCardNamed(name, cardId, cardType, scheduleId)
    }

    override fun onNoData() {
        this.listener.onNoData()
    }

    override fun onMessage(isRefresh: Boolean, actionable: Boolean, message: String) {
        this.listener.onMessage(isRefresh, actionable, message)
    }

    /**
     * Passes the engagement and milestone ids with a fixed true flag to openCreateTelvaRo.
     */
    override fun openMilestone(engId: String, milestoneId: String) {
        if (this.cardActionsHelper != null) {
            this.cardActionsHelper.openCreateTelvaRo(engId, milestoneId, true)
        }
    }

    /**
     * Passes the request's id, the tapped view (which may be null) and the full request data to
     * the navigator.
     */
    override fun showRequestActions(requestData: RequestData, view: View?) {
        if (this.cardActionsHelper != null) {
            this.cardActionsHelper.openRequestDetail(requestData.id, view, requestData)
        }
    }

    override fun showExpenseDetail(detail: String, expenseCardListener: ExpenseActionCallback) {
        this.listener.showExpenseDetail(detail, expenseCardListener)
    }

    /**
     * Null interview ids and statuses become empty strings before the call. For example, a null
     * interviewStatus reaches mapStatusCode as "".
     */
    override fun showInterviewActions(interviewData: InterviewData, view: View?) {
        if (this.cardActionsHelper != null) {
            val reqResId = interviewData.reqResInterviewId ?: ""
            val intStatus = interviewData.interviewStatus ?: ""
            this.cardActionsHelper.openAlvoVia(reqResId, AlvoViaViewModel.mapStatusCode(intStatus), view, interviewData)
        }
    }

    /**
     * Does nothing when no navigator was given. Otherwise it hands the expense and the tapped view
     * to openExpenseDetail.
     */
    override fun showExpenseActions(expenseData: ExpenseData, view: View?) {
        if (this.cardActionsHelper != null) {
            this.cardActionsHelper.openExpenseDetail(expenseData, view)
        }
    }

    override fun onActionSuccess(successMessage: String, cardType: String) {
        this.listener.onActionSuccess(successMessage, cardType)
    }

    /**
     * onRefreshRequested, onRefreshInterviews and onRefreshData all collapse into the single
     * listener call onReload.
     */
    override fun onRefreshRequested() {
        this.listener.onReload()
    }

    override fun onRefreshInterviews() {
        this.listener.onReload()
    }

    override fun onDismissCard() {
        this.listener.onDismissCard()
    }

    override fun openEngagementDetail(engId: String) {
        this.listener.onEngagementSelected(engId)
    }

    /**
     * A null error is passed through to the listener as is.
     */
    override fun onError(error: String?) {
        this.listener.onError(error)
    }

    override fun onRefreshData() {
        this.listener.onReload()
    }

    /**
     * Implemented by the host screen to receive card events. onReload serves all three refresh
     * callbacks of the adapter.
     */
    interface HomeCardsListener {
        fun onReload()

        fun onCardTapped(cardId: String, cardType: String, scheduleId: String)

        fun onCardNamed(name: String, cardId: String, cardType: String, scheduleId: String)

        fun onNoData()

        fun onDismissCard()

        fun onMessage(isRefresh: Boolean, actionable: Boolean, text: String)

        fun showExpenseDetail(title: String, actionCallback: ExpenseActionCallback)

        fun onActionSuccess(name: String, title: String)

        fun onError(title: String?)

        fun onEngagementSelected(engId: String)
    }
}
