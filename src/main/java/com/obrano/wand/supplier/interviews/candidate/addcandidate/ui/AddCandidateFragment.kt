/*
 * Builds a candidate-details form screen whose rows live in a RecyclerView backed by
 * AddCandidateAdapter and whose data and submit logic live in AddCandidateViewModel. The request
 * id, worker id and worker name come in as fragment arguments and are copied into the view model
 * when the view is created. The adapter reports user actions through an AddCandidateEvents object
 * that forwards them to the view model, and LiveData observers push item lists, follow-on cells
 * and refreshes back into the adapter. Results from launched pickers come back through
 * onActivityResult and are written into the adapter cell named by their "cell_index" extra. The
 * order of calls matters: onCreate reads the arguments, onCreateView binds the layout and creates
 * the view model, and onActivityCreated builds the list and starts loading.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import app.errors.ErrorMessages

import app.listeners.createRoundedDrawable

import app.util3.DebugLog

import app.binding.adapters.ActivityHelper

import app.databinding.AddCandidateBinding2

import app.candidate.viewholder.AddCandidateAdapter

import app.candidate.viewmodels.AddCandidateViewModel

import app.candidate.listeners.InterviewDialogListener as AddCandidateEventListener
import com.obrano.wand.supplier.common.ui.BaseActivity
import app.candidate.listeners.FollowOnListener as AddCandidateEvents

import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

@AndroidEntryPoint
class AddCandidateFragment : Hilt_AddCandidateFragment(){

    private lateinit var binding: AddCandidateBinding2
    private lateinit var viewModel: AddCandidateViewModel
    private lateinit var eventListener: AddCandidateEventListener
    /**
     * Adapter position of the cell whose follow-on callback fired last. It stays null until the
     * first callback, and while it is null the follow-on and updated-items observers do nothing.
     */
    private var selectedPosition: Int? = null
    private var requestId: String? = null
    private var workerId: String? = null
    private var workerName: String? = null
    /**
     * Set to true by hideBottomBar and by picker results 0, 1 and 2, and never set back to false
     * here. sendResult passes the value to the view model.
     */
    private var resultReceived = false
    /**
     * Follow-on fields keyed by custom-field id, kept in insertion order. This map object is
     * handed to setFollowOnMap in initViewModel, before any entry is stored.
     */
    private var customFields: LinkedHashMap<String, ArrayList<CustomField>> = linkedMapOf()

    /**
     * Reads binding and eventListener, so initBinding must have run first; onActivityCreated calls
     * this after onCreateView. The adapter starts with an empty list, and rows arrive later
     * through the fieldItemsLiveData observer.
     */
    private fun setupRecyclerView() {
        val adapter = AddCandidateAdapter(arrayListOf(),requestId,this,eventListener)

        adapter.setListListener(createEventCallbacks())

        binding.recyclerView.addOnScrollListener(createScrollListener())

        // This manager logs an IndexOutOfBoundsException thrown during layout instead of letting
        // it propagate.
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        (binding.recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        binding.contentLayout.background = createRoundedDrawable(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )

    }

    /**
     * Each callback turns an adapter event into a view model call or a local state change.
     */
    private fun createEventCallbacks(): AddCandidateEvents {
        return object : AddCandidateEvents {
            override fun onFollowOnAccepted(
                followOnResponse: FollowOnResponse,
                position: Int,
                cfId: String,
            ) {
                // The position is stored before the view model is updated, because the
                // followOnItemsLiveData observer reads it to decide where the new cells go.
                selectedPosition = position

                storeFollowOnFields(
                    cfId,
                    followOnResponse
                )
                // Runs after storeFollowOnFields, so the shared map already holds this field's
                // follow-ons.
                viewModel.updateFollowOnItems(followOnResponse, position)
            }

            override fun showFollowOnError(cfId: String, responseText: String, position: Int) {
                // Without this position the updatedItemsLiveData observer would skip its refresh.
                selectedPosition = position
                viewModel.updateFieldValue(cfId, responseText)
            }

            override fun onBottomButtonClick(bottomBtn: View) {
                viewModel.submitCandidate(bottomBtn)
            }

            override fun hideBottomBar() {
                // This only records that a result arrived. The button itself is not changed here.
                resultReceived = true
            }

            override fun setBottomBarVisible(visible: Boolean) {
                updateBottomButton(visible)
            }

            override fun onRetry() {
                ActivityHelper.go(requireActivity())
            }

            override fun onRefresh() {
                viewModel.reset()
            }

            override fun onCandidateSelected() {
                // Shows the same loading state that progressLiveData shows when it emits true.
                viewModel.setShowLoading(true)
                viewModel.showEmpty()
            }
        }
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll step, so the button's visibility follows how far down the
                // list the user has scrolled.
                updateScrollButtonVisibility(recyclerView)
            }
        }
    }

    private fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // The listener is fetched before initViewModel, which passes it to the view model. The
        // view model exists before the observers are attached and before the binding receives it.
        eventListener = getListener(34) as AddCandidateEventListener
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.add_candidate_fragment,
            container,
            false
        )
        initViewModel()
        observeViewModel()
        binding.setViewModel(viewModel)
        val layout =binding.root; setupContentView(layout, true, viewModel, 1, R.color.ghost_white)
    }

    private fun initViewModel() {
        // Relies on readArguments having run in onCreate. Each missing argument becomes an empty
        // string.
        viewModel =
            ViewModelProviders.of(this)
                .get(AddCandidateViewModel::class.java)
        viewModel.setEventListener(eventListener)
        viewModel.reqId=(requestId ?: "")
        viewModel.workerId=(workerId ?: "")
        viewModel.setTitle(getString(R.string.add_details))
        viewModel.setSubTitle(workerName ?: "")
        viewModel.setFollowOnMap(customFields)
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Each
        // observer that changes rows first calls reset to clear the loading or empty state.
        viewModel.fieldItemsLiveData.observe(viewLifecycleOwner) { items ->
            viewModel.reset()
            (binding.recyclerView.adapter as AddCandidateAdapter).setItems(items)
        }

        viewModel.displayCandidateLiveData.observe(viewLifecycleOwner) { response ->
        }
        viewModel.followOnItemsLiveData.observe(viewLifecycleOwner){ res->
            viewModel.reset()
            // Inserts the follow-on cells at the position saved by the last follow-on callback.
            selectedPosition?.let { (binding.recyclerView.adapter as AddCandidateAdapter).insertCells(res,it) }
        }
        viewModel.updatedItemsLiveData.observe(viewLifecycleOwner){ res->
            viewModel.reset()
            selectedPosition?.let { (binding.recyclerView.adapter as AddCandidateAdapter).refreshAll() }
        }
        viewModel.createResponseLiveData.observe(viewLifecycleOwner) { response ->
        }
        viewModel.validateBillRateLiveData.observe(viewLifecycleOwner) { response ->
            // A rate card or markup violation asks for a reason first (request code 4); none sends the candidate.
            if (response.violationType.isNullOrEmpty()) viewModel.sendCandidate() else eventListener.showMessage(response.violationType)
        }
        viewModel.buttonEnabledLiveData.observe(viewLifecycleOwner) { loading ->
            ActivityHelper.go(requireActivity())
        }
        viewModel.errorDialogLiveData.observe(viewLifecycleOwner) { submit ->
            submitCandidate()
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) { show ->
            if (show)  {
                viewModel.setShowLoading(true)
                viewModel.showEmpty()
            } else  viewModel.reset()
        }
    }

    /**
     * When the map is empty, the list is copied into a new ArrayList; otherwise the response's
     * list object itself is stored. The same key overwrites its entry: storing "a" and then "b"
     * gives the order a, b, and storing "a" again replaces a's list in place.
     */
    private fun storeFollowOnFields(
        ref: String,
        followOnResponse: FollowOnResponse,
    ) {
        if (customFields.isEmpty()) {
            val items = arrayListOf<CustomField>()
            items.addAll(followOnResponse.followOns as ArrayList<CustomField>)
            customFields[ref] = items
        } else {
            customFields[ref] = followOnResponse.followOns as ArrayList<CustomField>
        }
    }

    private fun readArguments() {
        // Without a bundle, all three fields stay null.
        arguments?.let {
            requestId =  it.getString(ARG_REQUEST_ID)
            workerId =  it.getString(ARG_WORKER_ID)
            workerName = it.getString(ARG_WORKER_NAME)
        }
    }

    /**
     * Logs the event, shows a confirmation message with the request id filled in, and then asks
     * the view model to send the request id.
     */
    private fun submitCandidate() {
        trackEvent("Request Details", "Submit Candidate")
        (requireActivity() as BaseActivity).showMessage(
            ErrorMessages.getMessage(3509, arrayOf(requestId ?: "")),
            R.drawable.ic_approve_btn
        )
        viewModel.sendReqId()
    }

    /**
     * Example: with 10 rows the last index is 9. If position 6 is the last one visible, the button
     * is shown; at 9 it is hidden. With no layout manager or no items, both values fall to 0, so
     * the button is hidden.
     */
    private fun updateScrollButtonVisibility(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        val recyclerItemLastIndex = viewModel.fieldItemsLiveData?.value?.lastIndex ?: 0
        if ( lastVisibleItemPosition < recyclerItemLastIndex) {
            binding.bottomBtn.visibility = View.VISIBLE
        } else {
            binding.bottomBtn.visibility = View.GONE
        }
    }

    private fun updateBottomButton(isEnabled: Boolean) {
        binding.bottomBtn.isEnabled = isEnabled
        // Submits automatically only when all fields are valid and the button is enabled. The flag
        // is then cleared so the next visibility update does not submit again.
        if (viewModel.bottomButtonState.isAllFieldsValid) {
            if (binding.bottomBtn.isEnabled) {
                viewModel.firstLoad = false
                viewModel.submitCandidate(binding.bottomBtn)
                viewModel.bottomButtonState.isAllFieldsValid = false
            }
        }
        // The text is read after any submit above, so it reflects the state that call left behind.
        binding.bottomBtn.text = viewModel.bottomButtonState.buttonText
        binding.executePendingBindings()
    }

    private fun scheduleInitialLoad() {
        // Empty fields are set up at once, while the real load is posted 250 ms later on this
        // thread's looper.
        viewModel.initEmptyFields()
        Handler().postDelayed({ viewModel.loadCandidateDisplay() }, 250)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Builds the adapter before loading is scheduled, so the observers that cast the adapter
        // find one in place.
        setupRecyclerView()
        scheduleInitialLoad()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleSelectionResult(requestCode, resultCode, data)
    }

    private fun handleSelectionResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result is ignored, whatever its request code. Missing extras fall back to an
        // empty string and cell index 0.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode){
            // drop-down option picked
            0 -> {
                resultReceived = true
                val selectedOption = data?.getStringExtra("add_candidate_selected_drop_down_option") ?: ""
                val cellIndex = data?.getIntExtra("cell_index", 0) ?: 0
                (binding.recyclerView.adapter as? AddCandidateAdapter)?.applyDateSelection(selectedOption, cellIndex)
            }

            // drill-down value picked
            1 -> {
                resultReceived = true
                val drillDownValue = data?.getStringExtra("drill_down_value") ?: ""
                val cellIndex = data?.getIntExtra("cell_index", 0) ?: 0
                (binding.recyclerView.adapter as? AddCandidateAdapter)?.applyDateOrFamilySelection(drillDownValue, cellIndex)
            }

            // search result picked
            2 -> {
                    resultReceived = true
                    // Posted 100 ms later and skipped if the fragment is no longer attached to an
                    // activity.
                    Handler().postDelayed({ activity?.let { ActivityHelper.go(it) } }, 100)
                    val searchValue = data?.getStringExtra("searchResultText") ?: ""
                    val cellIndex = data?.getIntExtra("cell_index", 0) ?: 0
                    (binding.recyclerView.adapter as? AddCandidateAdapter)?.applyCheckboxSelection(searchValue, cellIndex)
            }

            // Request code 3 carries no data; it only runs the delayed ActivityHelper.go call.
            3 -> {
                Handler().postDelayed({ activity?.let { ActivityHelper.go(it) } }, 100)
            }

            // violation reason entered
            4 -> {
                Handler().postDelayed({ activity?.let { ActivityHelper.go(it) } }, 100)
                // The entered reason is passed to the adapter's setSubmitError.
                val dataClear = data?.getStringExtra("violation_reason") ?: ""
                (binding.recyclerView.adapter as? AddCandidateAdapter)?.setSubmitError(dataClear)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        initFragment()
    }

    override fun getScreenName() = "Add Candidate Details"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = super.onCreateView(inflater, container, savedInstanceState)
        .also { initBinding(inflater, container) }



    /**
     * Inner so it can be created inside this fragment. It only changes how layout exceptions are
     * handled.
     */
    inner class WrapContentLinearLayoutManager(context: Context) :
        LinearLayoutManager(context) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                DebugLog.logDebug("Add Candidate" + e.message + " in Recycler View")
            }
        }
    }

    /**
     * Must be called after the view model is set in onCreateView; before that, the lateinit
     * property throws.
     */
    fun sendResult(){
        viewModel.notifySubmitResult(resultReceived)
    }

    companion object {
        private const val ARG_REQUEST_ID = "requestId"
        private const val ARG_WORKER_ID = "worker_id"
        private const val ARG_WORKER_NAME = "worker_name"

        /**
         * Puts the three values into the argument bundle under the keys that readArguments reads
         * back.
         */
        fun newInstance(
            reqId: String,
            workerId: String,
            workerName: String,
        ): AddCandidateFragment =
            AddCandidateFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_REQUEST_ID, reqId)
                    putString(ARG_WORKER_ID, workerId)
                    putString(ARG_WORKER_NAME, workerName)
                }
            }
    }
}
