/*
 * Shows a paged list of engagements whose status is "Pending" for one project and position.
 * onActivityCreated resets the paging state and requests page 1. The scroll listener then calls
 * loadNextPage, which checks whether the end has been reached and asks loadEngagements for the
 * next page number. Each successful response is appended to pendingEngagements, and the whole
 * accumulated list is handed to the adapter. onRefresh clears this state and starts again from
 * page 1. Tapping an engagement forwards it to the navigator obtained in onAttach when the
 * engagement's detail flag allows it.
 */
package com.obrano.wand.manager.workforce_temp.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.labels.ErrorMessages
import app.labels.LocalizedLabels
import app.paging.EndlessScrollListener
import app.workforce.list.WorkforceRepository
import app.workforce2.EngagementAdapter
import com.obrano.wand.R
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.workforce.dto.SolvoZaResponse
import com.obrano.wand.manager.workforce.dto.PwEngagement
import java.util.Objects

class PendingSolvoZaFragment : ManagerBaseFragment(), EngagementAdapter.OnEngagementClickListener {

    private var positionId: Long = 0
    private var projectId: Long = 0
    lateinit var recyclerViewAdapter: EngagementAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * True from the moment a request is sent until its callback runs; the scroll listener reports
     * it so that no second page is requested while one is in flight.
     */
    private var isLoadingPage = false
    /**
     * 1-based page index; loadNextPage pre-increments it, so the second request asks for page 2.
     */
    private var pageNumber = 1
    private var loadingMore = false
    /**
     * Holds every engagement loaded so far across all pages, not just the latest page.
     */
    private var pendingEngagements = ArrayList<PwEngagement>()
    private var totalCount = 0
    private var lastPageReached = false
    /**
     * Snapshot of pendingEngagements.size taken just before the next page is requested, and
     * compared against totalCount.
     */
    private var loadedCount = 0
    private var listener: WorkforceDetailFragment.WorkforceDetailNavigator? = null

    companion object {
        fun newInstance(projectId: Long, positionId: Long) =
            PendingSolvoZaFragment().apply {
                arguments = bundleOf(
                    "com.obrano.wand.workforce.project_id" to projectId,
                    "com.obrano.wand.workforce.position_id" to positionId
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            projectId = it.getLong("com.obrano.wand.workforce.project_id")
            positionId = it.getLong("com.obrano.wand.workforce.position_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val contentView: View = inflater.inflate(R.layout.mgr_project_workers_list_layout, container, false)
        createContentView(contentView)
        bindContainer(contentView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paging state is cleared before the first request, so page 1 is always requested with an
        // empty accumulator.
        resetPaging()
        loadEngagements("Pending", positionId, projectId, pageNumber)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a ManagerBaseActivity whose createPagerAdapter(3) result implements
        // WorkforceDetailNavigator; otherwise the casts throw ClassCastException.
        listener = (context as ManagerBaseActivity).createPagerAdapter(3) as WorkforceDetailFragment.WorkforceDetailNavigator
    }

    //region Initialization and View Setup methods
    private fun setupList(view: View) {
        // Without a context nothing is set up, including the lateinit adapter.
        if (context != null) {
            val itemDecor = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // requireNonNull throws if the divider drawable resource cannot be loaded.
            itemDecor.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(context!!, R.drawable.recycler_view_item_decorator))!!)

            recyclerViewAdapter = EngagementAdapter(this)
            recyclerView.addItemDecoration(itemDecor)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = recyclerViewAdapter

            val layoutManager = recyclerView.layoutManager
            // Paging is triggered only from scrolling, through this listener on the vertical
            // LinearLayoutManager.
            recyclerView.addOnScrollListener(PendingWorkersScrollListener(layoutManager as LinearLayoutManager))
        }
    }
    //endregion

    //region EndlessScrollListener method
    private inner class PendingWorkersScrollListener(manager: LinearLayoutManager) :
        EndlessScrollListener(manager) {
        /**
         * Reports the fragment's own flags to EndlessScrollListener, which is why this is an inner
         * class.
         */
        override fun isLoading(): Boolean {
            return isLoadingPage
        }

        override fun isLastPage(): Boolean {
            return lastPageReached
        }

        /**
         * loadMore is where the listener asks for the next page; the fragment decides in
         * loadNextPage whether a request is actually sent.
         */
        override fun loadMore() {
            loadingMore = true
            loadNextPage()
        }
    }
    //endregion

    //region Paging methods
    private fun resetPaging() {
        lastPageReached = false
        pageNumber = 1
        loadedCount = 0
        pendingEngagements.clear()
    }

    private fun loadNextPage() {
        // The end check uses the count loaded so far, before the next page arrives.
        loadedCount = pendingEngagements.size
        updateEndReached(pendingEngagements)
        if (!lastPageReached) {
            // When offline, pageNumber is not incremented, so a later scroll retries the same
            // page.
            if (isNetworkAvailable()) {
                loadEngagements("Pending", positionId, projectId, ++pageNumber)
            }
        }
    }

    private fun addEngagements(engagements: ArrayList<PwEngagement>){
        recyclerViewAdapter.setItems(engagements)
    }

    private fun updateEndReached(pwEngagements: ArrayList<PwEngagement>) {
        // Example: with totalCount 25 and pages of 10, loadedCount 20 still allows page 3, while
        // after 25 items 25 >= 25 stops paging. An empty list also counts as the end.
        lastPageReached = pwEngagements.isEmpty() || loadedCount >= totalCount
    }
    //endregion

    //region Control Binding methods
    private fun bindContainer(contentView: View) {
        recyclerView = contentView.findViewById(R.id.rv_project_workers_list)
    }
    //endregion

    //region Event Click methods
    override fun onEngagementClick(pendingPwEngagement: PwEngagement) {
        // Only engagements with ifShowEngagementDetail set reach the navigator; other taps are
        // ignored.
        if (pendingPwEngagement.ifShowEngagementDetail) {
            (listener)?.showEngagementSummary(pendingPwEngagement)
        }
    }
    //endregion

    //region Get methods
    fun loadEngagements(positionStatus: String, positionId: Long, projectId: Long, pageNum: Int) {
        // Offline calls do nothing at all: no progress, no loading flag, and no empty view.
        if (isNetworkAvailable()) {
            showProgress(true, true)
            isLoadingPage = true
            // The fragment's own toString() is passed as the second argument, and the page number
            // is sent ahead of positionId.
            WorkforceRepository.getInstance()?.loadSolvoZa(
                activity?.application,
                toString(),
                positionStatus,
                projectId,
                pageNum,
                positionId,
                object : ErrorMessages.ResultCallback2<SolvoZaResponse?> {
                    override fun onError(error: com.obrano.wand.common.dto.Error?) {
                        isLoadingPage = false
                        hideProgress()
                        // On any error, the no-pending empty view is shown along with the network
                        // error, whatever rows were already loaded.
                        showEmptyView(LocalizedLabels.getNoPendingSolvoZa(context!!), R.drawable.ic_svg_no_results_found_placeholder)
                        showNetworkError(error)
                    }

                    override fun onSuccess(solvoZaResponse: SolvoZaResponse?) {
                        isLoadingPage = false
                        hideProgress()
                        // A null response or one whose status is not "Pending" (compared ignoring
                        // case) is ignored after the loading flag is cleared.
                        if (solvoZaResponse != null && solvoZaResponse.data.positionStatus.equals("Pending", true)) {
                            // The new page is appended, and totalCount is replaced by the value
                            // from the newest response.
                            pendingEngagements.addAll(solvoZaResponse.data.engagements)
                            totalCount = solvoZaResponse.data.totalCount
                            // The full accumulated list is passed on each time, so the adapter
                            // receives all pages, not only the new one.
                            if (pendingEngagements.size > 0)
                                addEngagements(pendingEngagements)
                            else
                                showEmptyView(LocalizedLabels.getNoPendingSolvoZa(context!!), R.drawable.ic_svg_no_results_found_placeholder)
                        }
                    }
                })
        }
    }
    //endregion

    override fun onRefresh() {
        // This repeats what resetPaging does, then reloads page 1 from scratch.
        super.onRefresh()
        pendingEngagements.clear()
        lastPageReached = false
        pageNumber = 1
        loadedCount = 0

        showProgress(false, true)
        loadEngagements("Pending", positionId, projectId, pageNumber)
    }

}
