/*
 * Shows a paged, pull-to-refresh list of staffing requests held by RequestsManager, with loading
 * driven through RequestsViewModel. onAttach obtains the listener, onCreateView builds the view
 * model with it, and onViewCreated wires the observers, the recycler and the endless scroll
 * listener before the first non-appending fetch. Each loadRequests result reaches
 * handleRequestsResponse, which either enables the header action and redraws the adapter from
 * RequestsManager's sorted list, or shows the empty state. The sort button opens sort options with
 * request code 1, and a matching onActivityResult scrolls to the top and redraws the list.
 */
package com.obrano.wand.supplier.requests.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.adapters.EndlessRecyclerScrollListener
import app.databinding.PullRefreshListBinding
import app.requests.RequestsManager
import app.requests.ui.RequestsAdapter
import app.requests2.RequestsListener as RequestsListingListener
import com.obrano.wand.R
import com.obrano.wand.supplier.requests.model.RequestsModel
import com.obrano.wand.supplier.requests.model.RequestsResponse
import requests.RequestsViewModel

internal class RequestsFragment : Hilt_RequestsFragment() {

    private lateinit var requestViewModel: RequestsViewModel

    private lateinit var binding: PullRefreshListBinding

    /**
     * Created with the fragment rather than per view, so the same adapter instance is reattached
     * in setUpRecyclerView.
     */
    private val adapter = RequestsAdapter()

    /**
     * Assigned only in refreshRequests; reading it before the first refresh throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sortedRequestsList: List<RequestsModel>

    lateinit var requestListingListener: RequestsListingListener



    private fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView in the fragment lifecycle, which initViewModel relies on when
        // it hands this listener to the view model.
        requestListingListener = getListener(38) as RequestsListingListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The returned view is the one from super; the binding inflated below is passed into
        // setupContentView, and the swipe layout is looked up in this view.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.requests_fragment, container, false)

        // Must come before the binding and navigation assignments, which read requestViewModel.
        initViewModel()

        binding.viewModel = requestViewModel
        navigationViewModel = requestViewModel
        setupContentView(binding.root, true, requestViewModel, 1, R.color.smoke_white)
        // If super returned no view, the safe call passes null to setupSwipeRefresh.
        setupSwipeRefresh(view?.findViewById<SwipeRefreshLayout>(R.id.requests_refresh_layout))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the fetch so the first result is delivered to
        // handleRequestsResponse.
        observeViewModel()
        // The recycler must get its LinearLayoutManager before setUpScrollListener, whose listener
        // casts the layout manager to that type and fails on null.
        setUpRecyclerView()
        setUpScrollListener()
        fetchRequests(false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1 is the same request code passed along with this fragment in showSortOptions.
        if (requestCode == 1) {

            // Scheduled before refreshRequests runs, so the delayed scroll happens after the
            // adapter has received the new list.
            scheduleScrollToTop()

            refreshRequests()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        dismissProgress()
        // Clears the filter first, then reloads from scratch (isAppend false) with isFilterApplied
        // set.
        requestViewModel.resetFilter()
        fetchRequests(isAppend = false, isFilterApplied = true)
    }

    /**
     * recyclerView scroll listener for pagination
     */
    private class EndlessScrollListener(private val fragment: RequestsFragment, layoutManager: RecyclerView.LayoutManager?, currentPosition: Int) : EndlessRecyclerScrollListener(layoutManager as LinearLayoutManager, currentPosition) {

        /**
         * The base class reads these two properties; loading is reported from the view model, and
         * the last page is taken to be reached whenever isFilterSaved is true.
         */
        override val isLoading: Boolean
            get() = fragment.requestViewModel.isLoadingNow

        override val isLastPage: Boolean
            get() = fragment.requestViewModel.isFilterSaved

        override fun loadNextPage() {
            // Appends the next page to the current list instead of replacing it.
            fragment.fetchRequests(true)
        }
    }

    override fun onNavigationReady() {
        val iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter)
        val iconDescription = getString(R.string.filter_by_text)
        requestViewModel.setHeaderRightImage(iconDrawable, iconDescription)

        val title = getString(R.string.staffing_requests)
        requestViewModel.setHeaderTitle(title)

        requestViewModel.setShowSecondaryAction(true)
        requestViewModel.setShowLeftIcon(true)
        // The header action stays disabled until handleRequestsResponse sees a count above zero.
        requestViewModel.setEnabledState(false)
    }

    private fun setUpScrollListener() {
        binding.recyclerView.addOnScrollListener(
            EndlessScrollListener(
                this,
                binding.recyclerView.layoutManager,
                RequestsManager.getInstance().sortedRequests.size
            )
        )
    }


    private fun observeViewModel() {

        // A tap on the header's sort button sets true, which opens the sort options and is cleared
        // here, so the observer of a recreated screen is not handed it again.
        requestViewModel.getLoadingState().observe(
            this
        ) { open: Boolean ->
            if (!open) return@observe
            requestViewModel.getLoadingState().value = false
            showSortOptions()
        }

        requestViewModel.getRequestsResult().observe(
            this
        ) { requestsResponse: RequestsResponse ->
            handleRequestsResponse(
                requestsResponse
            )
        }
    }

    private fun setUpRecyclerView() {

        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.VERTICAL, false)

        binding.recyclerView.adapter = adapter
    }

    private fun initViewModel() {

        // Scoped to this fragment, so the same view model survives configuration changes of this
        // fragment.
        requestViewModel = ViewModelProviders.of(this).get(RequestsViewModel::class.java)

        requestViewModel.setListener(requestListingListener)
    }

    private fun showSortOptions() {
        activity?.resources?.getStringArray(R.array.requests_sort_options)?.asList()?.let {
            requestListingListener.openRequestsFragment(
                it,
                RequestsManager.getInstance().pageCount,
                RequestsManager.getInstance().hasNextPage,
                this,
                1
            )
        }
    }

    private fun fetchRequests(isAppend: Boolean, isFilterApplied: Boolean = false) {

        // Does nothing while the fragment has no context, e.g. after it is detached.
        context?.let { requestViewModel.loadRequests(it, isAppend, isFilterApplied) }
    }

    private fun scheduleScrollToTop() {

        val layoutManager =
            binding.recyclerView.layoutManager as LinearLayoutManager

        // Only scrolls when the last visible item is past position 0; a list showing just its
        // first row, or nothing at all (-1), is left alone.
        if (layoutManager.findLastVisibleItemPosition() > 0) {
            binding.recyclerView
                .postDelayed({ this.scrollToTop() }, 300)
        }
    }

    private fun handleRequestsResponse(requestsResponse: RequestsResponse) {

        dismissProgress()

        // The response is used only for its count; the rows themselves come from RequestsManager
        // in refreshRequests.
        if (requestsResponse.count > 0) {
            requestViewModel.setEnabledState(true)
            refreshRequests()
        } else {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        // If the context is gone, the icon is cleared by passing null.
        binding.icon.setImageDrawable(context?.let {
            ContextCompat.getDrawable(
                it, R.drawable.ic_no_pending_requests
            )
        })
        binding.icon.visibility = View.VISIBLE
        binding.title.text = getString(R.string.no_requests)
        binding.title.visibility = View.VISIBLE
    }

    private fun refreshRequests() {
        adapter.setRequestsListingListener(requestListingListener)
        // Copies the reference to the manager's current sorted list, so the adapter shows whatever
        // loadRequests last stored there.
        sortedRequestsList = RequestsManager.getInstance().sortedRequests
        adapter.updateRequests(sortedRequestsList)
    }

    companion object

}
