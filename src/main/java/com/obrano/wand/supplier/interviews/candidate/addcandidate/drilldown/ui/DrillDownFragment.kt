/*
 * Shows one level of a drill-down list for a custom field and walks the user down the levels until
 * a value is picked. onCreate reads the arguments. onCreateView builds the binding and view model.
 * onActivityCreated then attaches the list adapter and requests the first level. Custom-field
 * replies either fill the list or, when they are empty, end the walk, while manager replies only
 * fill the list. The picked value goes back to the target fragment with its cell index, and then
 * the screen pops itself.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrano.wand.R
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.belvalia.candidates.dto.response.ManagerDrillDownResponse
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.model.CustomFieldDrillDownResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.model.Value
import app.databinding.DrillDownFragmentBinding
import drilldown.DrillDownAdapter
import drilldown.DrillDownListener
import app.drilldown.CustomFieldDrillDownViewModel
import app.common.BaseView

class DrillDownFragment : BaseFragment(){

    private lateinit var reqId: String
    private lateinit var cfId: String
    private var level: Int = 0
    private lateinit var parent: String
    private var cellIndex = 0
    private var isManagerCandidateHireFlow = false
    private lateinit var viewModel: CustomFieldDrillDownViewModel
    private lateinit var listener: BaseView
    private lateinit var binding: DrillDownFragmentBinding

    companion object {

        /**
         * Packs the values under the same keys that readArguments reads back, so both sides must
         * change together.
         */
        fun newInstance(
            reqId: String, cfId: String, level: Int,
            parent: String, cellIndex: Int,
            isManagerCandidateHireFlow: Boolean): DrillDownFragment {
            val args = Bundle()
            args.putString("requestId", reqId)
            args.putString("cfId", cfId)
            args.putInt("level", level)
            args.putString("parent", parent)
            args.putInt("cell_index", cellIndex)
            args.putBoolean("is_manager_candidate_hire_flow", isManagerCandidateHireFlow)
            val fragment = DrillDownFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Absent string keys become empty strings through orEmpty, and absent int keys read as 0.
     */
    private fun readArguments() {
        if (arguments != null) {
            reqId = arguments!!.getString("requestId").orEmpty()
            cfId = arguments!!.getString("cfId").orEmpty()
            level = arguments!!.getInt("level")
            parent = arguments!!.getString("parent").orEmpty()
            cellIndex = arguments!!.getInt("cell_index")
            isManagerCandidateHireFlow = arguments?.getBoolean("is_manager_candidate_hire_flow",false)!!
        }
    }

    private fun requestData() {
        viewModel.loadDrillDown(reqId, cfId, level, parent, isManagerCandidateHireFlow)
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed, and
     * errors appear in a dialog with an OK button.
     */
    private fun observeViewModel() {
        viewModel.getCustomFieldData().observe(viewLifecycleOwner,Observer<CustomFieldDrillDownResponse> { t -> onCustomFieldResponse(t) })
        viewModel.getDrillDownData().observe(viewLifecycleOwner, Observer<ManagerDrillDownResponse> { t -> onManagerDrillDownResponse(t) })
        viewModel.getErrors().observe(viewLifecycleOwner,Observer<Error> { t -> UiUtils.showMessageWithOk(activity, t.message, null) })
    }


    private fun onCustomFieldResponse(t: CustomFieldDrillDownResponse) {
        // A non-empty values list replaces the adapter items, but a null or empty list means the
        // current parent is a leaf. For example, picking a value at level 0 moves the walk to
        // level 1, and if level 1 returns no values, that picked value is sent back.
        if (t.values != null && t.values?.isEmpty() != true) {
            (binding.listView.adapter as? DrillDownAdapter)?.setItems(t.values as ArrayList<Value>)
        } else {
            // No deeper level: return the current parent value to the caller
            val intent = Intent()
            intent.putExtra("drill_down_value", parent)
            intent.putExtra("cell_index", cellIndex)
            // The result is delivered by calling the target's onActivityResult directly with
            // RESULT_OK, and only then does the back press remove this screen.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            activity?.onBackPressed()
        }
    }

    /**
     * Manager replies never end the walk, and when data or values is missing or is not an
     * ArrayList, the list is set to empty.
     */
    private fun onManagerDrillDownResponse(t: ManagerDrillDownResponse) {
        (binding.listView.adapter as? DrillDownAdapter)?.setItems(t.data?.values as? ArrayList<Value> ?: ArrayList())
    }

    private fun setupRecyclerView() {
        binding.listView.layoutManager = LinearLayoutManager(context)
        val adapter = DrillDownAdapter(arrayListOf())
        // In the manager hire flow a tap returns the value at once. Otherwise the walk descends
        // one level with the tapped value as the new parent, and the custom-field observer decides
        // whether to show more or return.
        adapter.setListener(object : DrillDownListener {
            override fun onDrillDownValueSelected(drillDownValue: String) {
                if (isManagerCandidateHireFlow) {
                    val intent = Intent()
                    intent.putExtra("drill_down_value", drillDownValue)
                    intent.putExtra("cell_index", cellIndex)
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                    activity?.onBackPressed()
                } else {
                    level += 1
                    parent = drillDownValue
                    viewModel.loadDrillDown(reqId, cfId, level, parent, isManagerCandidateHireFlow)
                }
            }
        })
        binding.listView.adapter = adapter
    }

    private fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DrillDownFragmentBinding.inflate(inflater, container, false)
        // The listener must be set before setupViewModel passes it to the view model.
        listener = getListener(35) as BaseView
        setupViewModel()
        observeViewModel()
        binding.viewModel = viewModel
        setupContentView(binding.root, true, viewModel, 1, R.color.dark_grey_blue)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(CustomFieldDrillDownViewModel::class.java)
        viewModel.setListener(listener)
        viewModel.setTitle(getString(R.string.drill_down))
    }


    /**
     * setupRecyclerView runs before requestData so that the adapter exists when the first reply
     * arrives, because the as? casts would otherwise drop the items.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        requestData()
    }

    override fun getScreenName() = "Add Candidate Details Custom Field Drill Down"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        initFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The returned view is the base class's view, while binding.root goes to setupContentView
        // inside initBinding.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initBinding(inflater, container)
        return view
    }
}
