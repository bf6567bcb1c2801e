/*
 * Shows one request's details as a list whose adapter is rebuilt each time the view model
 * publishes items. onCreate reads the request id and parcelable RequestData from the arguments and
 * builds a fragment-scoped RequestDetailViewModel with a listener and that data. Once the view
 * exists, three LiveData streams are observed for the view's lifetime and a delayed load is
 * posted. Loading repeats on a REFRESH_REQUEST_DETAIL_SCREEN event, one of three ObserverRegistry
 * events subscribed in onResume and dropped in onDestroy.
 */
package com.obrano.wand.supplier.actionitems.request.ui

import ui.viewholders.RequestItemAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.request.model.OptOutReasonResponse
import com.obrano.wand.supplier.actionitems.request.model.RequestDetailResponse
import com.obrano.wand.supplier.common.model.RequestData
import com.obrano.wand.supplier.common.ui.BaseFragment
import app.databinding.FabRecyclerBinding
import app.item.Countable
import app.supplier.view.RequestDetailView
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.viewmodel2.RequestDetailViewModel

class RequestDetailFragment : BaseFragment(), ObserverRegistry.Observer {

    companion object Factory {
        fun newInstance(requestId: String, data: RequestData?): RequestDetailFragment {
            val fragment = RequestDetailFragment()
            // Kept in the arguments, which onCreate reads, so a fragment the system recreates keeps them.
            fragment.arguments = bundleOf("requestId" to requestId, "requestData" to data)
            return fragment
        }
    }

    private var requestId: String? = null

    private var requestData: RequestData? = null

    private lateinit var eventListener: RequestDetailView

    private lateinit var binding: FabRecyclerBinding

    private lateinit var viewModel: RequestDetailViewModel


    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(RequestDetailViewModel::class.java)
        // The cast throws ClassCastException if the returned listener is not a RequestDetailView.
        // The view model, onEvent and every adapter share this one listener.
        eventListener = getListener(25) as RequestDetailView
        viewModel.setEventListener(eventListener)
        // onCreate reads requestData before calling this, so the view model gets the argument's
        // value, or null when there are no arguments.
        viewModel.requestData = requestData

        trackScreenView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            requestId = it.getString("requestId")
            requestData = it.getParcelable("requestData")
        }
        initViewModel()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.request_detail_fragment, container, false)
        binding.model = viewModel

        setupContentView(binding.root, true, viewModel, 1, R.color.smoke_white)

        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_REQUEST_DETAIL_EMAIL_SENT, this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.REFRESH_REQUEST_DETAIL_SCREEN, this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.LAUNCH_SUBMITTED_CANDIDATE_LISTING_SCREEN, this)
    }


    override fun onResume() {
        super.onResume()
        // Registration runs on every resume but removal only in onDestroy, so events can still
        // arrive between a pause and destruction.
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_REQUEST_DETAIL_EMAIL_SENT, this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.REFRESH_REQUEST_DETAIL_SCREEN, this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.LAUNCH_SUBMITTED_CANDIDATE_LISTING_SCREEN, this)
        viewModel.setStatusBarColor(R.color.smoke_white)
        viewModel.notifyPropertyChanged()
    }


    override fun onEvent(type: ObserverDataType?, data: Bundle?) {
        // Events that arrive while the fragment is detached are dropped, and null or unlisted
        // types do nothing.
        if (!isAdded) {
            return
        }
        when (type) {
            ObserverDataType.ON_REQUEST_DETAIL_EMAIL_SENT -> eventListener.showContent()
            ObserverDataType.REFRESH_REQUEST_DETAIL_SCREEN -> loadRequestDetail()
            ObserverDataType.LAUNCH_SUBMITTED_CANDIDATE_LISTING_SCREEN -> viewModel.onRequestStatusClick()
            else -> {}
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle()
        setupRecyclerView()
        observeViewModel()
        // Loading runs on the main thread after getTransitionDuration() milliseconds, not during view
        // creation.
        Handler(Looper.getMainLooper()).postDelayed({
            loadRequestDetail()
        }, getTransitionDuration())
    }


    fun setupRecyclerView() {
        binding.recyclerList.addOnScrollListener(createScrollListener())
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
    }


    private fun loadRequestDetail() {
        // Without a request id, neither the delayed load nor a refresh event loads anything.
        requestId?.let {
            viewModel.loadRequest(it)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun updateAdapter(it: List<Countable>) {
        // The list passed in is ignored and the adapter is built from itemsLiveData's current
        // value instead. When that value is null the adapter becomes null, which empties the list.
        val adapter = viewModel.itemsLiveData.value?.let {
            RequestItemAdapter(requireContext(), it, eventListener)
        }

        binding.recyclerList.adapter = adapter

        binding.recyclerList.adapter?.notifyDataSetChanged()

        // One second after each update, the list's transition name is cleared.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.recyclerList.transitionName = ""
        }, 1000)
    }


    private fun onDetailLoaded(it: RequestDetailResponse) {
    }


    private fun onOptOutReasonLoaded(it: OptOutReasonResponse) {
    }


    private fun observeViewModel() {

        // These observers use the fragment's view lifecycle, so each fires only while the view is
        // at least started.
        viewModel.requestDetailLiveData.observe(viewLifecycleOwner, Observer {
            onDetailLoaded(it)
        })

        viewModel.itemsLiveData.observe(viewLifecycleOwner, Observer {
            updateAdapter(it)
        })

        viewModel.optOutReasonLiveData.observe(viewLifecycleOwner, Observer {
            onOptOutReasonLoaded(it)
        })

    }


    private fun setToolbarTitle() {
        // Falls back to an empty title when there is no context.
        val title = context?.resources?.getString(R.string.request) ?: ""
        viewModel.setTitleText(title)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.fetchOptOutReasons()
    }


    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Relies on the LinearLayoutManager set in setupRecyclerView, and any other
                // manager makes this cast throw.
                val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                // adjust sub title visibility here on scroll
                if (firstItem == 0) {
                    viewModel.setSubTitle("")
                } else {
                    viewModel.setSubTitle(viewModel.consumeMessage())
                }
                viewModel.notifyPropertyChanged()
            }
        }
    }

    override fun getScreenName(): String {
        return "Request (Card)"
    }
}
