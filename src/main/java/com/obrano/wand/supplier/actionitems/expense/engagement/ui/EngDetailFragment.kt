/*
 * Shows one engagement's detail as a scrolling list and keeps it current. onCreate reads the id,
 * type and optional data from the arguments and sets up the view model. onViewCreated wires the
 * toolbar, the list and the LiveData observers, and onActivityCreated posts the first load. A
 * loaded detail starts a project fetch by numeric id, the resulting items rebuild the adapter, and
 * any action response re-fetches the engagement. ObserverRegistry events for draft and rejection
 * changes refresh the view model or re-fetch.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.ui

import app.core.sizing.ItemCounter
import ui.holders.EngagementDetailAdapter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.supplier.actionitems.expense.engagement.model.EngDetailResponse
import com.obrano.wand.supplier.actionitems.expense.engagement.viewmodel.utils.ApprovalDialogListener
import app.flags.listener.EngDetailEventListener
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.engagements.model.EngagementData
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ContainerBindingBase
import app.util3.ObserverDataType
import app.util3.ObserverDataType.ON_ADD_DRAFT_PROJECT_SUCCESS
import app.util3.ObserverDataType.ON_DRAFT_BILLING_DELETE_SUCCESS
import app.util3.ObserverDataType.ON_REJECT_PENDING_ACCEPTANCE_SUCCESS
import app.util3.ObserverRegistry
import app.flags.EngDetailViewModel

@AndroidEntryPoint
class EngDetailFragment : Hilt_EngDetailFragment(), ObserverRegistry.Observer, ApprovalDialogListener {
    private lateinit var binding: ContainerBindingBase
    private lateinit var viewModel: EngDetailViewModel
    /**
     * Empty when the argument is missing; onDetailLoaded calls toLong on it, so it must hold
     * digits or a NumberFormatException is thrown.
     */
    private var engagementId = ""
    private var engagementType = ""
    private lateinit var eventListener: EngDetailEventListener
    /**
     * Nullable; handed to the view model and also picks the first-load delay in onActivityCreated.
     */
    private var engagementData: EngagementData? = null

    /**
     * Type must match exactly: "Staffing" gives engagement_text, "Project" gives
     * project_details_supplier, and any other value, or a detached fragment with no context, gives
     * no title.
     */
    private fun engagementTitle(): String {
        if (engagementType == "Staffing") {
            return context?.resources?.getString(R.string.engagement_text) ?: ""
        }

        return if (engagementType == "Project") {
            context?.resources?.getString(R.string.project_details_supplier) ?: ""
        } else {
            ""
        }
    }

    // Shows the detail subtitle once the first item is no longer fully visible.
    private fun listener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // NO_POSITION (-1) comes back when no item fits fully, which takes the else branch
                // and shows the subtitle; the cast relies on the LinearLayoutManager set in
                // setupRecyclerView.
                val completelyVisiblePosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

                if (completelyVisiblePosition == 0) {
                    viewModel.setSubTitle("")
                } else {
                    viewModel.setSubTitle(viewModel.getDetailString())
                }

                // Runs after either branch, so a change is announced on every scroll callback even
                // when the subtitle did not change.
                viewModel.notifyPropertyChanged()
            }
        }
    }

    /**
     * The response itself is not inspected; any action result just re-fetches the engagement by
     * its id.
     */
    private fun onActionResponse(response: BaseResponse) {
        viewModel.getEngagements(engagementId)
    }

    private fun observeViewModel() {
        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            onDetailLoaded(it)
        }

        viewModel.detailItems.observe(viewLifecycleOwner) {
            populateList(it)
        }

        viewModel.baseResponseState.observe(viewLifecycleOwner){
            onActionResponse(it)
        }
    }

    /**
     * Only the stored engagement id is used, not the loaded response; the project's items later
     * arrive through detailItems.
     */
    private fun onDetailLoaded(it: EngDetailResponse) {
        viewModel.getProject(engagementId.toLong())
    }

    private fun populateList(it: List<ItemCounter>) {
        // Each emission replaces the adapter; this fragment goes in as the ApprovalDialogListener
        // so rows can reach showApprovalDialog.
        binding.recyclerView.adapter = EngagementDetailAdapter(requireContext(), it, eventListener, this)

        // The no-argument Handler uses the calling thread's looper, here the main thread, so the
        // name is cleared there one second later.
        Handler().postDelayed({ resetTransitionName() }, 1000)

    }

    private fun resetTransitionName() {
        binding.recyclerView.transitionName = ""
    }

    private fun setupRecyclerView() {
        binding.recyclerView.addOnScrollListener(listener())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun reloadEngagement() {
        viewModel.getEngagements(engagementId)
    }

    private fun configureToolbar() {
        viewModel.setTitleText(engagementTitle())
        viewModel.setStatusBarColor(R.color.smoke_white)
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same instance outlives configuration changes while the
        // fragment does.
        viewModel = ViewModelProviders.of(this).get(EngDetailViewModel::class.java)
        eventListener = getListener(24) as EngDetailEventListener
        viewModel.setEngagementData(engagementData)
        viewModel.setListener(eventListener)
        setupTransitions()
    }

    override fun getScreenName(): String {
        return "Engagement"
    }

    override fun showApprovalDialog(approvalId: String) {
        // With no attached activity the request is dropped.
        activity?.let { viewModel.loadApproval(it, approvalId) }
    }

    override fun onEvent(type: ObserverDataType?, data: Bundle?) {
        // Registry callbacks can still arrive after the fragment is removed; those are ignored.
        if (!isAdded) return

        when (type) {
            ON_ADD_DRAFT_PROJECT_SUCCESS -> {
                viewModel.refreshDetail()
                // The ?. call skips the notify when no adapter has been set yet.
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            ON_DRAFT_BILLING_DELETE_SUCCESS -> {
                viewModel.persistDetail()
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            // A rejected pending acceptance re-fetches the whole engagement instead of updating
            // the list in place.
            ON_REJECT_PENDING_ACCEPTANCE_SUCCESS -> viewModel.getEngagements(engagementId)
            else -> {}
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load waits getTransitionDuration() ms when engagementData was given, otherwise 250
        // ms.
        Handler().postDelayed(
            { reloadEngagement() },
            engagementData?.let { getTransitionDuration() } ?: 250)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            engagementId = it.getString("engagementId") ?: ""
            engagementType = it.getString("engagementType") ?: ""
            engagementData = it.getParcelable("engagementData")
        }
        // Runs after the arguments are read so the view model receives the engagement data.
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is returned. The binding's root is placed inside it by setupContentView.
        val rv = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.eng_detail_fragment, container, false)
        // viewModel already exists here because onCreate ran initViewModel before onCreateView.
        binding.setViewModel(viewModel)
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        return rv
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration starts in onResume but ends only here, so events are still delivered while
        // the fragment is paused or stopped.
        ObserverRegistry.getInstance()
            .unregisterObserver(ON_ADD_DRAFT_PROJECT_SUCCESS, this)
        ObserverRegistry.getInstance()
            .unregisterObserver(ON_DRAFT_BILLING_DELETE_SUCCESS, this)
        ObserverRegistry.getInstance()
            .unregisterObserver(ON_REJECT_PENDING_ACCEPTANCE_SUCCESS, this)
    }

    override fun onResume() {
        super.onResume()
        ObserverRegistry.getInstance()
            .registerObserver(ON_ADD_DRAFT_PROJECT_SUCCESS, this)
        ObserverRegistry.getInstance()
            .registerObserver(ON_DRAFT_BILLING_DELETE_SUCCESS, this)
        ObserverRegistry.getInstance()
            .registerObserver(ON_REJECT_PENDING_ACCEPTANCE_SUCCESS, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is in place before observers attach, so any detailItems emission
        // finds a ready list.
        configureToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    companion object Factory {
        /**
         * Values go into the arguments, which onCreate reads, so a fragment the system recreates
         * keeps them.
         */
        fun newInstance(engagementId: String, engagementType: String, data: EngagementData?): EngDetailFragment {
            return EngDetailFragment().apply {
                arguments = bundleOf("engagementId" to engagementId, "engagementType" to engagementType,
                    "engagementData" to data)
            }
        }
    }
}
