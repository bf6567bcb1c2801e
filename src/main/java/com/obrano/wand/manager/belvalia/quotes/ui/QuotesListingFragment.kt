/*
 * Lists the quotes held by the QuoteManager singleton, using either a per-quote or a per-request
 * adapter depending on the selected filter. Once the view exists, it observes the view model's
 * response, list and error LiveData, then either sorts requests the manager already holds or
 * starts a download. A loaded list clears the loading state and triggers a sort, and the sort's
 * completion callback rebinds the adapter. The shared `loading` flag decides whether empty views
 * may be shown and whether item taps are handled. Filter choices come back through the dialog
 * callback into applyFilter, and item taps are forwarded to the hosting activity.
 */
package com.obrano.wand.manager.belvalia.quotes.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obrano.wand.R
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.FilterDialogFragment
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import com.obrano.wand.manager.belvalia.BelvaLiaListingBaseFragment
import com.obrano.wand.manager.belvalia.quotes.dto.Request
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetQuotesResponse
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.BaseQuotesListingAdapter
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.QuotesListingByQuoteAdapter
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.QuotesListingByRequestAdapter
import app.labels.LocalizedLabels
import app.quotes2.QuoteManager
import app.quotes.QuotesListingViewModel

/**
 * A Fragment displaying the quotes, listed either by quote or by request.
 */
class QuotesListingFragment : BelvaLiaListingBaseFragment(), AdapterView.OnItemClickListener {

    /**
     * Implemented by the hosting activity: onAttach casts the activity to this type and onDetach
     * clears it, so calls made while detached are dropped by the safe calls.
     */
    interface QuotesListingCallbacks {
        fun onFilterSelected(index: Int)
        fun onRequestSelected(index: Int)
    }

    private var callbacks: QuotesListingCallbacks? = null
    /**
     * True from the start of a download until a list or an error arrives; while true, bindAdapter
     * shows no empty view and onItemClick ignores taps.
     */
    private var loading = false
    private var viewModel: QuotesListingViewModel? = null

    /** The selected filter  */
    private var selectedFilter = 0

    /** The sort sheet holds its callback only weakly; held here, a collection cannot drop the chosen sort. */
    private val filterCallback = FilterDialogFragment.FilterSelectionListener { position: Int -> applyFilter(this, position) }

    /**
     * Show the filter dialog so the user can change the listing filter.
     */
    private fun showFilterDialog(view: View?) {
        // The view's context is cast to ManagerBaseActivity, so the dialog can only be shown from
        // a view belonging to that activity type.
        if (view != null && view.context != null) {
            val dialog = FilterDialogFragment.newInstance(
                LocalizedLabels.getStatusLabels(requireContext()),
                selectedFilter,
                LocalizedLabels.getFilterBy(requireActivity())
            )
            // The field is passed here rather than a new lambda, so the listener stays reachable
            // for as long as the fragment lives.
            dialog.setCallback(filterCallback)
            val activity = view.context as ManagerBaseActivity
            dialog.show(activity.supportFragmentManager, dialog.tag)
        }
    }

    /**
     * Storing the position before sorting matters because bindAdapter, run when the sort
     * completes, picks the adapter class from selectedFilter.
     */
    private fun applyFilter(fragment: QuotesListingFragment, position: Int) {
        fragment.selectedFilter = position
        fragment.fetchQuotes()
    }

    /**
     * Pull-to-refresh passes true and so skips the full progress view. Without a network no
     * download is made: the tab state is recomputed from whatever the manager holds, and the
     * refresh indicator is stopped.
     */
    private fun loadQuotes(isRefreshingWhenDone: Boolean) {
        if (isNetworkAvailable()) {
            loading = true
            if (!isRefreshingWhenDone) {
                showProgress(false, true)
            }
            // The results do not come back from this call; they arrive through the LiveData
            // observed in observeViewModel.
            viewModel?.downloadQuotes(
                requireActivity().application,
                QuotesListingFragment::class.java.name
            )
        } else {
            updateTabState()
            stopRefreshing()
        }
    }

    /**
     * Selection is enabled only when the manager holds a non-empty request list. A parent fragment
     * that implements SelectionListener is then told the resulting state for index 1.
     */
    private fun updateTabState() {
        val selectionListener = (parentFragment as? BelvaLiaListingBaseFragment.SelectionListener)
        val qm = QuoteManager.getInstance()!!
        if (qm != null) {
            setSelectionEnabled(qm.requests != null && qm.requests?.isNotEmpty()  == true)
        }
        selectionListener?.onSelectionChanged(1, isSelectionEnabledLocked())
    }

    /** Sort the quotes by the selected filter, then rebind the adapter.  */
    private fun fetchQuotes() {
        viewModel?.sortQuotes(
            selectedFilter,
            object : QuoteManager.QuoteCallback {
                override fun onComplete() {
                    bindAdapter()
                }

            })
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they stop with the view; onViewCreated
     * calls this before any load starts.
     */
    private fun observeViewModel() {
        viewModel?.getQuotesResponse()?.observe(viewLifecycleOwner,
            Observer { quotesResponse: GetQuotesResponse -> this.handleResponse(quotesResponse) })

        viewModel?.getQuotesList()?.observe(viewLifecycleOwner,
            Observer { requests: List<Request.Quote?>? ->
                this.onListLoaded(
                    requests
                )
            })

        viewModel?.getError()?.observe(viewLifecycleOwner,
            Observer { errorMessage: Error -> this.onLoadError(errorMessage) })
    }

    private fun handleResponse(quotesResponse: GetQuotesResponse) {
        // no-op
    }

    /**
     * Clearing loading before fetchQuotes lets the bindAdapter that follows the sort show the
     * empty view if the manager has nothing.
     */
    private fun onListLoaded(list: List<Request.Quote?>?) {
        loading = false
        hideProgress()
        stopRefreshing()
        fetchQuotes()
    }

    /**
     * The tab state is recomputed before the error is shown, so selection reflects the data the
     * manager still holds after a failed download.
     */
    private fun onLoadError(errorMessage: Error) {
        loading = false
        updateTabState()
        hideProgress()
        stopRefreshing()
        showError(errorMessage)
    }

    /**
     * A quote item was selected on the list. Notify the callback.
     *
     * @param position
     * The item position.
     */
    private fun onFilterItemClick(position: Int) {
        logEvent("Quotes listing page", "Quotes Lstng filter-quotes item tapped", null)
        // The manager's unselectQuoteInList runs before the activity is notified.
        val qm = QuoteManager.getInstance()!!
        qm?.unselectQuoteInList(requireActivity(), position)
        callbacks?.onFilterSelected(position)
    }

    /** Bind the correct adapter for the current quote filter.  */
    private fun bindAdapter() {
        val qm = QuoteManager.getInstance()!!
        val adapterClass: Class<*>
        // Filter index 2 lists by request, after requests without quotes are removed; every other
        // index lists by quote.
        if (selectedFilter == 2) {
            QuoteManager.getInstance()!!?.removeRequestsWithoutQuotes()
            if (!loading && (qm?.requests == null || qm.requests?.isEmpty()  == true)) {
                showEmptyView(LocalizedLabels.getNoQuotesToReviewLabel(requireActivity()), R.drawable.quotes_listing_icon)
            }
            adapterClass = QuotesListingByRequestAdapter::class.java
        } else {
            if (!loading && (qm?.quotes == null || qm.quotes?.isEmpty()  == true)) {
                showEmptyView(LocalizedLabels.getNoQuotesToReviewLabel(requireActivity()), R.drawable.quotes_listing_icon)
            }
            adapterClass = QuotesListingByQuoteAdapter::class.java
        }
        // Reuse is only possible when the current adapter derives from BaseQuotesListingAdapter.
        val adapter = if (getListView()?.adapter is BaseQuotesListingAdapter) {
            getListView()?.adapter as BaseQuotesListingAdapter
        } else {
            null
        }
        // For example, switching from filter 0 to 2 finds a QuotesListingByQuoteAdapter, which
        // fails the isInstance check, so a new QuotesListingByRequestAdapter is created. Staying
        // on 2 only refreshes the existing adapter.
        if (adapter != null && adapterClass.isInstance(adapter)) {
            adapter.notifyDataSetChanged()
        } else {
            // create new adapter and bind
            try {
                // The adapter is built through its no-argument constructor. If that fails, the
                // stack trace is printed and the list keeps its current adapter.
                val newAdapter = adapterClass.newInstance() as BaseQuotesListingAdapter
                newAdapter.setOnItemClickListener(this)
                newAdapter.setFragment(this)
                getListView()?.adapter = newAdapter
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        // Runs last, so the selection state reflects the requests left after any removal above.
        updateTabState()
    }

    fun onFilterClicked(container: ViewGroup) {
        // The dialog opens only once the manager has a request list, even an empty one.
        if (QuoteManager.getInstance()!!?.requests != null) {
            showFilterDialog(container)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // An activity that does not implement QuotesListingCallbacks makes this cast throw
        // ClassCastException.
        callbacks = getActivity() as QuotesListingCallbacks?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData outlive configuration
        // changes of the view.
        viewModel = ViewModelProvider(this).get(QuotesListingViewModel::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onItemClick(adapter: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (!loading) {
            // notify listener
            if (selectedFilter == 2) {
                logEvent("Quotes listing page", "Quotes Lstng filter-req num item tapped", null)
                callbacks?.onRequestSelected(position)
            } else {
                onFilterItemClick(position)
            }
        }
    }

    override fun onRefresh() {
        loadQuotes(true)
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on resume picks up manager changes made while the fragment was paused, but
        // only once the list view exists.
        if (getListView() != null) {
            bindAdapter()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        val qm = QuoteManager.getInstance()!!
        // Requests already held by the manager are sorted and bound without a download; otherwise
        // a download starts and shows the full progress view.
        if (qm?.requests != null) {
            fetchQuotes()
        } else {
            loadQuotes(false)
        }
    }
}
