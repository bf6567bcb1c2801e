/*
 * Shows cancelled interviews: onCreateView obtains a fragment-scoped CanceledInterviewsViewModel
 * and hands it to the base before the base builds the view. When a response arrives, updateListing
 * reads the cancelled list from the InterviewsData singleton, shows either the empty state or a
 * new CancelledInterviewsAdapter, then resets the view model.
 */
package com.obrano.wand.supplier.interviews.ui

import app.interviews.adapters.CancelledInterviewsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import interviews.CanceledInterviewsViewModel
import app.core.observable.InterviewsData

class CancelledInterviewsListingFragment: Hilt_CancelledInterviewsListingFragment() {

    private lateinit var cancelledViewModel: CanceledInterviewsViewModel

    private fun initViewModel() {
        // Scoped to this fragment, so the same instance is returned for as long as the fragment
        // lives.
        cancelledViewModel = ViewModelProviders.of(this).get(CanceledInterviewsViewModel::class.java)
        setViewModel(cancelledViewModel)
    }

    override fun updateListing() {
        if(InterviewsData.getInstance().getCanceled().isEmpty()) {
            showEmptyState(R.drawable.ic_manage_interviews,getString(R.string.no_cancelled_interviews))
        } else {
            showAdapter(CancelledInterviewsAdapter(requireActivity(),InterviewsData.getInstance().getCanceled(),eventListener))
        }
        // Runs in both branches, after the list or empty state is drawn.
        cancelledViewModel.reset()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must come before super.onCreateView, which passes the model to setupContentView and
        // observes it.
        initViewModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
