/*
 * Lists a worker's expense items grouped by status in an expandable list, with paging on scroll
 * and swipe-to-refresh. onCreate takes the shared ExpenseOverviewManager, and onViewCreated checks
 * the selected engagement before reusing its cached groups or loading page 1. Each load goes
 * through loadExpenseItems to the presenter, which answers through onItemsLoaded or onError. Both
 * paths clear the loading state: a success fills the list, and a failure steps the page back. The
 * page number, the isLoading flag and the presenter's loaded count and reached-end flag together
 * decide when another page may be fetched.
 */
package com.obrano.wand.worker.expense.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.ExpandableListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obrano.wand.R
import com.obrano.wand.account.ui.LoginHelpDeskFragment
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.PageHeaderView
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.common.net.ApiServiceManager
import com.obrano.wand.worker.common.ui.WorkerBaseFragment
import com.obrano.wand.worker.expense.dto.WorkerExpenseItems

import app.labels.ErrorCodeManager
import app.labels.LocalizedLabels
import app.expenses.WorkerExpenseOverViewListAdapter as ExpenseOverviewListAdapter
import app.engagement2.EngagementManager
import expense.ExpenseOverviewManager

/**
 * Listens to its own list for child clicks, to the presenter for load results, and to the swipe
 * layout for refreshes.
 */
class ExpenseOverViewFragment : WorkerBaseFragment(), ExpandableListView.OnChildClickListener,
    ExpenseOverviewManager.OverviewListener, SwipeRefreshLayout.OnRefreshListener {

    private var listView: ExpandableListView? = null
    /**
     * Keys are status groups; onChildClick maps a group position to the key at the same index in
     * this map's key order.
     */
    private var groupedItems: Map<String, List<WorkerExpenseItems.ExpenseItem>>? = null
    private var presenter: ExpenseOverviewManager? = null
    /**
     * Set just before a request and cleared by resetLoadingState, so scrolling or swiping cannot
     * start a second request while one is pending.
     */
    private var isLoading = false
    private var adapter: ExpenseOverviewListAdapter? = null
    private var expenseItemListener: ExpenseItemListener? = null
    private var addExpenseListener: AddExpenseListener? = null
    /**
     * One-based page sent to loadOverview; raised before a scroll load and lowered again on
     * failure so a retry asks for the same page, never going below 1.
     */
    private var page = 1


    interface ExpenseItemListener {
        fun onExpenseItemSelected(expenseItem: WorkerExpenseItems.ExpenseItem?)
    }

    /**
     * Runs on every completion path (success, error, offline) so the spinners stop and paging is
     * unblocked.
     */
    private fun resetLoadingState() {
        stopRefreshing()
        hideProgress()
        isLoading = false
    }

    /**
     * The first call builds the adapter from the current map and installs the paging scroll
     * listener; later calls only notify the existing adapter.
     */
    private fun populateList() {
        if (adapter == null) {
            adapter = ExpenseOverviewListAdapter(requireActivity(), groupedItems)
            listView?.setAdapter(adapter)
            listView?.setOnScrollListener(ScrollListener())
        } else {
            adapter?.notifyDataSetChanged()
        }

        // Expand all groups
        val groupCount: Int = adapter?.getGroupCount() ?: 0
        // Every group is expanded on each fill, since group clicks are consumed at setup and the
        // user cannot reopen a group.
        if (groupCount > 0) {
            for (i in 0 until groupCount) {
                listView?.expandGroup(i)
            }
        }
    }

    inner class ScrollListener : AbsListView.OnScrollListener {
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // With first visible 10, 5 visible and 15 in total, 10 + 5 >= 15, so the list is at
            // its bottom.
            val atBottom = firstVisibleItem + visibleItemCount >= totalItemCount
            // A missing presenter counts as the end, so no page is requested.
            val reachedEnd = presenter?.isReachedEnd() ?: true
            if (!isLoading && atBottom && !reachedEnd) {
                // Page is raised before the request; onError or an offline check lowers it back.
                page++
                showProgress(true, false)
                loadExpenseItems()
            }
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        }
    }

    private fun setupHeader() {
        pageHeader.setTitle(LocalizedLabels.instance.getExpenseOverviewLabel(requireContext()))
        pageHeader.setLeftImage(R.drawable.close_header_icon)
        pageHeader.setListener(this)
    }

    /**
     * Shown for an invoice engagement without its required dates: the positive button opens the
     * help desk over the content root, and cancel leaves the screen.
     */
    private fun showContactHelpdeskDialog() {
        UiUtils.showConfirmDialog(
            activity,
            "",
            LocalizedLabels.instance.getWorkCalendarHelpdeskError(context),
            getString(R.string.contact_helpdesk_txt),
            { _: DialogInterface?, _: Int ->
                FragmentNavigator.addFragmentWithTransition(
                    parentFragmentManager,
                    android.R.id.content,
                    LoginHelpDeskFragment()
                )
            },
            getString(R.string.cancel_btn_txt),
            { _: DialogInterface?, _: Int -> requireActivity().onBackPressed() },
            false
        )
    }

    /**
     * Shown for an invoice engagement that does not allow adding expenses; its only button leaves
     * the screen.
     */
    private fun showExpenseNotSupportedDialog() {
        UiUtils.showMessageNoNegative(
            activity,
            getString(R.string.alert_message_expense_entry_not_supported_for_this_engagement),
            { _: DialogInterface?, _: Int -> requireActivity().onBackPressed() },
            false
        )
    }

    /**
     * Shown for an engagement that is neither project nor invoice; the text comes from
     * ErrorCodeManager and is null if it has no shared instance.
     */
    private fun showEngagementNoticeDialog() {
        val errorString =
            ErrorCodeManager.getSharedInstance()?.getErrorMessage(729)
        UiUtils.showConfirmDialog(
            activity,
            "",
            errorString,
            getString(R.string.contact_helpdesk_txt),
            { _: DialogInterface?, _: Int ->
                FragmentNavigator.addFragmentWithTransition(
                    parentFragmentManager,
                    android.R.id.content,
                    LoginHelpDeskFragment()
                )
            },
            getString(R.string.cancel_btn_txt),
            { _: DialogInterface?, _: Int -> requireActivity().onBackPressed() },
            false
        )
    }

    /**
     * Shown for project engagements; the only button leaves the screen.
     */
    private fun showErrorDialog() {
        val errorString =
            ErrorCodeManager.getSharedInstance()?.getErrorMessage(463)
        UiUtils.showMessageNoNegative(
            activity,
            errorString,
            { _: DialogInterface?, _: Int -> requireActivity().onBackPressed() },
            false
        )
    }

    /**
     * Same reset as onRefresh but without the isLoading check, so a caller can force a reload from
     * page 1.
     */
    fun refreshExpenses() {
        presenter?.setLoadedCount(0)
        page = 1
        presenter?.setReachedEnd(false)
        loadExpenseItems()
    }

    private fun setupDrawer(view: View) {
        setupHeader()
        val addNewExpenseButton: Button = view.findViewById(R.id.add_new_expense_btn)
        addNewExpenseButton.setText(LocalizedLabels.instance.getAddNewLabel(requireContext()))
        addNewExpenseButton.setOnClickListener(this)

        listView = view.findViewById(R.id.expandable_list_view)
        listView?.setNestedScrollingEnabled(false)
        // Returning true consumes group clicks, keeping the groups expanded as populateList left
        // them.
        listView?.setOnGroupClickListener(ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id ->
            true
        })
        listView?.setOnChildClickListener(this)
        listView?.setDividerHeight(0) // Remove default divider
        setupSwipeRefresh(view)
    }

    /**
     * Checks run in order: no engagement shows an empty view, a project shows an error, and an
     * invoice must allow expenses and have its dates. Anything else shows the notice; only an
     * invoice passing both checks returns true.
     */
    private fun validateEngagement(): Boolean {
        val manager = EngagementManager.getOrCreateInstance()
        val engagement = manager?.getSelectedEngagement()

        if (engagement == null) {
            showEmptyView(getString(R.string.no_engagement_alert), R.drawable.icn_no_engagement)
            return false
        }

        if (EngagementManager.isProject(engagement)) {
            showErrorDialog()
            return false
        }

        if (EngagementManager.isInvoice(engagement)) {

            if (!engagement.isAddExpenseAllowed) {
                showExpenseNotSupportedDialog()
                return false
            }
            if (!EngagementManager.hasRequiredDates(engagement)) {
                showContactHelpdeskDialog()
                return false
            }

            return true
        }

        showEngagementNoticeDialog()
        return false
    }


    /**
     * Online, it flags loading and asks the presenter for the current page with this fragment as
     * listener.
     */
    private fun loadExpenseItems() {
        if (isNetworkAvailable()) {
            isLoading = true
            presenter?.loadOverview(
                page, requireActivity().application, this,
                ExpenseOverViewFragment::class.java.name
            )
        } else {
            // Offline, it clears loading, rolls back the page, and shows the error state only when
            // nothing is displayed yet.
            resetLoadingState()
            // A failed load of page 3 returns page to 2, while page 1 stays 1.
            if (page > 1) page--
            if (groupedItems == null || groupedItems!!.isEmpty()) {
                showErrorState(null)
            }
        }
    }

    /**
     * Failure mirrors the offline path: the page is rolled back so the next scroll retries it.
     */
    override fun onError(error: Error) {
        resetLoadingState()
        if (page > 1) page--
        showError(error)
    }

    override fun onSuccess(response: WorkerExpenseItems) {
        // Not used. Using the new one with grouped items
    }

    override fun onItemsLoaded(
        response: WorkerExpenseItems,
        groupedExpenseItems: Map<String, List<WorkerExpenseItems.ExpenseItem>>
    ) {
        // The result may arrive after the fragment left its activity; then it is dropped without
        // touching views.
        if (getActivity() == null || (requireActivity()).isFinishing()) {
            return
        }

        resetLoadingState()

        // A response without an item list still clears loading, but the page is kept and the list
        // is not changed.
        if (response.data?.expItemsList == null) return

        // Store the grouped items
        this.groupedItems = groupedExpenseItems
        // The loaded count grows by this page's size before updateReachedEnd decides whether more
        // pages exist.
        presenter?.addLoadedCount(response.data?.expItemsList?.size ?: 0)
        populateList()
        presenter?.updateReachedEnd(response)
    }

    interface AddExpenseListener {
        fun onAddExpenseClicked()
    }

    /**
     * The host may implement either listener; if it does not, the field stays null and that click
     * does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        expenseItemListener = context as? ExpenseItemListener
        addExpenseListener = context as? AddExpenseListener
    }

    /**
     * Resolves the clicked row through the grouped map and passes it to the host listener,
     * returning false whether or not an item was found.
     */
    override fun onChildClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        // Get the list of status keys
        val statusKeys = groupedItems?.keys?.toTypedArray() // Convert to an array

        // Check if statusKeys is null or the groupPosition is out of bounds
        if (statusKeys == null || groupPosition !in statusKeys.indices) {
            return false
        }

        // Get the status for the selected group
        val selectedStatus = statusKeys[groupPosition]

        // Retrieve the list of expense items for the selected status
        val itemsForStatus = groupedItems?.get(selectedStatus)

        // Ensure the childPosition is within bounds of the items list
        if (itemsForStatus != null && childPosition in itemsForStatus.indices) {
            val selectedItem = itemsForStatus[childPosition]
            // Pass the selected item to the listener
            expenseItemListener?.onExpenseItemSelected(selectedItem)
        } else {
            // Handle invalid indices
            return false
        }

        return false // Return false to allow propagation of the event
    }

    /**
     * Only the add-new button is handled, and it is forwarded to the host's AddExpenseListener.
     */
    override fun onClick(v: View) {
        if (v.getId() == R.id.add_new_expense_btn) {
            if (addExpenseListener != null) {
                addExpenseListener!!.onAddExpenseClicked()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the presenter is a shared instance, its grouped items can still be present when
        // this fragment is recreated.
        presenter = ExpenseOverviewManager.instance
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is returned; the inflated layout is placed into it through
        // wrapWithDrawer().
        val mainView = super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_expense_over_view, container, false)
        wrapWithDrawer(view)
        // Buttons and the list are wired on the inflated layout, not on the base view that is
        // returned.
        setupDrawer(view!!)
        return mainView
    }

    /**
     * Ignored while a load is pending; otherwise it resets paging state and reloads from page 1.
     */
    override fun onRefresh() {
        if (!isLoading) {
            presenter?.setLoadedCount(0)
            page = 1
            presenter?.setReachedEnd(false)
            loadExpenseItems()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels requests tagged with this fragment's toString value so responses stop once the
        // screen stops.
        ApiServiceManager.getInstance().cancelRequest(this.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the presenter already holds groups, they are shown without a request; otherwise the
        // first page is loaded with a spinner.
        if (validateEngagement()) {
            this.groupedItems = presenter?.getItemsByStatus()
            if (groupedItems == null || groupedItems!!.isEmpty()) {
                showProgress(true, false)
                loadExpenseItems()
            } else {
                populateList()
            }
        }
    }

    /**
     * The header's left image is the close icon, so a click goes back when an activity is
     * attached.
     */
    override fun onLeftClick() {
        if (getActivity() != null) {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        /**
         * The arguments bundle is empty; this fragment reads no arguments.
         */
        fun newInstance(): ExpenseOverViewFragment {
            val args = Bundle()
            val fragment = ExpenseOverViewFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
