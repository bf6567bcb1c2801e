/*
 * Drives the home card stack: it builds a CardsAdapter over one category of action items read from
 * the ActionItemsData singleton, and rebuilds or refreshes it when the selected filter, the loaded
 * data or a registry event changes. onCreateView wires HomeViewModel and its LiveData observers,
 * onViewCreated posts the first load, and loaded results come back through reloadData or
 * onCardListLoaded into loadCardList. ActionItemsData.selectedOption is the shared state that
 * picks the list shown; it is mapped to an ItemType ordinal, and -1 means all items.
 * MenuViewModel's selected menu holds the top card index used for the position label and the swipe
 * tutorial check. Card actions go to HomeEventListener, and rejection reasons return as
 * ObserverRegistry events.
 */
package com.obrano.wand.supplier.home.ui

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account2.AccountRepository
import app.actioncards.ExpenseViewModel
import app.actioncards.HomeViewModel
import app.binding.adapters.ActivityHelper
import app.binding.adapters.DialogHelper as AlertHelper
import app.common.viewmodel.MenuViewModel
import app.databinding.PullToRefreshBinding
import app.home.cards.CardsAdapter
import app.search.repository.SearchHistoryRepository
import app.util3.DebugLog
import app.util3.DialogHelper
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.util3.PermissionHelper
import app.util3.TextFormatter
import actionitems.service.ActionItemsRepository
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.model.ActionItemsResponse
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerFragment
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.SubmitDraftBillStorageManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.RequestData
import com.obrano.wand.supplier.common.model.SubmitDraftBillingItem
import com.obrano.wand.supplier.common.net.RetrofitHelper
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.home.views.CardStackView
import com.obrano.wand.supplier.home.viewmodel.utils.HomeEventListener
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Home screen of action item cards in a swipeable stack, filtered by the option held in
 * ActionItemsData. It also receives ObserverRegistry events as an Observer.
 */
class HomeFragment : Hilt_HomeFragment(),CardStackView.OnCardActionListener, ObserverRegistry.Observer {

    companion object {
    }

    /**
     * Inflated in onCreateView; every method that reads it must run after that.
     */
    private lateinit var binding: PullToRefreshBinding
    /**
     * Assigned in setupViewModel, which onCreateView calls before bindViewModel and
     * setupContentView read it.
     */
    private lateinit var homeViewModel:HomeViewModel
    private lateinit var homeEventListener: HomeEventListener
    /**
     * Null until loadCardList finds at least one card; set back to null to force a rebuild on the
     * next loadCardList call.
     */
    private var cardAdapter: CardsAdapter ?=null
    /**
     * Kept from showExpenseDetail until onEvent gets the done or back event from the rejection
     * reason screen.
     */
    private var expenseCardListener : ExpenseViewModel.ExpenseActionCallback ?= null
    /**
     * Holds the cardId passed to showExpenseDetail.
     */
    private var selectedCardType : String =""
    @Inject lateinit var actionItemsManager: ActionItemsRepository
    @Inject lateinit var searchHistoryRepository: SearchHistoryRepository

    /**
     * The Boolean value is ignored; each emission of showProgress2 toggles the parent drawer.
     */
    private val containerObserver = Observer<Boolean> {
        notifyContainerRefresh(it)
    }

    /**
     * Only asks on API 33 and later, where POST_NOTIFICATIONS is a runtime permission; request
     * code 1240 is the one onRequestPermissionsResult handles.
     */
    private fun requestNotificationPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.requestPermission(requireActivity(),Manifest.permission.POST_NOTIFICATIONS,1240,this,object : PermissionHelper.PermissionCallback {
                override fun onPermissionGranted() {

                }

                // A denial shows an alert with only an OK button, which dismisses it.
                override fun onPermissionDenied() {
                    AlertHelper.showAlertDialog( requireActivity(), getString(R.string.notifications_permission_denial_title),getString(
                        R.string.notifications_permission_denial_msg),getString(R.string.ok), "",object: DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dismissDialog(dialog,which)
                        }

                    })

                }
            })
        }
    }

    /**
     * The fragment itself is the lifecycle owner here, so these observers live until the fragment
     * is destroyed rather than until its view is.
     */
    private fun setupViewModel() {
        homeEventListener = getListener(2) as HomeEventListener;
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java);
        homeViewModel.homeEventListener = homeEventListener
        homeViewModel.showProgress2.observe(this,containerObserver);
        observeViewModel()
    }


    /**
     * Assumes the parent fragment is a HomeContainerFragment; the cast throws otherwise.
     */
    private fun setupToolbar() {
        homeViewModel.setStatusBarColor(R.color.smoke_white);
        (parentFragment as HomeContainerFragment).setDrawerLocked(false);
        homeViewModel.updateWelcomeMessage(MenuViewModel.getAccountId())
        // With a filter already chosen, the label row shows that filter's name; otherwise the
        // filter icon is put in the header instead.
        if(ActionItemsData.getInstance().isFilterActive()) {
            binding.listLayout.visibility = View.VISIBLE
            binding.emptyText.text = ActionItemsData.getInstance().selectedOption

        }else {
            val filterIcon = resources.getDrawable(R.drawable.ic_filter, null)
            val description = getString(R.string.filter_by_text)
            homeViewModel.setHeaderOptionalRightImage(filterIcon, description)
        }
        // Passing true skips setting the filter icon again in the zero-count branch of
        // updateFilterVisibility.
        updateFilterVisibility(true)
    }

    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    /**
     * The home screen is tracked only when AccountRepository reports that no refresh is due.
     */
    private fun refreshOnStart() {
        refreshActionItems()
        refreshIfNotCached()
    }

    /**
     * Called each time an expense is rejected; onEvent unregisters both types as soon as either
     * arrives.
     */
    private fun subscribeRejectEvents() {
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_REJECT_REASON_DONE_CLICK, this);
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_REJECT_REASON_BACK_CLICK, this);
    }

    private fun refreshIfNotCached() {
        if (!AccountRepository.isShouldRefresh()) {
            homeViewModel.trackHomeScreen()
        }
    }


    /**
     * Opens expenses only when the selected filter has cards, an adapter exists, pos is inside its
     * count, the view type at pos is 0 and helpTipsFirstLaunch is false.
     */
    private fun maybeShowSwipeTutorial(pos:Int) {
        if (getCardsForType(ActionItemsData.getInstance().getSelectedOptionType()).isNotEmpty() && cardAdapter != null && cardAdapter!!.getCount() > pos && cardAdapter?.getItemViewType(pos) == 0) {
            if(!AppPreferenceManager.factory.create(requireContext()).helpTipsFirstLaunch) {
                homeEventListener.openExpenses()
            }
        }
    }
    /**
     * The yes argument is not read; the parent drawer is toggled on every call.
     */
    private fun notifyContainerRefresh(yes: Boolean) {
        (parentFragment as HomeContainerFragment).toggleDrawer();
    }

    /**
     * Only INTERVIEW and REQUEST produce an event; any other refType is not tracked.
     */
    private fun trackCardDismiss(refType:String) {
        if (refType == "INTERVIEW") {
            trackEvent("Home", "Interview (Card)-Dismiss")
        }else if (refType == "REQUEST"){
            trackEvent("Home", "Request (Card)-Dismiss")
        }
    }

    private fun trackCardForwarded(refType:String) {
        if (refType == "REQUEST") {
            trackEvent("Home", "Request forwarded to Candidate")
        }else if (refType == "INTERVIEW") {
            trackEvent("Home", "Interview request sent via email")
        }
    }

    private fun trackCardSentByText(refType:String) {
        if (refType == "INTERVIEW"){
            trackEvent("Home", "Interview request sent via text")
        }
    }


    private fun unsubscribeRejectEvents() {
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_REJECT_REASON_DONE_CLICK,this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_REJECT_REASON_BACK_CLICK,this)
    }

    private fun bindViewModel(binding: PullToRefreshBinding) {
        binding.viewModel = homeViewModel;
    }


    /**
     * Example: totalCount 0 and refreshTotalCount false shows the header end and resets the filter
     * icon; totalCount 3 hides the header end and leaves the icon alone.
     */
    private fun updateFilterVisibility(refreshTotalCount: Boolean) {
        val count = ActionItemsData.getInstance().totalCount;
        if (count > 0) {
            homeViewModel.setShowHeaderEnd(false);
        }else {
            homeViewModel.setShowHeaderEnd(true);
            if (!refreshTotalCount) {
                val filterIcon = resources.getDrawable(R.drawable.ic_filter,null);
                val description = getString(R.string.filter_by_text)
                homeViewModel.setHeaderOptionalRightImage(filterIcon, description);
            }
        }
    }


    /**
     * The top card index is reset to 0 first, so a new load starts from the first card.
     */
    private fun refreshActionItems(showProgress: Boolean = false) {
        MenuViewModel.setSelectedMenu(0)
        // While detached or while a load is already running, no second load starts; the cards
        // already in ActionItemsData are rebound instead.
        if (!isAdded || homeViewModel.isRefreshing) {
            reloadData();
            return;
        }
        homeViewModel.loadActionItems(requireActivity(), showProgress);
    }

    /**
     * Rebinds the cards held in ActionItemsData for the selected filter, without a new load.
     */
    private fun reloadData() {
        loadCardList(getFilterCardType())
    }

    /**
     * Maps the filter label to an ItemType ordinal; the labels must match selectedOption exactly,
     * and any other value, including the all items option, gives -1.
     */
    private fun getFilterCardType(): Int {
        return when (ActionItemsData.getInstance().selectedOption) {
            "Engagements Pending Acceptance" -> ActivityItem.ItemType.PENDING_ACCEPTANCE.ordinal
            "Expenses" -> ActivityItem.ItemType.EXPENSE.ordinal
            "Interview Requests" -> ActivityItem.ItemType.INTERVIEW.ordinal
            "New Requests" -> ActivityItem.ItemType.REQUEST.ordinal
            "Bill for Milestone" -> ActivityItem.ItemType.MILESTONE_DUE.ordinal
            "Submit Draft Project Billing" -> ActivityItem.ItemType.SUBMIT_DRAFT_BILLING.ordinal
            else -> {-1}
        }
    }
    /**
     * Returns the list behind one filter; -1 or any unmatched ordinal falls through to all items.
     */
    private fun getCardsForType(cardTypeFilter: Int): List<ActivityItem> {
        return if (cardTypeFilter == ActivityItem.ItemType.INTERVIEW.ordinal) {
            ActionItemsData.getInstance().interviews
        } else if (cardTypeFilter == ActivityItem.ItemType.REQUEST.ordinal) {
            ActionItemsData.getInstance().requests
        }else if (cardTypeFilter == ActivityItem.ItemType.EXPENSE.ordinal) {
            ActionItemsData.getInstance().expenses
        }else if (cardTypeFilter == ActivityItem.ItemType.MILESTONE_DUE.ordinal) {
            ActionItemsData.getInstance().milestones
        }else if (cardTypeFilter == ActivityItem.ItemType.SUBMIT_DRAFT_BILLING.ordinal) {
            ActionItemsData.getInstance().getSubmitDraftItems()
        }else if (cardTypeFilter == ActivityItem.ItemType.PENDING_ACCEPTANCE.ordinal) {
            // Pending acceptance holds at most one item, so it is wrapped in a one-item list or
            // returned as an empty list.
            val item = ActionItemsData.getInstance().pendingAcceptanceItem
            if (item != null) {
                listOf(item)
            } else {
                mutableListOf()
            }
        }else {
            ActionItemsData.getInstance().getItems()
        }
    }

    /**
     * Four LiveData streams: loaded action items, draft billing list, the filter sheet request and
     * the loading completion flag.
     */
    private fun observeViewModel() {
        homeViewModel.actionItemsResult.observe(this, ::onActionItemsLoaded);
        homeViewModel.billingList.observe(this) { onCardListLoaded(it?.toMutableList()) }
        homeViewModel.showFilterSheet.observe(this,::onFilterOptionsRequested)
        homeViewModel.completionEvent.observe(this,::onLoadingFinished)
    }

    /**
     * The response argument is not read; the cards are rebuilt from what ActionItemsData holds.
     */
    private fun onActionItemsLoaded(result : ActionItemsResponse?) {
        reloadData()
    }

    /**
     * Null and empty lists both clear the stored draft items; either way the adapter is rebuilt
     * through loadCardList with reset true.
     */
    private fun onCardListLoaded(billingList: MutableList<SubmitDraftBillingItem>?) {
        if (billingList != null && billingList.isNotEmpty()) {
            val dismissedDraftItems = SubmitDraftBillStorageManager.factory.create(requireContext()).getDrafts();
            // Removes every item that SubmitDraftCardFilter reports as dismissed in the stored
            // cache.
            billingList.removeAll(SubmitDraftCardFilter(dismissedDraftItems));
            val billedSize = dismissedDraftItems.size
            val billedDraftSize = SubmitDraftBillStorageManager.factory.create(requireContext()).getDrafts().size
            // The cache read before filtering is written back only when its size now differs from
            // a fresh read of storage.
            if (billedSize != billedDraftSize) {
                SubmitDraftBillStorageManager.factory.create(requireContext()).saveDrafts(requireContext(),dismissedDraftItems)
            }

            // Each totalBilledAmount is parsed as a Float and reformatted with 2 decimal places; a
            // non-numeric value throws here.
            for(i in 0 until billingList.size) {
                billingList[i].totalBilledAmount = TextFormatter.formatFloat(billingList[i].totalBilledAmount.toFloat(),2)
            }
            ActionItemsData.getInstance().setSubmitDraftItems(billingList)
            loadCardList(getFilterCardType(),true)
        }else {
            ActionItemsData.getInstance().setSubmitDraftItems(mutableListOf<SubmitDraftBillingItem>())
            loadCardList(getFilterCardType(),true)
        }

    }

    /**
     * Throws if the fragment is detached, since activity is then null; onActivityResult acts only
     * on requestCode 0, the value passed here.
     */
    private fun onFilterOptionsRequested(yes: Boolean) {
        val options = activity?.resources?.getStringArray(R.array.home_filter_option)?.toList()
        homeEventListener.openFilterDialog(options!!, homeViewModel.selectedFilterIndex,this,0);
    }

    /**
     * A false completion resets the filter icon and hides the label row; INVISIBLE keeps its space
     * in the layout.
     */
    private fun onLoadingFinished(yes: Boolean) {
        if (!yes) {
            val filterIcon = resources.getDrawable(R.drawable.ic_filter,null);
            val description = getString(R.string.filter_by_text)
            homeViewModel.setHeaderOptionalRightImage(filterIcon, description);
            binding.listLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * The stored index is 0-based while the label is 1-based: position 2 with 5 cards shows 3 of
     * 5; cardAdapter must be non-null here.
     */
    override fun onTopCardChanged(position: Int) {
        DebugLog.logDebug("ADMIN","onCardSelected "+position);
        
        MenuViewModel.setSelectedMenu(position);
         // The tutorial check runs only when the fragment is visible and its window has focus.
         if (isVisibleToUser() && activity?.hasWindowFocus()!!) {
             maybeShowSwipeTutorial(position)
         }
        homeViewModel.updateCardNumberLabel(MenuViewModel.getSelectedMenu() + 1, cardAdapter!!.count);
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        if (isVisibleToUser() && isVisible) {
            maybeShowSwipeTutorial(MenuViewModel.getSelectedMenu())
        }
    }

    /**
     * Unlike onUserVisibilityChanged, this checks isAdded first and returns when detached.
     */
    fun onVisibilityChanged(yes:Boolean) {
        if (!isAdded) { return }
        if (isVisibleToUser() && yes) {
            maybeShowSwipeTutorial(MenuViewModel.getSelectedMenu())
        }

    }

    /**
     * With no arguments it shows all items without a rebuild; reset true drops the adapter so a
     * new one is made for cardTypeFilter.
     */
    fun loadCardList(cardTypeFilter: Int=-1,reset:Boolean=false) {
        // Without a context no list is touched, but the tutorial check and filter visibility below
        // still run.
        if(context != null){
            val items =  getCardsForType(cardTypeFilter)
            if (reset) {
                cardAdapter = null;
            }
            if (cardAdapter == null) {
                DebugLog.logDebug("ADMIN", "create adapter ")
                // A new adapter always starts at the first card.
                MenuViewModel.setSelectedMenu(0)
                // With no cards no adapter is made, so cardAdapter stays null and the next call
                // tries again.
                if (items.isNotEmpty()) {
                    cardAdapter =
                            CardsAdapter(requireContext(), this, cardTypeFilter,actionItemsManager,navigator)
                    cardAdapter!!.setListener(object : CardsAdapter.HomeCardsListener {
                        override fun onCardTapped(
                                cardId: String,
                                cardType: String,
                                scheduleId: String
                        ) {
                            // Called with no arguments, so with an adapter already present this
                            // only refreshes it before forwarding by email.
                            loadCardList()
                            homeEventListener.forwardEmail(cardId, cardType, scheduleId)
                            trackCardForwarded(cardType)
                        }

                        override fun onCardNamed(
                                text: String,
                                cardId: String,
                                cardType: String,
                                scheduleId: String
                        ) {
                            loadCardList()
                            homeEventListener.forwardSms(text, cardId, cardType, scheduleId)
                            trackCardSentByText(cardType)
                        }

                        override fun onDismissCard() {
                            trackEvent("Home", "Expense approved")

                        }

                        // The callback is stored and the reject events subscribed, so the reason
                        // typed on the next screen reaches this card through onEvent.
                        override fun showExpenseDetail(
                                cardId: String,
                                callback: ExpenseViewModel.ExpenseActionCallback
                        ) {
                            selectedCardType = cardId
                            expenseCardListener = callback
                            homeEventListener.openRejectionReason(cardId, callback)
                            subscribeRejectEvents()
                            trackEvent("Home", "Expense rejected")
                        }

                        // items is the list fetched when this adapter was made, not a fresh read
                        // of ActionItemsData.
                        override fun onActionSuccess(successMessage: String, cardType: String) {
                            binding.includedCell.cardStackView.swipeTopCard(true)
                            homeViewModel.showEmptyState(items.size, delayed = true)
                            trackCardDismiss(cardType)
                        }

                        override fun onNoData() {
                            (activity as BaseActivity).appNavigator?.showWebOnlyClientsMessage()
                        }

                        override fun onMessage(
                                isSuccess: Boolean,
                                swipeLeft: Boolean,
                                message: String
                        ) {
                            // The empty state count here is the size of all items, not only the
                            // filtered list.
                            binding.includedCell.cardStackView.swipeTopCard(swipeLeft)
                            homeViewModel.showEmptyState(
                                    ActionItemsData.getInstance().getItems().size,
                                    cardTypeFilter,
                                    true
                            )
                            // A left swipe shows the message with the approve icon; any other
                            // swipe shows it plain.
                            if (swipeLeft) {
                                (activity as BaseActivity).showMessage(
                                        message,
                                        R.drawable.ic_approve_btn
                                )
                            }else {
                                (activity as BaseActivity).showMessage(message)
                            }
                        }

                        override fun onError(errorMessage: String?) {
                            (context as BaseActivity).appNavigator?.showAlert(errorMessage)
                        }

                        // Swipes the top card away to the right side (false) and updates the empty
                        // state from all items after a delay.
                        override fun onReload() {
                            binding.includedCell.cardStackView.swipeTopCard(false)
                            homeViewModel.showEmptyState(
                                    ActionItemsData.getInstance().getItems().size,
                                    delayed = true
                            )
                        }

                        // Removing the draft first swipes the card away, then updates the empty
                        // state, then asks the view model to delete it; Cancel only dismisses the
                        // dialog.
                        override fun onEngagementSelected(engId: String) {
                           val context = getContext()!!
                            DialogHelper.showConfirmDialog(context,"","Are you sure you want to delete this draft project billing?","Remove","Cancel",DialogInterface.OnClickListener { dialog, which ->
                                binding.includedCell.cardStackView.swipeTopCard(true)
                                homeViewModel.showEmptyState(items.size,cardTypeFilter,true)
                                homeViewModel.deleteDraftTelvaRo(engId)
                            },DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            },true)
                        }

                    });

                    // The fragment receives clicks and top card changes from the stack view, which
                    // now draws from the new adapter.
                    binding.includedCell.cardStackView.setOnCardClickListener(this)
                    binding.includedCell.cardStackView.setSwipeCardAdapter(cardAdapter!!);
                    homeViewModel.showEmptyState(items.size, cardTypeFilter)
                    // The selected menu was just reset to 0, so the label starts at 1 of
                    // items.size.
                    homeViewModel.updateCardNumberLabel(
                            MenuViewModel.getSelectedMenu() + 1,
                            items.size
                    );
                } else {
                    homeViewModel.showEmptyState(items.size, cardTypeFilter)

                }
            } else {
                DebugLog.logDebug("ADMIN", "refresh list ")
                // An existing adapter is only notified when the filtered list still has cards; the
                // empty state is updated either way.
                if (items.isNotEmpty()) {
                    cardAdapter?.notifyDataSetChanged();
                    homeViewModel.updateCardNumberLabel(
                            MenuViewModel.getSelectedMenu() + 1,
                            items.size
                    )
                }
                homeViewModel.showEmptyState(items.size, cardTypeFilter)

            }
        }
        if (isVisibleToUser() && activity?.hasWindowFocus()!!) {
            maybeShowSwipeTutorial(0)
        }
        // Passing false lets a zero total count reset the filter icon.
        updateFilterVisibility(false);
    }

    /**
     * Sets the hamburger, search and filter icons with their content descriptions in the header.
     */
    override fun onNavigationReady() {
        homeViewModel.setShowOptionalIcon(true);
        val slideMenuIcon = resources.getDrawable(R.drawable.ic_hamburger,null);
        val slideMenuDescription = getString(R.string.menu)
        homeViewModel.setHeaderLeftImage(slideMenuIcon, slideMenuDescription);

        val searchIcon = resources.getDrawable(R.drawable.ic_search,null);
        val searchDescription = getString(R.string.search_hint)
        homeViewModel.setHeaderRightImage(searchIcon, searchDescription);

        val filterIcon = resources.getDrawable(R.drawable.ic_filter, null)
        val description = getString(R.string.filter_by_text)
        homeViewModel.setHeaderOptionalRightImage(filterIcon, description);

    }

    /**
     * position indexes the list of the current filter, so it must be within that list; each branch
     * casts the card to the data class of its type.
     */
    override fun onCardClicked(position: Int, view: View?) {
        val cards =  getCardsForType(getFilterCardType())
        val cardType = cards[position].type;
        if (cardType == ActivityItem.ItemType.EXPENSE.ordinal) {
            homeEventListener.openExpense(cards[position] as ExpenseData,view);
        }else if(cardType == ActivityItem.ItemType.INTERVIEW.ordinal) {
            // Interview, request, milestone and draft billing cards need a non-null id, and
            // milestone cards also a non-null subtitle, or the !! throws.
            homeEventListener.openInterview(cards[position].id!!,view,cards[position] as InterviewData);
        }else if (cardType == ActivityItem.ItemType.REQUEST.ordinal) {
            homeEventListener.openRequest(cards[position].id!!,view,cards[position] as RequestData);
        }else if (cardType == ActivityItem.ItemType.MILESTONE_DUE.ordinal) {
            homeEventListener.openCreateTelvaRo(cards[position].subtitle!!,cards[position].id!!);
        }else if (cardType == ActivityItem.ItemType.SUBMIT_DRAFT_BILLING.ordinal) {
            homeEventListener.openEngagement(cards[position].id!!);
        }else if (cardType == ActivityItem.ItemType.PENDING_ACCEPTANCE.ordinal) {
            (parentFragment as? HomeContainerFragment)?.setPendingEngagements(true)
        }

    }

    /**
     * A swipe may change the total count, so the header end and filter icon are checked again.
     */
    override fun onCardSwiped(position: Int) {
        updateFilterVisibility(false);
    }

    override fun onEvent(
            observerDataType: ObserverDataType?,
            extras: Bundle?
    ) {
        // This runs before the isAdded check, so it happens even for a detached fragment.
        ActivityHelper.prepareActivity(requireActivity())
        if (!isAdded) return
        // Both reject events unsubscribe first, so the reason screen reports only once per
        // rejection.
        if (observerDataType === ObserverDataType.ON_REJECT_REASON_DONE_CLICK) {
            unsubscribeRejectEvents()
            if (extras != null) {
                val reason = extras.getString("rejectionReason")
                // Without a rejectionReason string the stored callback is not called at all.
                if (reason != null) {
                    expenseCardListener?.onReasonEntered(reason)
                }
            }
        }else if (observerDataType === ObserverDataType.ON_REJECT_REASON_BACK_CLICK) {
            unsubscribeRejectEvents()
            expenseCardListener?.onDismissed()
        } else if (observerDataType === ObserverDataType.ON_GETTING_PROFILE_NAME) {
            if (extras != null) {
                val profileName = extras.getString("userName")
                homeViewModel.updateWelcomeMessage(profileName);
            }
        } else if (observerDataType === ObserverDataType.ON_GETTING_FORGOT_PASSWORD_REGISTRATION) {
            if (extras != null) {
                val isPasswordRecovery = extras.getBoolean("forgot_password_recovery",false)
                if (isPasswordRecovery) {
                    // A missing user_name opens the profile with an empty string.
                    val user = extras.getString("user_name") ?: "";
                    homeEventListener.openWorkerProfile(user);
                }
            }
        }else if (observerDataType === ObserverDataType.REFRESH_HOME_CARDS) {
            if (extras != null) {
                // resetCards true drops the adapter, so the load below builds a new one instead of
                // only refreshing.
                if (extras.getBoolean("resetCards")) {
                    cardAdapter = null
                }
            }

            // Uses the same label to type mapping as getFilterCardType; unmatched labels load all
            // items.
            when (ActionItemsData.getInstance().selectedOption) {
                "Engagements Pending Acceptance" -> loadCardList(ActivityItem.ItemType.PENDING_ACCEPTANCE.ordinal)
                "Expenses" -> loadCardList(ActivityItem.ItemType.EXPENSE.ordinal)
                "Interview Requests" -> loadCardList(ActivityItem.ItemType.INTERVIEW.ordinal)
                "New Requests" -> loadCardList(ActivityItem.ItemType.REQUEST.ordinal)
                "Bill for Milestone" -> loadCardList(ActivityItem.ItemType.MILESTONE_DUE.ordinal)
                "Submit Draft Project Billing" -> loadCardList(ActivityItem.ItemType.SUBMIT_DRAFT_BILLING.ordinal)
                else -> loadCardList()
            }
        }
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 is the filter dialog; the adapter is dropped so the newly chosen filter
        // gets a fresh adapter.
        if (requestCode == 0) {
            val selectedOption = ActionItemsData.getInstance().selectedOption
            cardAdapter = null
            // the filter label row is hidden only when no specific filter is chosen
            var listVisibility = View.VISIBLE
            when {
                selectedOption == "Engagements Pending Acceptance" -> {
                    loadCardList(ActivityItem.ItemType.PENDING_ACCEPTANCE.ordinal);
                    trackEvent("Home", "Engagements Pending Acceptance");

                }
                selectedOption == "Expenses" -> {
                    loadCardList(ActivityItem.ItemType.EXPENSE.ordinal);
                    trackEvent("Home", "Filter-Expenses");
                }
                selectedOption == "Interview Requests" -> {
                    loadCardList(ActivityItem.ItemType.INTERVIEW.ordinal);
                    trackEvent("Home", "Filter-Interview Requests");
                }
                selectedOption == "New Requests" -> {
                    loadCardList(ActivityItem.ItemType.REQUEST.ordinal);
                    trackEvent("Home", "Filter-New Requests");
                }
                selectedOption == "Bill for Milestone" -> {
                    loadCardList(ActivityItem.ItemType.MILESTONE_DUE.ordinal);
                    trackEvent("Home", "Milestone Due");
                }
                selectedOption == "Submit Draft Project Billing" -> {
                    loadCardList(ActivityItem.ItemType.SUBMIT_DRAFT_BILLING.ordinal);
                    trackEvent("Home", "Draft Project Billing");
                }
                else -> {
                    loadCardList()
                    val filterIcon = resources.getDrawable(R.drawable.ic_filter,null);
                    val description = getString(R.string.filter_by_text)
                    homeViewModel.setHeaderOptionalRightImage(filterIcon, description);
                    trackEvent("Home", "Filter-All Action Items");
                    listVisibility = View.GONE
                }
            }
            homeViewModel.notifyPropertyChanged();
            binding.listLayout.visibility = listVisibility
            // The pending acceptance label is shown from a string resource; every other option
            // shows its raw text.
            binding.emptyText.text = if (selectedOption == "Engagements Pending Acceptance") getString(R.string.pending_acceptance) else selectedOption;
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view returned is the one from super, and the swipe refresh layout is looked up in
        // it; the binding root goes to setupContentView.
        val view = super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.home_fragment,container,false);

        // Must come before bindViewModel and setupContentView, which both read homeViewModel.
        setupViewModel();
        bindViewModel(binding);
        setupContentView(binding.root,true, homeViewModel,1,R.color.ghost_white);
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout);
        setupSwipeRefresh(refreshLayout);
        return view;
    }

    /**
     * Unregisters the three types that onResume registers.
     */
    override fun onDestroy() {
        super.onDestroy();
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_GETTING_PROFILE_NAME, this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_GETTING_FORGOT_PASSWORD_REGISTRATION, this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.REFRESH_HOME_CARDS, this)
    }
    override fun onRefresh() {
        // A pull to refresh shows progress, unlike the start-up load, and marks the parent as
        // refreshing when there is one.
        refreshActionItems(true);
        if (parentFragment != null) {
            (parentFragment as HomeContainerFragment).setRefreshing(true);
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (activity == null) return
        when (requestCode) {
            1240 -> {
                // An empty grantResults counts as a denial.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // After a denial, a false rationale result means the system will not show the
                    // prompt again, so the alert explains the denial instead.
                    if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),permissions[0])) {
                        activity?.let {
                            AlertHelper.showAlertDialog(it,getString(R.string.notifications_permission_denial_title),getString(R.string.notifications_permission_denial_msg),getString(R.string.ok),"",object: DialogInterface.OnClickListener{
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    dismissDialog(dialog,which)
                                }

                            })

                        }

                    }
                }

            }

        }

    }
    override fun onResume() {
        super.onResume()
        ActivityHelper.resumeActivity(requireActivity());
        // Registered on every resume and removed only in onDestroy.
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_GETTING_PROFILE_NAME, this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_GETTING_FORGOT_PASSWORD_REGISTRATION, this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.REFRESH_HOME_CARDS, this)
        homeViewModel.setStatusBarColor(R.color.smoke_white);
        homeViewModel.getHeaderOptionalRightImage()
        // Draft billing data is requested on every resume.
        homeViewModel.loadDraftBillingData();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets a global flag in RetrofitHelper each time this view is created.
        RetrofitHelper.useApiBaseUrl = false;
        setupToolbar();
        requestNotificationPermission();
        // Posting to the main looper runs the first load after onViewCreated has returned.
        Handler(Looper.getMainLooper()).post { refreshOnStart() }
        // For a new user the search history is cleared on the IO dispatcher, off the main thread.
        if (UserPreferenceManager.factory.create(requireContext()).isNewUser) {
            lifecycleScope.launch(Dispatchers.IO) {
                searchHistoryRepository.clearHistory()
            }
        }
    }
}
