/*
 * Runs a screen where a manager fills in custom fields for one candidate and then submits an
 * assignment. onCreate builds the view model, hands it followOnMap and reads the candidate from
 * the arguments. onCreateView builds the views and the adapter. onViewCreated creates the flow
 * navigator, subscribes to the view model's live data and requests the custom fields. Cells
 * published by the view model reach the adapter through the observers. The adapter's follow-on
 * listener records answers in followOnMap and asks the view model to load cells at a remembered
 * index.
 */
package com.obrano.wand.manager.belvalia.candidates.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ActivityHelper
import app.candidate.listeners.ActionListener
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener
import app.candidate.requests.CandidateSession
import app.candidate.rows.CandidateRowBuilder
import app.candidates2.CandidateFlowNavigator
import app.customfield.CustomFieldAdapter
import app.labels.ErrorCodeManager
import app.labels.LocalizedLabels
import addcandidate.cell.Cell
import candidate.assign.CandidateAssignViewModel
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse
import java.util.Calendar

/**
 * Fragment that handles the candidate assignment process
 */
class CandidateAssignFragment : ManagerBaseFragment(), View.OnClickListener {

    /**
     * Created in onCreate, so it already exists when onCreateView runs setupViews and
     * initRowBuilder writes cellAdapter onto it.
     */
    private lateinit var viewModel: CandidateAssignViewModel
    /**
     * Assigned only in onViewCreated, so any interviewDialogListener callback arriving earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var addCandidateCallback: CandidateFlowNavigator

    private var recyclerView: RecyclerView? = null
    private var confirmButton: android.widget.Button? = null
    private var adapter: CustomFieldAdapter? = null
    private var rowBuilder: CandidateRowBuilder? = null
    /**
     * The empty default is replaced in onCreate by the parcelable argument, and that argument may
     * be null, so every use goes through safe calls.
     */
    private var candidate: CandidateItem? = CandidateItem()
    /**
     * Set once in onCreate from the candidate's direct hire rate, then passed to the row builder
     * and to assignCandidate.
     */
    private var isDirectHire = false
    /**
     * Non-null only while attached to an activity that implements the interface; onDetach clears
     * it.
     */
    private var profileListener: CandidateProfileFragment.OnCandidateActionListener? = null
    /**
     * Position where follow-on cells are inserted; while it is null, insertFollowOnCells and
     * clearFollowOnCells do nothing.
     */
    private var insertIndex: Int? = null
    /**
     * Last cell index reported by an activity result or an accepted follow-on, reused when a later
     * accept passes -1.
     */
    private var cellIndex: Int? = null
    /**
     * Keyed by custom field id, with insertion order kept; the same map is assigned to the view
     * model in onCreate.
     */
    private var followOnMap: LinkedHashMap<String, ArrayList<CustomField>> = linkedMapOf()

    /**
     * Forwards the adapter's dialog and picker requests to the navigator; the three that open
     * pickers or prompts hide the keyboard first.
     */
    private val interviewDialogListener = object : InterviewDialogListener {
        override fun onConfirm() {
            addCandidateCallback.onConfirm()
        }

        override fun showProgress(msg: Int) {
            addCandidateCallback.showProgress(msg)
        }

        override fun hideProgress() {
            addCandidateCallback.hideProgress()
        }

        override fun showDatePicker(context: Context, dateListener: UiUtils.DatePickedListener, calendar: Calendar) {
            addCandidateCallback.showDatePicker(context, dateListener, calendar)
        }

        override fun showTimePicker(dateListener: UiUtils.DatePickedListener, calendar: Calendar, hour: Int) {
            addCandidateCallback.showTimePicker(dateListener, calendar, hour)
        }

        override fun showProposedTime(reqId: String?, cfId: String?, year: Int, month: Int, changeTime: Boolean?, format: String) {
            hideKeyboard()
            // The incoming changeTime is ignored and true is always forwarded.
            addCandidateCallback.showProposedTime(reqId, cfId, year, month, true, format)
        }

        override fun showReschedulePrompt(reqId: String?, cfId: String?, reqName: Int, parent: String?, slotId: Int, slotType: Int, showProposedTime: Boolean?) {
            hideKeyboard()
            // As with showProposedTime, the incoming showProposedTime flag is ignored and true is
            // passed.
            addCandidateCallback.showReschedulePrompt(reqId, cfId, reqName, parent, slotId, slotType, true)
        }

        override fun showError(message: String?, title: String) {
            addCandidateCallback.showError(message, title)
        }

        override fun showBanner(message: String, type: Int, duration: Long) {
            addCandidateCallback.showBanner(message, type, duration)
        }

        override fun showMultilineBanner(message: String, type: Int, duration: Long) {
            addCandidateCallback.showMultilineBanner(message, type, duration)
        }

        override fun showSlotPicker(view: View?, listener: app.candidate.listeners.ActionListener, dropDownOptions: ArrayList<String>, defaultIndex: Int, isScheduled: Boolean) {
            hideKeyboard()
            addCandidateCallback.showSlotPicker(view, listener, dropDownOptions, defaultIndex, isScheduled)
        }
    }

    /**
     * Listener that handles follow on responses and cell events coming from the adapter
     */
    private fun createFollowOnListener(): FollowOnListener {
        // A new listener object is made for each call, and setupRecyclerView attaches it to the
        // adapter.
        return object : FollowOnListener {
            override fun onFollowOnAccepted(followOnResponse: FollowOnResponse, msg: Int, cfId: String) {
                // A msg of -1 keeps the previous cellIndex. For example, msg 4 sets both indexes
                // to 4, while msg -1 with cellIndex 2 inserts at 2.
                cellIndex = if (msg != -1) msg else cellIndex
                insertIndex = cellIndex
                storeFollowOns(cfId, followOnResponse)

                // Posting to the RecyclerView defers the load until the current adapter callback
                // has returned, so the dataset is not changed mid-dispatch.
                insertIndex?.let { index ->
                    recyclerView?.post {
                        viewModel.loadFollowOnCells(followOnResponse, index)
                    }
                }
            }

            override fun onFollowOnDeclined(followOnResponse: FollowOnResponse, msg: Int, cfId: String) {
                // A declined answer is still recorded, but no cells are inserted.
                storeFollowOns(cfId, followOnResponse)
            }

            override fun loadAllCells(allCellsCallBack: (List<Cell>) -> Unit) {
                // Answers synchronously with the view model's current cell list.
                allCellsCallBack(viewModel.getCells())
            }

            override fun showFollowOnError(cfId: String, responseText: String, cellIndex: Int) {
                // The parameter shadows the cellIndex field, so only insertIndex changes here.
                insertIndex = cellIndex

                recyclerView?.post {
                    viewModel.applyResponseText(cfId, responseText)
                }
            }

            override fun onRetry() {
                activity?.let {
                    UiUtils.setKeyboardHidden(it)
                }
            }

            override fun onRefresh() {
                hideProgress()
            }

            override fun onCandidateSelected() {
                showProgress(true, true)
            }

            override fun hideBottomBar() { }

            override fun setBottomBarVisible(isVisible: Boolean) {
                // The adapter's bottom-bar visibility is mapped onto the confirm button's enabled
                // state, which is the only way it is re-enabled after displayCells disables it.
                setConfirmEnabled(isVisible)
            }
        }
    }

    /**
     * Shows the error message for the assigned candidate and notifies the profile listener
     * once the dialog is dismissed
     */
    private fun cancelInterview(id: Long, requestName: String?) {
        // Handles the assigned-candidate result despite the method name: it drops the spinner and
        // shows the message stored under code 211.
        hideProgress()

        val msg = ErrorCodeManager.getSharedInstance()?.getErrorMessage(211)

        UiUtils.showMessageNoNegative(activity, msg, { dialogInterface, _ ->
            dialogInterface.dismiss()
            // The profile listener hears about the changed request only when the user dismisses
            // the dialog.
            profileListener?.onCandidateRequestChanged(id, requestName)
        }, true)

        // Logs the request id, or 0 when the candidate or its request id is missing.
        CandidateSession.logEvent(requireActivity().application, ".manager.belvalia.candidates.Assigned", candidate?.requestId ?: 0L)
    }

    /**
     * Store all follow on cells into a typed LinkedHashMap
     */
    private fun storeFollowOns(contextId: String, response: FollowOnResponse) {
        // The first entry stores a new list copied from the response; later entries store the
        // response list itself. Any entry already under the same contextId is overwritten. The
        // cast throws if followOns is not an ArrayList.
        if (followOnMap.isEmpty()) {
            followOnMap[contextId] = ArrayList<CustomField>().apply {
                addAll(response.followOns as ArrayList<CustomField>)
            }
        } else {
            followOnMap[contextId] = response.followOns as ArrayList<CustomField>
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Missing extras fall back to an empty string and
     * cell index 0, so a result without an index targets the first cell.
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    val selectedOption = data?.getStringExtra("add_candidate_selected_drop_down_option") ?: ""
                    val index = data?.getIntExtra("cell_index", 0) ?: 0
                    cellIndex = index
                    adapter?.setSelectedOption(selectedOption, index)
                }
                1 -> {
                    val drillDownValue = data?.getStringExtra("drill_down_value") ?: ""
                    val index = data?.getIntExtra("cell_index", 0) ?: 0
                    cellIndex = index
                    adapter?.updateSelectedOption(drillDownValue, index)
                }
                2 -> {
                    // The no-argument Handler uses the current thread's looper and hides the
                    // keyboard after 100 ms.
                    Handler().postDelayed({
                        activity?.let { ActivityHelper.instance.hideKeyboard(it) }
                    }, 100L)

                    val searchResultText = data?.getStringExtra("searchResultText") ?: ""
                    val index = data?.getIntExtra("cell_index", 0) ?: 0
                    cellIndex = index
                    adapter?.applySearchResult(searchResultText, index)
                }
                3 -> {
                    // Request code 3 only hides the keyboard; no data is read.
                    Handler().postDelayed({
                        activity?.let { ActivityHelper.instance.hideKeyboard(it) }
                    }, 100L)
                }
            }
        }
    }

    /**
     * Receives a list of cells and converts it to adapter dataset
     */
    private fun displayCells(cells: List<Cell>) {
        recyclerView?.visibility = View.VISIBLE
        // Replaces the whole adapter dataset rather than merging.
        adapter?.replaceItems(cells.toMutableList())

        // When any field is mandatory, confirm stays disabled until the adapter calls
        // setBottomBarVisible(true).
        if (viewModel.hasMandatoryField()) {
            setConfirmEnabled(false)
        }
    }

    private fun insertFollowOnCells(followOnCells: List<Cell>) {
        hideProgress()
        // Inserts at the index recorded by the follow-on listener; with no index, the cells are
        // dropped after the spinner hides.
        insertIndex?.let { index ->
            adapter?.insertCells(followOnCells.toMutableList(), index)
        }
    }

    private fun clearFollowOnCells(newCells: List<Cell>) {
        hideProgress()
        // The clear runs only after some follow-on has set insertIndex, and newCells is not used.
        insertIndex?.let {
            adapter?.clearCells()
        }
    }

    /**
     * Check if the fragment is ready to be used
     */
    private fun isFragmentReady(): Boolean {
        // Guards submitAssignment against running after detach or once the base class reports the
        // view inactive.
        return activity != null && isViewActive()
    }

    private fun hideKeyboard() {
        activity?.let { UiUtils.hideKeyboard(requireContext(), recyclerView) }
    }

    //============================================================================================//
    // OBSERVERS
    //============================================================================================//
    private  fun observeViewModel() {
        // The emitted value is destructured into the candidate id and the request name.
        viewModel.assignedCandidate.observe(viewLifecycleOwner, { (id, requestName) ->
            cancelInterview(id, requestName)
        })

        viewModel.message.observe(viewLifecycleOwner, {
            hideProgress()
            // The non-null assertion throws if the view model ever posts a null message.
            showMessage(it!!)
        })

        viewModel.error.observe(viewLifecycleOwner, {
            showError(it)
            hideProgress()
        })

        // Each filtered list fully replaces what is shown; follow-on results are inserted instead.
        viewModel.filteredCells.observe(viewLifecycleOwner, { displayCells(it) })

        viewModel.followOnCells.observe(viewLifecycleOwner, { insertFollowOnCells(it) })

        viewModel.visibleCells.observe(viewLifecycleOwner, { clearFollowOnCells(it) })

        viewModel.customFieldsResponse.observe(viewLifecycleOwner, {
            hideProgress()
        })
    }

    //============================================================================================//
    // VIEWS CONFIGURATION
    //============================================================================================//
    /**
     * Setup recycler View
     */
    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById<RecyclerView>(R.id.custom_fields_recycler_view)
        // Uses both the candidate and the view model, so it depends on onCreate having run.
        initRowBuilder()
        adapter = CustomFieldAdapter(
            ArrayList(),
            candidate?.requestId?.toString(),
            interviewDialogListener,
            this
        ).apply {
            setDataListener(createFollowOnListener())
        }

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside apply, adapter means the RecyclerView's
            // own property.
            adapter = this@CandidateAssignFragment.adapter
        }
    }

    /**
     * Setup views
     */
    @SuppressLint("CutPasteId")
    private fun setupViews(view: View) {
        // The button stays disabled-capable even when it is not wired below, since
        // setConfirmEnabled uses this reference.
        confirmButton = view.findViewById<Button>(R.id.confirm_button)

        setupRecyclerView(view)
        val cellFooterBtn = view.findViewById<Button>(R.id.confirm_button)

        // Only a candidate with a request end date gets the confirm label, visibility and click
        // handler; otherwise the button keeps its layout defaults.
        if (candidate?.reqEndDate != null) {
            cellFooterBtn.text = LocalizedLabels.instance.getConfirmLabel(requireActivity())
            cellFooterBtn.visibility = View.VISIBLE
            cellFooterBtn.setOnClickListener(this)
        }

        // headerView comes from the base fragment and is skipped when null.
        headerView?.apply {
            setTitle(LocalizedLabels.instance.getHire(requireActivity()))
            setLeftImage(R.drawable.close_header_icon)
        }
    }

    /**
     * Make request to load all custom fields
     */
    private fun requestCustomFields() {
        hideErrorState()
        // Results arrive through customFieldsResponse and filteredCells, both observed before this
        // call.
        viewModel.loadCustomFields(
            requireActivity().application,
            CandidateAssignFragment::class.java.name,
            candidate?.requestId?.toString()
        )
    }

    override fun onDetach() {
        profileListener = null
        super.onDetach()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Candidates that do not implement the interface leave the listener null, which makes the
        // notification after dismissal a no-op.
        profileListener = activity as? CandidateProfileFragment.OnCandidateActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same instance is returned across recreations of the
        // fragment's view.
        viewModel = ViewModelProvider(this).get(CandidateAssignViewModel::class.java)
        viewModel.followOnMap = followOnMap

        // The candidate is read from the arguments under this key; requireArguments throws when
        // the fragment has no arguments.
        candidate = requireArguments().getParcelable("com.obrano.wand.CANDIDATE")

        if (candidate?.isDirectHireRate() == true) {
            isDirectHire = true
        }
        logScreen("Candidate Assign Page")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigator needs the fragment's context and the activity's fragment manager, so it is
        // built here rather than in the property initializer.
        addCandidateCallback = CandidateFlowNavigator(
            requireContext(),
            requireActivity().supportFragmentManager,
            requireActivity().application,
            this
        )

        // Observers are bound to viewLifecycleOwner and registered before the request, so the
        // first emissions are not missed.
        observeViewModel()
        /**
         * Load all the custom fields for this particular candidate and criterias
         */
        requestCustomFields()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.mgr_candidate_assign_fragment, container, false)

        // The inflated layout is handed to the base class's createContentView, and the root view
        // from the base class is what gets returned.
        this.createContentView(view)

        setupViews(view!!)

        return rootView
    }

    /**
     * Shows a message dialog
     */
    private fun showMessage(message: String) {
        UiUtils.showMessageWithOk(activity, message, { dialogInterface, _ -> dialogInterface.dismiss() })
    }

    //============================================================================================//
    // ACTIVITY RESULT METHODS
    //============================================================================================//
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Entry point for assigning process
     */
    private fun submitAssignment() {
        // Without this check, requireActivity below would throw after detach.
        if (!isFragmentReady()) return
        // The spinner stays up until the message, error or assigned-candidate observer hides it.
        showProgress(true, true)
        viewModel.assignCandidate(
            requireActivity().application,
            candidate?.id.toString(),
            candidate?.requestId.toString(),
            isDirectHire,
            CandidateAssignFragment::class.java.name,
            LocalizedLabels.instance.getValidStartDateMessage(requireActivity()),
            LocalizedLabels.instance.getScheduleEndDateErrorMessage(requireActivity())
        )

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the confirm button is routed here, because setupViews registers this fragment
            // as the click listener.
            R.id.confirm_button -> submitAssignment()
        }
    }

    override fun onBackButton(view: View?) {
        super.onBackButton(view)
    }

    private fun initRowBuilder() {
        rowBuilder = CandidateRowBuilder(requireContext(), candidate, isDirectHire)
        // The builder is handed to the view model as its cellAdapter.
        rowBuilder?.also { viewModel.cellAdapter = it }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        // Has no effect before setupViews has found the button.
        confirmButton?.isEnabled = enabled
    }
}
