/*
 * Shows the workers of one engagement in a list, with a toolbar sort button and a filter dialog.
 * The engagement id travels from newInstance through the arguments bundle into onCreate, where the
 * view model and listener are also set up. The load starts 300 ms after the activity is created.
 * The view model's workers LiveData then drives either the adapter or the empty state. A filter
 * dialog result carrying request code RESULT refreshes the list and updates the sort icon. The
 * adapter is created once and then fed each new list, scrolling back to the top when the last
 * visible row is at position 2 or later.
 */
package com.obrano.wand.supplier.engagements.solvoza.ui

import android.content.Intent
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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseFragment
import app.solvoza.adapters.ProjectWorkerAdapter
import com.obrano.wand.supplier.engagements.solvoza.model.ProjectWorker
import com.obrano.wand.supplier.engagements.solvoza.utils.SolvoZaEventListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FragmentSolvoZaBinding
import app.engagements.filter.EngagementFilterStore
import app.net.ApiResult
import app.engagements2.WorkersViewModel

@AndroidEntryPoint
class SolvoZaFragment : Hilt_SolvoZaFragment() {

    companion object {
        const val ARG_ENGAGEMENT_ID = "engagement_id"
        /**
         * This is the request code handed to the filter dialog in showSortDialog and matched in
         * onActivityResult.
         */
        const val RESULT = 123

        fun newInstance(engagementId: String?) =
            SolvoZaFragment().apply {
                // engagementId may be null, and in that case fetchWorkersForEngagement skips the
                // load.
                arguments = bundleOf(ARG_ENGAGEMENT_ID to engagementId)
            }
    }

    private lateinit var viewModel: WorkersViewModel
    private lateinit var binding: FragmentSolvoZaBinding
    private lateinit var eventListener: SolvoZaEventListener
    private var engagementId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        initViewModel()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_project_workers,
            container,
            false
        )
        binding.viewModel = viewModel
        setupContentView(binding.root, useToolbar = true, viewModel = viewModel, backArrowVisible = 1, background = R.color.ghost_white)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        observeViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs the load 300 ms after this callback, on the main looper, instead of starting it at
        // once.
        Handler(Looper.getMainLooper()).postDelayed({
            fetchWorkersForEngagement()
        },300)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked; the result code and data are not read, so any return
        // with RESULT updates the icon and refreshes the workers.
        if (RESULT == requestCode) {
            updateSortIcon()
            viewModel.refreshWorkers()
        }
    }

    private fun initToolbar() {
        // Falls back to an empty title when the fragment has no context.
        val title = context?.getString(R.string.project_workers)?:""
        viewModel.setTitleText(title)
        viewModel.setHeaderRightImage(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort),
            getString(R.string.sort)
        )
        // Stays disabled until showSolvoZa receives a non-empty list and enables it.
        viewModel.setEnabledState(false)
    }

    fun readArguments() {
        arguments?.let { engagementId = it.getString(ARG_ENGAGEMENT_ID) }
    }

    private fun fetchWorkersForEngagement() {
        engagementId?.let { viewModel.loadEngagement(it) }
    }

    fun initViewModel() {
        viewModel =
            ViewModelProviders.of(this).get(WorkersViewModel::class.java)
        // This is a hard cast, so it throws if getListener(41) returns anything that is not a
        // SolvoZaEventListener.
        eventListener = getListener(41) as SolvoZaEventListener
        // This same listener is later passed to ProjectWorkerAdapter and used by showSortDialog.
        viewModel.setListener(eventListener)
    }

    fun observeViewModel() {
        // Each list emission goes to observeSolvoZa, which chooses between showing the list and
        // showing the empty state.
        viewModel.workers.observe(viewLifecycleOwner, Observer<List<ProjectWorker>?> { solvoZa ->
            observeSolvoZa(this, solvoZa)
        })
        // Every loading emission calls showSortDialog, and the refreshing value is not checked.
        viewModel.loading.observe(viewLifecycleOwner, Observer<Boolean?>{ refreshing ->
            handleRefreshChange(this, refreshing)
        })
        viewModel.engagementResult.observe(viewLifecycleOwner, Observer<ApiResult?> { result ->
            ignoreEvent(result)
        })
    }

    private fun ignoreEvent(result: ApiResult?) {}

    private fun handleRefreshChange(solvoZaFragment: SolvoZaFragment, refreshing: Boolean?) {
        showSortDialog()
    }

    private fun observeSolvoZa(
        solvoZaFragment: SolvoZaFragment,
        solvoZa: List<ProjectWorker>?
    ) {
        // A null list and an empty list both lead to the empty state.
        if (solvoZa.isNullOrEmpty()) {
            solvoZaFragment.showEmptyState()
        } else {
            solvoZaFragment.showSolvoZa(solvoZa)
        }
    }

    private fun showSortDialog() {
        // Passes this fragment and RESULT so the dialog's outcome comes back through
        // onActivityResult; null filter values are sent as empty strings.
        eventListener.showFilterDialog(
            viewModel.isFilterEnabled,
            viewModel.filterB ?: "",
            viewModel.filterA ?: "",
            this,
            RESULT
        )
    }

    private fun showSolvoZa(solvoZa: List<ProjectWorker>) {
        // This path passes true and showEmptyState passes false, so each path sets the flag the
        // other one clears.
        viewModel.setEmptyVisible(true)
        viewModel.setEnabledState(true)
        // Nothing is shown when the fragment has no context, because the adapter is built with it.
        context?.let {
            // The adapter is built once with the first list and the listener; later lists replace
            // its data through setSolvoZa, which relies on the adapter being a
            // ProjectWorkerAdapter.
            if (binding.recyclerView.adapter != null) {
                (binding.recyclerView.adapter as ProjectWorkerAdapter).setSolvoZa(
                    solvoZa
                )
                scrollToTopIfNeeded()
            } else {
                binding.recyclerView.adapter = ProjectWorkerAdapter(it, solvoZa, eventListener)
            }
        }
    }

    private fun scrollToTopIfNeeded() {
        val lm =
            (binding.recyclerView.layoutManager as LinearLayoutManager)
        val lastVisible = lm.findLastVisibleItemPosition()
        // Example: with rows 0 to 5 visible, lastVisible is 5 and a smooth scroll to row 0 follows
        // after 300 ms; with 0 or 1, or -1 for no visible rows, the list stays put.
        if (lastVisible > 1) {
            binding.recyclerView.postDelayed({
                scrollToTop(this)
            }, 300)
        }
    }

    private fun scrollToTop(solvoZaFragment: SolvoZaFragment) {
        solvoZaFragment.binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun showEmptyState() {
        val message = context?.getString(R.string.no_project_workers)?:""
        // Uses an empty message when the fragment is detached; the drawable and the text together
        // form the view model's empty state.
        viewModel.setEmptyState(R.drawable.no_project_workers, message)
        viewModel.setEmptyVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EngagementFilterStore.getInstance()
    }

    private fun updateSortIcon() {
        var resource = R.drawable.ic_sort
        // Only the exact string "All Statuses" keeps the plain icon; any other value, null
        // included, switches to ic_sort_selected.
        if (viewModel.filterA != "All Statuses") {
            resource = R.drawable.ic_sort_selected
        }
        viewModel.setHeaderRightImage(
            ContextCompat.getDrawable(requireContext(), resource),
            getString(R.string.sort)
        )
    }

}
