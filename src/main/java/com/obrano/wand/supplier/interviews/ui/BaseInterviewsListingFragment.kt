/*
 * Provides a shared list screen for one interview category, driven by a view model that a subclass
 * hands over through setViewModel before onCreateView runs. onCreateView inflates the pull-down
 * layout, passes the model to setupContentView, observes its interviewsLiveData and wires swipe
 * refresh. Each response stops the refresh spinner and calls updateListing, which subclasses
 * override to choose between showEmptyState and showAdapter. The list is requested from a
 * pull-down refresh or 300 ms after the page becomes visible to the user.
 */
package com.obrano.wand.supplier.interviews.ui

import app.interviews.adapters.BaseInterviewsAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.model.InterviewsListResponse
import app.databinding.PullDownRecyclerBinding
import interviews.InterviewsViewModel
import app.schedule.BaseInterviewsListingEventListener

open class BaseInterviewsListingFragment: Hilt_BaseInterviewsListingFragment() {

    protected lateinit var binding: PullDownRecyclerBinding
    /**
     * Stays null until setViewModel runs; while null, onRefresh returns early, loadInterviews does
     * nothing and observeResponses subscribes to nothing.
     */
    private var viewModel: InterviewsViewModel? = null

    /**
     * Assigned in both setViewModel and onCreateView, and passed by subclasses to their adapters,
     * so it must be set before updateListing runs or the lateinit read throws.
     */
    lateinit var eventListener: BaseInterviewsListingEventListener

    /**
     * Must run before onCreateView, which hands viewModel to setupContentView and starts observing it.
     * The subclasses call this from their own onCreateView before super.
     */
    fun setViewModel(viewModel: InterviewsViewModel?) {
        this.viewModel = viewModel
        eventListener = getListener(29) as BaseInterviewsListingEventListener
        this.viewModel?.setListener(eventListener)
        // The same model is also stored in the inherited navigationViewModel property.
        super.navigationViewModel = this.viewModel
    }

    /**
     * Uses the fragment's view lifecycle as the owner. If no view model is set yet, nothing is observed
     * and no response will ever redraw the list.
     */
    private fun observeResponses() {
        val observer = Observer<InterviewsListResponse> { response ->
            handleResponse(this,response)
        }
        // Tied to the view lifecycle, so the subscription ends when the view is destroyed and is
        // made again on the next onCreateView.
        viewModel?.interviewsLiveData?.observe(viewLifecycleOwner,observer)
    }

    /**
     * The response body is not read; its arrival alone triggers a redraw, and each subclass reads
     * its list from its own source.
     */
    private fun handleResponse(fragment: BaseInterviewsListingFragment, response: InterviewsListResponse) {
        fragment.stopRefreshing()
        fragment.updateListing()
    }

    /**
     * Does nothing by default, so without an override a response only stops the spinner.
     */
    open fun updateListing() {}

    /**
     * Hides the list and shows the icon with a two-line title: the you_have_no string, a newline,
     * then emptyMsg.
     */
    protected fun showEmptyState(iconRes: Int, emptyMsg: String) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconRes))
        binding.icon.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE
        val msg = "${context?.getString(R.string.you_have_no)}\n$emptyMsg"
        binding.titleText.text = msg
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Makes the same visibility changes as showAdapter but keeps the current adapter and layout
     * manager.
     */
    protected fun showRecyclerView() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.icon.visibility = View.GONE
        binding.titleText.visibility = View.GONE
    }

    protected fun showAdapter(adapter: BaseInterviewsAdapter) {
        binding.recyclerView.visibility = View.VISIBLE
        binding.icon.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        // Each call installs a fresh LinearLayoutManager and replaces any previous adapter, so a
        // redraw rebuilds the whole list.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is inflated on its own and handed to setupContentView as content, while the
        // swipe layout is looked up in the view returned by super, which is also the view returned
        // here.
        binding = DataBindingUtil.inflate(layoutInflater,R.layout.base_interviews_listing_fragment,container,false)
        // viewModel is null here unless the subclass called setViewModel before calling super.
        setupContentView(binding.root, false, viewModel, background = R.color.dark_grey_blue)
        observeResponses()
        setupSwipeRefresh(view?.findViewById<SwipeRefreshLayout>(R.id.interview_refresh_layout))
        eventListener = getListener(29) as BaseInterviewsListingEventListener
        return view
    }

    override fun onRefresh() {
        // A pull made while a load is in progress, or before a model is set, is ignored.
        if(viewModel == null || viewModel?.isLoading() == true) {
            return
        }
        // The spinner stops at once; handleResponse stops it again when the response arrives.
        stopRefreshing()
        // Passes true, unlike loadInterviews, which uses the default argument.
        viewModel?.getInterviewsList(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(!isVisibleToUser) {
            return
        }
        // Load the list shortly after the page becomes visible
        val handler = Handler(Looper.getMainLooper())
        // Every change of the hint to true posts another load, run on the main thread after 300
        // ms.
        handler.postDelayed({
            loadInterviews(this@BaseInterviewsListingFragment)
        },300L)
    }

    private fun loadInterviews(baseInterviewsListingFragment: BaseInterviewsListingFragment) {
        baseInterviewsListingFragment.viewModel?.getInterviewsList()
    }
}
