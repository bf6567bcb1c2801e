/*
 * Shows a paged list of positions for one engagement, loaded in two stages. First it fetches the
 * engagement's position list, then it fetches details for pages of position ids that the
 * repository hands out by offset. requestPositionList starts the chain, and listCallback calls
 * loadPositionDetails. detailsCallback merges each page into the adapter once the repository has
 * synced it. Endless scrolling and pull-to-refresh re-enter the same path, and the shared loading,
 * endReached, loadedCount and refreshing flags decide whether a page is fetched and whether it is
 * appended or replaces the list.
 */
package com.obrano.wand.manager.workforce_temp.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.workforce2.PositionAdapter
import app.labels.ErrorMessages
import app.labels.LocalizedLabels
import app.databinding.ManagerProjectPositionsBinding
import app.paging.EndlessScrollListener
import app.workforce.list.WorkforceRepository
import app.util.NetworkUtils
import com.obrano.wand.R
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.workforce.dto.WorkforcePositionDetailsResponse
import com.obrano.wand.manager.workforce.dto.WorkforcePositionListResponse
import com.obrano.wand.supplier.common.net.ApiServiceManager

class WorkforceSolvoZaPositionsFragment : ManagerBaseFragment() {
    /**
     * Built by onCreate from the Long argument, so a missing argument becomes "0" because
     * Bundle.getLong defaults to 0.
     */
    private var engagementId: String? = null
    private var projectTitle: String? = null
    /**
     * Number of requests started by beginLoading and not yet finished; progress is hidden only
     * when it drops to zero or below.
     */
    private var requestCount = 0
    /**
     * Set to 1 when a request starts, 2 when every request has finished, and back to 0 by the
     * offline reset.
     */
    private var loadState = 0
    private var loading = false
    private var endReached = false
    /**
     * Passed to showProgress as its invalidate argument on every later load; pull-to-refresh and
     * scroll paging both set it.
     */
    private var forceRefresh = false
    /**
     * True only during a pull-to-refresh; it suppresses the progress overlay and makes the next
     * detail page replace the list instead of appending to it.
     */
    private var refreshing = false
    /**
     * Offset of the next id page to ask the repository for, advanced by the size of each page
     * requested.
     */
    private var loadedCount = 0
    private lateinit var projectPositionsAdapter: PositionAdapter
    private var repository: WorkforceRepository? = WorkforceRepository.getInstance()
    private var detailListener: WorkforceDetailFragment.WorkforceDetailNavigator? = null
    private lateinit var binding: ManagerProjectPositionsBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requestPositionList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a ManagerBaseActivity whose pager adapter implements the navigator,
        // otherwise these casts throw ClassCastException when the fragment attaches.
        detailListener = (context as ManagerBaseActivity).createPagerAdapter(3) as WorkforceDetailFragment.WorkforceDetailNavigator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            engagementId = args.getLong(ARG_ENGAGEMENT_ID).toString()
            projectTitle = args.getString(ARG_PROJECT_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is created here, before onViewCreated, because bindHeaderText and
        // setupRecyclerView read the lateinit binding there.
        binding = ManagerProjectPositionsBinding.inflate(LayoutInflater.from(context), container, false)
        createContentView(binding.root)
        setHeaderOffset(UiUtils.measureHeight(binding.managerHeader.root), 0)
        setupContentView(binding.root)
        return view
    }

    override fun onRefresh() {
        super.onRefresh()
        // A refresh that arrives while a request is in flight is ignored, so two loads never
        // overlap.
        if (!loading) {
            resetPaging()
            forceRefresh = true
            refreshing = true
            requestPositionList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindHeaderText()
        setupRecyclerView()
        setupPositionClicks()
    }

    private fun bindHeaderText() {
        headerView?.setTitle(LocalizedLabels.getWorkerPositionsCaps(requireContext()))
        val header = binding.managerHeader
        header.titleText.setText(projectTitle ?: "")
        val shift = header.reqNumberText
        // The engagement id is formatted into the string resource, with an empty string when it is
        // null.
        shift.setText(String.format(getString(R.string.mgr_workforce_eng_format, engagementId ?: "")))
    }

    private fun setupRecyclerView() {
        val positions = ArrayList<WorkforcePositionDetailsResponse.Positions>()
        projectPositionsAdapter = PositionAdapter(positions, requireContext())
        val recyclerView = binding.positionsRecyclerView
        recyclerView.setAdapter(projectPositionsAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        val layoutManager = recyclerView.getLayoutManager()
        // The listener asks for more only when isLastPage and isLoading are both false, so the
        // endReached and loading flags gate paging.
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean {
                return endReached
            }

            override fun isLoading(): Boolean {
                return loading
            }

            // Each scroll page goes straight to the detail stage with the next id offset and does
            // not reload the position list.
            override fun loadMore() {
                forceRefresh = true
                loadPositionDetails()
            }
        })
    }

    private fun setupPositionClicks() {
        projectPositionsAdapter.setListener { item: WorkforcePositionDetailsResponse.Positions ->
            resetPaging()
            val listener = detailListener
            if (listener != null) {
                listener.showEngagementFilter(
                    engagementId!!.toLong(),
                    projectTitle,
                    item.positionId!!.toLong(),
                    item.filledCount,
                    item.pendingCount
                )
            }
        }
    }

    private fun resetPaging() {
        endReached = false
        loadedCount = 0
        loading = false
    }

    private fun requestPositionList() {
        // With no network the request is skipped entirely, so no counter or flag changes.
        if (isNetworkAvailable()) {
            beginLoading(forceRefresh)
            val repo = repository
            if (repo != null) {
                repo.loadPositionList(
                    activity?.application,
                    WorkforceSolvoZaPositionsFragment::class.java.name,
                    engagementId ?: "",
                    listCallback
                )
            }
        }
    }

    private fun beginLoading(invalidate: Boolean) {
        loading = true
        headerView?.setLeftViewEnabled(false)
        // A pull-to-refresh already shows its own indicator, so the progress overlay is only shown
        // for other loads.
        if (!refreshing) {
            showProgress(invalidate, true)
        }
        requestCount = requestCount + 1
        loadState = 1
    }

    private fun onLoadFinished() {
        headerView?.setLeftViewEnabled(true)
        loading = false
        if (isAdded && activity != null) {
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing) {
                val offline = !NetworkUtils.isConnected(activity)
                // Going offline resets both counters and cancels every pending API call, so
                // progress cannot wait on requests that will never report back.
                if (offline) {
                    requestCount = 0
                    loadState = 0
                    ApiServiceManager.getInstance().cancelAll()
                    showEmptyView(LocalizedLabels.getNoWorkerPositions(requireContext()), R.drawable.no_open_items)
                    stopRefreshing()
                } else {
                    requestCount = requestCount - 1
                    // The check uses <= 0 rather than == 0: after the offline reset sets the count
                    // to 0, a late callback takes it to -1, and progress must still be hidden.
                    if (requestCount <= 0) {
                        loadState = 2
                        hideProgress()
                        stopRefreshing()
                    }
                }
            }
        }
    }

    private val listCallback = object : ErrorMessages.ResultCallback2<WorkforcePositionListResponse?> {
        override fun onError(error: Error?) {
            onLoadFinished()
            context?.let { showEmptyView(LocalizedLabels.getNoWorkerPositions(it), R.drawable.no_open_items) }
            showError(error)
        }

        override fun onSuccess(response: WorkforcePositionListResponse?) {
            onLoadFinished()
            if (response != null) {
                val data = response.data
                if (data != null && data.items != null) {
                    // Details are requested only after the list call succeeds, because the id
                    // pages that loadPositionDetails reads come from the repository.
                    loadPositionDetails()
                }
            }
        }
    }

    private val detailsCallback = object : ErrorMessages.ResultCallback2<WorkforcePositionDetailsResponse?> {
        override fun onError(error: Error?) {
            onLoadFinished()
            refreshing = false
            context?.let { showEmptyView(LocalizedLabels.getNoWorkerPositions(it), R.drawable.no_open_items) }
            showError(error)
        }

        override fun onSuccess(response: WorkforcePositionDetailsResponse?) {
            onLoadFinished()
            val wasRefreshing = refreshing
            refreshing = false
            val positionsToAdd = ArrayList<WorkforcePositionDetailsResponse.Positions>()
            if (response != null) {
                val isEmpty = response.data?.items?.isEmpty()
                if (isEmpty == false) {
                    // Outside a refresh, the positions already shown are kept and the new page is
                    // appended after them; after a refresh, only the new page is used.
                    if (!wasRefreshing) {
                        positionsToAdd.addAll(projectPositionsAdapter.positions)
                    }
                    positionsToAdd.addAll(response.data?.items as ArrayList<WorkforcePositionDetailsResponse.Positions>)
                    val repo = repository
                    if (repo != null) {
                        // The adapter is updated only when the repository's sync completes, and it
                        // receives the whole merged list rather than just the new page.
                        repo.syncPositionDetails(positionsToAdd, object : WorkforceRepository.SyncListener {
                            override fun onComplete() {
                                replacePositions(positionsToAdd)
                            }
                        })
                    }
                } else if (isEmpty == true) {
                    showEmptyView(LocalizedLabels.getNoWorkerPositions(context!!), R.drawable.no_open_items)
                }
            }
        }
    }

    private fun loadPositionDetails() {
        // Once the last page has been requested, further loadMore calls do nothing until
        // resetPaging clears the flag.
        if (endReached) {
            return
        }
        val positionIds: List<Long> = repository?.getPositionIdPage(loadedCount) ?: emptyList()
        if (!positionIds.isEmpty()) {
            if (!isNetworkAvailable()) {
                return
            }
            // The offset and end flag move forward before the request is sent, so the next scroll
            // asks for the following page.
            addLoadedCount(positionIds.size)
            updateEndReached(positionIds)
            beginLoading(forceRefresh)
            val repo = repository
            if (repo != null) {
                repo.loadPositionDetails(
                    activity?.application,
                    WorkforceSolvoZaPositionsFragment::class.java.name,
                    engagementId ?: "",
                    formatIdList(positionIds),
                    detailsCallback
                )
            }
        } else {
            // An empty id page at the current offset shows the empty state instead of making a
            // request.
            showEmptyView(LocalizedLabels.getNoWorkerPositions(requireContext()), R.drawable.no_open_items)
        }
    }

    private fun updateEndReached(positionIds: List<Long>) {
        // For example, if the repository reports 25 positions and returns pages of 10, 10 and 5
        // ids, loadedCount goes 10, 20, 25, and the flag becomes true after the third page. If the
        // repository is null, the count falls back to 0 and the first page ends paging.
        endReached = positionIds.isEmpty() || loadedCount >= (repository?.positionCount ?: 0)
    }

    private fun addLoadedCount(additionalCount: Int) {
        loadedCount = loadedCount + additionalCount
    }

    private fun replacePositions(positions: ArrayList<WorkforcePositionDetailsResponse.Positions>) {
        projectPositionsAdapter.setItems(positions)
    }

    // Turns "[1, 2, 3]" into "1,2,3"
    private fun formatIdList(ids: List<Long>): String {
        val builder = StringBuilder()
        // Appending a List writes its toString form; the trim strips brackets only at the ends,
        // and replace removes the spaces after commas, so an empty list gives "".
        builder.append(ids)
        return builder.trim('"', ']', '[', ' ').toString().replace(" ", "", false)
    }

    companion object {
        private val ARG_ENGAGEMENT_ID = "com.obrano.wand.workforce.engagement_id"
        private val ARG_PROJECT_TITLE = "com.obrano.wand.workforce.project_title"

        /**
         * The id and title are stored in the arguments bundle so that onCreate can read them back
         * after the fragment is recreated.
         */
        fun newInstance(engagementId: Long, projectTitle: String): WorkforceSolvoZaPositionsFragment {
            val fragment = WorkforceSolvoZaPositionsFragment()
            fragment.setArguments(bundleOf(ARG_ENGAGEMENT_ID to engagementId, ARG_PROJECT_TITLE to projectTitle))
            return fragment
        }
    }
}
