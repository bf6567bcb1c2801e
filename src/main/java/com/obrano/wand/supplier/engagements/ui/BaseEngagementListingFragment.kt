/*
 * Base for the engagement list pages: it inflates a header layout with a RecyclerView and
 * swipe-refresh, and leaves data work to a GenericEngagementListViewModel that a caller supplies
 * through attachListingController. Scrolling near the end asks the controller for more rows, and
 * swipe-refresh and approve/reject events reload the list. A filter reset restores the plain sort
 * icon and reloads or reuses stored data. Subclasses react through onDateLoaded and
 * onPageSelected, and report results to EngagementsFragment through sendDownloadSuccess on the
 * ObserverRegistry. A controller attached after onCreateView is neither bound nor observed, since
 * the binding and LiveData observers only see it then.
 */
package com.obrano.wand.supplier.engagements.ui

import app.engagements.adapter.EngagementsAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.model.EngagementListResponse
import app.engagement.EngagementNavigator as BaseEngagementsListEventListener
import app.databinding.BaseHeaderBinding
import app.feature.toggles.GenericEngagementListViewModel
import app.binding.adapters.EndlessRecyclerScrollListener
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.engagements.EngagementStore

open class BaseEngagementListingFragment : Hilt_BaseEngagementListingFragment(), ObserverRegistry.Observer {

    protected lateinit var binding: BaseHeaderBinding

    protected lateinit var baseEngagementsListEventListener: BaseEngagementsListEventListener

    /**
     * Null until attachListingController runs; every use goes through ?. so calls before then do
     * nothing.
     */
    private var listingController: GenericEngagementListViewModel? = null

    /**
     * This class only reads it, in loadEngagements.
     */
    protected var loaded: Boolean = false

    /**
     * The cast fails if the RecyclerView's layout manager is not a LinearLayoutManager;
     * setupRecyclerView sets one before calling addScrollListener.
     */
    private class EngagementScrollListener(private val fragment: BaseEngagementListingFragment, layoutManager: RecyclerView.LayoutManager?)
        : EndlessRecyclerScrollListener(layoutManager as LinearLayoutManager, 50) {
        /**
         * With no controller both properties read true, so the listener reports loading and last
         * page and never asks for more.
         */
        override val isLastPage: Boolean
            get() = fragment.listingController?.hasSavedFilters() ?: true

        override val isLoading: Boolean
            get() = fragment.listingController?.isLoading ?: true

        override fun loadNextPage() {
            if (fragment.listingController?.engagementType == "Staffing") {
                fragment.listingController?.loadEngagements(false, true)
            } else {
                fragment.listingController?.loadEngagements(false, true)
            }
        }
    }



    private fun addScrollListener() {
        val scrollListener = EngagementScrollListener(this, binding.recyclerView.layoutManager)
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    private fun observeViewModel() {
        // Each new list response ends the swipe-refresh spinner and tells subclasses fresh data
        // arrived, with dataLoadedFromCache left false; the response itself is not read here.
        listingController?.engagementListLiveData?.observe(viewLifecycleOwner, Observer<EngagementListResponse?> { engagementListResponse ->
            stopRefreshing()
            onDateLoaded()
        })

        // Acts only when the trigger emits false: the header goes back to the plain sort icon, the
        // footer and count are hidden, and the list is reloaded or reused through loadEngagements.
        listingController?.filterResetTrigger?.observe(viewLifecycleOwner, Observer { filters ->
            if (!filters) {
                listingController?.setHeaderRightImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort), getString(R.string.sort))
                binding.footerLayout.visibility = View.GONE
                binding.countView.visibility = View.GONE
                loadEngagements()
            }

        })
    }

    open fun onPageSelected() {}

    private fun loadEngagements() {
        // The list is fetched again only if it was loaded before and the Staffing list is
        // empty. Otherwise subclasses are told to show the data they already hold.
        if (loaded && EngagementStore.getInstance().isListEmpty("Staffing")) {
            listingController?.loadEngagements()
            return
        }
        onDateLoaded(true)
    }

    private fun scrollToTopIfNeeded() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Positions start at 0, so a last visible item above 0 means the list is not at its top;
        // an empty list gives -1 and skips the scroll.
        if (lastVisibleItem > 0) {
            binding.recyclerView.postDelayed({ binding.recyclerView.smoothScrollToPosition(0) }, 300)
        }
    }

    open fun onDateLoaded(dataLoadedFromCache: Boolean = false) {
    }

    override fun onEvent(type: ObserverDataType?, bundle: Bundle?) {
        // Events can arrive while the fragment is not added; the isAdded check ignores them then.
        if (!isAdded) return
        when (type) {
            ObserverDataType.ON_APPROVE_PENDING_ACCEPTANCE_SUCCESS,
            ObserverDataType.ON_REJECT_PENDING_ACCEPTANCE_SUCCESS -> {
                // Approving or rejecting a pending acceptance reloads the list the same way a
                // swipe-refresh does.
                onRefresh()
            }
            else -> {
            }
        }
    }

    protected fun sendDownloadSuccess(engagementType: String) {
        // filter_status is true when the filter for engagementType is not default (or its list
        // holds engagements to sort). EngagementsFragment uses it to enable its header action.
        val data = bundleOf("filter_status" to (EngagementStore.getInstance().hasStatusFilter() ||
                !EngagementStore.getInstance().isListEmpty(engagementType)))
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_ENGAGEMENT_LIST_DOWNLOAD_SUCCESS,
            data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if the object returned for 37 does not implement EngagementNavigator.
        baseEngagementsListEventListener = getListener(37) as BaseEngagementsListEventListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.base_engagement_listing_fragment,
            container,
            false
        )
        binding.viewModel = listingController
        setupContentView(binding.root, false, listingController, 0, R.color.ghost_white)
        observeViewModel()
        setupSwipeRefresh(binding.refreshLayout)
        return rootView
    }

    fun attachListingController(controller: GenericEngagementListViewModel?) {
        listingController = controller
        // Reads the listener set in onCreate, so calling this before onCreate throws on the
        // lateinit property.
        controller?.setEventListener(baseEngagementsListEventListener)
        super.setHeaderViewModel(listingController)
    }

    protected fun showError(errorResourceId: Int, message: String) {
        listingController?.setEmptyState(errorResourceId, message)
        listingController?.setContentVisible(false)
    }

    protected fun setupRecyclerView(recyclerViewAdapter: EngagementsAdapter) {
        listingController?.setContentVisible(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = recyclerViewAdapter
        addScrollListener()
    }

    protected fun showLoading(fetchingData: Boolean) {
        listingController?.setContentVisible(true)
        if(fetchingData){
            scrollToTopIfNeeded()
        }
    }

    override fun onRefresh() {
        // isLoading == false is false for a null controller too, so a refresh during a load or
        // with no controller does nothing.
        if (listingController?.isLoading == false) {
            stopRefreshing()
            listingController?.clearSavedFilters()
            listingController?.loadEngagements(true)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Each time the page becomes visible, a load is posted on the main thread 300 ms
            // later. It reads listingController when it runs, so a controller attached in between
            // is the one used.
            Handler(Looper.getMainLooper()).postDelayed({
                listingController?.loadEngagements(false)
            }, 300)
        }
    }

}
