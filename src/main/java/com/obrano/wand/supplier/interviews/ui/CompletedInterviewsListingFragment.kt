/*
 * Shows completed interviews using the same flow as the other listing tabs: a fragment-scoped
 * CompletedInterviewsViewModel is handed to the base before its view is built, and each response
 * leads to updateListing. That method reads the completed list from InterviewsData and shows the
 * empty state, or else an adapter built from both that list and the view model's managed
 * interviews, then resets the view model.
 */
package com.obrano.wand.supplier.interviews.ui

import app.interviews.adapters.CompletedInterviewsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import interviews.CompletedInterviewsViewModel
import app.core.observable.InterviewsData

class CompletedInterviewsListingFragment: Hilt_CompletedInterviewsListingFragment() {

    private lateinit var completedViewModel: CompletedInterviewsViewModel

    private fun initViewModel() {
        completedViewModel = ViewModelProviders.of(this).get(CompletedInterviewsViewModel::class.java)
        setViewModel(completedViewModel)
    }

    override fun updateListing() {
        if(InterviewsData.getInstance().getCompleted().isEmpty()) {
            showEmptyState(R.drawable.ic_manage_interviews,getString(R.string.no_completed_interviews))
        } else {
           // Computed only when the list is non-empty and passed to the adapter along with the raw
           // completed list.
           val managedInterviews = completedViewModel.getManagedInterviews(requireContext())
            showAdapter(CompletedInterviewsAdapter(requireActivity(),InterviewsData.getInstance().getCompleted(),managedInterviews,eventListener))
        }
        completedViewModel.reset()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must precede super.onCreateView so the base observes this model.
        initViewModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
