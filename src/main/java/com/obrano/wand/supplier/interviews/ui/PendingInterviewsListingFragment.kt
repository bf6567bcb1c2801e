/*
 * Shows the pending-interview list from the shared InterviewsData singleton, either as a recycler
 * of cards or as an empty state. It listens on ObserverRegistry for two event types: a refresh
 * rebuilds the card data from the singleton, and a reload asks the view model to fetch again.
 * updateListing builds or updates the PendingInterviewsAdapter and then resets the view model.
 * Card callbacks go to the ScheduleListener taken in onCreateView and are logged with trackEvent,
 * so onCreateView must run before any card callback.
 */
package com.obrano.wand.supplier.interviews.ui

import actionitems.service.ActionItemsRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.core.observable.InterviewsData
import app.interviews.adapters.EventListener
import app.interviews.adapters.PendingInterviewsAdapter
import app.schedule.ScheduleListener
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.InterviewData
import dagger.hilt.android.AndroidEntryPoint
import interviews.PendingInterviewsViewModel
import javax.inject.Inject

@AndroidEntryPoint
class PendingInterviewsListingFragment : Hilt_PendingInterviewsListingFragment(), EventListener,
    ObserverRegistry.Observer {

    @Inject
    lateinit var actionItemsManager: ActionItemsRepository
    /**
     * Created in initViewModel during onCreateView; being lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pendingInterviewsListingViewModel: PendingInterviewsViewModel

    private lateinit var scheduleListener: ScheduleListener

    override fun onEvent(eventType: ObserverDataType?, data: Bundle?) {

        // The fragment stays registered until onDestroy, so events can arrive while it is
        // detached, and getString and binding need it attached.
        if (!isAdded) return;

        when (eventType) {
            ObserverDataType.REFRESH_PENDING_INTERVIEW_LIST -> {
                // Only the existing adapter's display data is replaced; if no adapter exists yet,
                // the nullable cast skips the update.
                val interviewDataList = buildInterviewDataList()
                (binding.recyclerView.adapter as PendingInterviewsAdapter?)?.setInterviewDataList(
                    interviewDataList
                )
            }
            ObserverDataType.RELOAD_PENDING_INTERVIEW_LIST -> {
                // The fetch is only delegated here, and the list on screen is not touched in this
                // branch.
                pendingInterviewsListingViewModel.getInterviewsList(true)
            }
            else -> Unit
        }
        // Runs after either branch and also for any other event type, so an empty singleton ends
        // in the empty state whenever the fragment is attached.
        if (InterviewsData.getInstance().getPending()
                .isEmpty()
        ) showEmptyState(
            R.drawable.search_jobs, getString(
                R.string.no_pending_interviews
            )
        )
    }

    /**
     * Copies each pending item field by field into a new InterviewData. An empty pending list
     * yields an empty list, and the returned list is new, so later changes to the singleton's list
     * don't reorder or resize it.
     */
    private fun buildInterviewDataList(): List<InterviewData> {
        val interviewDataList: MutableList<InterviewData> = ArrayList()
        for (pi in InterviewsData.getInstance().getPending()) {
            interviewDataList.add(
                InterviewData(
                    pi.scheduleId,
                    pi.method,
                    pi.clientFirstName,
                    pi.clientLastName,
                    pi.jobTitle,
                    pi.estBudget,
                    pi.estBudgetStr,
                    pi.clientName,
                    pi.date,
                    pi.currency,
                    pi.candidateId,
                    pi.reqResInterviewId,
                    interviewStatus = pi.interviewStatus
                )
            )
        }
        return interviewDataList
    }

    private fun initViewModel() {
        pendingInterviewsListingViewModel = ViewModelProviders.of(this)[PendingInterviewsViewModel::class.java]
    }

    /**
     * Email path: books the slot through scheduleListener, then logs the email event.
     */
    override fun onEvent(cardId: String, cardType: String, scheduleId: String) {
        scheduleListener.onSlotBooked(cardId, cardType, scheduleId)
        trackEvent("Manage Interviews", "Interview request sent via email")
    }

    override fun onEventWithExtra(
        name: String,
        cardId: String,
        cardType: String,
        scheduleId: String
    ) {
        // Text path: forwards the extra name with the slot update, then logs the text event.
        scheduleListener.onSlotUpdated(name, cardId, cardType, scheduleId)
        trackEvent("Manage Interviews", "Interview request sent via text")
    }

    override fun updateListing() {

        val cardsTobeShown = InterviewsData.getInstance()
            .getPending()
            .isEmpty() == false

        val showData: Boolean = cardsTobeShown

        if (!showData) {
            showEmptyState(
                R.drawable.search_jobs, getString(
                    R.string.no_pending_interviews
                )
            )
        } else {
            // When an adapter already exists, it gets both the raw pending list and the rebuilt
            // card data, and the recycler is shown. On first use those calls are skipped by the
            // null adapter, and a new adapter is built from the same data with this fragment as
            // card listener.
            val interviewDataList = buildInterviewDataList()
            (binding.recyclerView.adapter as PendingInterviewsAdapter?)?.setPendingInterviews(
                InterviewsData.getInstance()
                    .getPending()
            )
            (binding.recyclerView.adapter as PendingInterviewsAdapter?)?.setInterviewDataList(
                interviewDataList
            )

            if (binding.recyclerView.adapter != null) {
                showRecyclerView()
            } else {
                val adapter = PendingInterviewsAdapter(
                    requireActivity(),
                    InterviewsData.getInstance()
                        .getPending(),
                    interviewDataList,
                    eventListener,
                    actionItemsManager
                )
                adapter.setCardListener(this@PendingInterviewsListingFragment)
                showAdapter(adapter)
            }
        }

        // Reset runs in both the empty and the filled case, after the listing has been drawn.
        pendingInterviewsListingViewModel.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come before setViewModel, which receives the instance created here.
        initViewModel()
        // The cast throws ClassCastException if this navigator is not a ScheduleListener. The card
        // callbacks below depend on scheduleListener being set here.
        scheduleListener = getListener(4) as ScheduleListener
        setViewModel(pendingInterviewsListingViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes both event types that onResume registers.
        ObserverRegistry.getInstance()
            .unregisterObserver(ObserverDataType.REFRESH_PENDING_INTERVIEW_LIST, this)
        ObserverRegistry.getInstance()
            .unregisterObserver(ObserverDataType.RELOAD_PENDING_INTERVIEW_LIST, this)
    }

    override fun onResume() {
        super.onResume()
        // Both event types are registered only here, so no events are received before the first
        // resume.
        ObserverRegistry.getInstance()
            .registerObserver(ObserverDataType.REFRESH_PENDING_INTERVIEW_LIST, this)
        ObserverRegistry.getInstance()
            .registerObserver(ObserverDataType.RELOAD_PENDING_INTERVIEW_LIST, this)
    }

}
