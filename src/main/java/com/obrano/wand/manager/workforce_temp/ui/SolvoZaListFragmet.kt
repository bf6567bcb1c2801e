/*
 * Shows a paged list of engagements with position status "Filled" for one project and position,
 * loaded through WorkforceRepository into a RecyclerView backed by EngagementListAdapter. onCreate
 * reads the two ids that newInstance puts in the arguments, and onActivityCreated resets the
 * paging state and requests page 1. Each successful response appends to workers and hands the
 * whole accumulated list to the adapter. PagingScrollListener requests later pages through
 * loadMore, guarded by isLoading and isLastPage, and onRefresh clears everything and starts again
 * from page 1. Tapping an item forwards it to the navigator obtained in onAttach.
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

import app.workforce2.EngagementListAdapter
import app.labels.LocalizedLabels
import app.labels.ErrorMessages
import app.paging.EndlessScrollListener
import app.workforce.list.WorkforceRepository

import com.obrano.wand.R
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.workforce.dto.SolvoZaResponse
import com.obrano.wand.manager.workforce.dto.PwEngagement

import java.util.Objects

class SolvoZaListFragmet : ManagerBaseFragment(), EngagementListAdapter.OnEngagementSelectListener {
    private val adapter : EngagementListAdapter = EngagementListAdapter()
    lateinit var recyclerView : RecyclerView
    private var projectId : Long = 0
    private var positionId : Long = 0
    private var listener : WorkforceDetailFragment.WorkforceDetailNavigator? = null

    private var isLoadingMore : Boolean = false
    /**
     * True from the moment a request is sent until onSuccess or onError runs, and reported to the
     * scroll listener so it does not ask for another page meanwhile.
     */
    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    private var loadedCount: Int = 0
    /**
     * Starts at 1 and is incremented just before each further request, so it always holds the last
     * page asked for.
     */
    private var page = 1
    /**
     * Taken from the most recent response and compared with the loaded count to decide whether
     * more pages exist.
     */
    private var totalCount = 0
    /**
     * Accumulates every loaded page, and this same list object is what the adapter receives.
     */
    private var workers = ArrayList<PwEngagement>()

    /**
     * workers holds every page loaded so far, and its whole size becomes loadedCount on each
     * call. Example: 20 loaded with totalCount 25 gives loadedCount 20, not the last page, so page
     * 2 is requested.
     */
    private fun loadNextPage() {
        val engagements = workers
        loadedCount = engagements.size

        updateLastPageState(engagements)

        if (!isLastPage){
            if (isNetworkAvailable()){
                // The pre-increment sends the new value: after page 1 has loaded, page becomes 2
                // and 2 is requested.
                loadWorkers("Filled", positionId, projectId, ++this.page)
            }
        }

    }

    private fun updateLastPageState(engagements: ArrayList<PwEngagement>) {
        // Examples: an empty list is treated as the last page, and 25 loaded against a totalCount
        // of 25 is also the last page.
        isLastPage = engagements.isEmpty() || loadedCount >= totalCount
    }


    companion object {
        fun newInstance(projectId: Long, positionId: Long) : SolvoZaListFragmet {
            // These keys must match the ones read back in onCreate.
            val args = bundleOf(
                "com.obrano.wand.workforce.project_id" to projectId,
                "com.obrano.wand.workforce.position_id" to positionId
            )
            val fragment =
                SolvoZaListFragmet()
            fragment.arguments = args
            return fragment
        }
    }

    inner class PagingScrollListener(layoutManager : LinearLayoutManager) :
        EndlessScrollListener(layoutManager) {
        /**
         * Both overrides read the fragment's live fields, so the listener sees changes without
         * being recreated.
         */
        override fun isLastPage(): Boolean = this@SolvoZaListFragmet.isLastPage
        override fun isLoading(): Boolean = this@SolvoZaListFragmet.isLoading

        override fun loadMore() {
            this@SolvoZaListFragmet.isLoadingMore = true
            this@SolvoZaListFragmet.loadNextPage()
        }


    }

    /**
     * Does not reset totalCount; the next response overwrites it.
     */
    private fun resetPaging() {
        this.isLastPage = false
        this.page = 1
        this.loadedCount = 0
        workers.clear()
    }

    private fun bindContainer(view: View) {
        this.recyclerView = view.findViewById(R.id.rv_project_workers_list)
    }

    private fun configureRecyclerView(view: View?) {
        // Without a context, the layout manager, adapter and paging listener are never attached.
        if (this.context != null) {
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            divider.setDrawable(
                Objects.requireNonNull(
                    ContextCompat.getDrawable(context!!, R.drawable.recycler_view_item_decorator)
                )!!
            )
            with(recyclerView)
            {
                this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                this.adapter = this@SolvoZaListFragmet.adapter
                this.addItemDecoration(divider)
                // The cast relies on the LinearLayoutManager assigned a few lines above.
                recyclerView.addOnScrollListener(PagingScrollListener(this.layoutManager as LinearLayoutManager))
            }
        }
    }

    private fun updateAdapter(items: ArrayList<PwEngagement>) {
        // The listener is set again on every update, before the items are passed in.
        adapter.setListener(this)
        adapter.setItems(items)
    }

    fun loadWorkers(positionStatus : String, positionId : Long, projectId : Long, page : Int) {
        if (isNetworkAvailable()) {
            showProgress(true, true)
            isLoading = true
            WorkforceRepository.getInstance()?.loadSolvoZa(activity?.application, this.toString(),
            positionStatus, projectId, page, positionId, object : ErrorMessages.ResultCallback2<SolvoZaResponse?>{
                override fun onSuccess(data: SolvoZaResponse?) {
                    this@SolvoZaListFragmet.hideProgress()
                    isLoading = false
                    data?.let {
                        // Only responses whose status equals "Filled", ignoring case, are used;
                        // any other status leaves the list unchanged, although isLoading has
                        // already been cleared.
                        if (it.data.positionStatus.equals("Filled", true)){
                            val engagements = it.data
                            workers.addAll(it.data.engagements)
                            // Overwritten on every page, so the latest server total wins.
                            totalCount = engagements.totalCount
                            // The empty view appears only when no page so far has produced any
                            // items.
                            if (workers.size > 0){
                                updateAdapter(workers)
                            }
                            else {
                                showEmptyView(LocalizedLabels.getNoFilledSolvoZa(context!!),
                                    R.drawable.project_default_placeholder)
                            }
                        }
                    }
                }

                override fun onError(error: Error?) {
                    this@SolvoZaListFragmet.hideProgress()
                    isLoading = false
                    // The empty view is shown on any error, even when earlier pages are already in
                    // the list.
                    showEmptyView(LocalizedLabels.getNoFilledSolvoZa(context!!),
                        R.drawable.project_default_placeholder)
                    this@SolvoZaListFragmet.showNetworkError(error)
                }

            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.resetPaging()
        this.loadWorkers(
            "Filled",
            this.positionId,
            this.projectId,
            this.page
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must be a ManagerBaseActivity, and the result of createPagerAdapter(3) must
        // implement WorkforceDetailNavigator, or these casts throw ClassCastException.
        this.listener = (context as ManagerBaseActivity).createPagerAdapter(
            3
        ) as WorkforceDetailFragment.WorkforceDetailNavigator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getLong gives 0 when a key is absent, so a fragment created without
            // newInstance requests with ids of 0.
            this.projectId = it.getLong("com.obrano.wand.workforce.project_id")
            this.positionId = it.getLong("com.obrano.wand.workforce.position_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is what gets returned, while the inflated content view goes to
        // createContentView.
        val view = super.onCreateView(inflater,container,savedInstanceState)
        val contentView = inflater.inflate(R.layout.mgr_project_workers_list_layout,container,false)
        createContentView(contentView)
        // recyclerView must be bound here because onViewCreated configures it right after.
        bindContainer(contentView)
        return view
    }

    override fun onRefresh() {
        super.onRefresh()
        // Repeats the steps in resetPaging before requesting page 1 again.
        this.isLastPage = false
        this.page = 1
        this.loadedCount = 0
        workers.clear()
        this.loadWorkers(
            "Filled",
            this.positionId,
            this.projectId,
            this.page
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureRecyclerView(view)
    }

    override fun onEngagementSelected(engagement: PwEngagement) {
        // Only engagements flagged with ifShowEngagementDetail open details, and nothing happens
        // when no navigator was set.
        if (engagement.ifShowEngagementDetail) {
            this.listener?.showEngagement(engagement)
        }
    }

}
