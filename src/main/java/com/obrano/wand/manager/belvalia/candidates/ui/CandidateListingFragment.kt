/*
 * Shows a manager's candidate list under one of four filters and passes taps to the host activity
 * and parent fragment. requestCandidates starts a view-model download. Its candidates LiveData
 * triggers loadFilteredCandidates, whose callback refills the local list, and updateAdapter then
 * refreshes or swaps the list adapter and ends loading. screenState moves from EMPTY to LOADING to
 * READY through onLoadStarted and onLoadFinished, and reloadPending, set by local broadcasts,
 * makes the next onResume clear and reload the list. A resume tap either hands the candidate
 * straight to the resume listener or fetches the resume first and hands it over in
 * handleResumeResponse.
 */
package com.obrano.wand.manager.belvalia.candidates.ui

import app.candidates.adapter.BaseCandidateAdapter
import app.candidates.adapter.CandidateListAdapter
import app.candidates.adapter.RequestListAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import candidate.assign.CandidateListingViewModel
import com.obrano.wand.R
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.FilterDialogFragment
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import com.obrano.wand.manager.belvalia.BelvaLiaListingBaseFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateListingResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateResumeResponse
import app.labels.LocalizedLabels
import app.candidate.CandidateSelectionListener
import app.candidate.requests.CandidateSession
import app.candidates.BelvaLiaManager

class CandidateListingFragment : BelvaLiaListingBaseFragment(), AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Implemented by the host activity; onAttach casts the context to it and fails attachment
     * otherwise.
     */
    interface CandidateActionListener {
        fun onCandidateClick(item: CandidateItem?)
        fun onCandidateDetailsRequested(index: Int, section: Int, item: CandidateItem?)
    }

    /**
     * Implemented by the parent fragment; checkPendingDownload casts parentFragment to it.
     */
    interface ListingHost {
        fun refreshListing()
        fun isListingVisible(): Boolean
        fun setListingEnabled(enabled: Boolean)
    }

    private var actionListener: CandidateActionListener? = null
    /**
     * The same list object is handed to each new adapter in updateAdapter and is cleared and
     * refilled in place, never reassigned after onCreate.
     */
    private var candidates: MutableList<CandidateItem>? = null
    /**
     * Holds one of the FILTER_TYPE_* values; it is sent to the dialog as the preselected entry and
     * to requestPage as the page filter.
     */
    private var filterType = FILTER_TYPE_ALL
    /**
     * Set by candidateReceiver and cleared only in onLoadFinished.
     */
    private var reloadPending = false
    private var viewModel: CandidateListingViewModel? = null
    /**
     * True while a pull-to-refresh load runs; onLoadStarted then skips the blocking progress view.
     */
    private var refreshing = false
    /**
     * Kept between fetchResumeForItem and handleResumeResponse, because the resume response is not
     * matched back to an item.
     */
    private var selectedCandidate: CandidateItem? = null
    private var screenState = SCREEN_STATE_EMPTY
    private var resumeListener: CandidateSelectionListener? = null
    /** The sort sheet holds its callback only weakly; held here, a collection cannot drop the chosen sort. */
    private var filterCallback: FilterDialogFragment.FilterSelectionListener? = null
    /**
     * Kept so onDestroyView can unregister the one-shot receiver if its broadcast never arrived.
     */
    private var downloadReceiver: BroadcastReceiver? = null

    /**
     * Both casts sit in one try, so a context that is not a CandidateActionListener, not a
     * ManagerBaseActivity, or whose pager adapter is not a CandidateSelectionListener fails with
     * the same ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            actionListener = context as CandidateActionListener
            resumeListener = (context as ManagerBaseActivity).createPagerAdapter(1) as CandidateSelectionListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement OnViewResumeBtnListener and CandidateListFragmentListener")
        }
    }

    /**
     * The receivers are registered here and unregistered in onDetach, so they outlive view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenState = SCREEN_STATE_EMPTY
        candidates = ArrayList()
        registerReceivers()
        logScreen("Candidate Listing Page")
        viewModel = ViewModelProvider(this).get<CandidateListingViewModel>(CandidateListingViewModel::class.java)
    }

    /**
     * Observers bind to viewLifecycleOwner, so a recreated view registers fresh observers without
     * stacking duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        getListView()?.onItemClickListener = this
        refreshIfEmpty()
        checkPendingDownload()
    }

    /**
     * A broadcast received while paused sets reloadPending, so returning clears the list and
     * re-checks the cache. A READY screen only reapplies the current filter, and EMPTY or LOADING
     * screens do nothing here.
     */
    override fun onResume() {
        super.onResume()
        if (reloadPending) {
            clearAdapterData()
            refreshIfEmpty()
        } else if (screenState == SCREEN_STATE_READY) {
            loadFilteredCandidates()
        }
    }

    override fun onDestroyView() {
        downloadReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        downloadReceiver = null
        super.onDestroyView()
    }

    override fun onDetach() {
        actionListener = null
        resumeListener = null
        unregisterReceivers()
        super.onDetach()
    }

    /**
     * position indexes candidates directly, so the adapter rows must match that list's order.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (screenState == SCREEN_STATE_LOADING) {
            stopRefreshing()
        }
        if (filterType != FILTER_TYPE_REQ) {
            logEvent("Candidate Listing Page", "Candidate List Item Tapped", "")
            if (actionListener != null) {
                val item = if (candidates != null) candidates!![position] else null
                actionListener!!.onCandidateClick(item)
                // A pinned item is unpinned locally before openCandidate is called, so a second
                // tap does not call it again.
                if (item != null && item.isPinned) {
                    item.isPinned = false
                    viewModel?.openCandidate(requireContext(), item)
                }
            }
        } else {
            logEvent("Candidate Listing Page", "Candidate Request Details Tapped", "")
            if (actionListener != null) {
                // In request mode the section passed is always 0.
                actionListener!!.onCandidateDetailsRequested(position, 0, if (candidates != null) candidates!![position] else null)
            }
        }
    }

    fun onFilterButtonClick(anchor: View) {
        showFilterDialog(anchor)
    }

    /**
     * refreshing is set before the request so onLoadStarted keeps the pull indicator instead of
     * the full progress view.
     */
    override fun onRefresh() {
        refreshing = true
        requestCandidates()
    }

    override fun onClick(v: View) {
        onResumeClicked(v)
    }

    private fun showFilterDialog(v: View) {
        val dialog = FilterDialogFragment.newInstance(
                LocalizedLabels.getSortLabels(requireActivity()),
                filterType,
                LocalizedLabels.getFilterBy(requireActivity())
        )
        // The chosen index becomes filterType as is, then the list is reloaded from the cache
        // under it and the choice is logged.
        filterCallback = FilterDialogFragment.FilterSelectionListener { index ->
            dialog.dismiss()
            filterType = index
            loadFilteredCandidates()
            trackFilterAnalytics()
        }
        dialog.setCallback(filterCallback)
        dialog.show(requireActivity().supportFragmentManager, null)
        logEvent("Candidate Listing Page", "Candidate Filter Button Tapped", "")
    }

    private fun onResumeClicked(v: View) {
        logEvent("Candidate Listing Page", "Candidate Resume Button Tapped", "")
        // The tag must hold a CandidateItem; any other tag throws ClassCastException.
        val candidate = v.tag as CandidateItem
        // Only an empty file URL on the first resume triggers a fetch from the server.
        if (candidate.resumeList != null && candidate.resumeList!!.isNotEmpty() && candidate.resumeList!![0] != null && candidate.resumeList!![0]?.fileUrl?.isEmpty() != true) {
            resumeListener?.onCandidateSelected(candidate)
            return
        }
        fetchResumeForItem(candidate)
    }

    /**
     * Update the screen when loading starts.
     */
    private fun onLoadStarted() {
        screenState = SCREEN_STATE_LOADING
        if (!refreshing) {
            showProgress(false, true)
        }
        // Selection is disabled during loading; passing false always reports no results to the
        // parent.
        updateListingState(false)
    }

    private fun requestCandidates() {
        // Offline, the refresh indicator stops and the screen state is left as it was.
        if (isNetworkAvailable()) {
            onLoadStarted()
            // The result comes back through the LiveData observers, not a return value.
            viewModel?.downloadCandidates(requireActivity().application, CandidateListingFragment::class.java.name)
        } else {
            // Offline, screenState stays as it was.
            stopRefreshing()
            refreshing = false
        }
    }

    /**
     * Update the screen after results have been returned.
     */
    private fun onLoadFinished() {
        screenState = SCREEN_STATE_READY
        hideProgress()
        stopRefreshing()
        updateListingState(true)
        reloadPending = false
        refreshing = false
    }

    /**
     * Tells the parent whether the listing finished loading with cached candidates.
     */
    private fun updateListingState(loaded: Boolean) {
        // When loaded, a null session or null items also count as having results, since null !=
        // true is true.
        val hasResults = if (loaded) CandidateSession.getInstance()?.items?.isEmpty() != true else false
        setSelectionEnabled(hasResults)
        (parentFragment as BelvaLiaListingBaseFragment.SelectionListener?)?.onSelectionChanged(0, isSelectionEnabled())
    }

    /**
     * Clears in place and notifies the current adapter, so the list shows empty before the reload
     * finishes.
     */
    private fun clearAdapterData() {
        candidates?.clear()
        if (getListView() != null && getListView()?.adapter != null) {
            val adapter = getListView()?.adapter as? BaseCandidateAdapter
            adapter?.notifyDataSetChanged()
        }
    }

    private fun refreshIfEmpty() {
        val storage = CandidateSession
        val current = storage.getInstance()
        // A null session or null items fall through to the cache path, since neither test is then
        // true.
        if (current?.items?.isEmpty() == true || storage.getInstance()?.hasFilter() == true) {
            // An empty cache or an active filter requests the latest candidates.
            requestCandidates()
        } else {
            // Otherwise, display the cached results.
            loadFilteredCandidates()
        }
    }

    /**
     * If a download operation is currently running, refresh the listing when it's complete
     */
    private fun checkPendingDownload() {
        val host = parentFragment as ListingHost?
        if (host?.isListingVisible() == true) {
            // The listing is disabled before checking for a running download, whichever branch
            // follows.
            host.setListingEnabled(false)

            if (BelvaLiaManager.sharedInstance?.downloading == true) {
                // The receiver unregisters itself on its first broadcast, so it runs
                // refreshIfNeeded once per download.
                LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(object: BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                        downloadReceiver = null
                        refreshIfNeeded(host)
                    }
                }.also { downloadReceiver = it },
                        IntentFilter(".manager.belvalia.downloadedBelvaLia"))
            } else {
                refreshIfNeeded(host)
            }
        }
    }

    /**
     * Offline, nothing is fetched and no message is shown; only selectedCandidate is updated.
     */
    private fun fetchResumeForItem(item: CandidateItem) {
        selectedCandidate = item
        if (isNetworkAvailable()) {
            showProgress(true, true)
            viewModel?.loadResume(requireActivity().application, CandidateListingFragment::class.java.name, item.id.toString())
        }
    }

    /**
     * Only sets a flag; the reload itself waits for onResume.
     */
    private val candidateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadPending = true
        }
    }

    private fun registerReceivers() {
        if (activity != null && !requireActivity().isFinishing) {
            // The same receiver is registered for two actions; the single unregister call in
            // unregisterReceivers removes both.
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(candidateReceiver, IntentFilter(".manager.belvalia.candidates.Assigned"))
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(candidateReceiver, IntentFilter(".manager.belvalia.candidates.InterviewRequested"))
        }
    }

    private fun unregisterReceivers() {
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(candidateReceiver)
        }
    }

    private fun observeViewModel() {
        viewModel?.listingResponse?.observe(
                viewLifecycleOwner,
                Observer { response: CandidateListingResponse -> onListingResponse(response) }
        )
        viewModel?.candidates?.observe(
                viewLifecycleOwner,
                Observer { candidates: List<CandidateItem>? ->
                    onCandidatesChanged(
                            candidates
                    )
                }
        )
        viewModel?.resumeResponse?.observe(
                viewLifecycleOwner,
                Observer { response: CandidateResumeResponse -> onResumeResponse(response) }
        )
        viewModel?.error?.observe(
                viewLifecycleOwner,
                Observer { error: Error -> onErrorReceived(error) }
        )
    }

    private fun onListingResponse(response: CandidateListingResponse) {
        // UI is handled by the candidate observer
    }

    /**
     * A null or empty list skips requestPage and just finishes loading with whatever the local
     * list already holds.
     */
    private fun onCandidatesChanged(candidates: List<CandidateItem>?) {
        if (candidates != null && candidates.isNotEmpty()) {
            loadFilteredCandidates()
        } else {
            updateAdapter()
        }
    }

    private fun onResumeResponse(response: CandidateResumeResponse) {
        handleResumeResponse(response)
    }

    /**
     * The error path also runs updateAdapter, so loading ends and the spinner is cleared.
     */
    private fun onErrorReceived(error: Error) {
        showError(error)
        updateAdapter()
    }

    private fun loadFilteredCandidates() {
        // The callback clears first, so a null or empty page leaves the list empty and
        // updateAdapter shows the empty view.
        viewModel?.requestPage(filterType, object: CandidateSession.CandidateLoadCallback {
            override fun onCandidatesLoaded(candidateItems: List<CandidateItem>?) {
                candidates?.clear()
                if (candidateItems != null && candidateItems.isNotEmpty()) {
                    candidates?.addAll(candidateItems)
                }
                updateAdapter()
            }
        })
    }

    private fun handleResumeResponse(response: CandidateResumeResponse?) {
        hideProgress()
        val resumeUrls = response?.data?.details?.resumeUrls
        // Only a non-empty first URL counts; the listener then gets selectedCandidate, not data
        // from the response.
        if (resumeUrls != null && resumeUrls.isNotEmpty() && resumeUrls[0].isNotEmpty()) {
            resumeListener?.onCandidateSelected(selectedCandidate)
        } else {
            UiUtils.showMessageWithOk(
                    activity,
                    LocalizedLabels.getNoResumeMessage(requireActivity()),
                    null
            )
        }
    }

    private fun updateAdapter() {
        // onLoadFinished runs before the activity check, so the loading state is reset even when
        // detached.
        onLoadFinished()
        if (candidates?.isEmpty() == true && activity != null) {
            showEmptyView(
                    LocalizedLabels.getNoCandidatesText(requireActivity()),
                    R.drawable.ic_none_found_icon
            )
        }
        if (activity == null) {
            // The fragment may already be detached from its activity.
            return
        }

        val adapter = getListView()?.adapter as? BaseCandidateAdapter

        // The adapter class follows the filter. Switching into or out of FILTER_TYPE_REQ installs
        // a new adapter, while staying on the same kind only notifies.
        if (filterType == FILTER_TYPE_REQ) {
            if (adapter is RequestListAdapter) {
                adapter.notifyDataSetChanged()
            } else {
                getListView()?.adapter = RequestListAdapter(getActivity(), candidates)
            }
        } else {
            if (adapter is CandidateListAdapter) {
                adapter.notifyDataSetChanged()
            } else {
                // Passing this as the click listener routes button taps to onClick and then
                // onResumeClicked.
                getListView()?.adapter = CandidateListAdapter(getActivity(), candidates, this)
            }
        }
    }

    private fun trackFilterAnalytics() {
        // An index outside the four constants logs nothing.
        when (filterType) {
            FILTER_TYPE_ALL -> logEvent("Candidate Listing Page", "Filter By All Candidate", "")
            FILTER_TYPE_NEW -> logEvent("Candidate Listing Page", "Filter By New Candidate", "")
            FILTER_TYPE_INT -> logEvent("Candidate Listing Page", "Filter By Interview Scheduled", "")
            FILTER_TYPE_REQ -> logEvent("Candidate Listing Page", "Filter By Req No", "")
        }
    }

    companion object {
        /**
         * The dialog's selected index is stored directly as filterType, so these values line up
         * with positions in the sort label list.
         */
        private const val FILTER_TYPE_ALL = 0
        private const val FILTER_TYPE_NEW = 1
        private const val FILTER_TYPE_INT = 2
        private const val FILTER_TYPE_REQ = 3

        /**
         * Set to EMPTY in onCreate, LOADING in onLoadStarted and READY in onLoadFinished.
         */
        private const val SCREEN_STATE_EMPTY = 0
        private const val SCREEN_STATE_LOADING = 1
        private const val SCREEN_STATE_READY = 2

        /** Check if refresh is appropriate then dispatch */
        private fun refreshIfNeeded(host: ListingHost?) {
            val current = CandidateSession.getInstance()
            // Only when the cache is empty and new items are available
            if (current?.items?.isEmpty() == true && BelvaLiaManager.sharedInstance?.countNewItems()?.let { 0 < it } == true) {
                host?.refreshListing()
            }
        }
    }
}
