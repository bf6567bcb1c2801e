/*
 * Shows one interview's detail screen: a list built from view-model data, a three-button action
 * menu, a status subtitle and a one-time help-tips overlay. Arguments from newInstance are read in
 * onCreate, the binding and view model are wired in onCreateView, and loading starts only after
 * the transition delay in onActivityCreated. Changes in the view model's LiveData redraw the list,
 * the menu and the title. Events from the shared ObserverRegistry, which the fragment listens to
 * from onResume to onDestroy, reload the interview or leave the screen. Back presses close the
 * tips, then leave editing, then finish the activity.
 */
package com.obrano.wand.supplier.interviews.detail.ui

import norsavex.AlvoViaAdapter as InterviewDetailAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.home.ui.HomeFragment
import app.databinding.AlvoViaBinding as ActionPanelBinding
import app.ui.items.DetailItem
import app.ui.items.TimeSlot2
import app.binding.adapters.DialogHelper
import app.core.common.AbstractDialog
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.interviews.AlvoViaListener
import interview.HelpTipsListener
import interview.HelpTipsOverlay
import java.util.LinkedList
import app.account2.SessionManager
import app.scheduling.ui.InterviewCallback
import app.scheduling.ui.AlvoViaViewModel

/**
 * Gets list callbacks (editing, slot choice, phone number) from the adapter and registry events
 * through onEvent. The numeric status codes map to Confirmed (1), Completed (3), Canceled (4) and
 * Pending (5) in getScreenName and updateStatusTitle.
 */
class AlvoViaFragment() : BaseFragment(), ObserverRegistry.Observer, InterviewDetailAdapter.AdapterListener {

    /**
     * Set in onCreateView. Every method that touches views relies on this being set first.
     */
    lateinit var binding: ActionPanelBinding
    lateinit var eventListener: AlvoViaListener
    lateinit var viewModel: AlvoViaViewModel
    /**
     * Set only from the "scheduleId" argument in onCreate, so the fragment must be built through
     * newInstance.
     */
    lateinit var interviewId: String


    private var interviewData: InterviewData? = null
    /**
     * Starts at 2, which shows the generic title and still allows help tips. Each detailLiveData
     * emission replaces it.
     */
    private var interviewStatus = 2
    /**
     * Set from actionLiveData or after proposing new times. updateSchedules passes it to the
     * adapter's setShowDividers.
     */
    private var reloadNeeded = false
    /**
     * True only while the help-tips overlay is up, so handleBackPress closes the overlay first.
     */
    private var helpTipsVisible = false

    private val scheduleObserver = androidx.lifecycle.Observer<List<DetailItem>> {
        updateSchedules(it)
    }

    private val fabObserver = androidx.lifecycle.Observer<Boolean> {
        animateFabMenu(it)
    }

    companion object {
        /**
         * Stores the id under "scheduleId", not "interviewId", and onCreate reads that same key.
         * interviewData may be null.
         */
        fun newInstance(
            interviewId: String,
            interviewStatus: Int,
            interviewData: InterviewData?
        ): AlvoViaFragment {
            val fragment = AlvoViaFragment()
            val args = Bundle()
            args.putString("scheduleId", interviewId)
            args.putInt("interviewStatus", interviewStatus)
            args.putParcelable("interviewData", interviewData)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initViewModel() {
        // Because the provider is scoped to this fragment, the same view model survives a view
        // recreation. The listener and data are pushed into it again each time.
        viewModel = ViewModelProviders.of(this).get(AlvoViaViewModel::class.java)
        viewModel.listener = eventListener
        viewModel.interviewData = interviewData
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the key is missing. If there are no arguments at all, interviewId
            // stays unset and the first read of it throws.
            interviewId = it.getString("scheduleId")!!
            interviewStatus = it.getInt("interviewStatus")
            interviewData = it.getParcelable("interviewData")
        }
        this.setupTransitions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class supplies the returned view. The inflated binding root goes into it
        // through setupContentView below.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.interview_detail_fragment,
            container,
            false
        )
        binding = dataBinding as ActionPanelBinding
        // The listener must exist before initViewModel, which hands it to the view model. The
        // binding must exist before updateStatusTitle and observeViewModel touch views.
        eventListener = getListener(18) as AlvoViaListener
        initViewModel()
        updateStatusTitle()
        observeViewModel()

        this.setupContentView(binding.root, false, viewModel, 1, R.color.ghost_white)

        return view
    }


    override fun onResume() {
        super.onResume()

        // Registration happens on every resume, while unregistering waits for onDestroy. Events
        // can therefore arrive while the fragment is paused, which is why onEvent checks isAdded.
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_PROPOSE_NEW_TIMES_SUCCESS, this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_INTERVIEW_DETAIL_EMAIL_OR_SMS_SENT, this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.ON_CANCELLING_CONFIRMED_INTERVIEW, this)
        ObserverRegistry.getInstance().registerObserver(ObserverDataType.GO_BACK_TO_PREVIOUS_SCREEN, this)

        // The window stops resizing for the keyboard while this screen is shown. onDestroy
        // restores resize mode.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

    }

    override fun onDestroy() {
        super.onDestroy()

        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_PROPOSE_NEW_TIMES_SUCCESS, this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_INTERVIEW_DETAIL_EMAIL_OR_SMS_SENT, this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.ON_CANCELLING_CONFIRMED_INTERVIEW, this)
        ObserverRegistry.getInstance().unregisterObserver(ObserverDataType.GO_BACK_TO_PREVIOUS_SCREEN, this)

       activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerList.addOnScrollListener(createScrollListener())
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
        updateFabVisibility()
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Title swapping runs only once the help tips have been seen.
                // findFirstCompletelyVisibleItemPosition returns -1 when no row fits fully, so
                // that case also shows dialNumber. Position 0 fully visible hides the title.
                if (AppPreferenceManager(requireContext()).interviewHelpTipsState) {
                    super.onScrolled(recyclerView, dx, dy)
                    val first = (recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                    if (first == 0) {
                        binding.titleText.visibility = View.GONE
                    } else {
                        binding.titleText.text = viewModel.dialNumber
                        binding.titleText.visibility = View.VISIBLE
                    }
                    viewModel.notifyPropertyChanged()
                }
            }
        }
    }

    private fun updateFabVisibility() {
        // Hides the send button for confirmed, completed and canceled interviews. Nothing here
        // ever makes it visible again.
        if (interviewStatus in intArrayOf(4, 3, 1)) {
            binding.tertiaryFab.visibility = View.GONE
        }
    }

    /**
     * Builds a new adapter on every emission. The list comes from itemsLiveData.value, which is
     * the value just delivered, and null strings fall back to "".
     */
    private fun updateSchedules(it: List<DetailItem>) {
        binding.recyclerList.adapter = InterviewDetailAdapter(
            requireContext(),
            viewModel.itemsLiveData.value ?: mutableListOf<DetailItem>(),
            eventListener,
            viewModel.interviewId,
            viewModel.scheduleType ?: "",
            viewModel.durationMinutes,
            viewModel.slotLabel ?: "",
            viewModel.scheduleEndLabel ?: "",
            viewModel.proposedTimeSlots,
            this,
            viewModel.errorMessage ?: ""
        )

        (binding.recyclerList.adapter as InterviewDetailAdapter).setShowDividers(reloadNeeded)
        binding.recyclerList.adapter?.notifyDataSetChanged()

        // Clears the list's transition name one second later, after the shared-element transition
        // has had time to finish.
        Handler().postDelayed({
            binding.recyclerList.transitionName = ""
        }, 1000)
    }

    /**
     * A null value counts as collapsed. Opening starts the open animations on the two side
     * buttons, shows the divider and turns the main button into a grey close button.
     */
    private fun animateFabMenu(expanded: Boolean?) {
        val fabOpen = AnimationUtils.loadAnimation(activity, R.anim.fab_open)
        val fabClose = AnimationUtils.loadAnimation(activity, R.anim.fab_close)

        if (expanded == true) {
            binding.primaryFab.startAnimation(fabOpen)
            binding.secondaryFab.startAnimation(fabOpen)

            val fabShrink = AnimationUtils.loadAnimation(activity, R.anim.fab_shrink)
            binding.tertiaryFab.startAnimation(fabShrink)

            binding.divider.visibility = View.VISIBLE

            binding.tertiaryFab.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireActivity(), R.color.silver_two_supplier)
            )
            binding.tertiaryFab.setImageDrawable(
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_close_fab)
            )
        } else {
            when {
                // Both side buttons GONE means the menu has never been opened. They become
                // INVISIBLE without any close animation, so a later open animation has views to
                // run on.
                binding.primaryFab.visibility == View.GONE && binding.secondaryFab.visibility == View.GONE -> {
                    binding.primaryFab.visibility = View.INVISIBLE
                    binding.secondaryFab.visibility = View.INVISIBLE
                    binding.tertiaryFab.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireActivity(), R.color.color_293F96)
                    )
                    binding.divider.visibility = View.GONE
                    binding.tertiaryFab.setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_send)
                    )
                }
                else -> {
                    // On a real collapse, the close animations run, and the main button regains
                    // its blue tint and send icon.
                    binding.primaryFab.startAnimation(fabClose)
                    binding.secondaryFab.startAnimation(fabClose)

                    val fabExpand = AnimationUtils.loadAnimation(activity, R.anim.fab_expand)
                    binding.tertiaryFab.startAnimation(fabExpand)

                    binding.tertiaryFab.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireActivity(), R.color.color_293F96)
                    )
                    binding.divider.visibility = View.GONE
                    binding.tertiaryFab.setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_send)
                    )
                }
            }
        }
    }

    private fun observeViewModel() {
        // A null status string maps through "" to some code. The title and button visibility are
        // then refreshed from it.
        viewModel.detailLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            interviewStatus = AlvoViaViewModel.mapStatusCode(it.interviewStatus ?: "")
            updateStatusTitle()
            updateFabVisibility()
        })

        viewModel.itemsLiveData.observe(viewLifecycleOwner, scheduleObserver)

        viewModel.actionLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            reloadNeeded = it
        })

        viewModel.expandedLiveData.observe(viewLifecycleOwner, fabObserver)

        viewModel.successLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer { success ->
            if (success) {
                activity?.onBackPressed()
            }
        })

        // A blocked signal only acts once an adapter exists. It turns compact mode off and unlocks
        // editing, undoing onEditingChanged(true).
        viewModel.blockedLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer { blocked ->
            if (blocked && binding.recyclerList.adapter != null) {
                (binding.recyclerList.adapter as InterviewDetailAdapter).setCompact(false)
                binding.recyclerList.adapter?.notifyDataSetChanged()
                viewModel.isLocked = false
            }
        })

        viewModel.reasonsLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading waits getTransitionDuration() ms on the main looper.
        Handler().postDelayed({
            // Skips loading if the fragment was detached during the delay, since requireActivity
            // would throw then.
            if (isAdded) {
                fetchInterviewDetails()
            }
        }, getTransitionDuration())
    }

    private fun fetchInterviewDetails() {
        // The callback makes the help tips appear only after the first load finishes. Later
        // reloads pass null, so the tips are not offered again.
        viewModel.loadInterview(
            requireActivity(),
            interviewId,
            HelpTipsCallback(this)
        )

        activity?.let {
            viewModel.loadWithdrawReasons(it)
        }
    }

    private fun showHelpTipsAfterLayout() {
        // Tips show only if they have never been dismissed and the status is 2 or 5. For example,
        // status 1 just sets the smoke-white background.
        if (!AppPreferenceManager(requireContext()).interviewHelpTipsState &&
            (interviewStatus == 5 || interviewStatus == 2)
        ) {
            helpTipsVisible = true
            viewModel.updateBackgroundColor(R.color.grey_blue_95)

            // Dismissing the overlay resets the flag and background. It does not set
            // interviewHelpTipsState; only handleBackPress does that here.
            HelpTipsOverlay(object : HelpTipsListener {
                override fun onTipsDismissed() {
                    helpTipsVisible = false
                    viewModel.updateBackgroundColor(R.color.smoke_white)
                }
            }).show(binding.toolbarInclude.layoutHelpTips, requireContext(), viewModel)
        } else {
            viewModel.updateBackgroundColor(R.color.smoke_white)
        }
    }

    override fun onEvent(dataType: ObserverDataType?, data: Bundle?) {
        // Registry events can arrive after the fragment has been removed. Going on would then fail
        // on requireActivity or the views.
        if (!isAdded) return

        when (dataType) {
            ObserverDataType.ON_PROPOSE_NEW_TIMES_SUCCESS -> {
                // After new times are proposed, the interview leaves the action items and the home
                // and pending lists are told to refresh. The detail is then reloaded, and
                // reloadNeeded makes the next adapter show dividers.
                reloadNeeded = true
                binding.tertiaryFab.visibility = View.GONE
                ActionItemsData.getInstance().removeInterview(interviewId)
                ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_HOME_CARDS, null)
                ObserverRegistry.getInstance().notifyObservers(ObserverDataType.RELOAD_PENDING_INTERVIEW_LIST, null)
                viewModel.loadInterview(requireActivity(), interviewId, null)
            }

            ObserverDataType.ON_INTERVIEW_DETAIL_EMAIL_OR_SMS_SENT -> {
                ActionItemsData.getInstance().removeInterview(interviewId)
                ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_HOME_CARDS, null)
                ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_PENDING_INTERVIEW_LIST, null)
                eventListener.goBack()
            }

            ObserverDataType.ON_CANCELLING_CONFIRMED_INTERVIEW -> {
                eventListener.goBack()
            }

            ObserverDataType.GO_BACK_TO_PREVIOUS_SCREEN -> {
                // Waits one second, then calls goBack via refreshInterview.
                Handler().postDelayed({
                    refreshInterview()
                }, 1000)
            }

            else -> Unit
        }
    }

    private fun refreshInterview() {
        eventListener.goBack()
    }

    override fun onEditingChanged(editing: Boolean) {
        // Entering editing locks the view model and puts the adapter in compact mode. The cast
        // assumes updateSchedules has already set an adapter.
        viewModel.isLocked = editing

        (binding.recyclerList.adapter as InterviewDetailAdapter).setCompact(editing)
        binding.recyclerList.adapter?.notifyDataSetChanged()
    }

    override fun onTimeSlotSelected(schedule: TimeSlot2) {
        // Asks for confirmation with the slot's date and time as the message. ArrangeConfirmDialog
        // below loads the chosen schedule.
        DialogHelper.showCustomDialog(
            ArrangeConfirmDialog(
                schedule,
                activity,
                getString(R.string.about_to_arrange_interview_text),
                schedule.dateAndTime,
                getString(R.string.confirm_all_caps_text),
                getString(R.string.cancel_all_caps_text)
            )
        )
    }

    override fun onPhoneNumberSubmitted(phoneNumb: String) {
        viewModel.submitPhoneNumber(phoneNumb)
    }

    fun handleBackPress() {
        // When the view model is cancelable, back does nothing here. Otherwise one press does one
        // step: close the tips and mark them seen, else leave editing, else finish and pop the
        // last entry from SessionManager.fragments.
        if (!viewModel.isCancelable) {
            if (helpTipsVisible) {
                AppPreferenceManager(requireContext()).interviewHelpTipsState = true
                val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
                binding.toolbarInclude.layoutHelpTips.startAnimation(fadeOut)
                binding.toolbarInclude.layoutHelpTips.visibility = View.GONE
                helpTipsVisible = false
            } else if (viewModel.isLocked) {
                onEditingChanged(false)
            } else {
                activity?.finish()

                if (!SessionManager.fragments.isEmpty()) {
                    // The isEmpty check guards this call, since LinkedList.last throws on an empty
                    // list.
                    SessionManager.fragments.let { it.remove(it.last) }
                }
            }
        }
    }

    override fun getScreenName(): String {
        // Works on a copy of the shared fragment stack. With 0 or 1 entries the name is always
        // "Interview (Card)".
        val list = SessionManager.fragments.clone() as LinkedList<Fragment>

        return if (list.size != 1 && list.size != 0) {
            if (list.size > 1) {
                // Any AlvoViaFragment at the bottom of the stack, or directly above a
                // HomeFragment, gives "Interview (Card)". For example, [HomeFragment,
                // AlvoViaFragment] returns Card, while [A, B, AlvoViaFragment] with status 5
                // returns "Interview (Pending)". indexOf finds the first equal entry.
                for (fragment in list) {
                    if (fragment is AlvoViaFragment && list.indexOf(fragment) == 0) {
                        return "Interview (Card)"
                    } else if (fragment is AlvoViaFragment &&
                        list.indexOf(fragment) != 0 &&
                        list[list.indexOf(fragment)-1] is HomeFragment) {
                        return "Interview (Card)"
                    }
                }
            }

            // Status 2 and any unlisted code give an empty name.
            when (interviewStatus) {
                5 -> "Interview (Pending)"
                3 -> "Interview (Completed)"
                4 -> "Interview (Canceled)"
                1 -> "Interview (Confirmed)"
                else -> ""
            }

        } else "Interview (Card)"

    }

    private fun updateStatusTitle() {
        // Status 2 and unknown codes fall back to the plain interview title.
        binding.subtitleText.text = when (interviewStatus) {
            1 -> getString(R.string.confirmed_interview)
            5 -> getString(R.string.pending_interview)
            4 -> getString(R.string.canceled_interview)
            3 -> getString(R.string.completed_interview)
            else -> getString(R.string.interview)
        }
    }

    /**
     * Tells the fragment when the interview has loaded, so help tips can be decided with the
     * loaded status.
     */
    private inner class HelpTipsCallback(
        private val fragment: AlvoViaFragment
    ) : InterviewCallback {
        override fun onLoaded() {
            fragment.showHelpTipsAfterLayout()
        }
    }

    private inner class ArrangeConfirmDialog(
        private val schedule: TimeSlot2,
        activity: FragmentActivity?,
        title: String,
        message: String,
        positiveButton: String,
        negativeButton: String
    ) : AbstractDialog(
        activity,
        title,
        message,
        positiveButton,
        negativeButton,
        false,
        R.color.color_293F96
    ) {
        /**
         * The base handling runs first, then the selected schedule's detail loads for this
         * interview.
         */
        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            viewModel.loadScheduleDetail(interviewId, schedule.scheduleId)
        }
    }
}
