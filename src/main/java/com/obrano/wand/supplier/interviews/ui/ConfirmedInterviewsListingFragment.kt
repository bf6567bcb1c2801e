/*
 * Shows confirmed interviews and keeps the list current after cancellations or reschedules made
 * elsewhere. As in the other tabs, a fragment-scoped view model is handed to the base before its
 * view is built, and updateListing draws from InterviewsData, resets the model and requests
 * withdrawal reasons. The fragment registers with ObserverRegistry for two event types in onResume
 * and unregisters only in onDestroy. Each such event removes the interview from the shared data,
 * rebuilds its by-date grouping and refills the cells of the existing adapter instead of making a
 * new one.
 */
package com.obrano.wand.supplier.interviews.ui

import app.interviews.adapters.ConfirmedInterviewsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.candidate.model.CandidateWithdrawlReasonsResponse
import interviews.ConfirmedInterviewsViewModel
import app.core.observable.InterviewsData
import app.util3.ObserverDataType
import app.util3.ObserverRegistry

class ConfirmedInterviewsListingFragment: Hilt_ConfirmedInterviewsListingFragment(), ObserverRegistry.Observer {

    private lateinit var confirmedViewModel: ConfirmedInterviewsViewModel
    /**
     * Null until updateListing sees a non-empty list; until then onEvent skips the data update for
     * both event types.
     */
    private var confirmedAdapter: ConfirmedInterviewsAdapter? = null

    private fun initViewModel() {
        confirmedViewModel = ViewModelProviders.of(this).get(ConfirmedInterviewsViewModel::class.java)
        confirmedViewModel.withdrawalReasons.observe(viewLifecycleOwner,
            Observer<CandidateWithdrawlReasonsResponse> { response ->
                onWithdrawalReasonsLoaded(response)
            })
        setViewModel(confirmedViewModel)
    }

    // The loaded reasons need no handling in this screen
    private fun onWithdrawalReasonsLoaded(response: CandidateWithdrawlReasonsResponse) { }

    override fun updateListing() {
        if(InterviewsData.getInstance().getConfirmed().isEmpty()) {
            showEmptyState(R.drawable.ic_manage_interviews,getString(R.string.no_confirmed_interviews))
        } else {
            val managedInterviews = confirmedViewModel.getManagedInterviews(requireContext())
            confirmedAdapter = ConfirmedInterviewsAdapter(requireActivity(),InterviewsData.getInstance().getConfirmed(),managedInterviews,eventListener)
            showAdapter(confirmedAdapter!!)
        }
        confirmedViewModel.reset()
        // Requested after each redraw; the result reaches onWithdrawalReasonsLoaded through the
        // observer set in initViewModel.
        confirmedViewModel.loadWithdrawalReasons(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViewModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering happens only here, so the fragment keeps receiving events while paused or
        // stopped.
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_CANCELLING_CONFIRMED_INTERVIEW,this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_INTERVIEW_RESCHEDULE_SUCCESS,this)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so registerObserver runs again each time the fragment returns to
        // the foreground.
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_CANCELLING_CONFIRMED_INTERVIEW,this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_INTERVIEW_RESCHEDULE_SUCCESS,this)
    }

    override fun onEvent(type: ObserverDataType?, data: Bundle?) {
        // Copied to a local so the null check stays valid inside each branch.
        val adapter = confirmedAdapter
        when(type) {
            ObserverDataType.ON_CANCELLING_CONFIRMED_INTERVIEW -> {
                if(adapter != null && data != null) {
                    // If the bundle has no id, nothing is removed, but the grouping is still
                    // rebuilt and the cells are refreshed.
                    data.getString("REQ_RES_INTERVIEW_ID")?.let {
                        InterviewsData.getInstance().removeConfirmedInterview(it)
                    }
                    // Rebuilt after the removal and before getManagedInterviews reads the shared
                    // data for the new cells.
                    InterviewsData.getInstance().rebuildConfirmedByDate()

                    adapter.setCells(confirmedViewModel.getManagedInterviews(requireContext()))
                }
            }
            // A rescheduled interview goes through the same steps as a cancellation: it is removed
            // from the confirmed list and the cells are rebuilt.
            ObserverDataType.ON_INTERVIEW_RESCHEDULE_SUCCESS -> {
                if(adapter != null && data != null) {
                    data.getString("REQ_RES_INTERVIEW_ID")?.let {
                        InterviewsData.getInstance().removeConfirmedInterview(it)
                    }
                    InterviewsData.getInstance().rebuildConfirmedByDate()

                    adapter.setCells(confirmedViewModel.getManagedInterviews(requireContext()))
                }
            }
            else -> Unit
        }

        // Checked for every event, even when the adapter was null. For example, with one confirmed
        // interview that is then cancelled, the list becomes empty and the empty state replaces
        // the list.
        if(InterviewsData.getInstance().getConfirmed().isEmpty()) {
            showEmptyState(R.drawable.ic_manage_interviews,getString(R.string.no_confirmed_interviews))
        }
    }
}
