/*
 * Bottom-sheet dialog that wires a search field and a suggestion list to a SearchState view model.
 * newInstance packs the request id, cfId, cell index, hire-flow flag and reference list id into
 * arguments. onCreate unpacks them, onCreateDialog builds the binding, the SearchSuggestionSheet
 * listener and the view model from them, and onActivityCreated attaches the list adapter and the
 * observers. Suggestions from the view model replace the adapter's items, and errors appear in a
 * message dialog. Cancelling and swiping the sheet hidden both send result code 3 with RESULT_OK
 * to the target fragment, then dismiss.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.common.ui.BaseBottomSheetDialogFragment
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.SuggestiveSearchResponse
import app.databinding.SuggestiveSearchDialogBinding
import app.candidate.viewholder.CandidateItemAdapter
import app.search2.ListItem
import app.candidates2.SearchSuggestionSheet
import app.candidate.viewmodels.SearchState
import app.candidate.listeners.TextListener
import app.util3.DeviceInfo
import app.util3.KeyboardPaddingHelper
import app.binding.adapters.ActivityHelper

class SuggestiveSearchDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {

        /**
         * Stores every input in the arguments bundle so it survives fragment recreation; a null
         * hire-flow flag is stored as false, while cfReferenceListId may be stored as null.
         */
        fun newInstance(
            reqId: String,
            cfId: String,
            cellIndex: Int,
            isManagerCandidateHireFlow: Boolean?,
            cfReferenceListId: String?
        ): SuggestiveSearchDialogFragment {

            val fragment = SuggestiveSearchDialogFragment()
            val bundle = Bundle()
            bundle.putString("requestId", reqId)
            bundle.putString("cfId", cfId)
            bundle.putInt("cell_index", cellIndex)
            bundle.putBoolean("is_manager_candidate_hire_flow", isManagerCandidateHireFlow ?: false)
            bundle.putString("cfReferenceListId", cfReferenceListId)
            fragment.arguments = bundle

            return fragment
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Fields">
    private lateinit var reqId: String
    private lateinit var cfId: String
    private var isManagerCandidateHireFlow: Boolean = false
    private var cfReferenceListId: String? = null
    /**
     * Stays 0 until readArguments runs; it is passed to both the listener and the view model.
     */
    private var cellIndex = 0
    private lateinit var binding: SuggestiveSearchDialogBinding
    /**
     * Created in onCreateDialog and handed to both the view model and the list adapter, so both
     * hold the same SearchSuggestionSheet instance.
     */
    private lateinit var listener: TextListener
    //</editor-fold>

    private lateinit var viewModel: SearchState

    //<editor-fold defaultstate="collapsed" desc="Lifecycle">
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = SuggestiveSearchDialogBinding.inflate(LayoutInflater.from(context))
        // Must be built before initViewModel, which passes this listener on; cellIndex is already
        // read here because onCreate runs before onCreateDialog.
        listener = SearchSuggestionSheet(
            requireContext(),
            requireActivity().supportFragmentManager,
            requireActivity().application,
            this,
            cellIndex
        )

        initViewModel()
        binding.searchState = viewModel
        dialog.setContentView(binding.root)

        // Must follow setContentView, because it reads the root's parent, which exists only once
        // the root sits inside the sheet container.
        setupBottomSheet(binding.root)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateDialog, so binding and listener are already set when the adapter is
        // built.
        setupRecyclerView()
        observeViewModel()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Request code 3 and an empty RESULT_OK intent are the same values the STATE_HIDDEN branch
        // sends, so both exits look alike to the target fragment.
        targetFragment?.onActivityResult(3, Activity.RESULT_OK, Intent())
        dismiss()
    }

    /**
     * For example, a 2000 px screen gives an 1800 px sheet; toInt drops any fraction.
     */
    override fun onStart() {
        super.onStart()
        // Programmatically set the height of the modal dialog up to 90% of the whole screen height
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            (DeviceInfo.helper.getScreenHeight(requireContext()) * 0.9).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before onCreateDialog, whose setup reads the fields this fills.
        readArguments()
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Init Functions">
    private fun readArguments() {
        // Requires creation through newInstance: without arguments, the lateinit ids stay unset
        // and initViewModel would throw.
        arguments?.let { args ->
            reqId = args.getString("requestId") ?: ""
            // Missing string ids fall back to an empty string, so the lateinit fields still get a
            // value.
            cfId = args.getString("cfId") ?: ""
            // Bundle.getInt returns 0 when the key is missing.
            cellIndex = args.getInt("cell_index")
            isManagerCandidateHireFlow = args.getBoolean("is_manager_candidate_hire_flow", false)
            cfReferenceListId = args.getString("cfReferenceListId")
        }
    }

    private fun observeViewModel() {

        viewModel.getSearchResponse().observe(this, Observer<SuggestiveSearchResponse> {
        })

        // Each emitted error opens a message dialog with its message text.
        viewModel.getError().observe(this) { e ->
            UiUtils.showMessageDialog(activity, e.message, null)
        }

        // Each emitted list replaces the adapter's items; the safe cast skips the update if
        // another adapter type is set.
        viewModel.getSuggestions().observe(this, Observer<List<ListItem>> {
            (binding.suggestionList.adapter as? CandidateItemAdapter)?.setItems(it)
        })
    }

    private fun setupRecyclerView() {
        binding.suggestionList.layoutManager = LinearLayoutManager(context)
        // The list starts empty and is filled only by the suggestions observer.
        binding.suggestionList.adapter = CandidateItemAdapter(mutableListOf()).also {
            it.setListener(listener)
        }

        // Posted to the main thread 50 ms later instead of at once; context?.let skips it if the
        // fragment has lost its context by then.
        Handler(Looper.getMainLooper()).postDelayed({
            context?.let {
                ActivityHelper.showKeyboard(it, binding.searchInput)
            }
        }, 50)

        KeyboardPaddingHelper(activity, binding.root)
    }

    private fun initViewModel() {
        // ViewModelProviders.of(this) scopes the instance to this fragment, so a recreated dialog
        // gets the same view model and the setters below run again on it.
        viewModel = ViewModelProviders.of(this).get(SearchState::class.java)
        viewModel.setRequestId(reqId)
        viewModel.setCfId(cfId)
        viewModel.setCellIndex(cellIndex)
        viewModel.setListener(listener)
        viewModel.setManagerCandidateHireFlow(isManagerCandidateHireFlow)
        viewModel.setCfReferenceListId(cfReferenceListId)
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="BottomSheet">
    private fun setupBottomSheet(v: View) {

        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Hiding the sheet by swipe is treated like a cancel: same result to the
                    // target fragment, then dismiss.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        targetFragment?.onActivityResult(3, Activity.RESULT_OK, Intent())
                        dismiss()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

        // If activity is null the metrics stay zero, giving a peek height of 0.
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val peekHeight: Int = metrics.heightPixels

        val parent = (v.parent as View)
        // The parent must use CoordinatorLayout.LayoutParams, or this cast throws.
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        // The callback, collapsed state and peek height are applied only when the parent's
        // behavior is a BottomSheetBehavior.
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            val sBehavior = behavior as BottomSheetBehavior<*>
            sBehavior.setBottomSheetCallback(bottomSheetCallback)
            sBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // Peek is seven eighths of the screen height using integer division, e.g. 1600 px
            // gives 1600 - 200 = 1400 px.
            sBehavior.peekHeight = peekHeight - peekHeight/8
        }
    }
    //</editor-fold>
}
