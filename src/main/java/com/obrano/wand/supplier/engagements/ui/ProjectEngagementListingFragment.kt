/*
 * Shows the "Project" engagements held in EngagementStore as a list, or an empty-state image and
 * message when the store reports that list empty. onCreateView gets the view model and passes it
 * to attachListingController before the base class builds the view. onDateLoaded either creates
 * the adapter on first load or pushes fresh data into the existing one, then resets the view model
 * and reports the download. onPageSelected opens a sort list only when the view model has sort
 * options, and its return under FRAGMENT_PROJECT_REQUEST re-runs onDateLoaded(true).
 */
package com.obrano.wand.supplier.engagements.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import app.engagements.EngagementStore
import app.feature.toggles.ProjectEngagementListViewModel

import com.obrano.wand.R
import app.engagements.adapter.ProjectEngagementsAdapter

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProjectEngagementListingFragment : Hilt_ProjectEngagementListingFragment() {

    /**
     * Null until onCreateView calls initViewModel, so the ?. calls below do nothing before then.
     */
    private var viewModel: ProjectEngagementListViewModel? = null

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ProjectEngagementListViewModel::class.java)
    }

    /**
     * The empty check asks the store directly; showLoading is called only on the reuse path, not
     * when the adapter is first created or the list is empty.
     */
    override fun onDateLoaded(loading: Boolean) {
        if (EngagementStore.getInstance().isListEmpty("Project")) {
            val message = getString(R.string.no_project_engagements)
            showError(R.drawable.project_engagement_list_empty_view, message)
        } else {
            val engagements = EngagementStore.getInstance().getEngagements("Project")
            if (binding.recyclerView.adapter == null) {
                val adapter =
                        ProjectEngagementsAdapter(requireContext(), engagements, baseEngagementsListEventListener)
                setupRecyclerView(adapter)
            } else {
                val adapter = binding.recyclerView.adapter as ProjectEngagementsAdapter
                adapter.setEngagements(engagements)
                showLoading(loading)
            }
        }
        // Reset and the success report run on both the empty and the non-empty path.
        viewModel?.reset()
        sendDownloadSuccess("Project")
    }

    override fun onPageSelected() {
        val sortOptions = viewModel?.sortOptions
        if (!sortOptions.isNullOrEmpty()) {
            baseEngagementsListEventListener.showFragmentList(
                    sortOptions,
                    EngagementStore.getInstance().getTotalCount("Project"),
                    EngagementStore.getInstance().isAscending("Project"),
                    this,
                    FRAGMENT_PROJECT_REQUEST
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result code and data are ignored, so any return from request 123 re-renders the list
            // with loading true.
            FRAGMENT_PROJECT_REQUEST -> onDateLoaded(true)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view model must exist before attachListingController receives it, so this order
        // matters.
        initViewModel()
        attachListingController(viewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        private const val FRAGMENT_PROJECT_REQUEST = 123
    }

}
