/*
 * Shows the "Staffing" engagements from EngagementStore, filtered by a status the store keeps,
 * with a header showing the filter and a count line. onCreate reads the "from_supplier_acceptance"
 * argument into loaded and, when it is true, presets the store filter to pending supplier
 * acceptance. onCreateView gets the view model and passes it to attachListingController;
 * onDateLoaded then renders the list or an empty message chosen by filter, and refreshes the
 * header. onPageSelected opens the filter/sort screen under request 1234, and its return either
 * reloads through the view model or re-renders. Approve and reject pending-acceptance events are
 * registered in onResume and unregistered in onDestroy.
 */
package com.obrano.wand.supplier.engagements.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders

import app.engagements.EngagementStore
import app.feature.toggles.StaffingEngagementListViewModel
import app.util3.ObserverDataType
import app.util3.ObserverRegistry

import com.obrano.wand.R
import app.engagements.adapter.StaffingEngagementsAdapter

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StaffingEngagementListingFragment : Hilt_StaffingEngagementListingFragment() {

    private var viewModel: StaffingEngagementListViewModel? = null

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(StaffingEngagementListViewModel::class.java)
    }

    /**
     * The footer and emptyView are shown or hidden together; when a filter is set, emptyView
     * carries the filter name rather than an empty message.
     */
    private fun updateFilterHeader() {
        if (EngagementStore.getInstance().hasStatusFilter()) {
            binding.footerLayout.visibility = VISIBLE
            binding.emptyView.visibility = VISIBLE
            binding.emptyView.text = EngagementStore.getInstance().getStatusFilter()
            updateCountText(EngagementStore.getInstance().getStatusCount())
        } else {
            binding.footerLayout.visibility = GONE
            binding.emptyView.visibility = GONE
        }
    }

    /**
     * When loaded is false the store's existing filter is left as it is.
     */
    private fun trackPendingAcceptance() {
        if (loaded) {
            EngagementStore.getInstance().setStatusFilter("Pending Supplier Acceptance Status")
        }
    }

    /**
     * A count of exactly 1 picks the singular pattern, any higher count the plural one, and zero
     * or less hides the view. For count 3 and filter "Filled Status", the status becomes "Filled "
     * and then "filled ", with the trailing space kept, and the plural pattern gets "3" and
     * "filled ".
     */
    private fun updateCountText(statusCount: Int) {
        var message: String
        with(binding.countView) {
            if (statusCount > 0) {
                val pattern = if (statusCount == 1) {
                    getString(R.string.filtered_engagements_count_singular)
                } else {
                    getString(R.string.filtered_engagements_count)
                }
                val status = EngagementStore.getInstance().getStatusFilter().replace("Status", "")
                message = String.format(pattern, statusCount.toString(), status.lowercase())
                this.text = message
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }
    }

    private fun readArguments() {
        arguments?.let {
            // With no arguments loaded keeps its current value; a missing key gives false.
            loaded = it.getBoolean("from_supplier_acceptance", false)
        }
    }

    /**
     * An unknown status gives "". A null activity gives null, which onDateLoaded turns into "".
     */
    private fun getEmptyMessage(status: String): String? {
        return when (status) {
            "All Statuses" -> activity?.getString(R.string.no_staffing_engagements)

            "Pending Supplier Acceptance Status" -> activity?.getString(R.string.no_pending_supplier_engagements)

            "Pending Engagement Approval Status" -> activity?.getString(
                    R.string.no_pending_approval_engagements
            )

            "Pending Onboarding Status" -> activity?.getString(R.string.no_pending_on_boarding_engagements)

            "Filled Status" -> activity?.getString(R.string.no_filled_engagements)

            else -> ""
        }
    }

    override fun onDateLoaded(loading: Boolean) {
        // This checks the size of the store's staffing list itself, not the filter's count.
        if (EngagementStore.getInstance().getEngagements("Staffing").size == 0) {
            val message = getEmptyMessage(EngagementStore.getInstance().getStatusFilter())
            showError(R.drawable.staffing_engagement_list_empty_view, message ?: "")

            // This hides the count line on an empty list, but updateFilterHeader below can make it
            // visible again when a filter has a positive count.
            binding.countView.visibility = GONE
        } else {
            val engagements = EngagementStore.getInstance().getEngagements("Staffing")
            if (binding.recyclerView.adapter == null) {
                val adapter =
                        StaffingEngagementsAdapter(requireContext(), engagements, baseEngagementsListEventListener)
                setupRecyclerView(adapter)
            } else {
                val adapter = binding.recyclerView.adapter as StaffingEngagementsAdapter
                adapter.setEngagements(engagements)
                // When getPage returns 2, showLoading gets true even if loading is false;
                // otherwise loading is passed through.
                val isLastPage = EngagementStore.getInstance().getPage("Staffing") == 2
                showLoading(if (isLastPage) true else loading)
            }
        }
        // Runs on both paths and after rendering, so the filter header matches the current filter
        // even when the list is empty.
        viewModel?.reset()
        updateFilterHeader()
        sendDownloadSuccess("Staffing")
    }

    override fun onPageSelected() {
        baseEngagementsListEventListener.showFragment(
                EngagementStore.getInstance().isAscending("Staffing"),
                EngagementStore.getInstance().staffingSort,
                EngagementStore.getInstance().getStatusFilter(),
                this,
                FRAGMENT_STAFFING_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            FRAGMENT_STAFFING_REQUEST -> {
                // An empty store means nothing to re-render, so the view model is asked to load;
                // otherwise the cached list is shown again with loading true.
                if (EngagementStore.getInstance().getEngagements("Staffing").isEmpty()) {
                    viewModel?.loadEngagements()
                } else {
                    onDateLoaded(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be read before trackPendingAcceptance, which depends on loaded.
        readArguments()
        trackPendingAcceptance()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view model must exist before attachListingController receives it.
        initViewModel()
        attachListingController(viewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registrations made in onResume for the same two event types.
        ObserverRegistry.getInstance()
                .unregisterObserver(ObserverDataType.ON_APPROVE_PENDING_ACCEPTANCE_SUCCESS, this)
        ObserverRegistry.getInstance()
                .unregisterObserver(ObserverDataType.ON_REJECT_PENDING_ACCEPTANCE_SUCCESS, this)
    }

    override fun onResume() {
        super.onResume()
        ObserverRegistry.getInstance()
                .registerObserver(ObserverDataType.ON_APPROVE_PENDING_ACCEPTANCE_SUCCESS, this)
        ObserverRegistry.getInstance()
                .registerObserver(ObserverDataType.ON_REJECT_PENDING_ACCEPTANCE_SUCCESS, this)
    }

    companion object {

        private const val FRAGMENT_STAFFING_REQUEST = 1234

        /**
         * The key written here must match the one readArguments reads, or loaded falls back to
         * false.
         */
        fun newInstance(fromSupplierAcceptance: Boolean) =
                StaffingEngagementListingFragment().apply {
                    arguments = bundleOf("from_supplier_acceptance" to fromSupplierAcceptance)
                }
    }
}
