/*
 * Shows a bottom sheet listing the billing options an engagement item allows: position, material
 * and milestone, in that order. onCreateDialog reads the item from the arguments and creates the
 * ConfirmViewModel. The view model is ready by onCreateView because a dialog fragment builds its
 * dialog before it inflates its view. onViewCreated then builds the option list and fills the
 * recycler. A chosen option comes back through onResult, which closes the sheet and opens the
 * matching billing-line screen, and a true click value from the view model also closes it.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.ToolTipDialogOption
import telvaro.adapter.ToolTipAdapter
import telvaro.viewmodel.ConfirmViewModel
import telvaro.viewmodel.ResultCallback2

class ToolTipDialogFragment : BottomSheetDialogFragment(), ResultCallback2 {
    
    private lateinit var binding: RecyclerBinding
    
    private lateinit var viewModel: ConfirmViewModel
    
    /**
     * Rebuilt on each onViewCreated as an ArrayList, which the cast in setupRecyclerView relies
     * on.
     */
    private lateinit var items: MutableList<ToolTipDialogOption>
    
    /**
     * All three flags stay false when the arguments hold no item, so the option list is then
     * empty.
     */
    private var showPositionButton = false
    private var showMaterialButton = false
    private var showMileStoneButton = false
    
    /**
     * Only onCreateDialog sets these, from the item newInstance puts in the arguments. buildOptions
     * reads each state only when its show flag is true, so a state must be set whenever its flag is.
     */
    private lateinit var positionBtnState: String
    private lateinit var materialBtnState: String
    private lateinit var mileStoneBtnState: String
    
    private var billingItem: CreateTelvaRoAddItem? = null
    
    
    private fun setupRecyclerView() {
        // Must run after buildOptions assigns items, and this fragment is passed as the adapter's
        // ResultCallback2.
        val toolTipAdapter = ToolTipAdapter(items as ArrayList<ToolTipDialogOption>, this)
        binding.recyclerView
            .apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = toolTipAdapter
            }
    }
    
    private fun observeViewModel() {
        // Only a true value dismisses the sheet, and false leaves it open.
        viewModel.clicked.observe(this){ if(it)dismiss() }
    }
    
    private fun buildOptions() {
        items = ArrayList()
        // Each option is added only when its flag is set. Its alpha is 1.0 when the state is
        // exactly Active and 0.5 for any other value, so a state of Inactive shows the option
        // half-faded.
        if (showPositionButton)
        items.add(
            ToolTipDialogOption(
                itemType = getString(R.string.bill_position),
                itemdDescription = getString(R.string.bill_position_description),
                drawable =  ContextCompat.getDrawable(requireContext(), R.drawable.ic_clock),
                optionAlpha   = if (positionBtnState == "Active") 1.0f else 0.5f)
        )
        if (showMaterialButton)
        items.add(
            ToolTipDialogOption(
                itemType       = getString(R.string.bill_material),
                itemdDescription = getString(R.string.bill_material_description),
                drawable     = ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloth),
                optionAlpha   = if (materialBtnState == "Active") 1.0f else 0.5f)
        )
        
        if (showMileStoneButton)
        items.add(
            ToolTipDialogOption(
                itemType = getString(R.string.bill_milestone),
                itemdDescription =  getString(R.string.bill_milestone_description),
                drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar),
                optionAlpha =  if (mileStoneBtnState == "Active") 1.0f else 0.5f)
        )
    }
    
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ConfirmViewModel::class.java)
    }
    
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.tool_tip_dialog_fragment, container, false)
        binding.listModel = viewModel
        observeViewModel()
        return binding.root
    }
    
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The item is read from the arguments, so a sheet the system recreates offers the same options.
        arguments?.getParcelable<CreateTelvaRoAddItem>("billing_item")?.let { data ->
            showPositionButton = data.showPositionButton
            showMileStoneButton = data.showMileStoneButton
            showMaterialButton = data.showMaterialButton
            positionBtnState = data.positionButtonState
            mileStoneBtnState = data.milestoneButtonState
            materialBtnState = data.materialButtonState
            billingItem = data
        }
        initViewModel()
        return super.onCreateDialog(savedInstanceState)
    }
    
    /**
     * Closes the sheet, then navigates with the stored item according to the option's label tag,
     * and an unknown tag only closes it. The context must be a BaseActivity, otherwise the cast
     * throws.
     */
    override fun onResult(tag: String) {
        dismiss()
        when (tag) {
            "Bill Position" -> (context as BaseActivity).appNavigator
                ?.showPositionBillingLine(billingItem)
            "Bill Material" -> (context as BaseActivity).appNavigator
                ?.showMaterialBillingLine(billingItem)
            "Bill Milestone" -> (context as BaseActivity).appNavigator
                ?.showMilestoneBillingLine(billingItem)
        }
    }
    
     override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Options are built here, after the view exists, when getString and requireContext can
        // resolve resources.
        buildOptions()
        setupRecyclerView()
    }
    
    // Factory
    companion object {
        /**
         * The item must be Parcelable to go in the bundle, and onCreateDialog reads it back under
         * the same key.
         */
        fun newInstance(data: CreateTelvaRoAddItem): BottomSheetDialogFragment {
            return ToolTipDialogFragment().apply {
                arguments = bundleOf("billing_item" to data)
            }
        }
    }
    
    
}
